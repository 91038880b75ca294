package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import java.util.HashSet;
import java.util.Set;

public class BodyChecker extends TypeResolveWalker {

  private NameTable localNameTable;
  /**
   * Compared against zero. A positive value means a static context.
   */
  private int staticContext;
  private boolean instanceClsInit;
  private boolean staticClsInit;
  private boolean inConstructor;
  private final ConstExprManager constManager;
  private boolean weAreInUpdateStatement = false;
  private boolean weAreInTautology = false;
  /**
   * Variables that are reported when read while weAreInUpdateStatement is set.
   */
  private Set<IJavaVariable> unavailableWithinUpdateStatementVars = new HashSet<IJavaVariable>();
  /**
   * When set, increment and decrement operators are reported as forbidden side effects.
   */
  private boolean SideEffectCheckingIsEnabled = false;
  private boolean weAreInPatternParameterExpression = false;

  @Override
  public void visitArrayAccess(Java5.ArrayAccess node) {
    walk(node.getExpression());
    // Both operands are walked before the try, so the index is still checked when the array
    // expression's type throws.
    walk(node.getIndex()); // in case of SemanticException
    try {
      IJavaType arrayType = Routines.getType(node.getExpression());
      if(arrayType.getKind()!=13) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.ArrayExpected(arrayType));
      }
      else {
        IJavaArrayType array = (IJavaArrayType)arrayType;
        IJavaType component = array.getComponentType();
        try{
           // On a capture failure the error is reported and the unconverted component type is
           // used.
           component = TypeManager.capturingConversion(component, cls.getPackage());
        }
        catch(Messages.CheckerMessage e) {
          mbox.error(file, startVisitor.getStartPosition(node), e);
        }
        // Indexing removes one dimension. For example, int[][] gives int[] (dimension 2 becomes
        // 1), and a one-dimensional array gives its component type.
        if(array.getDimension()==1) {
          node.setExpressionType(component);
        }
        else {
          node.setExpressionType(new JavaArrayType(component, array.getDimension()-1));
        }
      }
      IJavaType indexType = Routines.getType(node.getIndex());
      if(TypeManager.unaryNumericPromotion(indexType)!=IJavaType.INT) {
        mbox.error(file, startVisitor.getStartPosition(node.getIndex()), new Messages.TypeMismatch(indexType, IJavaType.INT));
      }
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitExprArrayCreationExpression(final Java5.ExprArrayCreationExpression node) {
    walk(node.getExprList()); // in case of SemanticException
    // Each dimension is checked in its own try, so one failing expression does not hide errors in
    // the others.
    for(int i=0; i<node.sizeExprList(); i++) {
      try {
        IJavaType dimExprType = Routines.getType(node.getExprList(i));
        if(TypeManager.unaryNumericPromotion(dimExprType)!=IJavaType.INT) {
          mbox.error(file, startVisitor.getStartPosition(node.getExprList(i)), new Messages.TypeMismatch(dimExprType, IJavaType.INT));
        }
      }
      catch(SemanticException e) { 
      }
    }
    try {
      IJavaType componentType = resolveType(node.getType());
      if(!TypeManager.isReifiable(componentType)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.GenericArrayCreation());
      }
      // Sized dimensions plus empty brackets. For example, 2 sized expressions and 1 empty pair
      // give a three-dimensional array.
      node.setExpressionType(new JavaArrayType(componentType, node.sizeExprList()+node.getDim()));
    }
    catch(Messages.CheckerMessage e) { //error in type resolving
    }
    walk(node.getType());
  }

  @Override
  public void visitInitArrayCreationExpression(Java5.InitArrayCreationExpression node) {
    walk(node.getInitializer()); //in case of SemanticException
    try {
      IJavaType componentType = resolveType(node.getType());
      IJavaArrayType array = new JavaArrayType(componentType, node.getDim());
      checkArrayInitialization(array, node.getInitializer());
      node.setExpressionType(array);
    }
    catch(Messages.CheckerMessage e) { //error in type resolving
    }
    walk(node.getType()); //nothing to check here...
  }
  
  /* resolve qualified identifier like this: ClassName.varName or packageName.varName
   * returns found variable */
  private IDescriptor resolveQId(Java5.QualifiedIdentifier qid) throws Messages.CheckerMessage {
    Java5.Identifier id = qid.getIdentifierList(0);
    String name = id.getValue();
    IDescriptor d;
    try{
      // Ambiguity, invalid outer access and static-context errors mean the name was found but
      // cannot be used, so they are rethrown at once without trying a type.
      d = localNameTable.findVariable(name, cls);
    }
    catch(Messages.AmbiguousField e) {
      throw e;
    }
    catch(Messages.InvalidOuterVariableAccess e) {
      throw e;
    }
    catch(Messages.ReferenceToFieldFromStatic e) {
      throw e;
    }
    catch(Messages.CheckerMessage e) {
      if(qid.sizeIdentifierList()==1) throw e;
      //else try to find a type
      try {
        // Only a qualified name may start with a type or package. If that is not found either, the
        // original variable error is reported instead.
        d = SearchEngine.resolveName(name, cls, resolveContext, cls);
      }
      catch(Messages.TypeNameNotFound e1) {
        throw e;
      }
      catch(Messages.CheckerMessage e1) {
        throw e1;
      }
    }
    // Descriptors are stored on every identifier, because visitExpressionName reads them back
    // afterwards.
    qid.getIdentifierList(0).setDescriptor(d);

    int qidLength = qid.sizeIdentifierList();
    for(int i=1; i<qidLength; i++) {
    // here d is derivative of last iteration type; 
      id = qid.getIdentifierList(i);
      name = id.getValue();
      switch(d.getKind()) {
        case 3:
          // A package cannot be the last qualifier of a field, because nothing after it can be a
          // field.
          if(i==qidLength-1) {
            Messages.FieldNotFound m = new Messages.FieldNotFound(name);
            m.setPosition(startVisitor.getStartPosition(qid));
            throw m;
          }
          try {
            // A class is tried first, then a subpackage. When neither exists, the class lookup
            // error is thrown.
            d = SearchEngine.findClass((IJavaPackage)d, name, cls);
          }
          catch(Messages.CheckerMessage e) {
            d = SearchEngine.findPackage((IJavaPackage)d, name);
            if(d==null) throw e;
          }
          break;
        case 9:
          // Reported, then deliberately falls through so the field lookup on the variable still
          // runs.
          if(weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d)) {
            mbox.error(file, startVisitor.getStartPosition(qid), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
          }
        case 5:
        case 8:
          try {
            IJavaType type = TypeManager.capturingConversion(Routines.getType((IJavaVariable)d), cls.getPackage());
            d = SearchEngine.findField(type, name, cls, type);
          } 
          catch(Messages.CheckerMessage e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          break;
        case 12:
          try {
            d = SearchEngine.findField((IJavaType)d, name, cls, (IJavaType)d);
          } 
          catch(Messages.AmbiguousField e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          catch(Messages.CheckerMessage e) {
            // A type with no such field may still qualify a member type, unless this is the last
            // identifier. If no member type exists either, the field error is reported.
            if(i==qidLength-1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            try {
              d = SearchEngine.findInnerType((IJavaType)d, name, cls);
            } 
            catch(Messages.TypeNameNotFound e1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            catch(Messages.CheckerMessage e1) {
              e1.setPosition(startVisitor.getStartPosition(id));
              throw e1;
            }
          }
          break;
        case 4:
          try {
            d = SearchEngine.findField((IJavaType)d, name, cls, (IJavaClass)d);
          } 
          catch(Messages.AmbiguousField e) {
            e.setPosition(startVisitor.getStartPosition(id));
            throw e;
          }
          catch(Messages.CheckerMessage e) {
            if(i==qidLength-1) {
              e.setPosition(startVisitor.getStartPosition(id));
               throw e;
            }
            try {
              d = SearchEngine.findInnerType((IJavaType)d, name, cls);
            } 
            catch(Messages.TypeNameNotFound e1) {
              e.setPosition(startVisitor.getStartPosition(id));
              throw e;
            }
            catch(Messages.CheckerMessage e1) {
              e1.setPosition(startVisitor.getStartPosition(id));
              throw e1;
            }
          }
          break;
        default: 
          // This is not a CheckerMessage, so it is not turned into a diagnostic by the handlers
          // here.
          throw new IllegalArgumentException("invalid descriptor kind");
      }
      id.setDescriptor(d);
    }
    return d;
  }
  
  @Override
  public void visitExpressionName(Java5.ExpressionName node) {
    try {
      IDescriptor d = resolveQId(node.getName());
      IDescriptor firstDescriptor = node.getName().getIdentifierList(0).getDescriptor();
      // firstField is non-null only when the name starts with a field. Only then do the
      // initializer checks below apply.
      IJavaField firstField = (firstDescriptor.getKind()==5)? (IJavaField)firstDescriptor : null;
      // resolveQId throws for packages and types in last position, so the result is always a
      // variable here.
      IJavaVariable var = (IJavaVariable)d;
      node.setExpressionType(TypeManager.capturingConversion(var.getType().getType(), cls.getPackage()));
      // resolveQId checks only qualifiers. This catches the case where the whole name is an
      // unavailable variable.
      if(d.getKind()==9 && weAreInUpdateStatement && unavailableWithinUpdateStatementVars.contains((IJavaVariable)d)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UpdateStatementVarIsNotAccessed((IJavaVariable)d));
      }
      //additional checks in the case of body of instance initializer or constructor or static initializer
      initChecks:
      if(firstField!=null && firstField.getParent()==cls) {
        //1st special case: we are in instance initiazion of enum with field reference - constant reference must be inited
        if((instanceClsInit||inConstructor) && cls.getClassKind()==3 && firstField.isStatic() &&
            firstField.getSourceNode() instanceof Java5.FieldDeclaration && !constManager.isConstant(firstField))
        {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.IllegalReferenceToStaticEnumField());
        }
        //2nd special case: main case - forward reference checking
        if(instanceClsInit || staticClsInit) {
          // Climb to the outermost enclosing expression. If it is a plain '=' whose left side,
          // with parentheses stripped, is this very name, the forward-reference check is skipped.
          // For example, `x = 1;` before x is declared passes, while `y = x;` and `x += 1;` are
          // reported, since compound operators are not ASSIGN.
          Node n=node;
          while(n.getParent() instanceof Java5.Expression) n = n.getParent();
          if(n instanceof Java5.Assignment && ((Java5.Assignment)n).getOperator()==Java5.AssignmentOperator.ASSIGN) {
            n = ((Java5.Assignment)n).getLeft();
            while(n instanceof Java5.ParenthesizedExpression) n = ((Java5.ParenthesizedExpression)n).getExpression();
            if(n==node) { //simple assignment to the field itself is not a forward reference
              break initChecks;
            }
          }
          // Only fields whose staticness matches the current context are checked, and in an
          // interface every field is checked. A field with a constant value is exempt.
          if(TypeManager.isInterface(cls) || (staticContext>0 && firstField.isStatic()) || (staticContext==0 && !firstField.isStatic())) {
            Object value = ConstExprManager.getValue(firstField);
            if(value==null) {
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.IllegalForwardReference());
              // Clearing both flags means only one forward-reference error is reported until these
              // flags are set again.
              instanceClsInit = false;
              staticClsInit = false;
            }
          }
        }
      }
      //Now check static access in qualified identifier.
      boolean localStaticContext = false;
      Java5.QualifiedIdentifier qid = node.getName();
      for(int i=0; i<qid.sizeIdentifierList(); i++) {
        Java5.Identifier id = qid.getIdentifierList(i);
        d = id.getDescriptor();
        if(d.getKind()==4) {
          localStaticContext = true;
        }
        else if(d.getKind()==5) {
          IJavaField f = (IJavaField)d; //it is the last one
          // A static field needs no context check. The field is always the last identifier
          // checked.
          if(f.isStatic()) return; //all is ok
          IJavaClass declaringClass = (IJavaClass)f.getParent();
          boolean staticContextError = false; 
          //Next checkings are valid in case if static context is not indicated by qualified identifier
          if(staticContext<=0 && !localStaticContext) { //else error is in static context indicated by a type name only
            //Check access to field of outer class through variable references
            if(!TypeManager.isSubType(cls, declaringClass) &&
               (TypeManager.isLocal(cls) || TypeManager.isAnonymous(cls)))
            {
              //d could be declared in outer class to the current class
              Node declaringClassNode = declaringClass.getSourceNode();
              Node parent = qid.getParent().getParent();
              // This local shadows the staticContext field for the rest of this block; it
              // describes only the scope being climbed through.
              boolean staticContext = false;
              // Climb from the grandparent of the name up to the declaring class. Reaching that
              // class, or the root, without meeting a static boundary means the access is allowed.
              while(parent!=declaringClassNode && parent!=null) {
                if(parent instanceof Java5.ClassDeclaration) {
                  IJavaClass c = ((Java5.ClassDeclaration)parent).getDescriptor();
                  // A static nested class ends the climb. If it subclasses the declaring class and
                  // the field is not private, the field is inherited there, so there is no error.
                  if(c.isStatic()) {
                    //check subclassing in order to distinguish if field f is accessible from current class or not
                    if(TypeManager.isSubType(c, declaringClass) && f.getAccess()!=JavaAccess.PRIVATE) {
                      staticContext = false;
                    }
                    else {
                      staticContext = true;
                    }
                    break;
                  }
                }
                else if(parent instanceof Java5.EnumDeclaration) {
                  IJavaClass c = ((Java5.EnumDeclaration)parent).getDescriptor();
                  if(c.isStatic()) {
                    //check subclassing in order to distinguish if field f is accessible from current class or not
                    if(TypeManager.isSubType(c, declaringClass) && f.getAccess()!=JavaAccess.PRIVATE) {
                      staticContext = false;
                    }
                    else {
                      staticContext = true;
                    }
                    break;
                  }
                }
                else if(parent instanceof Java5.InterfaceDeclaration || parent instanceof Java5.AnnotationTypeDeclaration)
                  staticContext = true;
                else if(parent instanceof Java5.FieldDeclaration)
                  staticContext = ((Java5.FieldDeclaration)parent).getDescriptor(0).isStatic();
                else if(parent instanceof Java5.MethodDeclaration)
                  staticContext = ((Java5.MethodDeclaration)parent).getDescriptor().isStatic();
                else if(parent instanceof SeJava5.SE_InvariantDeclaration)
                  staticContext = ((SeJava5.SE_InvariantDeclaration)parent).getDescriptor().isStatic();
                else if(parent instanceof SeJava5.SE_OperationSpecification)
                  staticContext = ((SeJava5.SE_OperationSpecification)parent).getDescriptor().isStatic();
                else if(parent instanceof Java5.SimpleClassInstanceCreationExpression) {
                  if(((Java5.SimpleClassInstanceCreationExpression)parent).getOptTypeBody()!=null) {
                    // An anonymous class body created from the declaring class ends the climb
                    // without error, because the field is inherited there. staticContext is still
                    // false at this point.
                    if(declaringClass==((Java5.SimpleClassInstanceCreationExpression)parent).getType().getDescriptor()) break;
                  }
                }
                else if(parent instanceof Java5.StaticInitializer)
                  staticContext = true;
                if(staticContext) {
                  staticContextError = true;
                  break;
                }
                parent = parent.getParent();
              }
            }
          }
          else {
            // The context is static, or the name is qualified by a type, so a non-static field
            // cannot be reached.
            staticContextError = true;
          }
          if(staticContextError) {
            mbox.error(file, startVisitor.getStartPosition(id), new Messages.ReferenceToFieldFromStatic(f));
            return;
          }
          // The error is reported only when cls is anonymous or f's name is found as a field from
          // cls. A failed lookup throws and suppresses it.
          if(isInExplicitInvocations(declaringClass)) {
            try {
              if(!TypeManager.isAnonymous(cls))
                SearchEngine.findField(cls, f.getName(), cls, null);
              mbox.error(file, startVisitor.getStartPosition(id), new Messages.ReferenceToFieldFromIncompleteClass(f));
            }
            catch(Messages.CheckerMessage e) {}
          }
          return;
        }
        else if(d.getKind()!=3) {
          return;
        }
      }
    } 
    catch(Messages.CheckerMessage e) {
      // Errors raised in resolveQId carry the position of the failing identifier and keep it.
      // Other errors fall back to the start of the whole name.
      if(e.getPosition()==null) {
        reportError(e, startVisitor.getStartPosition(node));
      }
      else {
        e.setFile(this.file);
        mbox.error(e.getFile(), e.getPosition(), e);
      }
    }
    catch(SemanticException e) {}
  }
  
  @Override
  public void visitPostAdditiveExpression(Java5.PostAdditiveExpression node) {
    // The message depends on the enclosing construct. Type checking continues afterwards either
    // way.
    if(SideEffectCheckingIsEnabled) {
      if(weAreInPatternParameterExpression) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
      }
      else {
        if(weAreInTautology) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
        }
        else {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
        }
      }
    }
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        String sign = Java5.toString(node.getSign());
        // The message shows the full operator. For example, "+" becomes "++".
        sign = sign + sign;
        mbox.error(file, startVisitor.getSign(node), new Messages.InvalidUnaryOperatorArg(sign, exprType));
      }
      checkVariable(node.getExpression());
      // The result keeps the operand type without numeric promotion.
      node.setExpressionType(exprType);
    }
    catch(SemanticException e) { 
    }
  }
  
  @Override
  public void visitPreAdditiveExpression(Java5.PreAdditiveExpression node) {
    if(SideEffectCheckingIsEnabled) {
      if(weAreInPatternParameterExpression) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
      }
      else {
        if(weAreInTautology) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
        }
        else {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
        }
      }
    }
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        String sign = Java5.toString(node.getSign());
        sign = sign + sign;
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg(sign, exprType));
      }
      checkVariable(node.getExpression());
      node.setExpressionType(exprType);
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitUnaryAdditiveExpression(Java5.UnaryAdditiveExpression node) {
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(!TypeManager.isNumeric(exprType)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg(Java5.toString(node.getSign()), exprType));
      }
      else {
        // For example, a byte operand gives int.
        node.setExpressionType(TypeManager.unaryNumericPromotion(exprType));
      }
    }
    catch(SemanticException e) { 
    }
  }

  @Override
  public void visitComplementExpression(Java5.ComplementExpression node) {
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      if(node.getSign()==Java5.ComplementSign.LOGICAL) {
        // Boolean is accepted through unboxing. The type is set even on error, so enclosing
        // expressions can still be checked.
        if(TypeManager.unboxingConversion(exprType)!=IJavaType.BOOLEAN) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg("!", exprType));
        }
        node.setExpressionType(IJavaType.BOOLEAN);
      }
      else {
        if(!TypeManager.isIntegral(exprType)) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.InvalidUnaryOperatorArg("~", exprType));
        }
        else {
          // For example, a char operand gives int. On error no type is set.
          node.setExpressionType(TypeManager.unaryNumericPromotion(exprType));
        }
      }
    }
    catch(SemanticException e) { 
    }
  }
  
  @Override
  public void visitCastExpression(Java5.CastExpression node) {
    walk(node.getExpression()); // for the case of SemanticException
    walk(node.getType()); // for the case of SemanticException
    try {
      IJavaType castOperatorType = resolveType(node.getType()); 
      IJavaType exprType;
      exprType = Routines.getType(node.getExpression());
      if(!castingConversion(node, exprType, castOperatorType)) {
        mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.InconvertibleTypes(exprType, castOperatorType));
      }
      else {
        // A cast from Object or Object[] to anything other than a kind 4 type or a raw
        // parameterized type draws an unchecked-cast warning.
        if(exprType==Storage.java_lang_Object ||
           exprType.getKind()==13 && ((IJavaArrayType)exprType).getComponentType()==Storage.java_lang_Object) {
        	if(castOperatorType.getKind()!=4 && 
            (castOperatorType.getKind()!=14 || !((IJavaParameterizedType)castOperatorType).isRawType()))
        	{
        		mbox.warning(file, startVisitor.getStartPosition(node.getExpression()), new Messages.UncheckedCast(exprType, castOperatorType));
        	}
        }
        // When the source version is not 5, interface-to-interface casts are rejected if the
        // interfaces share an overriding method with a different return type. One diagnostic is
        // enough.
        if(GlobalFlags.sourceVersion!=5 &&
           TypeManager.isInterface(exprType) && TypeManager.isInterface(castOperatorType)) {
          IJavaClass exprCls = TypeManager.getRawClass(exprType);
          IJavaClass castOpCls = TypeManager.getRawClass(castOperatorType);
          incompatibleInheritance:
          for(IJavaMethod method : exprCls.getMethods()) {
            try {
              IJavaType returnType = Routines.getReturnType(method);
              for(IJavaMethod otherMethod : castOpCls.getMethods()) {
                try {
                IJavaType otherReturnType = Routines.getReturnType(otherMethod);
                if(Utility.isOverrides(method, otherMethod) && !returnType.equals(otherReturnType)) {
                  mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.IncompatibleMethodInheritance(method, otherMethod)); 
                  break incompatibleInheritance; //diagnostic is enough
                }
                }
                catch(SemanticException e) {
                }
              }
            }
            catch(SemanticException e) {
            }
          }
        }
      }
      // Set even after an inconvertible-types error, so enclosing expressions are checked against
      // the cast type.
      node.setExpressionType(TypeManager.capturingConversion(castOperatorType, cls.getPackage()));
    }
    catch(Messages.CheckerMessage e) {}
    catch(SemanticException e) {}
  }
}
