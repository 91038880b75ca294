/*
 * Reports final variables and fields that may be assigned twice, or assigned inside a loop that
 * can run the assignment again. check() builds a root checker seeded with final fields that
 * Utility.isInitialized accepts and with finals assigned by initializer code, then walks the class
 * source. Each statement or sub-expression is analyzed by a child checker created by
 * finalAssigned. The child's parent link lets initialized() search every enclosing context, and
 * the child returns the set of finals its fragment may assign; null means the fragment cannot
 * complete normally (after return, throw, break or continue). The caller unions that set into its
 * own. Break, continue and some abrupt exits deposit their sets in the static contextByStmt table
 * under a target statement, and loop and try bookkeeping is also static, so reset() must run
 * between files while each method or constructor starts with localReset().
 */
package com.galdafen.javatesk.semantics.dataFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5.*;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/* 
    Rules:

    If a variable is declared as final, it may be assigned two ways:
    either in the initializer, or anywhere in a method body.
    However, strictly one assigment must happen before any usage of variable.

    Local variable must be unconditionally definitely assigned before any access to its value

    Final field must be unconditionally definitely assigned after the constructor finishes

    For final variable v, it is a compile-time error if there is an assignment to v occurring
    to the right of the first read of v.
*/
public class DoubleAssignmentChecker extends DefaultTreeWalker {

    /**
     * Mode passed to the constructor: an expression-mode checker has only exprContext and leaves
     * stmtContext null, which is how initialized() and markAsInitialized() tell the two modes
     * apart.
     */
    private static final byte EXPRESSION_CONTEXT = 0;
    /**
     * Statement mode makes stmtContext and exprContext the same set object, so writes through
     * either name land in one place.
     */
    private static final byte STATEMENT_CONTEXT = 1;
    /**
     * Like the other static fields below, this is overwritten by every check() call and is read by
     * all checker instances created during that walk.
     */
    private static ConstExprManager constManager; // Used for evaluating constant expressions
    private static MessageReceiverAdapter mbox;
    private static File file;
    private static Java5StartPositionVisitor startVisitor;
    private static IJavaClass cls;
    /**
     * Created on the first check() call with the manager passed then, and reused by later calls.
     */
    private static BoolExprMeaningAnalyzer boolExprAnalyzer;

    /**
     * This and the other SE_ visitors only forward the walk into nested statements, bodies and
     * conditions, so that assignments inside them are checked against the same context; they add
     * no merging logic of their own.
     */
    public void visitSE_CheckedPreStatement(SE_CheckedPreStatement node) {
        walk(node.getOptStatement());
    }

    public void visitSE_Choice(SE_Choice node) {
        walk(node.getOptBlockList());
    }

    public void visitSE_CollectionIterate(SE_CollectionIterate node) {
        walk(node.getBody());
    }

    public void visitSE_CoverageIterate(SE_CoverageIterate node) {
        walk(node.getIterate());
    }

    public void visitSE_ExecuteStatement(SE_ExecuteStatement node) {
        walk(node.getStatement());
    }

    public void visitSE_GeneralOperationRefinement(SE_GeneralOperationRefinement node) {
        walk(node.getOptDownBlock());
        walk(node.getOptUpBlock());
        walk(node.getOptUpdateBlock());
    }

    public void visitSE_ImplementationInitializer(SE_ImplementationInitializer node) {
        walk(node.getBody());
    }

    public void visitSE_InvariantDeclaration(SE_InvariantDeclaration node) {
        walk(node.getBody());
    }

    public void visitSE_ReactionMediatorMethodDeclaration(SE_ReactionMediatorMethodDeclaration node) {
        walk(node.getOptBody());
    }

    public void visitSE_ReactionSpecification(SE_ReactionSpecification node) {
        walk(node.getOptPreCondition());
        walk(node.getOptPostCondition());
    }

    public void visitSE_IrrelevantStatement(SE_IrrelevantStatement node) {
        walk(node.getStatement());
    }

    public void visitSE_Iterate(SE_Iterate node) {
        walk(node.getBody());
    }

    public void visitSE_MethodInvocationFilterStatement(SE_MethodInvocationFilterStatement node) {
        walk(node.getMethodInvocation());
    }

    /**
     * Parts are walked in this order on the same checker, so an assignment found in an earlier
     * part already counts as done when a later part is checked; the postcondition is walked before
     * the precondition.
     */
    public void visitSE_MethodSpecification(SE_MethodSpecification node) {
        walk(node.getOptCommonStatementList());
        walk(node.getOptImplementationStatementList());
        walk(node.getOptOperationRefinementList());
        walk(node.getOptPostCondition());
        walk(node.getOptPreCondition());
    }

    public void visitSE_PostCondition(SE_PostCondition node) {
        walk(node.getBody());
    }

    public void visitSE_PreCondition(SE_PreCondition node) {
        walk(node.getBody());
    }

    public void visitSE_ScenarioStateBlock(SE_ScenarioStateBlock node) {
        walk(node.getBody());
    }

    public void visitSE_Serialize(SE_Serialize node) {
        walk(node.getOptBlockList());
    }

    public void visitSE_UpdateBlockDeclaration(SE_UpdateBlockDeclaration node) {
        walk(node.getBody());
    }

    public void visitSE_UpdateStatement(SE_UpdateStatement node) {
        walk(node.getStatement());
    }

    /* State of the checker - static part: these members hold actual existing state */
    private static Hashtable<Statement, HashSet<IJavaVariable>> contextByStmt = new Hashtable<Statement, HashSet<IJavaVariable>>();
    /**
     * Maps the start position of an assignment to the final variable it assigns, for assignments
     * met inside the innermost loop being walked. Each loop visitor swaps in a fresh table and
     * restores the outer one afterwards. Entries are reported as FinalAssignmentInLoop when
     * another iteration can follow.
     */
    private static Hashtable<Position, IJavaVariable> currentLoopAssignments = new Hashtable<Position, IJavaVariable>();
    /**
     * Final locals declared inside the current loop. Assignments to them are not recorded as loop
     * assignments, because each iteration gets a new variable. It is swapped and restored together
     * with currentLoopAssignments.
     */
    private static HashSet<IJavaVariable> declaredInLoop = new HashSet<IJavaVariable>();
    /**
     * Try statements currently being walked; the top one receives the sets of paths that leave
     * abruptly, such as a failing assert or a loop that never exits normally, so that its catch
     * and finally parts see those assignments.
     */
    private static Stack<TryStatement> tryStatements = new Stack<TryStatement>();
    /* This datastructure holds the collection of already detected errors.
        Used to prevent the duplication of errors. */
    private static Hashtable<Position, HashSet<String>> errors = new Hashtable<Position, HashSet<String>>();
    
    /* State of the checker - dynamic part: these members hold actual existing state */
    private DoubleAssignmentChecker parent;
    /**
     * Finals assigned by field initializers and initializer blocks, computed once on the root
     * checker in check() and re-added at the start of every constructor.
     */
    private HashSet<IJavaVariable> assignedByInitializers;
    /**
     * In statement mode this aliases stmtContext, so the expression visitors that union into
     * exprContext also grow the statement set.
     */
    private HashSet<IJavaVariable> exprContext; // Returned by finalAssigned for expressions
    /**
     * Set to null once the walked fragment cannot complete normally; callers treat a null result
     * as "control never reaches the next statement".
     */
    private HashSet<IJavaVariable> stmtContext; // Returned by finalAssigned for statements, holds actual state
    /**
     * While set on this checker or any ancestor, initialized() answers false, so assignments in
     * code that cannot run raise no double-assignment error.
     */
    private boolean deadBranch; // Indicates that current fragment does not really affect program as its boolean
    // expressions are always false

    private DoubleAssignmentChecker(DoubleAssignmentChecker parent, byte contextMode) {
        // A null parent marks the root; initialized() stops its upward search there.
        this.parent = parent;
        if (contextMode == STATEMENT_CONTEXT)
            exprContext = stmtContext = new HashSet<IJavaVariable>();
        else
            exprContext = new HashSet<IJavaVariable>();
    }

    /* Static method to check methods and constructors */
    public static void check(IJavaClass cls, ConstExprManager constManager) {

        // Interfaces are skipped entirely and nothing is reported for them.
        if (TypeManager.isInterface(cls)) 
            return;
        
        // Root checker in statement mode; its stmtContext is the starting set for members walked
        // before any method or constructor resets it.
        DoubleAssignmentChecker dac = new DoubleAssignmentChecker(null, STATEMENT_CONTEXT);
        // These statics are set before any walking, because every checker instance created below
        // reads them when reporting or evaluating constants.
        DoubleAssignmentChecker.constManager = constManager;
        DoubleAssignmentChecker.cls = cls;
        mbox = Storage.getClassLoader().getMessageBox();
        DoubleAssignmentChecker.file = cls.getCompilationUnit().getFile();
        startVisitor = Storage.getClassLoader().getStartVisitor();

        if (boolExprAnalyzer == null)
            boolExprAnalyzer = new BoolExprMeaningAnalyzer(constManager);

        // Final fields for which Utility.isInitialized holds count as already assigned, so a later
        // assignment to them in initializer code is reported.
        for (int i = 0; i < cls.fieldCount(); i++) {
            IJavaField f = cls.getField(i);
            if (f.isFinal() && Utility.isInitialized(f))
                dac.stmtContext.add(f);
        }
        // InitializersWalker is an inner class, so its finalAssigned calls create children of dac;
        // assignments made in initializer code are therefore checked against the fields seeded
        // above.
        dac.assignedByInitializers = dac.new InitializersWalker().WalkThrough(cls);
        // Added so that members walked before the first localReset() see these fields as assigned.
        dac.stmtContext.addAll(dac.assignedByInitializers);
        dac.walk(cls.getSourceNode());
    }
    
    /* Reset() method is static and therefore must be called manually to prevent
        static data to leak from file to file */
    public static void reset() {
        // Clears every static table; the per-class statics such as cls and file are not cleared,
        // only replaced by the next check(). Without this call, positions and statements from an
        // earlier file could suppress new errors or merge into unrelated contexts.
        contextByStmt.clear();
        tryStatements.clear();
        errors.clear();
        currentLoopAssignments.clear();
        declaredInLoop.clear();
    }

    /* Non-recursive reset method. Used to prevent inner classes from statically affecting each other
    */
    private void localReset() {
        // Called at the start of each method and constructor: jump contexts and the
        // duplicate-error record are per member, while the loop tables and the try stack are left
        // as they are.
        contextByStmt.clear();
        // stmtContext can be null here when the previous member's body ended with a return or
        // throw at its top level; a fresh set is created then.
        if (stmtContext != null)
            stmtContext.clear();
        else
            stmtContext = new HashSet<IJavaVariable>();
        exprContext.clear();
        errors.clear();
    }

    /**
     * The child's parent is this checker, so its initialized() lookups fall through to this
     * context; the returned set holds only finals assigned inside expr, and the caller decides
     * whether to merge it.
     */
    private HashSet<IJavaVariable> finalAssigned(Expression expr) {
        // Create clean expression context   
        DoubleAssignmentChecker checker = new DoubleAssignmentChecker(this, EXPRESSION_CONTEXT);
        checker.walk(expr);
        return checker.exprContext;
    }

    /**
     * The child's set starts as a copy of localContext, so the result is localContext plus
     * whatever expr assigns; localContext itself is not modified.
     */
    private HashSet<IJavaVariable> finalAssigned(Expression expr, HashSet<IJavaVariable> localContext) {
        // Create clean expression context   
        DoubleAssignmentChecker checker = new DoubleAssignmentChecker(this, EXPRESSION_CONTEXT);
        addAll(checker.exprContext, localContext);
        checker.walk(expr);
        return checker.exprContext;
    }

    /**
     * Unlike the expression variants, the result can be null when the statement cannot complete
     * normally.
     */
    HashSet<IJavaVariable> finalAssigned(Node stmt) {
        // Create clean statement context
        DoubleAssignmentChecker checker = new DoubleAssignmentChecker(this, STATEMENT_CONTEXT);
        checker.walk(stmt);
        return checker.stmtContext;
    }

    HashSet<IJavaVariable> finalAssigned(Node stmt, HashSet<IJavaVariable> localContext) {
        // Create clean statement context
        DoubleAssignmentChecker checker = new DoubleAssignmentChecker(this, STATEMENT_CONTEXT);
        addAll(checker.stmtContext, localContext);
        checker.walk(stmt);
        return checker.stmtContext;
    }

    /**
     * Used for switch statement groups and for-update lists; a null localContext just starts the
     * child with an empty set.
     */
    HashSet<IJavaVariable> finalAssigned(List<? extends Node> stmts, HashSet<IJavaVariable> localContext) {
        // Create clean statement context
        DoubleAssignmentChecker checker = new DoubleAssignmentChecker(this, STATEMENT_CONTEXT);
        addAll(checker.stmtContext, localContext);
        checker.walk(stmts);
        return checker.stmtContext;
    }

    /**
     * A null set2 is a no-op. When set1 is null the union goes into a throwaway set, so an
     * interrupted (null) context stays null and the caller's fields are never replaced.
     */
    private void addAll(HashSet<IJavaVariable> set1, HashSet<IJavaVariable> set2) {
        if (set2 == null)
            return;
        if (set1 == null)
            set1 = new HashSet<IJavaVariable>();
        set1.addAll(set2);
    }

    /**
     * Searches this checker's own set, then each ancestor's, up to the root. Example: for x = 1
     * inside an if's then branch, the expression child, the branch child and the method's checker
     * are consulted in turn. A dead branch anywhere on the chain yields false.
     */
    private boolean initialized(IJavaVariable var) {
        if (deadBranch)
            return false;
        if (stmtContext != null) {
            // In statement mode a nulled stmtContext falls to the else branch, which reads
            // exprContext, still the set the statement mode started with.
            if (stmtContext.contains(var))
                return true;
        } else if (exprContext.contains(var))
            return true;
        return parent == null ? false : parent.initialized(var);
    }

    /**
     * Writes only to this checker's own set; enclosing checkers see the variable only when the
     * caller merges the returned set.
     */
    private void markAsInitialized(IJavaVariable var) {
        if (stmtContext != null)
            stmtContext.add(var);
        else
            exprContext.add(var);
    }

    /**
     * Collects the sets that reach a statement by a jump or as a case group. The first
     * contribution is stored by reference and later ones are unioned into it; union is used
     * because the check asks whether a final may already be assigned on any path. A null
     * contribution leaves the table unchanged and returns whatever is stored, possibly null.
     * Example: two breaks out of one label carrying {a} and {b} leave {a, b} stored.
     */
    private HashSet<IJavaVariable> uniteCases(Statement node, HashSet<IJavaVariable> caseToAdd) {
        // Getting current context
        HashSet<IJavaVariable> context = contextByStmt.get(node);
        // Simple checks
        if (caseToAdd == null)
            return context;
        if (context == null) {
            contextByStmt.put(node, caseToAdd);
            return caseToAdd;
        }
        // Uniting current interruptibility checker context and an interrupt context
        addAll(context, caseToAdd);
        return context;
    }

    /**
     * Before a jump, this checker's own set holds only what its fragment assigned; adding every
     * ancestor's set makes the deposited context cover all finals assigned on the path to the
     * jump.
     */
    private void createInterruptContext() {
        DoubleAssignmentChecker parent = this.parent;
        while (parent != null) {
            // Adding additional local variable assignments to this context
            if (parent.stmtContext != null) {
                // With no set of its own yet, this checker takes over the nearest statement
                // ancestor's set object, and later ancestors are added into that same object.
                if (this.stmtContext == null)
                    this.stmtContext = parent.stmtContext;
                else
                    this.stmtContext.addAll(parent.stmtContext);
            } else
                this.stmtContext.addAll(parent.exprContext);
            parent = parent.parent;
        }
    }

    /**
     * Empties, in place, the set of this checker and of each ancestor. The loop visitors call it
     * when a loop is treated as never exiting normally: the body completes, no break was recorded
     * for the loop, and the condition is missing or always true.
     */
    private void resetGlobalContext() {
        DoubleAssignmentChecker parent = this;
        while (parent != null) {
            if (parent.stmtContext != null)
                parent.stmtContext.clear();
            else
                parent.exprContext.clear();
            parent = parent.parent;
        }
    }

    /**
     * Suppresses a repeated report of the same message at the same position. For example, a
     * continue reports the loop's recorded assignments and the loop's own visitor reports them
     * again at the same positions, but only the first report reaches mbox. The record is cleared
     * per member by localReset().
     */
    private void notifyError(File file, Position pos, Messages.CheckerMessage error) {
        HashSet<String> errorMessages = errors.get(pos);
        if (errorMessages == null) {
            mbox.error(file, pos, error);
            errorMessages = new HashSet<String>();
            errorMessages.add(error.getMessage());
            errors.put(pos, errorMessages);
        } else if (!errorMessages.contains(error.getMessage())) {
            mbox.error(file, pos, error);
            errorMessages.add(error.getMessage());
        }
    }

    public void visitTypeBody(TypeBody node) {
        walk(node.getOptMemberList());
    }

    public void visitClassDeclaration(ClassDeclaration node) {
        // Only the declaration that is cls's own source node is walked, so other type declarations
        // met along the way are not entered by this checker.
        if (cls.getSourceNode() == node)
            walk(node.getTypeBody());
    }

    public void visitEnumDeclaration(EnumDeclaration node) {
        if (cls.getSourceNode() == node)
            walk(node.getTypeBody());
    }

    public void visitExpressionVariableInitializer(ExpressionVariableInitializer node) {
        walk(node.getExpression());
    }

    public void visitArrayInitializer(ArrayInitializer node) {
        walk(node.getOptInitializerList());
    }

    /**
     * A method body starts from an empty context, so final fields seeded in check() are not
     * counted as assigned inside methods.
     */
    public void visitMethodDeclaration(MethodDeclaration node) {
        localReset();
        walk(node.getOptBody());
    }

    /**
     * A constructor starts from the fields assigned by initializer code.
     */
    public void visitConstructorDeclaration(ConstructorDeclaration node) {
        localReset();
        // Adding assigned by initializer fields
        stmtContext.addAll(assignedByInitializers);
        // Adding assigned by delegated constructor fields
        if (node.getOptExplicitConstructorInvocation() instanceof ThisExplicitConstructorInvocation)
            for (int i = 0; i < cls.fieldCount(); i++) {
                // Reached only when the constructor delegates with this(...): every final field is
                // marked, so any assignment to one in the body is reported as a double assignment.
                IJavaField f = cls.getField(i);
                if (f.isFinal())
                    stmtContext.add(f);
            }
        walk(node.getOptBlockStatementList());
    }

    /**
     * Walks an enum constant body only when that body is the class being checked.
     */
    public void visitEnumConstant(EnumConstant node) {
        if (cls.getSourceNode() == node)
            walk(node.getOptTypeBody());
    }

    public void visitBlock(Block node) {
        walk(node.getOptStatementList());
    }

    public void visitLocalVariableDeclarationStatement(LocalVariableDeclarationStatement node) {
        walk(node.getDeclaration());
    }

    /**
     * Each declared final local is added to the current declaredInLoop set (the base set outside
     * any loop), so assignments to it inside this loop are not recorded as loop assignments.
     */
    public void visitLocalVariableDeclaration(LocalVariableDeclaration node) {
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            IJavaVariable var = node.getDescriptor(i);
            if (DoubleAssignmentChecker.declaredInLoop != null && var.isFinal()) {
                DoubleAssignmentChecker.declaredInLoop.add(var);
            }
            if (node.getDeclaratorList(i).getOptInitializer() == null)
                return;
            // The initializer is walked before the variable is marked, so assignments inside it
            // are checked against the context as it stood before the declaration.
            walk(node.getDeclaratorList(i).getOptInitializer());
            if (var.isFinal())
                markAsInitialized(var);
        }
    }

    /**
     * Same own-declaration filter as visitClassDeclaration, for a class declared as a statement.
     */
    public void visitLocalClassDeclaration(ClassDeclarationStatement node) {
        if (cls.getSourceNode() == node)
            walk(node.getDeclaration().getTypeBody());
    }

    /**
     * Breaks to this label deposit their sets under node (see visitBreakStatement); the
     * fall-through result is united with them. Example: in L: { if (c) { x = 1; break L; } y = 2;
     * } the break contributes a set with x and the fall-through one with y, so both count as
     * possibly assigned after L. If neither path exists the context becomes null.
     */
    public void visitLabeledStatement(LabeledStatement node) {
        // Getting assigned variables in statement
        HashSet<IJavaVariable> hs = uniteCases(node, finalAssigned(node.getStatement()));
        // Adding them
        if (hs == null)
            stmtContext = null;
        else
            addAll(stmtContext, hs);
    }

    public void visitExpressionStatement(ExpressionStatement node) {
        walk(node.getStatementExpression());
    }

    /**
     * A constant condition is evaluated and not walked; any other condition is walked in this
     * checker, so assignments in it land in the current context before the branches are examined.
     */
    public void visitIfStatement(IfStatement node) {
        boolean alwaysTrue = false;
        boolean alwaysFalse = false;

        Expression condition = node.getCondition();
        if (constManager.isConstant(condition))
            if (((BooleanValue) constManager.getValue(condition)).getValue())
                alwaysTrue = true;
            else
                alwaysFalse = true;
        else {
            condition.accept(this);
            if (boolExprAnalyzer.isAlwaysTrue(condition))
                alwaysTrue = true;
            else if (boolExprAnalyzer.isAlwaysFalse(condition))
                alwaysFalse = true;
        }

        Statement thenBranch = node.getThenStatement();
        Statement elseBranch = node.getOptElseStatement();

        HashSet<IJavaVariable> thenCase, elseCase;
        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup;
        
        // The branch that cannot run is walked with deadBranch set, so it raises no
        // double-assignment error; the loop table is copied before and the copy put back after,
        // which discards loop entries recorded in that branch. Its assigned set is still merged
        // below.
        if (alwaysTrue) { // ignore all that concerns with else branch
            thenCase = finalAssigned(thenBranch);
            deadBranch = true;
            // Doing backup
            currentLoopAssignmentsBackup = null;
            if (currentLoopAssignments != null) {
                currentLoopAssignmentsBackup = new Hashtable<Position, IJavaVariable>();
                currentLoopAssignmentsBackup.putAll(currentLoopAssignments);
            }
            // Without an else branch, the path that skips the then branch continues with the
            // current set itself.
            elseCase = (elseBranch == null) ? stmtContext : finalAssigned(elseBranch);
            // Restoring backuped current loop assignments
            currentLoopAssignments = currentLoopAssignmentsBackup;
            deadBranch = false;
        } else if (alwaysFalse) { // ignore all that concerns with then branch except dead backup
            deadBranch = true;
            // Doing backup
            currentLoopAssignmentsBackup = null;
            if (currentLoopAssignments != null) {
                currentLoopAssignmentsBackup = new Hashtable<Position, IJavaVariable>();
                currentLoopAssignmentsBackup.putAll(currentLoopAssignments);
            }
            thenCase = finalAssigned(thenBranch);
            // Restoring backuped current loop assignments
            currentLoopAssignments = currentLoopAssignmentsBackup;
            deadBranch = false;
            elseCase = (node.getOptElseStatement() == null) ? stmtContext : finalAssigned(elseBranch);
        } else { // no preprocessing required
            thenCase = finalAssigned(thenBranch);
            elseCase = (node.getOptElseStatement() == null) ? stmtContext : finalAssigned(elseBranch);
        }

        // Only when both paths cannot complete normally does the if statement itself become
        // unreachable for what follows; for example, if (c) return; else throw e; yields null.
        if (thenCase == null && elseCase == null)
            stmtContext = null;
        else {
            addAll(stmtContext, thenCase);
            addAll(stmtContext, elseCase);
        }
    }

    /**
     * Unlike visitIfStatement, the condition is only ever walked through a child checker.
     */
    public void visitAssertStatement(AssertStatement node) {
        boolean alwaysTrue = false;
        boolean alwaysFalse = false;
        Expression condition = node.getCondition();

        if (constManager.isConstant(condition))
            if (((BooleanValue) constManager.getValue(condition)).getValue())
                alwaysTrue = true;
            else
                alwaysFalse = true;
        else if (boolExprAnalyzer.isAlwaysTrue(condition))
            alwaysTrue = true;
        else if (boolExprAnalyzer.isAlwaysFalse(condition))
            alwaysFalse = true;

        // A condition that can never hold is still walked for errors, but its assigned set is
        // dropped and its loop entries are discarded.
        if (alwaysFalse) {
            // Doing backup
            Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = null;
            if (currentLoopAssignments != null) {
                currentLoopAssignmentsBackup = new Hashtable<Position, IJavaVariable>();
                currentLoopAssignmentsBackup.putAll(currentLoopAssignments);
            }
            finalAssigned(node.getCondition());
            // Restoring backuped current loop assignments
            currentLoopAssignments = currentLoopAssignmentsBackup;
        }
        else
            exprContext.addAll(finalAssigned(node.getCondition()));

        // Without a message there is nothing more to walk.
        if (node.getOptMessage() == null)
            return;

        // Storing dead branch information to prevent subclasses from stack corruption
        boolean deadBranchBackup = deadBranch;
        deadBranch = true;

        // Doing backup
        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = null;
        if (currentLoopAssignments != null) {
            currentLoopAssignmentsBackup = new Hashtable<Position, IJavaVariable>();
            currentLoopAssignmentsBackup.putAll(currentLoopAssignments);
        }
        // The message is walked as a dead branch, seeded with the current set unless the condition
        // always holds. Its result is not merged into this context; when the assertion can fail
        // inside a try, it is united into that try's entry instead, since the failure leaves the
        // try block abruptly.
        HashSet<IJavaVariable> hs = finalAssigned(node.getOptMessage(), alwaysTrue ? null : exprContext);
        if (!alwaysTrue && !tryStatements.empty())
            uniteCases(tryStatements.peek(), hs);
        // Restoring backuped current loop assignments
        currentLoopAssignments = currentLoopAssignmentsBackup;
        // Restoring backup deadBranch information
        deadBranch = deadBranchBackup;
    }

    /**
     * Each statement group is analyzed in its own child with an empty starting set, and the result
     * of the last group is held in currentCase until the next label or the end of the list, where
     * it is united into the switch's entry. Breaks targeting the switch deposit into the same
     * entry, so the final context is the union of every way out of the switch.
     */
    public void visitSwitchStatement(SwitchStatement node) {
        // Walking condition, so that assignments in it are checked
        walk(node.getCondition());
        // Structures for saving ordinary and default cases
        boolean defaultPresent = false;
        HashSet<IJavaVariable> currentCase = null;

        // Analyze all cases
        for (int i = 0; i < node.sizeOptElementList(); i++) {
            Object obj;
            SwitchElement elem = node.getOptElementList(i);
            if (elem instanceof StatementSwitchElement) {
                StatementSwitchElement stmts = (StatementSwitchElement) elem;
                currentCase = finalAssigned(stmts.getStatementList(), null);
            } else {
                obj = (Object) elem;
                if (obj instanceof DefaultSwitchLabel)
                    defaultPresent = true;
                uniteCases(node, currentCase);
                currentCase = null;
            }
        }
        // Unite the last case and parent context
        HashSet<IJavaVariable> context = uniteCases(node, currentCase);
        // When no path reaches the end and a default label exists, nothing follows the switch;
        // without a default the switch can skip every case, so the current context is kept.
        if (context == null && defaultPresent)
            stmtContext = null;
        else
            addAll(stmtContext, context);
    }

    /**
     * The loop tables are swapped for fresh ones so that only assignments inside this loop are
     * recorded; they are restored on every exit from the method, including the early return below.
     */
    public void visitWhileStatement(WhileStatement node) {
        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = currentLoopAssignments;
        currentLoopAssignments = new Hashtable<Position, IJavaVariable>();
        HashSet<IJavaVariable> declaredInLoopBackup = declaredInLoop;
        declaredInLoop = new HashSet<IJavaVariable>();

        Expression condition = node.getCondition();
        // A constant false condition means the body never runs, so it is not walked at all and
        // nothing is recorded.
        if (constManager.isConstant(condition)) {
            if (!((BooleanValue) constManager.getValue(condition)).getValue()) {
                currentLoopAssignments = currentLoopAssignmentsBackup;
                declaredInLoop = declaredInLoopBackup;
                return;
            }
        }
        else
            condition.accept(this);
        
        // getting state of context after the loop body
        HashSet<IJavaVariable> hs = finalAssigned(node.getBody());
        // check if there're errors
        if (hs != null && !boolExprAnalyzer.isAlwaysFalse(condition))
            for (Position pos : DoubleAssignmentChecker.currentLoopAssignments.keySet())
                notifyError(file, pos, new Messages.FinalAssignmentInLoop(currentLoopAssignments.get(pos)));
        // Checking who has right to modify context
        if (hs != null && contextByStmt.get(node) == null && boolExprAnalyzer.isAlwaysTrue(condition)) {
            // A loop that never exits normally still passes its assignments to an enclosing try,
            // whose catch and finally parts can run after an exception in the loop.
            if (!tryStatements.empty()) {
                hs.addAll(stmtContext);
                uniteCases(tryStatements.peek(), hs);
            }
            resetGlobalContext();
        } else {
            addAll(stmtContext, hs);
            addAll(stmtContext, contextByStmt.get(node));
        }
        currentLoopAssignments = currentLoopAssignmentsBackup;
        declaredInLoop = declaredInLoopBackup;
    }

    /**
     * The body runs at least once, so it is walked before the condition, and the condition is then
     * walked seeded with the body's result.
     */
    public void visitDoStatement(DoStatement node) {
        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = currentLoopAssignments;
        currentLoopAssignments = new Hashtable<Position, IJavaVariable>();
        HashSet<IJavaVariable> declaredInLoopBackup = declaredInLoop;
        declaredInLoop = new HashSet<IJavaVariable>();

        // getting state of context after the loop body
        HashSet<IJavaVariable> hs = finalAssigned(node.getBody());
        // getting state of context after condition
        Expression condition = node.getCondition();
        if (hs != null && ! boolExprAnalyzer.isAlwaysFalse(condition)) {
            hs = finalAssigned(condition, hs);
            // check if there're errors
            for (Position pos : DoubleAssignmentChecker.currentLoopAssignments.keySet())
                notifyError(file, pos, new Messages.FinalAssignmentInLoop(currentLoopAssignments.get(pos)));
        }
        else if (!constManager.isConstant(condition))
            hs = finalAssigned(condition, hs);
        // Checking who has right to modify context
        if (hs != null && contextByStmt.get(node) == null && boolExprAnalyzer.isAlwaysTrue(condition)) {
            if (!tryStatements.empty()) {
                hs.addAll(stmtContext);
                uniteCases(tryStatements.peek(), hs);
            }
            resetGlobalContext();
        } else {
            addAll(stmtContext, hs);
            addAll(stmtContext, contextByStmt.get(node));
        }
        currentLoopAssignments = currentLoopAssignmentsBackup;
        declaredInLoop = declaredInLoopBackup;
    }

    /**
     * The init part runs once, so it is walked before the loop tables are swapped: its assignments
     * are never loop entries, and a final declared there goes into the enclosing declaredInLoop
     * set, so assignments to it in the body do count as loop assignments.
     */
    public void visitBasicForStatement(BasicForStatement node) {
        // Simple init fragment of the expression - walk is sufficient
        walk(node.getOptInit());

        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = currentLoopAssignments;
        currentLoopAssignments = new Hashtable<Position, IJavaVariable>();
        HashSet<IJavaVariable> declaredInLoopBackup = declaredInLoop;
        declaredInLoop = new HashSet<IJavaVariable>();

        // Addressing condition: first of all, we should analyze it
        Expression condition = node.getOptCondition();
        // A non-constant condition is walked in this checker; a constant true condition falls
        // through without being walked, and a constant false one skips the loop entirely.
        if (condition != null && !constManager.isConstant(condition))
            condition.accept(this);
        else if (condition != null && !((BooleanValue) constManager.getValue(condition)).getValue()) {
            currentLoopAssignments = currentLoopAssignmentsBackup;
            declaredInLoop = declaredInLoopBackup;
            return; // Nothing to walk
        }
        // getting state of context after block statement and update expression
        HashSet<IJavaVariable> hs = finalAssigned(node.getBody());
        // The update expressions run after each completed body, so they are walked seeded with the
        // body's result before loop errors are reported.
        if (hs != null && (condition == null || !boolExprAnalyzer.isAlwaysFalse(condition))) {
                if (node.getOptForUpdateStatementExpressionList() != null)
                    hs = finalAssigned(node.getOptForUpdateStatementExpressionList(), hs);
            // check if there're errors
            for (Position pos : DoubleAssignmentChecker.currentLoopAssignments.keySet())
                notifyError(file, pos, new Messages.FinalAssignmentInLoop(currentLoopAssignments.get(pos)));
        }
        // if the body was interrupted or the condition is always false, update expression was not walked yet
        else if (node.getOptForUpdateStatementExpressionList() != null)
            hs = finalAssigned(node.getOptForUpdateStatementExpressionList(), hs);
        // Checking who has right to modify context
        if (hs != null && contextByStmt.get(node) == null && (condition == null || boolExprAnalyzer.isAlwaysTrue(condition))) {
            if (!tryStatements.empty()) {
                hs.addAll(stmtContext);
                uniteCases(tryStatements.peek(), hs);
            }
            resetGlobalContext();
        } else {
            addAll(stmtContext, hs);
            addAll(stmtContext, contextByStmt.get(node));
        }
        currentLoopAssignments = currentLoopAssignmentsBackup;
        declaredInLoop = declaredInLoopBackup;
    }

    public void visitStatementExpressionListForInit(StatementExpressionListForInit node) {
        walk(node.getStatementExpressionList());
    }

    public void visitLocalVariableDeclarationForInit(LocalVariableDeclarationForInit node) {
        walk(node.getDeclaration());
    }

    /**
     * There is no condition to evaluate, so the loop is always treated as able to exit, and its
     * context is the union of the body's result and any deposited break or continue sets.
     */
    public void visitEnhancedForStatement(EnhancedForStatement node) {
        Hashtable<Position, IJavaVariable> currentLoopAssignmentsBackup = currentLoopAssignments;
        currentLoopAssignments = new Hashtable<Position, IJavaVariable>();
        HashSet<IJavaVariable> declaredInLoopBackup = declaredInLoop;
        declaredInLoop = new HashSet<IJavaVariable>();

        // getting state of context after the loop body
        HashSet<IJavaVariable> hs = finalAssigned(node.getBody());
        if (hs != null) // check if there're errors
            for (Position pos : DoubleAssignmentChecker.currentLoopAssignments.keySet())
                notifyError(file, pos, new Messages.FinalAssignmentInLoop(currentLoopAssignments.get(pos)));

        addAll(stmtContext, hs);
        addAll(stmtContext, contextByStmt.get(node));
        currentLoopAssignments = currentLoopAssignmentsBackup;
        declaredInLoop = declaredInLoopBackup;
    }

    /**
     * Climbs from the break to its target; each enclosing try statement met on the way has its
     * finally block walked in this checker, since it runs before the jump takes effect.
     */
    public void visitBreakStatement(BreakStatement node) {
        Statement dest = node.getDestination();
        Node tryTraverser = node.getParent();
        // climbing in order to find 'finally' clauses
        while (tryTraverser != dest) {
            if (tryTraverser instanceof TryStatement) {
                walk(((TryStatement) tryTraverser).getOptFinallyBlock());
                // If that finally block itself cannot complete normally, the break never reaches
                // its target and deposits nothing.
                if (stmtContext == null)
                    return;
            }
            // When the climb leaves a finally block, its own try statement is skipped, so that
            // finally is not walked a second time.
            if (tryTraverser.getParent() instanceof TryStatement
                    && ((TryStatement) tryTraverser.getParent()).getOptFinallyBlock() == tryTraverser)
                tryTraverser = tryTraverser.getParent().getParent();
            else
                tryTraverser = tryTraverser.getParent();
        }
        // Deposits the full path context under the target, where the labeled statement, loop or
        // switch visitor merges it into the context after that statement.
        createInterruptContext();
        uniteCases(dest, stmtContext);
        // Interruption
        stmtContext = null;
    }

    /**
     * Uses the same climb through finally blocks as visitBreakStatement.
     */
    public void visitContinueStatement(ContinueStatement node) {
        Statement dest = node.getDestination();
        Node parent = node.getParent();
        // climbing in order to find 'finally' clauses
        while (parent != dest) {
            if (parent instanceof TryStatement) {
                walk(((TryStatement) parent).getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            if (parent.getParent() instanceof TryStatement
                    && ((TryStatement) parent.getParent()).getOptFinallyBlock() == parent)
                parent = parent.getParent().getParent();
            else
                parent = parent.getParent();
        }
        // Searching destination
        if (dest instanceof LabeledStatement)
            dest = ((LabeledStatement) dest).getStatement();
        Expression condition = null;
        // Checking destination type
        if (dest instanceof BasicForStatement) {
            // Before the next iteration a for loop runs its update expressions and a do loop its
            // condition, so they are walked here against the context at the continue.
            walk(((BasicForStatement) dest).getOptForUpdateStatementExpressionList());
            condition = ((BasicForStatement) dest).getOptCondition();
        } else if (dest instanceof DoStatement) {
            condition = ((DoStatement) dest).getCondition();
            walk(condition);
        } else if (dest instanceof WhileStatement) {
            condition = ((WhileStatement) dest).getCondition();
        }
        // errors generation

        if (!currentLoopAssignments.isEmpty() && (condition == null || ! boolExprAnalyzer.isAlwaysFalse(condition)))
            for (Position pos : DoubleAssignmentChecker.currentLoopAssignments.keySet())
                notifyError(file, pos, new Messages.FinalAssignmentInLoop(currentLoopAssignments.get(pos)));
        // Interrupts cycle only if its not "with condition" (without condition, cycle isn't continuable), otherwise
        // interrupts enhanced for
        if (dest instanceof EnhancedForStatement || condition != null && !boolExprAnalyzer.isAlwaysTrue(condition)) {
            createInterruptContext();
            uniteCases(dest, stmtContext);
        }
        // Interruption
        stmtContext = null;
    }

    /**
     * The returned expression is walked first so assignments inside it are still checked before
     * the context is nulled.
     */
    public void visitReturnStatement(ReturnStatement node) {
        walk(node.getOptExpression());
        // TODO Checking return value for correctness
        stmtContext = null;
    }

    public void visitSE_ReturnStatement(SE_ReturnStatement node) {
        walk(node.getOptExpression());
        walk(node.getComment());
        // TODO Checking return value for correctness
        stmtContext = null;
    }

    /**
     * The thrown expression is checked first; nothing after a throw is reachable.
     */
    public void visitThrowStatement(ThrowStatement node) {
        walk(node.getExpression());
        stmtContext = null;
    }

    public void visitSynchronizedStatement(SynchronizedStatement node) {
        walk(node.getExpression());
        walk(node.getBlock());
    }

    /**
     * The try statement is pushed before its block is walked, so abrupt exits inside it deposit
     * their sets under node; its own entry is then merged into the context and removed.
     */
    public void visitTryStatement(TryStatement node) {
        Block finallyBlock = node.getOptFinallyBlock();
        tryStatements.push(node);
        addAll(stmtContext, finalAssigned(node.getBlock()));
        addAll(stmtContext, contextByStmt.get(node));
        contextByStmt.remove(node);   // Retrieve mechanics must be committed twice because of interrupt interception
        // by finally block
        if (finallyBlock == null)
            tryStatements.pop();
        // Without a finally the try was already popped, so deposits made inside catch clauses go
        // to an enclosing try; with a finally they stay under node and are merged just before the
        // finally block is walked in this checker.
        walk(node.getOptCatchClauseList());
        if (finallyBlock != null) {
            addAll(stmtContext, contextByStmt.get(node));
            finallyBlock.accept(this);
            tryStatements.pop();
        }
    }

    /**
     * Each catch clause is analyzed in its own child starting from the context after the try
     * block, and its result is unioned in, since a catch may run after any part of the try block.
     */
    public void visitCatchClause(CatchClause node) {
        addAll(stmtContext, finalAssigned(node.getBlock()));
    }

    public void visitParenthesizedExpression(ParenthesizedExpression node) {
        walk(node.getExpression());
    }

    /**
     * When the anonymous class body is the class being checked, only that body is walked;
     * otherwise only the constructor arguments are, so anonymous class bodies are not entered
     * while checking another class.
     */
    public void visitSimpleClassInstanceCreationExpression(SimpleClassInstanceCreationExpression node) {
        if (cls.getSourceNode() == node)
            walk(node.getOptTypeBody());
        else
            walk(node.getOptArgumentList());
    }

    public void visitPrimaryClassInstanceCreationExpression(PrimaryClassInstanceCreationExpression node) {
        // Same filter as the simple creation expression above.
        if (cls.getSourceNode() == node) // TODO Since such class declaration is anonymous it cannot have constructor, right?
            node.getOptTypeBody().accept(this);
        else
            walk(node.getOptArgumentList());
    }

    public void visitPrimaryFieldAccess(PrimaryFieldAccess node) {
        walk(node.getExpression());
    }

    /**
     * Only the arguments are walked here; the qualifier is not visited.
     */
    public void visitQualifiedMethodInvocation(QualifiedMethodInvocation node) {
        walk(node.getOptArgumentList());
    }

    public void visitPrimaryMethodInvocation(PrimaryMethodInvocation node) {
        walk(node.getExpression());
        walk(node.getOptArgumentList());
    }

    public void visitSuperMethodInvocation(SuperMethodInvocation node) {
        walk(node.getOptArgumentList());
    }

    public void visitArrayAccess(ArrayAccess node) {
        walk(node.getExpression());
        walk(node.getIndex());
    }

    public void visitExprArrayCreationExpression(ExprArrayCreationExpression node) {
        walk(node.getExprList());
    }

    public void visitInitArrayCreationExpression(InitArrayCreationExpression node) {
        walk(node.getInitializer());
    }

    public void visitPostAdditiveExpression(PostAdditiveExpression node) {
        walk(node.getExpression());
    }

    public void visitPreAdditiveExpression(PreAdditiveExpression node) {
        walk(node.getExpression());
    }

    public void visitUnaryAdditiveExpression(UnaryAdditiveExpression node) {
        walk(node.getExpression());
    }

    public void visitComplementExpression(ComplementExpression node) {
        walk(node.getExpression());
    }

    public void visitCastExpression(CastExpression node) {
        walk(node.getExpression());
    }

    /**
     * Binary operands are walked left to right in the same checker, so an assignment in the left
     * operand counts as done when the right one is checked; (x = 1) + (x = 2) on a final x reports
     * the second assignment.
     */
    public void visitStrictMultiplicativeExpression(StrictMultiplicativeExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictAdditiveExpression(StrictAdditiveExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictShiftExpression(StrictShiftExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictRelationalExpression(StrictRelationalExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitInstanceOfExpression(InstanceOfExpression node) {
        walk(node.getExpression());
    }

    public void visitStrictEqualityExpression(StrictEqualityExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictAndExpression(StrictAndExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictExclusiveOrExpression(StrictExclusiveOrExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    public void visitStrictInclusiveOrExpression(StrictInclusiveOrExpression node) {
        walk(node.getLeft());
        walk(node.getRight());
    }

    /**
     * The right operand is evaluated only when the left is true, so a constant false or
     * always-false left operand makes the right one a dead branch. Each operand is walked in a
     * child whose set is merged. Example: false && (x = true) raises no error even if x was
     * assigned before. A constant right operand is not walked.
     */
    public void visitStrictConditionalAndExpression(StrictConditionalAndExpression node) {
        // Storing dead branch information to prevent subclasses from stack corruption
        boolean deadBranchBackup = deadBranch;
        Expression left = node.getLeft();
        Expression right = node.getRight();
        if (constManager.isConstant(left)) {
            if (!((BooleanValue) constManager.getValue(left)).getValue())
                deadBranch = true;
        } else {
            addAll(exprContext, finalAssigned(left));
            if (boolExprAnalyzer.isAlwaysFalse(left))
                deadBranch = true;
        }
        if (!constManager.isConstant(right)) {
            addAll(exprContext, finalAssigned(right));
        }
        // Restoring backup of deadBranch information
        deadBranch = deadBranchBackup;
    }

    /**
     * Mirror of the && case: a constant true or always-true left operand makes the right one dead.
     */
    public void visitStrictConditionalOrExpression(StrictConditionalOrExpression node) {
        // Storing dead branch information to prevent subclasses from stack corruption
        boolean deadBranchBackup = deadBranch;
        Expression left = node.getLeft();
        Expression right = node.getRight();
        if (constManager.isConstant(left)) {
            if (((BooleanValue) constManager.getValue(left)).getValue())
                deadBranch = true;
        } else {
            addAll(exprContext, finalAssigned(left));
            if (boolExprAnalyzer.isAlwaysTrue(left))
                deadBranch = true;
        }
        if (!constManager.isConstant(right)) {
            addAll(exprContext, finalAssigned(right));
        }
        // Restoring backup of deadBranch information
        deadBranch = deadBranchBackup;
    }

    /**
     * With a known condition the live branch is walked in this checker and the dead one in a child
     * with deadBranch set, its set still merged. A constant condition is not walked itself.
     */
    public void visitStrictConditionalExpression(StrictConditionalExpression node) {
        // Storing dead branch information to prevent subclasses from stack corruption
        boolean deadBranchBackup = deadBranch;

        Expression cond = node.getCondition();
        Expression thenExpr = node.getThenExpr();
        Expression elseExpr = node.getElseExpr();
        // Analyzing fragment
        if (constManager.isConstant(cond))
            if (((BooleanValue) constManager.getValue(cond)).getValue()) {
                walk(thenExpr);
                deadBranch = true;
                addAll(exprContext, finalAssigned(elseExpr));
            }
            else {
                deadBranch = true;
                HashSet<IJavaVariable> hs = finalAssigned(thenExpr);
                deadBranch = false;
                walk(elseExpr);
                addAll(exprContext, hs);
            }
        else if (boolExprAnalyzer.isAlwaysTrue(cond)) {
            cond.accept(this);
            walk(thenExpr);
            deadBranch = true;
            addAll(exprContext, finalAssigned(elseExpr));
        } else if(boolExprAnalyzer.isAlwaysFalse(cond)) {
            cond.accept(this);
            deadBranch = true;
            HashSet<IJavaVariable> hs = finalAssigned(thenExpr);
            deadBranch = false;
            walk(elseExpr);
            addAll(exprContext, hs);
        } else {
            // With an unknown condition both branches are checked independently against the same
            // starting context, so c ? (x = 1) : (x = 2) raises no error, and the union of both
            // sets is merged.
            cond.accept(this);
            HashSet<IJavaVariable> hs = finalAssigned(thenExpr);
            addAll(exprContext, finalAssigned(elseExpr));
            addAll(exprContext, hs);
        }
        // Restoring backup of deadBranch information
        deadBranch = deadBranchBackup;
    }

    public void visitAssignment(Assignment node) {
        // Is it are attempt to assign value to final field
        Node n = node.getLeft();
        // Parentheses around the target are unwrapped before it is classified.
        while (n instanceof ParenthesizedExpression)
            n = ((ParenthesizedExpression) n).getExpression();

        IJavaVariable var = null;
        if (n instanceof ExpressionName) {
            ExpressionName exprName = (ExpressionName) n;
            // Only a single-identifier name is resolved to a variable; a qualified name leaves var
            // null and is walked like any non-final target.
            if (exprName.getName().sizeIdentifierList() == 1)
                var = (IJavaVariable) exprName.getName().getDescriptor();
        } else if (n instanceof PrimaryFieldAccess) {
            PrimaryFieldAccess fieldAccess = (PrimaryFieldAccess) n;
            Expression expr = fieldAccess.getExpression();
            // An unqualified this, possibly wrapped in parentheses, resolves the accessed field;
            // any other receiver leaves var null.
            while (true) {
                if (expr instanceof ThisAccessExpression
                        && ((ThisAccessExpression) expr).getOptClassName() == null) {
                    var = (IJavaField) fieldAccess.getName().getDescriptor();
                    break;
                }
                if (expr instanceof ParenthesizedExpression)
                    expr = ((ParenthesizedExpression) expr).getExpression();
                else
                    break;
            }
        }

        // Assigning an element of an array does not assign the array variable itself, so both
        // sides are just walked for nested assignments.
        if (n instanceof ArrayAccess) {
            walk(node.getLeft());
            walk(node.getRight());
            return;
        }

        if (var != null && var.isFinal()) {
            // Walk right part first, because of possibility of
            // "explicit assignment of variable"
            walk(node.getRight());
            // Because the right side is walked first, in x = (x = 1) on a final x the inner
            // assignment marks x, and this check then reports the outer one at the assignment's
            // start position.
            if (initialized(var))
                notifyError(file, startVisitor.getStartPosition(node), new Messages.DoubleVariableAssignment(var));
            else {
                // Recorded for the loop checks unless the variable was declared inside the current
                // loop.
                if (DoubleAssignmentChecker.currentLoopAssignments != null && !declaredInLoop.contains(var))
                    DoubleAssignmentChecker.currentLoopAssignments.put(startVisitor.getStartPosition(node), var);
                markAsInitialized(var);
            }
        } else {
            walk(node.getLeft());
            walk(node.getRight());
        }
    }
    
    /**
     * The SE class visitors walk their bodies without the own-declaration filter used for
     * ClassDeclaration.
     */
    public void visitSE_MediatorClassDeclaration(SE_MediatorClassDeclaration node) {
        walk(node.getTypeBody());
    }

    public void visitSE_MediatorMethodDeclaration(SE_MediatorMethodDeclaration node) {
        walk(node.getOptBody());
    }

    public void visitSE_ImplementationStatement(SE_ImplementationStatement node) {
        walk(node.getStatement());
    }

    public void visitSE_SpecificationClassDeclaration(SE_SpecificationClassDeclaration node) {
        walk(node.getTypeBody());
    }

    public void visitSE_ScenarioClassDeclaration(SE_ScenarioClassDeclaration node) {
        walk(node.getTypeBody());
    }

    public void visitSE_ScenarioMethodDeclaration(SE_ScenarioMethodDeclaration node) {
        walk(node.getBody());
    }

    public void visitSE_ReactionMediatorClassDeclaration(SE_ReactionMediatorClassDeclaration node) {
        walk(node.getTypeBody());
    }

    /**
     * Collects the finals assigned inside initializer code of the class being checked: field
     * initializers and instance and static initializer blocks. Being an inner class, its
     * finalAssigned calls are the enclosing checker's, so these walks also report errors. Each
     * walk is seeded with what earlier initializers assigned, so { a = 1; } { a = 2; } reports the
     * second block.
     */
    public class InitializersWalker extends DefaultTreeWalker {

        /**
         * Grows in declaration order and is returned by reference from WalkThrough.
         */
        private HashSet<IJavaVariable> fieldsInited = new HashSet<IJavaVariable>();

        /**
         * Entry point; the returned set becomes the root checker's assignedByInitializers.
         */
        public HashSet<IJavaVariable> WalkThrough(IJavaClass cls) {
            walk(cls.getSourceNode());
            return fieldsInited;
        }

        public void visitTypeBody(TypeBody node) {
            walk(node.getOptMemberList());
        }

        public void visitClassDeclaration(ClassDeclaration node) {
            if (cls.getSourceNode() == node)
                walk(node.getTypeBody());
        }

        public void visitEnumDeclaration(EnumDeclaration node) {
            if (cls.getSourceNode() == node)
                walk(node.getTypeBody());
        }

        /**
         * Only finals assigned inside the initializer expression are collected; the declared field
         * itself is not added here.
         */
        public void visitFieldDeclaration(FieldDeclaration node) {
            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
                if (init != null)
                    fieldsInited.addAll(finalAssigned(init, fieldsInited));
            }
        }

        /**
         * Instance and static initializer blocks are handled alike, each as a statement walked in
         * a child.
         */
        public void visitInstanceInitializer(InstanceInitializer node) {
            fieldsInited.addAll(finalAssigned(node.getBlock(), fieldsInited));
        }

        public void visitStaticInitializer(StaticInitializer node) {
            fieldsInited.addAll(finalAssigned(node.getBlock(), fieldsInited));
        }

        /**
         * Same own-declaration filter as the outer checker, applied to local and anonymous class
         * declarations.
         */
        public void visitClassDeclarationStatement(ClassDeclarationStatement node) {
            if (cls.getSourceNode() == node)
                walk(node.getDeclaration().getTypeBody());
        }

        public void visitSimpleClassInstanceCreationExpression(SimpleClassInstanceCreationExpression node) {
            if (cls.getSourceNode() == node)
                walk(node.getOptTypeBody());
        }

        public void visitPrimaryClassInstanceCreationExpression(PrimaryClassInstanceCreationExpression node) {
            if (cls.getSourceNode() == node)
                walk(node.getOptTypeBody());
        }

        /**
         * SE class bodies are entered unconditionally, as in the outer checker.
         */
        public void visitSE_SpecificationClassDeclaration(SE_SpecificationClassDeclaration node) {
            walk(node.getTypeBody());
        }

        public void visitSE_MediatorClassDeclaration(SE_MediatorClassDeclaration node) {
            walk(node.getTypeBody());
        }

        public void visitSE_ScenarioClassDeclaration(SE_ScenarioClassDeclaration node) {
            walk(node.getTypeBody());
        }

        public void visitSE_ReactionMediatorClassDeclaration(SE_ReactionMediatorClassDeclaration node) {
            walk(node.getTypeBody());
        }

        /**
         * Same handling as visitFieldDeclaration, for SE implementation field declarations.
         */
        public void visitSE_ImplementationFieldDeclaration(SE_ImplementationFieldDeclaration node) {
            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
                if (init != null)
                    fieldsInited.addAll(finalAssigned(init, fieldsInited));
            }
        }
    }
}
