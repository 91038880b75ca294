package com.galdafen.javatesk.semantics;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The <code>BodyChecker</code> specializes the <code>TypeResolveWalker</code> to process body part of methods.
 */
public class BodyChecker extends TypeResolveWalker {

    /**
     * Local variables of iterate, serialize and state-variable declarations are scoped here
     * through openBlock and closeBlock pairs, which must stay balanced on every path.
     */
    private NameTable localNameTable;
    /**
     * This is a nesting counter, not a flag. Each static update block raises it and lowers it
     * again, so nested static contexts unwind correctly.
     */
    private int staticContext;
    private boolean externalThrowsForbidden = false;
    private boolean defaultBranch;
    private IJavaType returnType;
    private ExceptionSet throwsAvailable;
    private ArrayList<Java5.Statement> currentBreakableStmts;
    private final ConstExprManager constManager;
    private ReachabilityChecker reachabilityChecker;
    private List<String> branchesNames = new ArrayList<String>();
    /**
     * This counts nested irrelevant statements. Branch, mark and tautology statements are rejected
     * whenever it is above zero.
     */
    private int irrelevantContextDepth = 0;
    private boolean weAreInImplementationBlock = false;
    private boolean weAreInReactionSpecification = false;
    private boolean weAreInUpdateBlock = false;
    private boolean weAreInSerializeBlock = false;
    private boolean weAreInTautology = false;
    private boolean BranchIsFound;
    private boolean SideEffectCheckingIsEnabled = false;

    /**
     * The update block is checked as a void body in which external throws are forbidden. Both
     * flags are set before the body is walked and cleared afterwards.
     */
    @Override
    public void visitSE_UpdateBlockDeclaration(
            SeJava5.SE_UpdateBlockDeclaration node) {
        boolean isStatic = node.getModifiers().contains(Modifier.STATIC);
        if (isStatic) {
            staticContext++;
        }
        returnType = IJavaType.VOID;
        weAreInUpdateBlock = true;
        externalThrowsForbidden = true;
        walk(node.getBody());
        externalThrowsForbidden = false;
        weAreInUpdateBlock = false;
        if (isStatic) {
            staticContext--;
        }
    }

    /**
     * A scenario state block is checked as if it returned Object. Reachability is checked only
     * after the walk, because it works on the body the walk has already resolved.
     */
    @Override
    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
        // Check body
        returnType = Storage.java_lang_Object;

        walk(node.getBody());

        // Check reachable

        try {
            // Reachability errors are reported by the checker itself, so the exception is only
            // swallowed here.
            reachabilityChecker.check(node.getBody());
        } catch (SemanticException e) { /* already reported */
        }
        returnType = null;
    }

    /**
     * While the body is walked, executableContext maps cls to this method. That makes locals
     * declared inside get the method as their parent instead of the class. The entry is removed
     * afterwards.
     */
    @Override
    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
        IJavaMethod method = node.getDescriptor();
        Collection<String> suppressed = processAnnotations(method, node.getOptAnnotationList());

        SearchEngine.executableContext.put(cls, method);
        returnType = method.getReturnType().getType();
        throwsAvailable = new ExceptionSet(method.getExceptions());
        reachabilityChecker.getNanizIterates(node.getBody());

        // check body
        walk(node.getBody());

        returnType = null;
        throwsAvailable = null;
        SearchEngine.executableContext.remove(cls);
        // Annotation suppressions collected on entry are lifted once the body has been checked, so
        // they cover only this method.
        if (mbox instanceof MessageReceiverAdapterCallback) {
            ((MessageReceiverAdapterCallback) mbox).deSuppress(suppressed);
        }
    }

    /**
     * The iterate node stays on the breakable stack until the body is walked, and is popped last.
     * Code that reads the top of the stack inside the body sees this node.
     */
    @Override
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
        currentBreakableStmts.add(node);
        localNameTable.openBlock();

        IJavaType type = null;
        try {
            type = resolveType(node.getType());
        } catch (Messages.CheckerMessage e) { /* already reported */
        }
        // The type node is walked even when resolution failed, so it still gets visited.
        walk(node.getType());

        Java5.VariableDeclarator declarator = node.getDeclarator();
        Java5.VariableDeclaratorId varId = declarator.getName();

        IJavaVariable var =
                new JavaLocalVariable(varId.getName().getValue(), declarator);

        if (type != null) {
            // Extra declarator dimensions are added to the declared type. For example, type int[]
            // with declarator x[][] gives component int and dimension 1 + 2 = 3, that is
            // int[][][].
            if (varId.getDim() == 0) {
                var.setType(new JavaTypeWrapper(type));
            } else {
                IJavaArrayType newType;

                // A kind of 13 is handled as an array type here and cast to IJavaArrayType.
                if (type.getKind() == 13) {
                    IJavaArrayType array = (IJavaArrayType) type;
                    newType = new JavaArrayType(array.getComponentType(),
                            array.getDimension() + varId.getDim());
                } else {
                    newType = new JavaArrayType(type, varId.getDim());
                }

                JavaTypeWrapper wrapper = new JavaTypeWrapper((byte) 13,
                        node.getType());
                wrapper.setType(newType);
                wrapper.setStringForm(newType.toString());

                var.setType(wrapper);

                type = newType;
            }

            // The iteration variable must be Cloneable unless its kind is 11. The check runs on
            // the final type, after the declarator dimensions have been added.
            if (type.getKind() != 11
                    && !TypeManager.isSubType(type, Storage.java_lang_Cloneable)) {
                mbox.error(file,
                        startVisitor.getStartPosition(node.getType()),
                        new Messages.NonCloneableIterationVariableType());
            }

        } else {
            // When resolution failed, the variable still gets a wrapper built from the syntax, so
            // later lookups find a typed entry.
            var.setType(Utility.createTypeWrapper(node.getType()));
        }

        // adds the variable to the name table
        IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
        var.setParent(executable == null ? cls : executable);
        try {
            localNameTable.addVariable(var);
        } catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(varId.getName()));
        }
        varId.getName().setDescriptor(var);

        // An iterate variable needs an initializer. The error is placed one column past the end of
        // the declarator.
        Java5.VariableInitializer init = declarator.getOptInitializer();
        if (init == null) {
            Position pos = endVisitor.getEndPosition(declarator);
            pos.setColumn(pos.getColumn() + 1);
            mbox.error(file, pos, new Messages.InitializerRequired());
        } else {
            walk(init);

            if (type != null) {
                if (init instanceof Java5.ArrayInitializer) {
                    if (type.getKind() == 13) {
                        checkArrayInitialization((IJavaArrayType) type,
                                (Java5.ArrayInitializer) init);
                    } else {
                        mbox.error(file,
                                startVisitor.getStartPosition(init),
                                new Messages.IllegalInitializer(type));
                    }
                } else {
                    Java5.Expression initExpr =
                            ((Java5.ExpressionVariableInitializer) init).getExpression();

                    try {
                        if (!assignmentConversion(initExpr, type)) {
                            mbox.error(file,
                                    startVisitor.getStartPosition(initExpr),
                                    new Messages.TypeMismatch(initExpr.getExpressionType(), type));
                        } else if (constManager.isConstant(initExpr)) {
                            ConstExprManager.setValue(var,
                                    constManager.getValue(initExpr));
                        }
                    } catch (SemanticException ignore) {
                        /* we do not need to report an error because we
                             do not set the expression type */
                    }

                }
            }
        }

        try {
            walk(node.getOptForUpdateStatementExpressionList());
            // The variable becomes final only after the update list has been walked. Update
            // expressions may assign it, but the condition, filter and body see it as final.
            var.setFinal(true);

            Java5.Expression condition = node.getCondition();
            walk(condition);
            IJavaType condType = Routines.getType(condition);

            // Source version 5 accepts a Boolean condition through unboxing, while other versions
            // require exactly primitive boolean. The BooleanValue cast below relies on this type
            // check having passed.
            if (GlobalFlags.sourceVersion == 5) {
                if (TypeManager.unboxingConversion(condType) == IJavaType.BOOLEAN) {
                    // A condition that is constantly true is rejected. A constant false is
                    // accepted.
                    if (constManager.isConstant(condition)) {
                        if ((((BooleanValue) constManager.getValue(condition)).getValue())) {
                            mbox.error(file,
                                    startVisitor.getStartPosition(condition),
                                    new Messages.IterateConstTrueCondition());
                        }
                    }
                } else {
                    mbox.error(file,
                            startVisitor.getStartPosition(condition),
                            new Messages.TypeMismatch(condType,
                                    IJavaType.BOOLEAN));
                }
            } else {
                if (condType.equals(IJavaType.BOOLEAN)) {
                    if (constManager.isConstant(condition)) {
                        if (((BooleanValue) constManager.getValue(condition)).getValue())
                            mbox.error(file,
                                    startVisitor.getStartPosition(condition),
                                    new Messages.IterateConstTrueCondition());
                    }
                } else {
                    mbox.error(file,
                            startVisitor.getStartPosition(condition),
                            new Messages.TypeMismatch(condType,
                                    IJavaType.BOOLEAN));
                }
            }

            // The filter is optional and follows the same boolean rules as the condition. It has
            // no constant check.
            Java5.Expression filter = node.getOptFilterExpression();
            if (filter != null) {
                walk(filter);
                IJavaType filterType = Routines.getType(filter);
                if (GlobalFlags.sourceVersion == 5) {
                    if (TypeManager.unboxingConversion(filterType) != IJavaType.BOOLEAN) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType,
                                        IJavaType.BOOLEAN));
                    }
                } else {
                    if (!filterType.equals(IJavaType.BOOLEAN)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType,
                                        IJavaType.BOOLEAN));
                    }
                }
            }

        } catch (SemanticException e) { /* already reported */
        }

        // The body is walked outside the try, so it is still checked when the condition or filter
        // raised a SemanticException.
        walk(node.getBody());
        localNameTable.closeBlock();
        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }

    /**
     * Unlike the iterate form, this variable is final from the start, because nothing assigns it.
     */
    @Override
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
        currentBreakableStmts.add(node);

        localNameTable.openBlock();

        IJavaVariable var =
                new JavaLocalVariable(node.getName().getValue(), node);
        var.setFinal(true);
        IJavaType type = null;
        try {
            type = resolveType(node.getType());
            var.setType(new JavaTypeWrapper(type));
        } catch (Messages.CheckerMessage e) { /* already reported */
        }
        walk(node.getType());

        IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
        var.setParent(executable == null ? cls : executable);

        node.getName().setDescriptor(var);
        try {
            localNameTable.addVariable(var);
        } catch (Messages.CheckerMessage e) {
            reportError(e, startVisitor.getStartPosition(node.getName()));
        }

        walk(node.getCollection());
        try {
            IJavaType exprType = Routines.getType(node.getCollection());
            // For an array source, the component type must be assignable to the variable type. No
            // Cloneable check applies to arrays.
            if (exprType.getKind() == 13) {
                if (type != null) {
                    if (!assignmentConversion(((IJavaArrayType) exprType).getComponentType(),
                            type, node.getCollection())) {
                        mbox.error(file,
                                startVisitor.getStartPosition(node.getCollection()),
                                new Messages.TypeMismatch(((IJavaArrayType) exprType).getComponentType(), type));
                    }
                }
            } else if ((GlobalFlags.sourceVersion == 5 && TypeManager.isSubType(exprType,
                    Storage.java_lang_Iterable)) ||
                    (GlobalFlags.sourceVersion == 4 && TypeManager.isSubType(exprType,
                            Storage.java_util_Collection))) {
                IJavaMethod next;

                try {
                    IJavaMethod iterator =
                            SearchEngine.findMethod(exprType,
                                    "iterator", null, new ArrayList<>(), null, null, null);
                    next =
                            SearchEngine.findMethod(Routines.getReturnType(iterator),
                                    "next", null, new ArrayList<>(), null, null, null);

                    IJavaType nextReturnType = Routines.getReturnType(next);
                    if (!assignmentConversion(nextReturnType, type, null)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(node.getName()),
                                new Messages.TypeMismatch(nextReturnType, type));
                    }
                } catch (Messages.CheckerMessage e) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node.getCollection()),
                            new Messages.InvalidIterateExpression());
                }

                // A non-array collection expression must itself be Cloneable.
                if (!TypeManager.isSubType(exprType, Storage.java_lang_Cloneable)) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node.getCollection()),
                            new Messages.NonCloneableCollectionIterationVariableType(exprType));
                }
            } else {
                mbox.error(file,
                        startVisitor.getStartPosition(node.getCollection()),
                        new Messages.InvalidIterateExpression());
            }
            Java5.Expression filter = node.getOptFilterExpression();
            if (filter != null) {
                walk(filter);
                IJavaType filterType = Routines.getType(filter);
                if (GlobalFlags.sourceVersion == 5) {
                    if (TypeManager.unboxingConversion(filterType) != IJavaType.BOOLEAN) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType, IJavaType.BOOLEAN));
                    }
                } else {
                    if (!filterType.equals(IJavaType.BOOLEAN)) {
                        mbox.error(file,
                                startVisitor.getStartPosition(filter),
                                new Messages.TypeMismatch(filterType, IJavaType.BOOLEAN));
                    }
                }
            }
        } catch (SemanticException e) {/* already reported */ }

        walk(node.getBody());
        localNameTable.closeBlock();
        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }

    @Override
    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        // The flags are cleared in finally, so they are reset even if walking throws. The
        // breakable stack and name table are not covered by that finally.
        try {
            weAreInSerializeBlock = true;
            externalThrowsForbidden = true;

            // Serialize needs at least two blocks. With fewer, the error is reported and checking
            // continues.
            if (node.sizeOptBlockList() < 2) {
                mbox.error(file,
                        startVisitor.getStartPosition(node),
                        new Messages.SerializeBlockCountFault());
            }

            currentBreakableStmts.add(node);
            // Only one name-table block is opened for all sub-blocks. Each sub-block's statements
            // are walked directly, so locals of all sub-blocks share one scope.
            localNameTable.openBlock();

            for (Java5.Block b : node.getOptBlockList()) {
                walk(b.getOptStatementList());

                // Every sub-block must be able to complete normally. Each failure reports the
                // error at the serialize node, not at the block.
                if (!reachabilityChecker.canCompleteNormally(b)) {
                    mbox.error(file,
                            startVisitor.getStartPosition(node),
                            new Messages.SerializeInterruption());
                }
            }

            localNameTable.closeBlock();

            currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
        } finally {
            weAreInSerializeBlock = false;
            externalThrowsForbidden = false;
        }
    }

    @Override
    public void visitSE_Choice(SeJava5.SE_Choice node) {
        currentBreakableStmts.add(node);

        // Choice, like serialize, needs at least two blocks. Here each block is walked as a whole
        // block.
        if (node.sizeOptBlockList() < 2) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.ChoiceBlockCountFault());
        }
        walk(node.getOptBlockList());

        currentBreakableStmts.remove(currentBreakableStmts.size() - 1);
    }


    @Override
    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
        IJavaType type = null;

        // If the shared type fails to resolve, no declarator is processed, but the annotations
        // below are still handled.
        try {
            type = resolveType(node.getType());
            walk(node.getType());

            // The Cloneable rule is applied once to the declared type, before any declarator
            // dimensions are added.
            if (type.getKind() != 11
                    && !TypeManager.isSubType(type, Storage.java_lang_Cloneable)) {
                mbox.error(file,
                        startVisitor.getStartPosition(node),
                        new Messages.NonCloneableStateVariableType());
            }

            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                Java5.VariableDeclarator declarator = node.getDeclaratorList(i);
                Java5.VariableDeclaratorId varId = declarator.getName();
                Java5.VariableInitializer init = declarator.getOptInitializer();

                // An error in one declarator is caught here, so the remaining declarators are
                // still checked.
                try {
                    IJavaLocalVariable var =
                            new JavaLocalVariable(varId.getName().getValue(), node);

                    if (type != null) {
                        if (varId.getDim() == 0) {
                            var.setType(new JavaTypeWrapper(type));
                        } else {
                            IJavaArrayType newType;

                            if (type.getKind() == 13) {
                                IJavaArrayType array = (IJavaArrayType) type;
                                newType = new JavaArrayType(array.getComponentType(),
                                        array.getDimension() + varId.getDim());
                            } else {
                                newType = new JavaArrayType(type, varId.getDim());
                            }

                            JavaTypeWrapper wrapper = new JavaTypeWrapper((byte) 13,
                                    node.getType());
                            wrapper.setType(newType);
                            wrapper.setStringForm(newType.toString());

                            var.setType(wrapper);
                        }
                    } else {
                        var.setType(Utility.createTypeWrapper(node.getType()));
                    }

                    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
                    var.setParent(executable == null ? cls : executable);
                    // state variables start with an empty value
                    ConstExprManager.setValue(var, Value.EMPTY);
                    try {
                        localNameTable.addVariable(var);
                    } catch (Messages.CheckerMessage e) {
                        reportError(e,
                                startVisitor.getStartPosition(declarator.getName()));
                    }

                    varId.getName().setDescriptor(var);

                    walk(init);

                    // <initializer> can be only ExpressionVariableInitializer or
                    // ArrayInitializer
                    IJavaType varType = var.getType().getType();

                    if (init != null && varType != null) {
                        if (init instanceof Java5.ArrayInitializer) {
                            if (varType.getKind() == 13) {
                                checkArrayInitialization((IJavaArrayType) varType,
                                        (Java5.ArrayInitializer) init);
                            } else {
                                mbox.error(file,
                                        startVisitor.getStartPosition(init),
                                        new Messages.IllegalInitializer(varType));
                            }
                        } else {
                            Java5.Expression initExpr =
                                    ((Java5.ExpressionVariableInitializer) init).getExpression();

                            try {
                                // Unlike iterate variables, no constant value is recorded for a
                                // state variable, which keeps Value.EMPTY.
                                if (!assignmentConversion(initExpr, varType)) {
                                    mbox.error(file,
                                            startVisitor.getStartPosition(initExpr),
                                            new Messages.TypeMismatch(initExpr.getExpressionType(), varType));
                                }
                            } catch (SemanticException ignore) {
                                /* we do not need to report an error because we
                                       do not set the expression type */
                            }

                        }
                    }

                } catch (SemanticException e) { /* already reported */
                }
            }
        } catch (Messages.CheckerMessage e) { /* already reported */
        }

        // Annotations are applied through the first declarator's descriptor only.
        processAnnotations(node.getDescriptor(0), node.getOptAnnotationList());
    }


    @Override
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        IJavaType type;
        // Reaching a branch sets BranchIsFound and clears defaultBranch.
        BranchIsFound = true;
        defaultBranch = false;
        Java5.Expression desc = node.getOptDescription();
        String name = node.getName().getValue();
        // Branch names must be unique among the names already collected in branchesNames. A
        // duplicate is reported and not added again.
        if (branchesNames.contains(name)) {
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.DuplicateBranchName(name));
        } else {
            branchesNames.add(name);
        }
        if (desc != null) {
            walk(desc);

            try {
                type = Routines.getType(desc);
                // This is a reference comparison, so the description must be exactly String.
                // Subtypes and conversions are not accepted.
                if (type != Storage.java_lang_String) {
                    mbox.error(file,
                            startVisitor.getStartPosition(desc),
                            new Messages.TypeMismatch(type,
                                    Storage.java_lang_String));
                }
            } catch (SemanticException e) { /* already reported */
            }
        }

        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.BranchInIrrelevantContext());
        }

        // The update part is walked even after an irrelevant-context error.
        walk(node.getOptUpdate());
    }

    @Override
    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.MarkInIrrelevantContext());
        }
    }

    /**
     * The counter is raised only while the nested statement is walked. Nesting several irrelevant
     * statements keeps the count above zero until the outermost one ends.
     */
    @Override
    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        irrelevantContextDepth++;
        walk(node.getStatement());
        irrelevantContextDepth--;
    }

    @Override
    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
        if (irrelevantContextDepth > 0) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInIrrelevantContext());
        }

        if (weAreInReactionSpecification) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInReactionSpecification());
        }

        if (weAreInImplementationBlock) {
            mbox.error(file,
                    startVisitor.getStartPosition(node),
                    new Messages.TautologyInImplementationBlock());
        }

        Java5.Expression expr = node.getExpression();

        // The previous side-effect setting is restored in finally. weAreInTautology is simply
        // reset to false, so tautologies are assumed not to nest.
        boolean ELFCheckingIsEnables_save = SideEffectCheckingIsEnabled;
        try {
            SideEffectCheckingIsEnabled = true;
            weAreInTautology = true;

            walk(expr);
        } finally {
            SideEffectCheckingIsEnabled = ELFCheckingIsEnables_save;
            weAreInTautology = false;
        }

        try {
            IJavaType type = Routines.getType(expr);
            // Unlike the iterate condition, this check allows Boolean through unboxing under every
            // source version.
            if (TypeManager.unboxingConversion(type) != IJavaType.BOOLEAN) {
                mbox.error(file,
                        startVisitor.getStartPosition(expr),
                        new Messages.TypeMismatch(type, IJavaType.BOOLEAN));
            }
        } catch (SemanticException e) { /* already reported */
        }
    }

}
