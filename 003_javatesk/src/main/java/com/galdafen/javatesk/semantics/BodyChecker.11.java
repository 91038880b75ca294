package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.controlFlow.PreceedingCheckingsManager;
import com.galdafen.javatesk.semantics.controlFlow.checkings.BranchBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.BranchTautology;
import com.galdafen.javatesk.semantics.controlFlow.checkings.PhantomBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.PreExprBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.ThrownBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.UpdateBranch;
import com.galdafen.javatesk.semantics.controlFlow.checkings.UpdateImplementation;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BodyChecker extends TypeResolveWalker {
  private NameTable localNameTable;

  private int staticContext;

  private boolean instanceClsInit;

  private boolean externalThrowsForbidden = false;

  private boolean defaultBranch;

  private IJavaType returnType;

  private ExceptionSet throwsAvailable;

  private ReachabilityChecker reachabilityChecker;

  private List<String> branchesNames = new ArrayList<String>();

  private String currentSpecificationMethodName = "";

  private boolean weAreInPreCondition = false;

  private boolean weAreInPostCondition = false;

  private boolean weAreInInvariantDeclaration = false;

  private boolean weAreInInitialPostCondition = false;

  private boolean weAreInImplementationBlock = false;

  private boolean weAreInReactionSpecification = false;

  private PreceedingCheckingsManager preceedingChecking;

  private boolean BranchIsFound;


  @Override
  public void visitSE_SpecificationClassDeclaration(
      SeJava5.SE_SpecificationClassDeclaration node) {

    // Identity comparison: only the class this checker was created for is walked here.
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getOptClassRefinementList());
      walk(node.getTypeBody());

      // Warnings suppressed by annotations on this declaration are released once its body has been
      // walked.
      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
    // Stays null if resolving the refined class fails; the mediator checks below test for null, so
    // they still run with whatever could be resolved.
    IJavaType refinedClass = null;

    //refines scenario1.Central
    try {
      refinedClass = Routines.getType(node.getRefinedClass());
      // Class kind 5 is a specification class.
      if (!TypeManager.isSeType(refinedClass)
              || ((IJattClass)TypeManager.getRawClass(refinedClass)).getClassKind() != 5) {
        mbox.error(file, startVisitor.getStartPosition(node.getRefinedClass()),
                new Messages.SpecificationTypeExpected(refinedClass));
      } else {
          // A fresh visited set for each refinement, so classes seen for one refinement do not
          // hide a cycle in another.
          if (findRefinesCycle
                  ((IJattClass)TypeManager.getRawClass(refinedClass),
                          new HashSet<IJattClass>()))
          {
            mbox.error(file,
                    startVisitor.getStartPosition(node.getRefinedClass()),
                    new Messages.CyclicRefinement
                            (TypeManager.getRawClass(refinedClass)));
          }
      }
    } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    //upmediator	scenario1.Up
    try {
      IJavaType upMediator = Routines.getType(node.getUpMediator());
        // Class kind 6 is a mediator class.
        if (!TypeManager.isSeType(upMediator)
                || !(((IJattClass)TypeManager.getRawClass(upMediator)).getClassKind() == 6)) {
          mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                  new Messages.MediatorTypeExpected(upMediator));
        } else {
            // Check if upMediator is in implementation relation with this class.
            if (!TypeManager.isSubType(upMediator, cls))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                      new Messages.RefinementClassMustBeImplementedBy(upMediator, cls));
            }

          // Check mediator implementation field.
          List<IJavaField> implementationFields =
                  Utility.getImplementationFields(upMediator);

          // Exactly one implementation field is required: none and several are reported as
          // separate errors.
          if (implementationFields.size() == 0) {
            mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                    new Messages.ImplementationFieldNotFound(null, upMediator));
          }
          else if (implementationFields.size() == 1) {
            // A failure to resolve the field type ends this section through the catch below; the
            // down mediator section still runs.
            IJavaType type = Routines.getType(implementationFields.get(0));
            // Check if RefinedClass is subtype of implementation field type.
            if (refinedClass != null &&
                    !TypeManager.isSubType(refinedClass, type))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                      new Messages.ImplementationFieldTypeMismatch
                              (upMediator, type, refinedClass));
            }
          }
          else {
            mbox.error(file, startVisitor.getStartPosition(node.getUpMediator()),
                    new Messages.MultipleImplementationFields(upMediator));
          }
        }
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    //downmediator	scenario1.Down
    try {
      IJavaType downMediator = Routines.getType(node.getDownMediator());
        if ((!TypeManager.isSeType(downMediator))
                ||
                (!(((IJattClass)TypeManager.getRawClass(downMediator)).getClassKind() == 6))) {
          mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                  new Messages.MediatorTypeExpected(downMediator));
        } else {
            // Check if DownMediator is in implementation relation with RefinedClass.
            if (refinedClass != null &&
                    !TypeManager.isSubType(downMediator, refinedClass))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                      new Messages.RefinementClassMustBeImplementedBy(downMediator, refinedClass));
            }

          // Check mediator implementation field.
          List<IJavaField> implementationFields =
                  Utility.getImplementationFields(downMediator);
          if (implementationFields.size() == 0) {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.ImplementationFieldNotFound(null, downMediator));
          }
          else if (implementationFields.size() == 1) {
            IJavaType type = Routines.getType(implementationFields.get(0));
            // Check if this class is subtype of implementation field type.
            if (!TypeManager.isSubType(cls, type))
            {
              mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                      new Messages.ImplementationFieldTypeMismatch
                              (downMediator, type, cls));
            }
          }
          else {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.MultipleImplementationFields(downMediator));
          }

          // Check if DownMediator raw name is not same with UpMediator raw name.
          if (((IJattClass)TypeManager.getRawClass(downMediator)).getName().
                  equals(((IJattClass)TypeManager.getRawClass(Routines.
                          getType(node.getUpMediator()))).getName()))
          {
            mbox.error(file, startVisitor.getStartPosition(node.getDownMediator()),
                    new Messages.DownMediatorHasSameRawNameWithUpMediator());
          }
        }
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }
  }


  @Override
  public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ReactionMediatorClassDeclaration
          (SeJava5.SE_ReactionMediatorClassDeclaration node)
  {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
    if (node.getDescriptor() == cls) {
      Collection<String> suppressed = processAnnotations
              (cls, node.getOptAnnotationList());

      // Body.
      walk(node.getTypeBody());

      if (mbox instanceof MessageReceiverAdapterCallback) {
        ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
      }
    } else {
      // Check another class separately.
      check(node.getDescriptor());
    }
  }


  @Override
  public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
    IJavaMethod invariant = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (invariant, node.getOptAnnotationList());

    // Both flags stay set for the whole invariant body and are cleared before the suppressed
    // warnings are released.
    externalThrowsForbidden = true;
    weAreInInvariantDeclaration=true;

    // One executable context per class: put before walking and removed after, so the entry never
    // outlives this member.
    SearchEngine.executableContext.put(cls, invariant);
    returnType = invariant.getReturnType().getType();

    // staticContext is a counter, not a flag; each increment must be matched by a decrement after
    // the walk, or later code is checked as static.
    if (invariant.isStatic()) {
      staticContext++;
    }

    walk(node.getBody());

    returnType = null;

    if (invariant.isStatic()) {
      staticContext--;
    }

    SearchEngine.executableContext.remove(cls);

    weAreInInvariantDeclaration=false;
    externalThrowsForbidden = false;

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    // Parameters are added after openBlock so closeBlock at the end removes them; every exit path
    // must keep this pairing.
    localNameTable.openBlock();

    // Parameter i of the descriptor is matched with formal parameter i of the header, so both must
    // keep the same order. A rejected parameter is reported at its name, and the loop goes on with
    // the rest.
    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    // Visible only while the common statements are walked; cleared right after.
    currentSpecificationMethodName = method.getName();

    // The common statements are walked without external throws and before returnType and
    // throwsAvailable are set for this method.
    externalThrowsForbidden = true;

    weAreInInitialPostCondition=true;

    walk(node.getOptCommonStatementList());

    weAreInInitialPostCondition=false;
    externalThrowsForbidden = false;
    currentSpecificationMethodName = "";
    // Set only after the common statements; the precondition and postcondition visitors replace it
    // with BOOLEAN and then restore this value.
    returnType = method.getReturnType().getType();
    throwsAvailable = new ExceptionSet(method.getExceptions());

    walk(node.getOptPreCondition());
    BranchIsFound = false;
    walk(node.getOptPostCondition());
    // Captured right after the postcondition walk, with the field cleared just before it, so the
    // flag reflects branches found in the postcondition only, not in the precondition or the
    // implementation block.
    boolean branchIsFound = BranchIsFound;

    // Set only while the implementation statements are walked.
    weAreInImplementationBlock=true;
    walk(node.getOptImplementationStatementList());
    weAreInImplementationBlock=false;

    try {
      reachabilityChecker.check(node);
      // The branch checkings run only while the message box reports no errors, so they never see a
      // postcondition that already failed earlier checks; a SemanticException from the
      // reachability check skips them as well.
      if(mbox.getErrorCount() == 0){
        UpdateBranch ub = new UpdateBranch(mbox, file, startVisitor, endVisitor);
        BranchTautology bt = new BranchTautology(mbox, file, branchIsFound, startVisitor, endVisitor);
        BranchBranch bb = new BranchBranch(mbox, file, startVisitor, endVisitor);

        PreExprBranch pb = new PreExprBranch(mbox, file, startVisitor, endVisitor);
        ThrownBranch tb = new ThrownBranch(mbox, file, startVisitor, endVisitor);

        PhantomBranch phb = new PhantomBranch(mbox, file, startVisitor, endVisitor);

           // All checkings are attached to the shared manager for a single pass over the
           // postcondition, then detached so they do not carry over into the next specification
           // method.
           preceedingChecking.attach(ub);
           preceedingChecking.attach(bt);
           preceedingChecking.attach(bb);
           preceedingChecking.attach(pb);
           preceedingChecking.attach(tb);
           preceedingChecking.attach(phb);

           preceedingChecking.walk(node.getOptPostCondition());

           preceedingChecking.detach(ub);
           preceedingChecking.detach(bt);
           preceedingChecking.detach(bb);
           preceedingChecking.detach(pb);
           preceedingChecking.detach(tb);
           preceedingChecking.detach(phb);
      }
    } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

    returnType = null;
    throwsAvailable = null;

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {

    weAreInReactionSpecification=true;
    // Starts as an empty set so the finally block can still call deSuppress if reading the
    // descriptor or the annotations throws.
    Collection<String> suppressed=new HashSet<String>();
    try{
       IJavaMethod method = node.getDescriptor();
       suppressed = processAnnotations
               (method, node.getOptAnnotationList());

       // Method formal parameters.
       walk(node.getHeader().getOptFormalParameterList());

       SearchEngine.executableContext.put(cls, method);

       localNameTable.openBlock();

       for (int i = 0; i < method.parameterCount(); i++) {
         try {
           localNameTable.addVariable(method.getParameter(i));
         } catch (Messages.CheckerMessage ex) {
           reportError(ex, startVisitor.getStartPosition(
                   node.getHeader().getOptFormalParameterList(i).getName()));
         }
       }

       if (method.isStatic()) {
         staticContext++;
       }

       currentSpecificationMethodName = method.getName();
       walk(node.getOptCommonStatementList());
       currentSpecificationMethodName = "";
       returnType = method.getReturnType().getType();
       throwsAvailable = new ExceptionSet(method.getExceptions());

       for(int i=0; i<throwsAvailable.size(); i++){
         IJavaType throwsType = throwsAvailable.get(i);
         if (throwsType instanceof IJavaTypeVariable){
           // Index i is used for the header's exception list too, so this relies on
           // throwsAvailable keeping the declared order of method.getExceptions().
           mbox.error(file, startVisitor.getStartPosition(node.getHeader().getOptExceptionList(i)),
                                new Messages.UnexpectedTypeVariableInReactionSpecification());
         }
       }

       walk(node.getOptPreCondition());
       walk(node.getOptPostCondition());
       walk(node.getOptImplementationStatementList());

       try {
               reachabilityChecker.check(node);
       } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

       returnType = null;
       throwsAvailable = null;

       if (method.isStatic()) {
         staticContext--;
       }

       localNameTable.closeBlock();

       SearchEngine.executableContext.remove(cls);

      }
     finally {
        // Cleared in finally so the reaction flag cannot stay set after an exception in the body.
        weAreInReactionSpecification=false;
        if (mbox instanceof MessageReceiverAdapterCallback) {
          ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
        }
     }
  }


  @Override
  public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
    // Saved and restored in finally so a failing walk still leaves the enclosing return type in
    // place. The flags are reset to false rather than restored, so preconditions are not expected
    // to nest.
    IJavaType returnTypeBackup = returnType;
    try {
         externalThrowsForbidden = true;
         returnType = IJavaType.BOOLEAN;
         weAreInPreCondition = true;
         walk(node.getBody());
    }
    finally {
             weAreInPreCondition = false;
             returnType = returnTypeBackup;
             externalThrowsForbidden = false;
           }
  }


  @Override
  public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {

    this.externalThrowsForbidden = true;
    // Starts as true; the body walk may change the field, and the final value is stored on the
    // node.
    this.defaultBranch = true;
    IJavaType returnTypeBackup = returnType;
    returnType = IJavaType.BOOLEAN;
    // Branch names are collected per postcondition, so names from a previous method never clash
    // with this one.
    branchesNames.clear();
    // Assumes a postcondition is always a child of an operation specification; any other parent
    // fails this cast. The name set here lasts only for the body walk.
    currentSpecificationMethodName =
            ((SeJava5.SE_OperationSpecification)node.getParent()).getDescriptor().getName();

    weAreInPostCondition = true;
    walk(node.getBody());
    weAreInPostCondition=false;
    currentSpecificationMethodName = "";
    node.setDefaultBranch(this.defaultBranch);

    returnType = returnTypeBackup;
    this.externalThrowsForbidden = false;
  }


  @Override
  public void visitSE_ImplementationFieldDeclaration
          (SeJava5.SE_ImplementationFieldDeclaration node)
  {
    // All declarators share one annotation list, so it is processed once against the first field.
    Collection<String> suppressed = processAnnotations
            (node.getDescriptor(0), node.getOptAnnotationList());

    for (int i = 0; i < node.sizeDeclaratorList(); i++) {
      IJavaField field = node.getDescriptor(i);
      Java5.VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
      if (init != null) {
        // Walk initializer.
        setConstructorThrows();
        // Set only while a field initializer is walked and checked.
        instanceClsInit = true;
        walk(init);
        throwsAvailable = null;

        // Every field gets an empty constant value, with or without an initializer.
        ConstExprManager.setValue(field, Value.EMPTY);
        IJavaType type = field.getType().getType();
        if (type != null) {
          if (init instanceof Java5.ArrayInitializer) {
            // Type kind 13 is an array type.
            if (type.getKind() == 13) {
              checkArrayInitialization
                      ((IJavaArrayType)type, (Java5.ArrayInitializer)init);
            }
            else {
              // Illegal initializer.
              mbox.error(file, startVisitor.getStartPosition(init),
                      new Messages.IllegalInitializer(type));
            }
          }
          else {
            // Any initializer that is not an array initializer is taken to be an expression
            // initializer.
            Java5.Expression initExpr = ((Java5.ExpressionVariableInitializer)init).getExpression();

            try {
              if (!assignmentConversion(initExpr, type)) {
                mbox.error(file, startVisitor.getStartPosition(initExpr),
                        new Messages.TypeMismatch(initExpr.getExpressionType(), type));
              }
            } catch (SemanticException ex) { /* Cancel semantic analysis. */ }
          }
        }
        instanceClsInit = false;
      }
      else {
        ConstExprManager.setValue(field, Value.EMPTY);
      }
    }

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
    walk(node.getBody());

    // An implementation initializer must be able to complete normally.
    if (!reachabilityChecker.canCompleteNormally(node.getBody())) {
      mbox.error(file, startVisitor.getStartPosition(node),
              new Messages.AbruptInitializerComplete());
    }
  }


  @Override
  public void visitSE_MediatorMethodDeclaration
          (SeJava5.SE_MediatorMethodDeclaration node)
  {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    localNameTable.openBlock();

    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    // A method without a body only gets its parameters and context registered; no return type or
    // throws set is made.
    if (node.getOptBody() != null) {
      returnType = method.getReturnType().getType();
      throwsAvailable = new ExceptionSet(method.getExceptions());

      // Method body.
      walk(node.getOptBody().getOptStatementList());

      try {
        reachabilityChecker.check(node.getOptBody());

          // The implementation update checking runs only while no errors have been reported.
          if(mbox.getErrorCount() == 0){
           UpdateImplementation ui = new UpdateImplementation(mbox, file, startVisitor, endVisitor);
           preceedingChecking.attach(ui);
           preceedingChecking.walk(node);
           preceedingChecking.detach(ui);
          }

      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

      returnType = null;
      throwsAvailable = null;
    }

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }


  @Override
  public void visitSE_ReactionMediatorMethodDeclaration
          (SeJava5.SE_ReactionMediatorMethodDeclaration node)
  {
    IJavaMethod method = node.getDescriptor();
    Collection<String> suppressed = processAnnotations
            (method, node.getOptAnnotationList());

    // Method formal parameters.
    walk(node.getHeader().getOptFormalParameterList());

    SearchEngine.executableContext.put(cls, method);

    localNameTable.openBlock();

    for (int i = 0; i < method.parameterCount(); i++) {
      try {
        localNameTable.addVariable(method.getParameter(i));
      } catch (Messages.CheckerMessage ex) {
        reportError(ex, startVisitor.getStartPosition(
                node.getHeader().getOptFormalParameterList(i).getName()));
      }
    }

    if (method.isStatic()) {
      staticContext++;
    }

    if (node.getOptBody() != null) {
      returnType = method.getReturnType().getType();
      throwsAvailable = new ExceptionSet(method.getExceptions());

      // Method body.
      walk(node.getOptBody().getOptStatementList());

      try {
        reachabilityChecker.check(node.getOptBody());
      } catch (SemanticException ex) { /* Cancel semantic analysis. */ }

      returnType = null;
      throwsAvailable = null;
    }

    if (method.isStatic()) {
      staticContext--;
    }

    localNameTable.closeBlock();

    SearchEngine.executableContext.remove(cls);

    if (mbox instanceof MessageReceiverAdapterCallback) {
      ((MessageReceiverAdapterCallback)mbox).deSuppress(suppressed);
    }
  }
}
