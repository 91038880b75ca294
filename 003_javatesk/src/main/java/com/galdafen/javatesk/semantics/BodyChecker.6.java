package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaLabel;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.ContextCheckerVisitor;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.dataFlow.ReachabilityChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaLocalVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Checks statements inside bodies: break and continue targets, returns, throws, try and catch
 * clauses, and integer literals. Each error goes to mbox and walking continues.
 */
public class BodyChecker extends TypeResolveWalker {

  private NameTable localNameTable;
  private boolean externalThrowsForbidden = false;
  private IJavaType returnType;
  private ExceptionSet throwsAvailable;
  private ExceptionSet catchedExceptions;
  /**
   * Stack of enclosing breakable statements, innermost last.
   */
  private ArrayList<Java5.Statement> currentBreakableStmts;
  /**
   * When non-null, collects the checked exceptions thrown in the current try block.
   */
  private HashSet<IJavaType> thrownExceptions;
  private ReachabilityChecker reachabilityChecker;
  /**
   * Greater than zero while inside try statements or enhanced-for bodies, which count as
   * irrelevant contexts.
   */
  private int irrelevantContextDepth = 0;
  private String currentSpecificationMethodName = "";
  private boolean weAreInPreCondition = false;
  private boolean weAreInPostCondition = false;
  private boolean weAreInUpdateStatement = false;
  private boolean weAreInInvariantDeclaration = false;
  private boolean weAreInInitialPostCondition = false;
  private boolean weAreInUpdateBlock = false;
  private boolean weAreInSerializeBlock = false;
  private boolean weAreInCoverageIterate = false;
  private boolean weAreInCoverageIterate_Try = false;
  private boolean SideEffectCheckingIsEnabled = false;

  @Override
  public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
    // Pushed before the body so unlabeled break and continue inside it target this loop; popped at
    // the end to keep the stack balanced.
    currentBreakableStmts.add(node);
    localNameTable.openBlock();

    Java5.OperationFormalParameter param = node.getParameter();
    IJavaType type = null;

    // If the type cannot be resolved it stays null, and the variable's wrapper below holds null.
    try {
      type = resolveType(param.getType());
    } catch (Messages.CheckerMessage e) {
      // nothing todo
    }

    walk(param.getType());

    IJavaVariable var = new JavaLocalVariable(param.getName().getValue(), param);
    var.setFinal(param.getModifiers().contains(Modifier.FINAL));
    var.setType(new JavaTypeWrapper(type));
    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
    var.setParent(executable == null ? cls : executable);

    // A loop variable named like the current specification method is rejected and not added, yet
    // its descriptor is still set below.
    try {
      if (var.getName().equals(currentSpecificationMethodName))
        mbox.error(file, startVisitor.getStartPosition(param.getName()), new Messages.VariableNameDoesntEqualSpecificationMethodName());
      else
        localNameTable.addVariable(var);
    } catch (Messages.CheckerMessage e) {
      reportError(e, startVisitor.getStartPosition(param.getName()));
    }

    param.getName().setDescriptor(var);
    walk(node.getExpression());
    try {
      IJavaType exprType = Routines.getType(node.getExpression());
      // array type
      if (exprType.getKind() == 13) {
        if (!assignmentConversion(((IJavaArrayType)exprType).getComponentType(), type, node.getExpression()))
          mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(((IJavaArrayType)exprType).getComponentType(), type));
      } else if (GlobalFlags.sourceVersion == 5) {
        if (TypeManager.isSubType(exprType, Storage.java_lang_Iterable)) {
          IJavaMethod iterator = SearchEngine.findMethod(exprType, "iterator", null, new ArrayList<IJavaType>(), null, null, null);
          IJavaMethod next = SearchEngine.findMethod(Routines.getReturnType(iterator), "next", null, new ArrayList<IJavaType>(), null, null, null);
          IJavaType nextReturnType = Routines.getReturnType(next);
          if (!assignmentConversion(nextReturnType, type, node.getExpression()))
            mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.TypeMismatch(nextReturnType, type));
        } else
          mbox.error(file, startVisitor.getStartPosition(node.getExpression()), new Messages.InvalidForeachExpression());
      }
    } catch (Messages.CheckerMessage e) {

    } catch (SemanticException e) {

    }

    // The body counts as an irrelevant context for the return and break checks.
    irrelevantContextDepth++;
    walk(node.getBody());
    irrelevantContextDepth--;
    localNameTable.closeBlock();
    currentBreakableStmts.remove(currentBreakableStmts.size() - 1);

  }

  @Override
  public void visitBreakStatement(Java5.BreakStatement node) {
    Java5.Statement destination = null;
    Java5.Identifier label = node.getOptLabel();
    if (label != null) {
      IJavaLabel l = localNameTable.getLabel(label.getValue());
      if (l == null)
        mbox.error(file, startVisitor.getStartPosition(label), new Messages.UndefinedLabel(label.getValue()));
      else {
        destination = (Java5.Statement) l.getSourceNode();
        label.setDescriptor(l);
      }
    } else {
      if (currentBreakableStmts.size() == 0)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.BreakOutsideSwitchOrLoop());
      else
        destination = currentBreakableStmts.get(currentBreakableStmts.size() - 1);
    }

    if (destination != null) {
      node.setDestination(destination);

      // Relies on the destination being an ancestor of the break; the first SE_Serialize crossed
      // is reported once.
      Node n = node;
      while (n != destination) {
        n = n.getParent();
        if (n instanceof SeJava5.SE_Serialize) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.SerializeInterruption());
          break;
        }
      }

      // Loop destinations need no further checks; only switch and labeled targets go on.
      if (!(destination instanceof Java5.SwitchStatement) &&
          !(destination instanceof Java5.LabeledStatement))
        return;

      Node nn;

      if (destination instanceof Java5.LabeledStatement) {
        Java5.LabeledStatement lstatement = (Java5.LabeledStatement) destination;
        if (Utility.isIrrelevant(lstatement.getStatement()))
          return;
      }

      // Climbs out through the enclosing statements; if any of them is irrelevant, the break needs
      // no further check.
      nn = destination.getParent();

      while (true) {
        if (!(nn instanceof Java5.Statement))
          break;
        if (Utility.isIrrelevant(nn))
          return;
        nn = nn.getParent();
      }

      // A target counts as relevant only when its nearest non-statement ancestor is a pre- or
      // postcondition.
      if (!(nn instanceof SeJava5.SE_PostCondition) &&
          !(nn instanceof SeJava5.SE_PreCondition)) return;

      // A break from inside an irrelevant construct to such a relevant target is rejected.
      nn = node.getParent();

      while (true) {
        if (nn.equals(destination)) break;
        if (Utility.isIrrelevant(nn)) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.RelevantBreakInIrrelevantContextException());
          return;
        }
        nn = nn.getParent();
      }
    }
  }

  @Override
  public void visitContinueStatement(Java5.ContinueStatement node) {
    Java5.Identifier label = node.getOptLabel();
    if (label == null) {
      for (int i = currentBreakableStmts.size() - 1; i >= 0; i--) {
        Java5.Statement s = currentBreakableStmts.get(i);
        // Switch, choice and serialize statements take break but not continue, so the search skips
        // outward past them to the innermost other entry.
        if (!(s instanceof Java5.SwitchStatement) &&
            !(s instanceof SeJava5.SE_Choice) &&
            !(s instanceof SeJava5.SE_Serialize)) {
          node.setDestination(s);
          // The destination is set before the iterate error is reported.
          if (s instanceof SeJava5.SE_IterateBase)
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueIsIntendsForIterateException());
          return;
        }
      }
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueOutsideLoop());
    } else {
      IJavaLabel l = localNameTable.getLabel(label.getValue());
      if (l == null)
        mbox.error(file, startVisitor.getStartPosition(label), new Messages.UndefinedLabel(label.getValue()));
      else {
        Java5.Statement stmt = ((Java5.LabeledStatement) l.getSourceNode()).getStatement();
        label.setDescriptor(l);
        // Only while, do and for statements under the label accept continue; the destination is
        // the labeled statement itself, not the loop.
        if (stmt instanceof Java5.WhileStatement || stmt instanceof Java5.DoStatement || stmt instanceof
            Java5.ForStatement) {
          node.setDestination((Java5.Statement) l.getSourceNode());
        } else if (stmt instanceof SeJava5.SE_IterateBase) {
          mbox.error(file, startVisitor.getStartPosition(node), new Messages.ContinueIsIntendsForIterateException());
        } else {
          mbox.error(file, startVisitor.getStartPosition(label), new Messages.NotLoopLabel(l));
        }
      }
    }
  }

  @Override
  public void visitReturnStatement(Java5.ReturnStatement node) {
    // Any return in an initial postcondition is rejected without further checks.
    if (weAreInInitialPostCondition) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnInsideInitializationBlock());
      return;
    }

    if ((SearchEngine.executableContext.get(cls)) == null && returnType == null) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnOutsideMethod());
      return;
    }
    Java5.Expression returnExpr = node.getOptExpression();
    if (returnExpr == null) {
      if (returnType != IJavaType.VOID)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.MissingReturnValue());
    } else if (returnType != null) {

      // Side-effect checking is turned on only for a return expression in a precondition outside
      // any irrelevant context; the saved value is restored after the walk so it does not leak.
      boolean ELFCheckingIsEnabled_save = SideEffectCheckingIsEnabled;
      if (weAreInPreCondition) {
        if (this.irrelevantContextDepth == 0)
          SideEffectCheckingIsEnabled = true;
      }

      walk(returnExpr);

      SideEffectCheckingIsEnabled = ELFCheckingIsEnabled_save;

      if (returnType == IJavaType.VOID)
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnFromVoidMethod());
      else {
        try {
          if (!assignmentConversion(returnExpr, returnType))
            mbox.error(file, startVisitor.getStartPosition(returnExpr), new Messages.TypeMismatch(Routines.getType(returnExpr), returnType));
        } catch (SemanticException e) {

        }
      }
    }

    // Climbs to the enclosing member; a return inside an element of a specification method's
    // common statement list is reported once.
    for (Node n = node.getParent(); !(n instanceof Java5.MemberDeclaration); n = n.getParent())
      if ((n instanceof Java5.BlockStatement) && (n.getParent() instanceof SeJava5.SE_MethodSpecification) &&
          ((SeJava5.SE_MethodSpecification) n.getParent()).getOptCommonStatementList().contains(n)) {
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.SE_OperationInitializerInterruption());
        break;
      }

    if ((weAreInPostCondition || weAreInPreCondition) && irrelevantContextDepth > 0) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.ReturnInIrrelevantContext());
    }
  }

  @Override
  public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
    visitReturnStatement(node);
    // The standard return checks run first; the comment expression must then be non-void.
    Java5.Expression comment = node.getComment();
    walk(comment);
    if (comment.getExpressionType() == IJavaType.VOID)
      mbox.error(file, startVisitor.getStartPosition(comment), new Messages.UnexpectedVoidExpression());
  }

  @Override
  public void visitThrowStatement(Java5.ThrowStatement node) {
    Java5.Expression expr = node.getExpression();
    walk(expr);
    try {
      IJavaType exception = Routines.getType(expr);
      // Under source version 5 a thrown null is type-checked like any other value; in other
      // versions it goes to the last branch, which reports it only when nothing is caught and no
      // throws are available.
      if ((GlobalFlags.sourceVersion == 5) ||
          !(exception == IJavaType.NULL_TYPE)) {
        if (!assignmentConversion(expr, Storage.java_lang_Throwable))
          mbox.error(file, startVisitor.getStartPosition(expr),
              new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
        else {
          // Checked types are recorded for the enclosing try, which uses them to find unnecessary
          // catch clauses.
          if (!TypeManager.isUnchecked(exception) && thrownExceptions != null)
            thrownExceptions.add(exception);
          // When external throws are forbidden, the type must be a TestException subtype or be
          // caught; a thrown null also needs NullPointerException caught.
          if (externalThrowsForbidden &&
              !TypeManager.isSubType(exception, Storage.telrario_lang_TestException) &&
              !(((exception != IJavaType.NULL_TYPE) || catchedExceptions.contains(Storage.java_lang_NullPointerException)) &&
                  catchedExceptions.contains(exception))) {

            // The first set flag in this order picks the context named in the error.
            if (weAreInUpdateStatement)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(49)));
            else if (weAreInPostCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(17)));
            else if (weAreInInitialPostCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, "initialization block of specification method"));
            else if (weAreInPreCondition)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(16)));
            else if (weAreInInvariantDeclaration)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(9)));
            else if (weAreInUpdateBlock)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(22)));
            else if (weAreInSerializeBlock)
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtExceptionInStatement(exception, ContextCheckerVisitor.getName(41)));
            else
              mbox.error(file, startVisitor.getStartPosition(node), new Messages.UncaughtConstraintException(exception));
          }
        }
      } else if (catchedExceptions.isEmpty() && (throwsAvailable == null || throwsAvailable.isEmpty()))
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnreportedException(exception));
    } catch (SemanticException e) {

    }
  }

  @Override
  public void visitSynchronizedStatement(Java5.SynchronizedStatement node) {
    Java5.Expression expr = node.getExpression();
    walk(expr);
    walk(node.getBlock());
    try {
      IJavaType exprType = Routines.getType(expr);
      if (exprType.getKind() == 11 || exprType == IJavaType.NULL_TYPE)
        mbox.error(file, startVisitor.getStartPosition(expr), new Messages.ReferenceTypeExpected(exprType));
    } catch (SemanticException e) {

    }
  }

  @Override
  public void visitTryStatement(Java5.TryStatement node) {
    // Saved so nested tries restore the outer value; the flag is raised only inside a coverage
    // iterate.
    boolean weAreInCoverageIterate_Try_backup = weAreInCoverageIterate_Try;

    if (weAreInCoverageIterate)
      weAreInCoverageIterate_Try = true;

    // The whole try, including its catch clauses and finally block, counts as an irrelevant
    // context.
    irrelevantContextDepth++;
    // The caught set is restored to this state at the end, so types added for this try do not
    // reach sibling statements.
    ExceptionSet catchedExceptionsBackup = (ExceptionSet) catchedExceptions.clone();
    IJavaType exception;
    HashSet<IJavaType> exceptionsToCheck = new HashSet<>();
    int len = node.sizeOptCatchClauseList();
    Java5.CatchClause catchClause;
    for (int i = 0; i < len; i++) {
      catchClause = node.getOptCatchClauseList(i);
      walk(catchClause);

      try {
        exception = Routines.getType((IJavaVariable) catchClause.getParameter().getDescriptor());
        if (exception.getKind() == 12) {
          mbox.error(file, startVisitor.getStartPosition(catchClause.getParameter().getType()),
              new Messages.ClassRequired());
        } else if (!TypeManager.isSubType(exception, Storage.java_lang_Throwable)) {
          mbox.error(file, startVisitor.getStartPosition(catchClause.getParameter().getType()),
              new Messages.TypeMismatch(exception, Storage.java_lang_Throwable));
        } else {
          exceptionsToCheck.add(exception);
          // A clause whose type is a subtype of an earlier clause's type can never run, e.g. catch
          // (IOException) after catch (Exception). One error is reported per such earlier clause.
          for (int j = 0; j < i; j++) {
            try {
              IJavaType exception1;
              exception1 = node.getOptCatchClauseList(j).getParameter().getDescriptor().getType().getType();
              if (TypeManager.isSubType(exception, exception1))
                mbox.error(file, startVisitor.getStartPosition(catchClause),
                    new Messages.UnreachableCatchClause(exception));
            } catch (SemanticException e) {

            }
          }
        }
      } catch (SemanticException e) {

      }
    }

    // Caught types are added only after every clause has been walked, so they cover the try block
    // but not the catch bodies, which were checked against the enclosing caught set.
    for (int i = 0; i < len; i++) {
      try {
        exception = node.getOptCatchClauseList(i).getParameter().getDescriptor().getType().getType();
        if (exceptionsToCheck.contains(exception))
          catchedExceptions.add(exception);
      } catch (SemanticException e) {

      }
    }

    // The try block gets a fresh set so only its own checked throws are matched against the catch
    // clauses; the previous set is put back afterwards.
    HashSet<IJavaType> thrownExceptionsBackup = thrownExceptions;
    thrownExceptions = new HashSet<>();
    walk(node.getBlock());
    HashSet<IJavaType> exceptionsProcessed = new HashSet<>();
    for (Java5.CatchClause clause : node.getOptCatchClauseList()) {
      try {
        exception = clause.getParameter().getDescriptor().getType().getType();
        if (exceptionsToCheck.contains(exception) &&
            !TypeManager.isUnchecked(exception)) {
          if (thrownExceptions.isEmpty()) {
            // Throwable and Exception may be caught even when the block throws nothing checked.
            if (exception != Storage.java_lang_Throwable &&
                exception != Storage.java_lang_Exception)
              mbox.error(file, startVisitor.getStartPosition(clause), new Messages.UnnecessaryCatchClause(exception));
          } else //noinspection LabeledStatementWithoutLoopStatement
            l1:
                {
                  // A thrown type matches when either type is a subtype of the other. break l1
                  // skips the error, so it fires only when no thrown type matches; for example,
                  // with IOException thrown, catch (Exception) matches.
                  for (IJavaType type : thrownExceptions) {
                    if (TypeManager.isSubType(type, exception) ||
                        TypeManager.isSubType(exception, type)) {
                      exceptionsProcessed.add(type);
                      break l1;
                    }
                  }
                  mbox.error(file, startVisitor.getStartPosition(clause), new Messages.UnnecessaryCatchClause(exception));
                }
        }
      } catch (SemanticException e) {

      }
    }
    // Thrown types matched by a clause stop here; the rest propagate to the enclosing try, or are
    // dropped when there is none.
    thrownExceptions.removeAll(exceptionsProcessed);
    if (thrownExceptionsBackup == null)
      thrownExceptions.clear();
    else
      thrownExceptionsBackup.addAll(thrownExceptions);

    thrownExceptions = thrownExceptionsBackup;
    catchedExceptions.clear();
    catchedExceptions = catchedExceptionsBackup;
    // The finally block is walked after the caught and thrown sets are restored, so its throws are
    // judged against the enclosing handlers only.
    Java5.Block finallyBlock = node.getOptFinallyBlock();
    if (finallyBlock != null) {
      walk(finallyBlock);
      if (!reachabilityChecker.canCompleteNormally(finallyBlock))
        mbox.warning(file, startVisitor.getStartPosition(finallyBlock),
            new Messages.AbruptFinallyBlock());
    }
    irrelevantContextDepth--;
    weAreInCoverageIterate_Try = weAreInCoverageIterate_Try_backup;
  }

  @Override
  public void visitCatchClause(Java5.CatchClause node) {
    localNameTable.openBlock();

    Java5.OperationFormalParameter param = node.getParameter();
    IJavaVariable localVar = new JavaLocalVariable(param.getName().getValue(), param);
    localVar.setFinal(param.getModifiers().contains(Modifier.FINAL));
    IDescriptor executable = (IDescriptor) SearchEngine.executableContext.get(cls);
    localVar.setParent(executable == null ? cls : executable);

    // On resolution failure the fallback wrapper still gives the parameter a type, which
    // visitTryStatement reads through the descriptor.
    try {
      localVar.setType(new JavaTypeWrapper(resolveType(param.getType())));
    } catch (Messages.CheckerMessage e) {
      localVar.setType(Utility.createTypeWrapper(param.getType()));
    }

    walk(param.getType());

    try {
      if (localVar.getName().equals(currentSpecificationMethodName))
        mbox.error(file, startVisitor.getStartPosition(param.getName()), new Messages.VariableNameDoesntEqualSpecificationMethodName());
      else
        localNameTable.addVariable(localVar);
    } catch (Messages.CheckerMessage e) {
      reportError(e, startVisitor.getStartPosition(param.getName()));
    }

    param.getName().setDescriptor(localVar);
    Java5.Block b = node.getBlock();
    // Reachability is checked only for a non-empty block.
    if (b.sizeOptStatementList() != 0) {
      walk(b.getOptStatementList());
      try {
        reachabilityChecker.check(b);
      } catch (SemanticException e) {

      }
    }
    localNameTable.closeBlock();
  }

  @Override
  public void visitIntegerLiteral(Java5.IntegerLiteral node) {
    String image = node.getValue();
    // The type comes from the suffix alone.
    IJavaType type = (image.endsWith("l") || image.endsWith("L")) ? IJavaType.LONG : IJavaType.INT;
    node.setExpressionType(type);
    try {
      long value = LongValue.parse(image);
      node.setLongValue(value);
      // the minimum value is only allowed as an operand of unary minus
      if ((type == IJavaType.LONG && value != Long.MIN_VALUE) ||
          (type == IJavaType.INT && value != Integer.MIN_VALUE) ||
          image.charAt(0) == '0')
        return;
      // Images starting with '0' skip this check; a decimal image at the type's minimum passes
      // only when directly under unary minus.
      Node parent = node.getParent();
      if ((parent instanceof Java5.UnaryAdditiveExpression) &&
          (((Java5.UnaryAdditiveExpression) parent).getSign() == Java5.AdditiveSign.MINUS))
        return;
      // Thrown so this case shares the IntegerTooLarge report with parse failures.
      throw new NumberFormatException();
    } catch (NumberFormatException e) {
      mbox.error(file, startVisitor.getStartPosition(node), new Messages.IntegerTooLarge(image));
    }
  }

}
