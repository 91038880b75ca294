/*
 * Decides whether a Java expression or final variable is a compile-time constant, and computes
 * constant values. ConstantRecognizer walks an expression tree and stops with a private exception
 * at the first construct a constant cannot contain. ValueCalculator walks the same tree and folds
 * literals and variable values into Value objects, narrowing to int or float according to each
 * node's expression type. Two static tables shared by every instance hold values by variable and
 * by expression node, and reset clears both. When a referenced variable has no recorded value yet,
 * the optional BodyChecker is run over its declaration or its class, and the table is read again.
 */
package com.galdafen.javatesk.semantics.calculator;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.BodyChecker;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.Routines;
import com.galdafen.javatesk.semantics.SemanticException;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.HashSet;
import java.util.Hashtable;

public class ConstExprManager { 
    /**
     * Values of variables, keyed by the variable descriptor and shared by all instances. Both
     * readers treat a missing entry as "not yet computed", and setValue fills it in.
     * ValueCalculator copies any entry before using it, so the in-place arithmetic on intermediate
     * values never changes a stored value.
     */
    private final static Hashtable<IJavaVariable, Value> varValues = new Hashtable<IJavaVariable, Value>(); 
    /**
     * Cache of values computed by getValue(Expression), keyed by the expression node and shared
     * across instances. isConstant(Expression) also counts a cached entry as proof that the
     * expression is constant.
     */
    private final static Hashtable<Java5.Expression, Value> exprValues = new Hashtable<Java5.Expression, Value>(); 
    /**
     * Per-instance walker. Its processingInitializers set is reset before each top-level use.
     */
    private final ConstantRecognizer recognizer = new ConstantRecognizer();    
    /**
     * Per-instance walker whose result field holds the value of the last node it visited.
     */
    private final ValueCalculator calculator = new ValueCalculator();  
    /**
     * Optional. It is null when the no-argument constructor is used, and then any variable with no
     * recorded value is reported as not constant.
     */
    private BodyChecker checker;
    
    public ConstExprManager() { }
    
    /**
     * Chains to the no-argument constructor so the walkers are set up in the same way before the
     * checker is attached.
     */
    public ConstExprManager(BodyChecker checker) {
        this();
        this.checker = checker;
    }
  
    /**
     * Returns null when no value has been recorded for the variable.
     */
    public static Value getValue(IJavaVariable var) {
        return varValues.get(var);
    }
    
    /**
     * Puts the value in the shared table used by every instance, overwriting any earlier value for
     * the same variable.
     */
    public static void setValue(IJavaVariable var, Value value) {
        varValues.put(var, value);
    }
    
    /**
     * Clears both shared tables. Values recorded before the call are lost to all instances, not
     * only to this one.
     */
    public static void reset() {
        varValues.clear();
        exprValues.clear();
    }

    /**
     * The recognizer throws NotAConstantException at the first non-constant construct, and that
     * exception becomes false here. A SemanticException.ERROR, raised for unresolved names, is not
     * caught and reaches the caller.
     */
    public boolean isConstant(Java5.Expression expr) {
        // A cached value means getValue already evaluated this node, so the walk is skipped.
        if (exprValues.get(expr) != null) {
            return true;
        }
        
        try {
            // The set is cleared because a walk aborted by a throw never reaches the remove step,
            // so entries from an earlier failed check would otherwise remain and wrongly reject a
            // later initializer.
            recognizer.processingInitializers.clear();
            recognizer.walk(expr);
            return true;
        } catch (NotAConstantException e) {
            return false;
        }   
    }
    
    /**
     * Does no recognition of its own. On a construct that isConstant would reject, the calculator
     * throws SemanticException.ERROR, and nothing is cached. A later call on the same node returns
     * the same Value object from the cache.
     */
    public Value getValue(Java5.Expression expr) {
        Value v = exprValues.get(expr);
        if (v != null) {
            return v;
        }
        
        // The walk overwrites calculator.result, and the value of the whole tree is the one left
        // in it at the end.
        calculator.walk(expr);  
        v=calculator.getResult();
        
        exprValues.put(expr, v);
        return v;
    }
    
    /**
     * The field must be final and of a primitive type or String, and it needs a non-array
     * initializer. The answer then depends on the value recorded for it, which is computed through
     * the checker if it is missing. A recorded EmptyValue means not constant. A value that is
     * still absent after the check also yields true here, because null is not an instance of
     * EmptyValue.
     */
    public boolean isConstant(IJavaField field) {
        final IJavaType type = Routines.getType(field); 
        // Example: a final int[] or a final Object field fails the type test at once. A non-final
        // int fails the final test.
        if (!field.isFinal() || (type.getKind() != IJavaType.PRIMITIVE && type != Storage.java_lang_String)) {
            return false;
        }
        
        if (field.getSourceNode() == null) {
            //a constant without initializer is a phantom constant
            return true;
        }
        
        // An array initializer can never be a constant even when every element is, so it is
        // rejected before any value lookup.
        Java5.VariableInitializer init=Utility.getInitializer(field); 
        if (init == null || init instanceof Java5.ArrayInitializer) {
            return false;
        }
        
        // IJavaField is passed to the static IJavaVariable lookup, so this reads the shared
        // varValues table.
        Value v=getValue(field);
        if (v == null) {
            //check initializer 1st 
            if (checker == null) {
                return false;
            }
            
            // If the field belongs to the class being checked, only its declaration is walked.
            // This avoids starting a second full check of that class. Another class is checked as
            // a whole through the static BodyChecker.check.
            IJavaClass declaringClass=(IJavaClass)field.getParent(); 
            if (declaringClass == this.checker.getCheckingClass()) {
                checker.walk(field.getSourceNode());
            } else {
                BodyChecker.check(declaringClass);
            }
            
            // Reads the table again after the checker has run on the declaration.
            v=getValue(field);
        }
        return !(v instanceof EmptyValue);
    }
    
    /**
     * Rejecting visitors all throw the same exception instance. Operator visitors only walk their
     * operands, so the expression is constant exactly when no visited node throws. Node types
     * without an override here fall back to DefaultTreeWalker.
     */
    private class ConstantRecognizer extends DefaultTreeWalker {
        /**
         * A single instance is reused for every rejection. Its stack trace shows where it was
         * created, not where it was thrown.
         */
        private NotAConstantException notAConstantException=new NotAConstantException();
        /**
         * Holds the initializers whose expressions are being walked right now. It breaks cycles
         * between initializers that refer to each other.
         */
        private HashSet<Java5.VariableInitializer> processingInitializers=new HashSet<Java5.VariableInitializer>();
        
        /**
         * Literals that are allowed have no override here. null, class literals, this, object
         * creation, field access through an expression or super, method calls, array access and
         * array creation are all rejected.
         */
        public void visitNullLiteral(Java5.NullLiteral node) { 
            throw notAConstantException;
        }

        public void visitClassLiteral(Java5.ClassLiteral node) { 
            throw notAConstantException;
        }

        public void visitThisAccessExpression(Java5.ThisAccessExpression node) { 
            throw notAConstantException;
        }

        /**
         * Parentheses do not change whether an expression is constant, so only the inner
         * expression is checked.
         */
        public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
            walk(node.getExpression());
        }

        public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) { 
            throw notAConstantException;
        }

        public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
            throw notAConstantException;
        }

        public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) { 
            throw notAConstantException;
        }

        public void visitSuperFieldAccess(Java5.SuperFieldAccess node) { 
            throw notAConstantException;
        }

        public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) { 
            throw notAConstantException;
        }

        public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) { 
            throw notAConstantException;
        }

        public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) { 
            throw notAConstantException;
        }

        public void visitArrayAccess(Java5.ArrayAccess node) { 
            throw notAConstantException;
        }

        public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) { 
            throw notAConstantException;
        }

        public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) { 
            throw notAConstantException;
        }

        /**
         * A name is constant only if it resolves to a final variable of a primitive type or
         * String, is not a parameter or a phantom, and has a non-array initializer that is itself
         * constant or has a non-empty recorded value.
         */
        public void visitExpressionName(Java5.ExpressionName node) {
            Java5.QualifiedIdentifier qid=node.getName();
            int lastIndex=qid.sizeIdentifierList()-1;
            // Checks every qualifier before the last identifier. Each must resolve to a descriptor
            // of kind 3 or CLASS. For a single identifier, lastIndex is 0 and the loop does not
            // run.
            for (int i = 0; i < lastIndex; i++) {
                IDescriptor d=qid.getIdentifierList(i).getDescriptor();
                if (d == null) {
                    // An unresolved descriptor is treated as an error, not as a non-constant, so
                    // it escapes isConstant as SemanticException.ERROR.
                    throw SemanticException.ERROR;
                }
                if (d.getKind() != 3 && d.getKind() != IDescriptor.CLASS) {
                    throw notAConstantException;
                }
            }
            // The last identifier is assumed to resolve to a variable. The cast fails if it
            // resolves to anything else.
            IJavaVariable var=(IJavaVariable)qid.getIdentifierList(lastIndex).getDescriptor();
            if (var == null) {
                throw SemanticException.ERROR;
            }
            if (var.getKind() == 8 //a parameter is not a constant
                    || TypeManager.isPhantom(var) //a phantom is not a constant, too
                    || !var.isFinal() //not final variable
                    || (var.getType().getType().getKind() != IJavaType.PRIMITIVE && var.getType().getType() != Storage.java_lang_String)) {//wrong type
                throw notAConstantException;
            }
            
            if (var.getSourceNode() == null) {
                //a constant without initializer is a phantom constant
                return;
            }
            // Both a missing initializer and an array initializer are rejected. For example, final
            // int x; assigned later is not a constant.
            Java5.VariableInitializer init=Utility.getInitializer(var);
            if (init == null || init instanceof Java5.ArrayInitializer) {
                throw notAConstantException;
            }

            //is the initializer already processed ?                     
            if (var.getKind() == 5) {
                // For kind 5 variables, the value recorded in the shared table decides. The
                // initializer is not walked again here.
                Value value=ConstExprManager.getValue(var);
                if (value == null) {
                    //check initializer 1st 
                    if (checker == null) {
                        throw notAConstantException;
                    }
                    // Uses the same split as isConstant(IJavaField): the current class walks only
                    // the declaration, while another class is checked in full.
                    IJavaClass declaringClass=(IJavaClass)var.getParent(); 
                    if (declaringClass == checker.getCheckingClass()) {
                        checker.walk(var.getSourceNode());
                    } else {
                        BodyChecker.check(declaringClass);
                    }                    
                    
                    value=ConstExprManager.getValue(var);
                }        
                // An EmptyValue marks a variable that was examined and found not constant. If the
                // value is still null, the name is accepted.
                if (value instanceof EmptyValue) {
                    throw notAConstantException;
                }
            } else {
                // Example: final int a = b; final int b = a;. Walking a's initializer reaches b,
                // and b's initializer reaches a again. a's initializer is already in the set, so
                // the walk stops with not constant instead of recursing without end.
                if (processingInitializers.contains(init)) {
                    throw notAConstantException; //to prevent recursions;
                }
                processingInitializers.add(init);
                // A non-array initializer is assumed to be an ExpressionVariableInitializer. The
                // same test runs recursively on its expression.
                walk(((Java5.ExpressionVariableInitializer)init).getExpression());
                // Reached only when the walk did not throw. After a throw the entry stays, which
                // is why isConstant clears the set first.
                processingInitializers.remove(init);
            }
        }

        /**
         * x++ and x-- assign to their operand, as do the prefix forms and assignments below, so
         * none of them can be constant.
         */
        public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) { 
            throw notAConstantException;
        }

        public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) { 
            throw notAConstantException;
        }

        /**
         * Unary plus and minus are constant when their operand is.
         */
        public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) { 
            walk(node.getExpression());
        }

        public void visitComplementExpression(Java5.ComplementExpression node) { 
            walk(node.getExpression());
        }

        /**
         * The operand is checked first. The cast is allowed only to a primitive type or String, so
         * (Object)"a" is rejected.
         */
        public void visitCastExpression(Java5.CastExpression node) { 
            walk(node.getExpression());
            IJavaType castOperator=node.getExpressionType(); //may be null in case of a semantic error
            if (castOperator == null || (castOperator.getKind() != IJavaType.PRIMITIVE && castOperator != Storage.java_lang_String)) {
                throw notAConstantException;
            }
        }

        /**
         * Both operands must pass first. Then a division or remainder by an integer zero is
         * rejected, since Java would throw at run time.
         */
        public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
            switch (node.getSign()) {
            case DIV:
            case REMAINDER: 
                // Calls the outer getValue, so the right operand's value is computed and cached in
                // exprValues. Example: 7 / (3 - 3) evaluates the right side to LongValue 0 and is
                // rejected, while 1.0 / 0 gives a DoubleValue and passes.
                Value v=ConstExprManager.this.getValue(node.getRight());
                if ((v instanceof LongValue) && ((LongValue)v).getValue() == 0) {
                    throw notAConstantException;
                }
                break;
            default:
                break;
            }
        }

        public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitInstanceOfExpression(Java5.InstanceOfExpression node) { 
            throw notAConstantException;
        }

        public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {        
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictAndExpression(Java5.StrictAndExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
            walk(node.getLeft());
            walk(node.getRight());
        }

        /**
         * All three parts must be constant, whichever branch the condition selects.
         */
        public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
            walk(node.getCondition());
            walk(node.getThenExpr());
            walk(node.getElseExpr());
        }

        public void visitAssignment(Java5.Assignment node) {
            throw notAConstantException;
        }
        
        /**
         * The SeJava5 extension nodes are all treated as non-constant.
         */
        public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
            throw notAConstantException;
        }
        
        public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
            throw notAConstantException;
        }
        
        public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
            throw notAConstantException;
        }
    }
    
    /**
     * Integral and char values are held as LongValue, floating values as DoubleValue. Many
     * operators change the left operand's Value in place, which works because literals create new
     * objects and names are copied. After an operation, the result is narrowed to int or float
     * when the node's expression type is INT or FLOAT.
     */
    private class ValueCalculator extends DefaultTreeWalker {
        /**
         * Overwritten by every visit. Binary visitors save it before walking the right operand.
         */
        private Value result;
        
        public Value getResult() {
            return result;
        }

        /**
         * Every integral literal is widened to long. The int range is restored later by narrowing
         * on the enclosing node's type.
         */
        public void visitIntegerLiteral(Java5.IntegerLiteral node) { 
            result=new LongValue(node.getLongValue());
        }

        public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) { 
            result=new DoubleValue(node.getDoubleValue());
        }

        public void visitBooleanLiteral(Java5.BooleanLiteral node) { 
            result=new BooleanValue(node.getBoolValue());
        }

        /**
         * A char is stored as its numeric code. String concatenation uses the CHAR expression type
         * to turn it back into a character.
         */
        public void visitCharacterLiteral(Java5.CharacterLiteral node) { 
            result=new LongValue(node.getCharValue());
        }

        public void visitStringLiteral(Java5.StringLiteral node) { 
            result=new StringValue(node.getStringValue());
        }

        /**
         * These forms mirror the recognizer's rejections. Here they raise a semantic error because
         * the calculator has no other way to report a non-constant.
         */
        public void visitNullLiteral(Java5.NullLiteral node) { 
            throw SemanticException.ERROR;
        }

        public void visitClassLiteral(Java5.ClassLiteral node) { 
            throw SemanticException.ERROR;
        }

        public void visitThisAccessExpression(Java5.ThisAccessExpression node) { 
            throw SemanticException.ERROR;
        }

        public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
            walk(node.getExpression());
        }

        public void visitSimpleClassInstanceCreationExpression(Java5.SimpleClassInstanceCreationExpression node) { 
            throw SemanticException.ERROR;
        }

        public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) { 
            throw SemanticException.ERROR;
        }

        public void visitPrimaryFieldAccess(Java5.PrimaryFieldAccess node) { 
            throw SemanticException.ERROR;
        }

        public void visitSuperFieldAccess(Java5.SuperFieldAccess node) { 
            throw SemanticException.ERROR;
        }

        public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) { 
            throw SemanticException.ERROR;
        }

        public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) { 
            throw SemanticException.ERROR;
        }

        public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) { 
            throw SemanticException.ERROR;
        }

        public void visitArrayAccess(Java5.ArrayAccess node) { 
            throw SemanticException.ERROR;
        }

        public void visitExprArrayCreationExpression(Java5.ExprArrayCreationExpression node) { 
            throw SemanticException.ERROR;
        }

        public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) { 
            throw SemanticException.ERROR;
        }

        /**
         * Uses only the last identifier of a qualified name. Qualifiers were already validated by
         * the recognizer.
         */
        public void visitExpressionName(Java5.ExpressionName node) {
            Java5.QualifiedIdentifier qid=node.getName();
            IJavaVariable var=(IJavaVariable)qid.getIdentifierList(qid.sizeIdentifierList()-1).getDescriptor();
            if (var == null) {
                throw SemanticException.ERROR;
            }
            Value v=ConstExprManager.getValue(var);
            // The stored value is copied so that later in-place changes, such as negation or
            // +=-style folding of the left operand, cannot alter the variable's recorded value.
            result=v.copy(); 
        }

        public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) { 
            throw SemanticException.ERROR;
        }

        public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) { 
            throw SemanticException.ERROR;
        }

        /**
         * Negates the operand, then narrows when the node is INT or FLOAT. Example: -(-2147483648)
         * gives 2147483648 as a long, and the int narrowing turns it back into -2147483648, as
         * Java does.
         */
        public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) { 
            walk(node.getExpression());
            switch (node.getSign()) {
            case MINUS: 
                if (result instanceof LongValue) {
                    ((LongValue)result).changeValue(-((LongValue)result).getValue());
                } else if (result instanceof DoubleValue) {
                    ((DoubleValue)result).changeValue(-((DoubleValue)result).getValue());
                } else {
                    throw SemanticException.ERROR;
                }
                break;
            default:
                break;
            }
            // A plain unary plus also passes through this step, which narrows char or byte
            // operands that the expression type reports as INT.
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            } else if (node.getExpressionType() == IJavaType.FLOAT) {
                ((DoubleValue)result).changeValue((float)((DoubleValue)result).getValue());
            }
        }

        /**
         * BITWISE applies ~ to the long, and LOGICAL applies ! to a boolean. Example: ~5 gives -6,
         * and the INT narrowing below keeps int results in range.
         */
        public void visitComplementExpression(Java5.ComplementExpression node) { 
            walk(node.getExpression());
            switch (node.getSign()) {
            case BITWISE: 
                if (!(result instanceof LongValue)) {
                    throw SemanticException.ERROR;
                }
                ((LongValue)result).changeValue(~((LongValue)result).getValue());
                break;
            case LOGICAL: 
                if (!(result instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                ((BooleanValue)result).changeValue(!((BooleanValue)result).getValue());
                break;
            default:
                break;
            }
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            }
        }

        /**
         * Casts follow the Java narrowing rules. Going through int first makes (byte)300 give 44
         * and (char)-1 give 65535. A long cast on a LongValue leaves it as it is.
         */
        public void visitCastExpression(Java5.CastExpression node) { 
            walk(node.getExpression());
            IJavaType type=node.getExpressionType(); //may be null in case of a semantic error

            // Integral source values, held as LongValue.
            if (result instanceof LongValue) {
                LongValue longResult=(LongValue)result;
                if (type == IJavaType.BYTE) {
                    longResult.changeValue((byte)(int)longResult.getValue());
                } else if (type == IJavaType.SHORT) {
                    longResult.changeValue((short)(int)longResult.getValue());                
                } else if (type == IJavaType.INT) {
                    longResult.changeValue((int)longResult.getValue());                
                } else if (type == IJavaType.CHAR) {
                    longResult.changeValue((char)(int)longResult.getValue());                
                } else if (type == IJavaType.FLOAT) {
                    // The long is rounded to float precision first, then stored as double.
                    // Example: (float)16777217L gives 16777216.
                    result=new DoubleValue((float)longResult.getValue());
                } else if (type != IJavaType.LONG) {
                    // Any other target type, double included, widens the integral value to a
                    // DoubleValue.
                    result=new DoubleValue(longResult.getValue());
                }
            } else if (result instanceof DoubleValue) {
                DoubleValue doubleResult=(DoubleValue)result;
                // Floating source values. A float cast rounds in place, integral targets truncate
                // toward zero through int or long, and a double cast leaves the value as it is.
                if (type == IJavaType.FLOAT) {
                    doubleResult.changeValue((float)doubleResult.getValue());
                } else if (type == IJavaType.BYTE) {
                    // Example: (byte)300.7 truncates to int 300, then wraps to 44.
                    result=new LongValue((byte)(int)doubleResult.getValue());
                } else if (type == IJavaType.SHORT) {
                    result=new LongValue((short)(int)doubleResult.getValue());                
                } else if (type == IJavaType.INT) {
                    result=new LongValue((int)doubleResult.getValue());                
                } else if (type == IJavaType.CHAR) {
                    result=new LongValue((char)(int)doubleResult.getValue());                
                } else if (type == IJavaType.LONG) {
                    // (long) truncates directly without going through int. (long)1e10 gives
                    // 10000000000, where an int step would clamp to 2147483647.
                    result=new LongValue((long)doubleResult.getValue());                
                }
            }
        }

        /**
         * Handles *, / and %. Two integral operands compute in long and are narrowed afterwards. A
         * floating operand on either side makes the result a DoubleValue. Example:
         * Integer.MAX_VALUE * 2 is 4294967294 in long and narrows to -2 for an INT node.
         */
        public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) { 
            walk(node.getLeft());
            // The left value must be saved, because walking the right operand replaces result.
            Value left=result;
            walk(node.getRight());
            
            // Integer division by zero cannot occur here when the recognizer ran first, since it
            // rejects a zero integral divisor.
            if (left instanceof LongValue) {
                long leftValue=((LongValue)left).getValue();
                if (result instanceof LongValue) {
                    long rightValue=((LongValue)result).getValue();
                    switch (node.getSign()) {
                    case DIV:
                        ((LongValue)left).changeValue(leftValue/rightValue);
                        break;
                    case REMAINDER:
                        ((LongValue)left).changeValue(leftValue%rightValue);
                        break;
                    case MULT:
                        ((LongValue)left).changeValue(leftValue*rightValue);
                        break;
                    default:
                        break;
                    }
                } else {
                    // An integral left and a floating right produce a new DoubleValue. Example: 7
                    // / 2.0 gives 3.5, while 7 / 2 gives 3.
                    double rightValue=((DoubleValue)result).getValue();
                    switch (node.getSign()) {
                    case DIV:
                        left=new DoubleValue(leftValue/rightValue);
                        break;
                    case REMAINDER:
                        left=new DoubleValue(leftValue%rightValue);
                        break;
                    case MULT:
                        left=new DoubleValue(leftValue*rightValue);
                        break;
                    default:
                        break;
                    }
                }
            } else if (left instanceof DoubleValue) {
                double leftValue=((DoubleValue)left).getValue();
                if (result instanceof LongValue) {
                    long rightValue=((LongValue)result).getValue();
                    switch (node.getSign()) {
                    case DIV:
                        ((DoubleValue)left).changeValue(leftValue/rightValue);
                        break;
                    case REMAINDER:
                        ((DoubleValue)left).changeValue(leftValue%rightValue);
                        break;
                    case MULT:
                        ((DoubleValue)left).changeValue(leftValue*rightValue);
                        break;
                    default:
                        break;
                    }
                } else if (result instanceof DoubleValue) {
                    double rightValue=((DoubleValue)result).getValue();
                    switch (node.getSign()) {
                    case DIV:
                        ((DoubleValue)left).changeValue(leftValue/rightValue);
                        break;
                    case REMAINDER:
                        ((DoubleValue)left).changeValue(leftValue%rightValue);
                        break;
                    case MULT:
                        ((DoubleValue)left).changeValue(leftValue*rightValue);
                        break;
                    default:
                        break;
                    }
                } else {
                    throw SemanticException.ERROR;
                }
            } else {
                throw SemanticException.ERROR;
            }
            // The result is narrowed for INT or FLOAT nodes. A long product is left as computed.
            result=left;
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            } else if (node.getExpressionType() == IJavaType.FLOAT) {
                ((DoubleValue)result).changeValue((float)((DoubleValue)result).getValue());
            }
        }

        /**
         * For PLUS, a StringValue on either side means concatenation, and both numeric is
         * arithmetic. MINUS is arithmetic only. The operand expression types pick char and float
         * forms, and int arithmetic is used when both are INT.
         */
        public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
            walk(node.getLeft());
            Value left=result;
            walk(node.getRight());
            
            // The operands' static types matter because a char is held as a long and a float as a
            // double. Only the type can say how to print or round them.
            IJavaType leftType=node.getLeft().getExpressionType();
            IJavaType rightType=node.getRight().getExpressionType();
           
            switch (node.getSign()) {
            
            case PLUS:   
                // String on the left: the right value is appended in its Java string form.
                if (left instanceof StringValue) {
                    String leftValue=((StringValue)left).getValue();
                    if (result instanceof StringValue) {
                        String rightValue=((StringValue)result).getValue();
                        ((StringValue)left).changeValue(leftValue+rightValue);
                    } else if (result instanceof BooleanValue) {
                        boolean rightValue=((BooleanValue)result).getValue();
                        ((StringValue)left).changeValue(leftValue+rightValue);
                    } else if (result instanceof LongValue) {
                        long rightValue=((LongValue)result).getValue();
                        // Example: "x" + 'a' appends the character, giving "xa". Without this test
                        // the code 97 would be appended, giving "x97".
                        if (rightType == IJavaType.CHAR) {
                            ((StringValue)left).changeValue(leftValue+(char)(int)rightValue);
                        } else {
                            ((StringValue)left).changeValue(leftValue+rightValue);
                        }
                    } else {
                        double rightValue=((DoubleValue)result).getValue();
                        // The value is cast back to float before appending, so "v" + 1.1f gives
                        // "v1.1" and not the double expansion of the stored float.
                        if (rightType == IJavaType.FLOAT) {
                            ((StringValue)left).changeValue(leftValue+(float)rightValue);
                        } else {
                            ((StringValue)left).changeValue(leftValue+rightValue);
                        }
                    }
                } else if (result instanceof StringValue) {
                    // String on the right: a new StringValue replaces the numeric or boolean left
                    // operand.
                    String rightValue=((StringValue)result).getValue();
                    if (left instanceof LongValue) {
                        long leftValue=((LongValue)left).getValue();
                        // Example: 'a' + "b" gives "ab", because the left type is CHAR.
                        if (leftType == IJavaType.CHAR) {
                            left=new StringValue((char)(int)leftValue+rightValue);    
                        } else {
                            left=new StringValue(leftValue+rightValue);                           
                        }
                    } else if (left instanceof DoubleValue) {
                        double leftValue=((DoubleValue)left).getValue();
                        if (leftType == IJavaType.FLOAT) {
                            left=new StringValue((float)leftValue+rightValue);
                        } else {
                            left=new StringValue(leftValue+rightValue);
                        }
                    } else if (left instanceof BooleanValue) {
                        boolean leftValue=((BooleanValue)left).getValue();
                        left=new StringValue(leftValue+rightValue);
                    }
                } else if (result instanceof LongValue) {
                    long rightValue=((LongValue)result).getValue();
                    if (left instanceof LongValue) {
                        long leftValue=((LongValue)left).getValue();
                        // Example: 2147483647 + 1 with two int operands adds in int and gives
                        // -2147483648. With a long operand, the sum is 2147483648.
                        if (leftType == IJavaType.INT && rightType==IJavaType.INT) {
                            ((LongValue)left).changeValue((int)leftValue+(int)rightValue);
                        } else {
                            ((LongValue)left).changeValue(leftValue+rightValue);
                        }
                    } else if (left instanceof DoubleValue) {
                        double leftValue=((DoubleValue)left).getValue();
                        // A float left plus an integral right is done in float. Example: 0.1f + 1
                        // gives the float 1.1f, stored as a double.
                        if (leftType == IJavaType.FLOAT) {
                            left=new DoubleValue((float)leftValue+rightValue);
                        } else {
                            left=new DoubleValue(leftValue+rightValue);
                        }
                    } else {
                        throw SemanticException.ERROR;                                                
                    }
                } else if (result instanceof DoubleValue) {
                    double rightValue=((DoubleValue)result).getValue();
                    if (left instanceof LongValue) {
                        long leftValue=((LongValue)left).getValue();
                        // The rounding to float is chosen by the right operand's type when the
                        // left is integral. Example: 1 + 0.5f is computed in float.
                        if (rightType == IJavaType.FLOAT) {
                            left=new DoubleValue((float)leftValue+(float)rightValue);
                        } else {
                            left=new DoubleValue(leftValue+rightValue);
                        }
                    } else if (left instanceof DoubleValue) {
                        double leftValue=((DoubleValue)left).getValue();
                        // Float arithmetic is used only when both sides are FLOAT. A double on
                        // either side keeps double precision.
                        if (rightType == IJavaType.FLOAT && leftType==IJavaType.FLOAT) {
                            ((DoubleValue)left).changeValue((float)leftValue+(float)rightValue);
                        } else {
                            ((DoubleValue)left).changeValue(leftValue+rightValue);
                        }
                    } else {
                        throw SemanticException.ERROR; 
                    }
                } else if (left instanceof StringValue) {
                    boolean rightValue=((BooleanValue)result).getValue();
                    String leftValue=((StringValue)left).getValue();
                    left=new StringValue(leftValue+rightValue);
                } else {
                    throw SemanticException.ERROR;
                }
                break; 
                
            // Mirrors the numeric part of PLUS. A StringValue or BooleanValue operand raises a
            // semantic error.
            case MINUS:   
                if (left instanceof LongValue) {
                    long leftValue=((LongValue)left).getValue();
                    if (result instanceof LongValue) {
                        long rightValue=((LongValue)result).getValue();
                        // Example: -2147483648 - 1 with int operands wraps to 2147483647.
                        if (leftType == IJavaType.INT && rightType==IJavaType.INT) {
                            ((LongValue)left).changeValue((int)leftValue-(int)rightValue);
                        } else {
                            ((LongValue)left).changeValue(leftValue-rightValue);
                        }
                    } else if (result instanceof DoubleValue) {
                        double rightValue=((DoubleValue)result).getValue();
                        // With an integral left, the right operand's FLOAT type selects float
                        // subtraction.
                        if (rightType == IJavaType.FLOAT) {
                            left=new DoubleValue((float)leftValue-(float)rightValue);
                        } else {
                            left=new DoubleValue(leftValue-rightValue);                            
                        }
                    } else {
                        throw SemanticException.ERROR;
                    }
                } else if (left instanceof DoubleValue) {
                    double leftValue=((DoubleValue)left).getValue();
                    if (result instanceof LongValue) {
                        long rightValue=((LongValue)result).getValue();
                        // With a floating left and an integral right, the left operand's FLOAT
                        // type selects float subtraction.
                        if (leftType == IJavaType.FLOAT) {
                            left=new DoubleValue((float)leftValue-rightValue);
                        } else {
                            left=new DoubleValue(leftValue-rightValue);                            
                        }
                    } else if (result instanceof DoubleValue) {
                        double rightValue=((DoubleValue)result).getValue();
                        if (leftType == IJavaType.FLOAT && rightType==IJavaType.FLOAT) {
                            ((DoubleValue)left).changeValue((float)leftValue-(float)rightValue);
                        } else {
                            ((DoubleValue)left).changeValue(leftValue-rightValue);                            
                        }
                    } else {
                        throw SemanticException.ERROR;
                    }
                } else {
                    throw SemanticException.ERROR;
                }
                break;
            default:
                break;
            }
            result=left;
        }

        /**
         * Both operands must be integral. An int left operand shifts as int, so the distance is
         * masked to 5 bits. Example: 1 << 33 gives 2 for an int but 8589934592 for a long.
         */
        public void visitStrictShiftExpression(Java5.StrictShiftExpression node) { 
            walk(node.getLeft());
            if (!(result instanceof LongValue)) {
                throw SemanticException.ERROR;
            }
            // The left LongValue is saved before walking the right operand, because that walk
            // replaces result.
            LongValue leftValue=(LongValue)result;
            walk(node.getRight());
            if (!(result instanceof LongValue)) {
                throw SemanticException.ERROR;
            }
            LongValue rightValue=(LongValue)result;
            // Only the left type decides int or long shifting, as in Java. The right operand's
            // type does not matter.
            IJavaType leftType=node.getLeft().getExpressionType();
           
            switch (node.getSign()) {
            case LEFT:   
                if (leftType == IJavaType.INT) {
                    result=new LongValue((int)leftValue.getValue()<<(int)rightValue.getValue());
                } else {
                    result=new LongValue(leftValue.getValue()<<(int)rightValue.getValue());
                }
                break;
            case RIGHT: 
                if (leftType == IJavaType.INT) {
                    result=new LongValue((int)leftValue.getValue()>>(int)rightValue.getValue());
                } else {
                    result=new LongValue(leftValue.getValue()>>(int)rightValue.getValue());
                }
                break;
            case URIGHT:
                if (leftType == IJavaType.INT) {
                    result=new LongValue((int)leftValue.getValue()>>>(int)rightValue.getValue());
                } else {
                    result=new LongValue(leftValue.getValue()>>>(int)rightValue.getValue());
                }
                break;
            default:
                break;
            }
        }

        /**
         * Both operands are converted to double, then compared. Any mix of LongValue and
         * DoubleValue is accepted. Booleans and strings raise a semantic error.
         */
        public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) { 
            walk(node.getLeft());
            Value left=result;
            walk(node.getRight());
            
            // Example: 3 < 3.5 compares 3.0 with 3.5 and gives true.
            final double lval;
            if (left instanceof LongValue) {
                lval=((LongValue)left).getValue();
            } else if (left instanceof DoubleValue) {
                lval=((DoubleValue)left).getValue();
            } else {
                throw SemanticException.ERROR;
            }
            final double rval;
            if (result instanceof LongValue) {
                rval=((LongValue)result).getValue();
            } else if (result instanceof DoubleValue) {
                rval=((DoubleValue)result).getValue();
            } else {
                throw SemanticException.ERROR;
            }
                
            switch (node.getSign()) {
            case LT:   
                result=new BooleanValue(lval<rval);
                break;
            case GT:   
                result=new BooleanValue(lval>rval);
                break;
            case LE:  
                result=new BooleanValue(lval<=rval);
                break;
            case GE:  
                result=new BooleanValue(lval>=rval);            
                break;
            default:
                break;
            }
        }

        public void visitInstanceOfExpression(Java5.InstanceOfExpression node) { 
            throw SemanticException.ERROR;
        }

        /**
         * Numbers compare as doubles, strings by content, and booleans directly. Content
         * comparison matches Java's == for constant strings, since compile-time constant strings
         * are interned.
         */
        public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {      
            walk(node.getLeft());
            Value left=result;
            walk(node.getRight());
            
            // The inner else is unreachable under this test. It only satisfies definite assignment
            // of the final lval.
            if ((left instanceof LongValue) || (left instanceof DoubleValue)) {
                final double lval;
                if (left instanceof LongValue) {
                    lval=((LongValue)left).getValue();
                } else if (left instanceof DoubleValue) {
                    lval=((DoubleValue)left).getValue();
                } else {
                    throw SemanticException.ERROR;
                }
                final double rval;
                if (result instanceof LongValue) {
                    rval=((LongValue)result).getValue();
                } else if (result instanceof DoubleValue) {
                    rval=((DoubleValue)result).getValue();
                } else {
                    throw SemanticException.ERROR;
                }
                    
                switch (node.getSign()) {
                case EQ:   
                    result=new BooleanValue(lval==rval);
                    break;
                case NE:   
                    result=new BooleanValue(lval!=rval);
                    break;
                default:
                    break;
                }
            } else if (left instanceof StringValue) {
                // A string compared with a non-string is treated as a semantic error.
                if (!(result instanceof StringValue)) {
                    throw SemanticException.ERROR;
                }
                String leftValue=((StringValue)left).getValue();
                String rightValue=((StringValue)result).getValue();
                
                switch (node.getSign()) {
                case EQ:   
                    // Both string operands come from literals or constant values. The null checks
                    // only guard a StringValue that holds no string.
                    result=new BooleanValue(leftValue==null? rightValue==null : leftValue.equals(rightValue));
                    break;
                case NE:   
                    result=new BooleanValue(leftValue==null? rightValue!=null : !leftValue.equals(rightValue));
                    break;
                default:
                    break;
                }
            } else {
                // Any other left value is expected to be a BooleanValue, and the cast below
                // assumes it.
                if (!(result instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                boolean leftValue=((BooleanValue)left).getValue();
                boolean rightValue=((BooleanValue)result).getValue();
                
                switch (node.getSign()) {
                case EQ:   
                    result=new BooleanValue(leftValue==rightValue);
                    break;
                case NE:  
                    result=new BooleanValue(leftValue!=rightValue);
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Integral & works in long and is narrowed for INT nodes. Boolean & works on booleans. The
         * left kind decides which operand kind the right side must have.
         */
        public void visitStrictAndExpression(Java5.StrictAndExpression node) { 
            walk(node.getLeft());
            Value left=result;
            if (left instanceof LongValue) {
                LongValue leftValue=(LongValue)left;
                walk(node.getRight());
                if (!(result instanceof LongValue)) {
                    throw SemanticException.ERROR;
                }
                LongValue rightValue=(LongValue)result;
                // The result is written into the left value, which is then stored in result below.
                leftValue.changeValue(leftValue.getValue()&rightValue.getValue());
            } else {
                if (!(left instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue leftValue=(BooleanValue)left;
                walk(node.getRight());
                if (!(result instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue rightValue=(BooleanValue)result;
                leftValue.changeValue(leftValue.getValue()&rightValue.getValue());
            }
            // Example: -1 & 0xFFFFFFFF with two ints gives 4294967295 in long, and the INT
            // narrowing brings it back to -1.
            result=left;
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            }
        }

        /**
         * Same structure as &, using ^. Example: 5 ^ 3 gives 6, and true ^ true gives false.
         */
        public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
            walk(node.getLeft());
            Value left=result;
            if (left instanceof LongValue) {
                LongValue leftValue=(LongValue)left;
                walk(node.getRight());
                if (!(result instanceof LongValue)) {
                    throw SemanticException.ERROR;
                }
                LongValue rightValue=(LongValue)result;
                leftValue.changeValue(leftValue.getValue()^rightValue.getValue());
            } else {
                if (!(left instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue leftValue=(BooleanValue)left;
                walk(node.getRight());
                if (!(result instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue rightValue=(BooleanValue)result;
                leftValue.changeValue(leftValue.getValue()^rightValue.getValue());
            }
            result=left;
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            }
        }

        /**
         * Same structure as &, using |. Example: 4 | 1 gives 5.
         */
        public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
            walk(node.getLeft());
            Value left=result;
            if (left instanceof LongValue) {
                LongValue leftValue=(LongValue)left;
                walk(node.getRight());
                if (!(result instanceof LongValue)) {
                    throw SemanticException.ERROR;
                }
                LongValue rightValue=(LongValue)result;
                leftValue.changeValue(leftValue.getValue()|rightValue.getValue());
            } else {
                if (!(left instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue leftValue=(BooleanValue)left;
                walk(node.getRight());
                if (!(result instanceof BooleanValue)) {
                    throw SemanticException.ERROR;
                }
                BooleanValue rightValue=(BooleanValue)result;
                leftValue.changeValue(leftValue.getValue()|rightValue.getValue());
            }
            result=left;
            if (node.getExpressionType() == IJavaType.INT) {
                ((LongValue)result).changeValue((int)((LongValue)result).getValue());
            }
        }

        /**
         * Both sides are always computed, with no short-circuit. This still matches &&, because
         * the recognizer rejected assignments, increments and calls, so constant operands have no
         * side effects.
         */
        public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
            walk(node.getLeft());
            if (!(result instanceof BooleanValue)) {
                throw SemanticException.ERROR;
            }
            BooleanValue left=(BooleanValue)result;
            walk(node.getRight());
            if (!(result instanceof BooleanValue)) {
                throw SemanticException.ERROR;
            }
            BooleanValue right=(BooleanValue)result;
            // The left BooleanValue is reused to hold the result.
            left.changeValue(left.getValue()&&right.getValue());
            result=left;
        }

        /**
         * As with &&, both sides are computed. Example: true || false gives true.
         */
        public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
            walk(node.getLeft());
            if (!(result instanceof BooleanValue)) {
                throw SemanticException.ERROR;
            }
            BooleanValue left=(BooleanValue)result;
            walk(node.getRight());
            if (!(result instanceof BooleanValue)) {
                throw SemanticException.ERROR;
            }
            BooleanValue right=(BooleanValue)result;
            left.changeValue(left.getValue()||right.getValue());
            result=left;
        }

        /**
         * The condition must be boolean. Both branches are evaluated, and the value of the unused
         * one is discarded.
         */
        public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
            walk(node.getCondition());
            if (!(result instanceof BooleanValue)) {
                throw SemanticException.ERROR;
            }
            boolean condition=((BooleanValue)result).getValue();
            walk(node.getThenExpr());
            Value then=result;
            walk(node.getElseExpr());
            // then was saved before the else branch overwrote result. No numeric promotion between
            // branch types is done, so the chosen branch's Value is used as it is.
            result=condition?then : result;
        }

        /**
         * Assignments are never constant. The recognizer rejects them before a calculation, so
         * this is reached only when getValue is called without isConstant.
         */
        public void visitAssignment(Java5.Assignment node) {
            throw SemanticException.ERROR;
        }
        
        public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
            throw SemanticException.ERROR;
        }
        
        public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
            throw SemanticException.ERROR;
        }
        
        public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
            throw SemanticException.ERROR;
        }
    }
    
    /**
     * Used only as an internal signal between ConstantRecognizer and isConstant, which turns it
     * into false.
     */
    private class NotAConstantException extends RuntimeException {
        private static final long serialVersionUID = -8978961026523948096L;
    }
}
