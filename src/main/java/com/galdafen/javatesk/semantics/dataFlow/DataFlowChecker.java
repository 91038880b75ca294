package com.galdafen.javatesk.semantics.dataFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.JavaVariable;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class DataFlowChecker extends DefaultTreeWalker {
    /**
     * Constructor modes: a statement-context checker owns uninitialized and stmtContext and starts
     * with exprContext as the same set object; an expression-context checker has only exprContext.
     */
    private static final byte EXPRESSION_CONTEXT = 0;
    private static final byte STATEMENT_CONTEXT = 1;

    /**
     * Sense in which an expression's assignments are collected: always, only when it yields true,
     * or only when it yields false; logical complement swaps the last two and non-boolean
     * operators reset it to NORMAL for their operands.
     */
    private static final byte NORMAL = 0;
    private static final byte WHEN_TRUE = 1;
    private static final byte WHEN_FALSE = 2;

    // statics and instance flags
    private static final byte INIT_NONE = 0;
    /**
     * While initMode is not INIT_NONE, assignments to fields are marked and reads of this class's
     * fields of matching staticness are checked; outside it fields are neither marked nor
     * reported.
     */
    private static final byte INIT_STATIC = 1;
    private static final byte INIT_INSTANCE = 2;

    /**
     * Per-class context set by check before any walk and read by every checker; each check call
     * overwrites it.
     */
    private static ConstExprManager constManager;
    private static MessageReceiverAdapter mbox;
    private static File file;
    private static Java5StartPositionVisitor startVisitor;
    private static IJavaClass cls;

    /**
     * Created on the first check call with that call's constManager and reused by every later
     * call.
     */
    private static BoolExprMeaningAnalyzer boolExprAnalyzer;

    private static byte initMode;
    /**
     * True only while an SE pre-expression is walked; reads of phantom variables or of
     * afterBranchVars entries are then reported.
     */
    private static boolean insidePreExpression;

    // initialization context
    private static Hashtable<Node, HashSet<IJavaVariable>> enclosingContext = new Hashtable<Node, HashSet<IJavaVariable>>();

    /**
     * Per statement, the intersection of the assigned sets of every path that leaves it; built by
     * mergeCases and cleared per member by localReset.
     */
    private static Hashtable<Statement, HashSet<IJavaVariable>> contextByStmt = new Hashtable<Statement, HashSet<IJavaVariable>>();
    /**
     * Loops with a constant-true or missing condition, held only while their body is analysed; a
     * continue aimed at one of them records no exit, because it cannot leave the loop.
     */
    private static HashSet<Statement> infiniteLoops = new HashSet<Statement>();

    /**
     * Single phantom variable that an SE branch statement adds to its path's assigned set;
     * branchPassed looks for it up the checker chain.
     */
    private static BranchEncountered branchEncountered = new BranchEncountered();
    /**
     * Whether the switch group before the current label held a branch statement; saved and
     * restored around each switch so a nested switch does not overwrite the outer value.
     */
    private static boolean branchInPreviousCase;
    /**
     * Set when a return inside the postcondition being walked is reached on a path that passed no
     * branch statement.
     */
    private static boolean missingBranch;

    /**
     * Variables declared after a branch statement inside the current postcondition; reading one
     * inside a pre-expression is reported.
     */
    private static HashSet<IJavaVariable> afterBranchVars = new HashSet<IJavaVariable>();

    /**
     * Message texts already reported per position, so notifyError reports each distinct message at
     * most once per position; cleared by localReset and reset.
     */
    private static Hashtable<Position, HashSet<String>> errors = new Hashtable<Position, HashSet<String>>();

    /**
     * Postcondition being walked, or null; the branch bookkeeping in several visitors runs only
     * while it is set.
     */
    private static SeJava5.SE_PostCondition postCondition;

    /**
     * Switch groups found, inside a postcondition, to complete normally into what follows; read
     * through unbrekableSwitchBlock.
     */
    private static HashSet<Java5.StatementSwitchElement> walkThroughSwitchBlocks = new HashSet<Java5.StatementSwitchElement>();

    // phantom variable which signalizes that execution path
    // in which it is defined had a branch statement in it
    private static class BranchEncountered extends JavaVariable {
        
        /**
         * Private, so the static branchEncountered field is the only instance created.
         */
        private BranchEncountered(){
            super();
            name = "!!!!branch!!!!";
        }

        @Override
        public byte getKind() {
            // Returns 9, so the kind 5 tests that cast a variable to IJavaField never apply to the
            // phantom.
            return 9;
        }
    }

    // DataFlowChecker private state fields
    private DataFlowChecker parent;
    /**
     * Only in statement context: variables declared at this level and not yet known assigned; in
     * the root it also holds the class's final fields and unassigned outer variables. initialized
     * stops its search here with false.
     */
    private HashSet<IJavaVariable> uninitialized;
    /**
     * Variables assigned so far in expression context; in statement context it starts as the same
     * set object as stmtContext.
     */
    private HashSet<IJavaVariable> exprContext;
    /**
     * Variables assigned on the current path at this level, or null once the path cannot complete
     * normally (after return, break, continue or throw); visitors test for null to decide whether
     * code falls through.
     */
    private HashSet<IJavaVariable> stmtContext;
    /**
     * Collection sense for a child walking a boolean expression; set by assignedVars and
     * temporarily overridden by operator visitors, which restore it afterwards.
     */
    private byte mode;

    // in statement context expression and statement assignments share one set
    private DataFlowChecker(DataFlowChecker parent, byte contextMode) {
        // A statement-context child gets fresh sets, so its result holds only its seed and what it
        // assigns; lookups of anything else go to parent.
        this.parent = parent;
        if (contextMode == STATEMENT_CONTEXT) {
            uninitialized = new HashSet<IJavaVariable>();
            stmtContext = new HashSet<IJavaVariable>();
            exprContext = stmtContext;
        } else
            exprContext = new HashSet<IJavaVariable>();
    }

    /**
     * Interfaces are skipped. Enclosing-scope entries are added to the root's uninitialized set so
     * reads of them inside the body are reported, except that a local class skips entries of kind
     * 5, the kind the rest of the code casts to IJavaField. The InitializersWalker pass runs
     * before the main walk, so constructors and methods see fields set by initializers as
     * assigned. Enclosing entries are removed again before the final report so they are not
     * flagged as this class's own unassigned fields.
     */
    public static void check(IJavaClass cls, ConstExprManager constManager) {
        if (TypeManager.isInterface(cls))
            return;
        DataFlowChecker dfc = new DataFlowChecker(null, STATEMENT_CONTEXT);
        DataFlowChecker.constManager = constManager;
        DataFlowChecker.cls = cls;
        mbox = Storage.getClassLoader().getMessageBox();
        file = cls.getCompilationUnit().getFile();
        startVisitor = Storage.getClassLoader().getStartVisitor();
        if (boolExprAnalyzer == null)
            boolExprAnalyzer = new BoolExprMeaningAnalyzer(constManager);
        // Present only if the walk of the enclosing code already reached this class's declaration
        // or creation expression and stored the outer variables still unassigned there.
        HashSet<IJavaVariable> enclosingUninitialized = enclosingContext.get(cls.getSourceNode());
        if (enclosingUninitialized != null) {
            boolean clsLocal = TypeManager.isLocal(cls);
            for (IJavaVariable var : enclosingUninitialized) {
                if (clsLocal && var.getKind() == 5)
                    continue;
                dfc.uninitialized.add(var);
            }
        }
        for (IJavaField f : cls.getFields()) {
            if ((f.isFinal()) && (!Utility.isInitialized(f)))
                dfc.uninitialized.add(f);
        }
        // InitializersWalker is bound to dfc, so its children have dfc as parent and reads inside
        // initializers are checked against the fields just added.
        dfc.uninitialized.removeAll(dfc.new InitializersWalker().WalkThrough(cls));
        dfc.walk(cls.getSourceNode());
        if (enclosingUninitialized != null) {
            dfc.uninitialized.removeAll(enclosingUninitialized);
            enclosingContext.remove(cls.getSourceNode());
        }
        // True when the only constructor has no source node; then no constructor visit checks
        // instance finals, so they are reported here together with static ones.
        boolean noConstructorsDeclared = (cls.constructorCount() == 1) && (cls.getConstructor(0).getSourceNode() == null);
        // Only kind 5 entries, which are cast to fields, are reported at class level; locals left
        // in the set are ignored.
        for (IJavaVariable var : dfc.uninitialized) {
            if ((var.getKind() == 5) && (((IJavaField) var).isStatic() || noConstructorsDeclared))
                mbox.error(file, startVisitor.getStartPosition(cls.getSourceNode()), new Messages.VariableNotInitialized(var));
        }
        DoubleAssignmentChecker.check(cls, constManager);
    }

    /**
     * Answers whether the switch group was seen, during a postcondition walk, to complete
     * normally; false for groups outside postconditions or not walked since the last reset.
     */
    public static boolean unbrekableSwitchBlock(Java5.StatementSwitchElement switchBlock) {
        return walkThroughSwitchBlocks.contains(switchBlock);
    }

    /**
     * Clears tables that otherwise persist between check calls, including enclosingContext entries
     * that a later check of a nested class would read; boolExprAnalyzer and the per-class statics
     * are kept.
     */
    public static void reset() {
        enclosingContext.clear();
        contextByStmt.clear();
        infiniteLoops.clear();
        afterBranchVars.clear();
        errors.clear();
        walkThroughSwitchBlocks.clear();
    }

    /**
     * Clears per-member state before each method, constructor or SE block. stmtContext is null
     * here when the previous member ended abruptly, so a fresh set replaces it. The root's
     * uninitialized set is not cleared, so final fields stay tracked across members.
     */
    private void localReset() {
        contextByStmt.clear();
        infiniteLoops.clear();
        if (stmtContext != null)
            stmtContext.clear();
        else
            stmtContext = new HashSet<IJavaVariable>();
        exprContext.clear();
        errors.clear();
    }

    /**
     * Walks expr in a fresh expression-context child in the given sense and returns what it
     * assigned; the result is never null, since expressions never end a path here.
     */
    private HashSet<IJavaVariable> assignedVars(Expression expr, byte mode) {
        DataFlowChecker checker = new DataFlowChecker(this, EXPRESSION_CONTEXT);
        checker.mode = mode;
        checker.walk(expr);
        return checker.exprContext;
    }

    /**
     * Same as the previous overload but seeds the child with localContext, so those variables
     * count as assigned inside expr and appear in the result; a null localContext adds nothing.
     */
    private HashSet<IJavaVariable> assignedVars(Expression expr, byte mode, HashSet<IJavaVariable> localContext) {
        DataFlowChecker checker = new DataFlowChecker(this, EXPRESSION_CONTEXT);
        checker.mode = mode;
        addAll(checker.exprContext, localContext);
        checker.walk(expr);
        return checker.exprContext;
    }

    /**
     * Walks a node in a statement-context child seeded with localContext and returns its
     * stmtContext: the seed plus what the node assigns, or null if it cannot complete normally.
     */
    HashSet<IJavaVariable> assignedVars(Node stmt, HashSet<IJavaVariable> localContext) {
        DataFlowChecker checker = new DataFlowChecker(this, STATEMENT_CONTEXT);
        checker.mode = NORMAL;
        addAll(checker.stmtContext, localContext);
        checker.walk(stmt);
        return checker.stmtContext;
    }

    /**
     * List form of the previous method; the nodes run in sequence in one child, so later ones see
     * earlier assignments.
     */
    HashSet<IJavaVariable> assignedVars(List<? extends Node> stmts, HashSet<IJavaVariable> localContext) {
        DataFlowChecker checker = new DataFlowChecker(this, STATEMENT_CONTEXT);
        checker.mode = NORMAL;
        addAll(checker.stmtContext, localContext);
        checker.walk(stmts);
        return checker.stmtContext;
    }

    /**
     * Null-tolerant addAll; a null second set, meaning a path that cannot complete, adds nothing.
     */
    private void addAll(Set<IJavaVariable> set1, Set<IJavaVariable> set2) {
        if (set2 == null)
            return;
        set1.addAll(set2);
    }

    /**
     * Keeps in first only the variables also in second and returns first itself, so callers' sets,
     * including ones stored in contextByStmt, change in place. Example: first {x, y} and second
     * {x, z} leave first as {x}.
     */
    private HashSet<IJavaVariable> intersect(HashSet<IJavaVariable> first, HashSet<IJavaVariable> second) {
        HashSet<IJavaVariable> intersection = new HashSet<IJavaVariable>();
        for (IJavaVariable var : first) {
            if (second.contains(var))
                intersection.add(var);
        }
        first.clear();
        first.addAll(intersection);
        return first;
    }

    /**
     * Searches outward: in statement context a hit in stmtContext means assigned and a hit in this
     * level's uninitialized set means declared here and still unassigned; expression context
     * checks only exprContext. A variable no level knows about, such as a non-final field, counts
     * as assigned at the root.
     */
    private boolean initialized(IJavaVariable var) {
        if (stmtContext != null) {
            if (stmtContext.contains(var))
                return true;
            if (uninitialized.contains(var))
                return false;
        } else {
            if (exprContext.contains(var))
                return true;
        }
        return (parent == null) ? true : parent.initialized(var);
    }

    /**
     * Adds to stmtContext, or to exprContext when there is no statement set (expression context or
     * a path that has ended).
     */
    private void markAsInitialized(IJavaVariable var) {
        if (stmtContext != null)
            stmtContext.add(var);
        else
            exprContext.add(var);
    }

    /**
     * Union of every level's uninitialized set minus every level's assigned set, giving the
     * variables still unassigned at this point. Example: root uninitialized {f, a} with a child
     * stmtContext {a} gives {f}. Used to snapshot outer state for nested classes and to count
     * everything as assigned where a path is treated as unreachable.
     */
    private HashSet<IJavaVariable> getAllUninitialized() {
        HashSet<IJavaVariable> result = new HashSet<IJavaVariable>();
        DataFlowChecker dfc = this;
        do {
            addAll(result, dfc.uninitialized);
            dfc = dfc.parent;
        } while (dfc != null);
        dfc = this;
        do {
            result.removeAll((dfc.stmtContext != null) ? dfc.stmtContext : dfc.exprContext);
            dfc = dfc.parent;
        } while (dfc != null);
        return result;
    }

    /**
     * True if the given set, this checker's stmtContext or any ancestor's stmtContext holds the
     * branch phantom; an ancestor's exprContext is not searched.
     */
    private boolean branchPassed(HashSet<? extends IJavaVariable> context) {
        if ((context != null) && context.contains(branchEncountered))
            return true;
        if ((stmtContext != null) && stmtContext.contains(branchEncountered))
            return true;
        return (parent == null) ? false : parent.branchPassed(null);
    }
    
    /**
     * Adds one exit path of node to its record. A null case, a path that ends, leaves the record
     * as is; the first non-null case is stored as the record itself; later cases intersect it in
     * place. Example: then-branch {x, y} followed by else-branch {x} leaves {x}. Returns the
     * record, or null if no path has exited yet.
     */
    private HashSet<IJavaVariable> mergeCases(Statement node, HashSet<IJavaVariable> caseToAdd){
        HashSet<IJavaVariable> context = contextByStmt.get(node);
        if (caseToAdd == null)
            return context;
        if (context == null) {
            contextByStmt.put(node, caseToAdd);
            return caseToAdd;
        }
        intersect(context, caseToAdd);
        return context;
    }
    
    /**
     * Copies every ancestor's assigned set into this stmtContext, so the state recorded at a break
     * or continue target is the whole path state and not only what this child assigned.
     * stmtContext must be non-null.
     */
    private void createInterruptContext(){
        DataFlowChecker parentChecker = parent;
        while (parentChecker != null) {
            if (parentChecker.stmtContext != null)
                stmtContext.addAll(parentChecker.stmtContext);
            else
                stmtContext.addAll(parentChecker.exprContext);
            parentChecker = parentChecker.parent;
        }
    }
    
    /**
     * A repeat of the same message at the same position, from another path or a second walk of the
     * same code (a catch clause walked from a throw and from its try), is dropped.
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

    @Override
    public void visitTypeBody(TypeBody node) {
        walk(node.getOptMemberList());
    }

    /**
     * Only the class being checked is descended into; for any other class declaration the outer
     * variables still unassigned are stored under its node for check to read when that class is
     * checked.
     */
    @Override
    public void visitClassDeclaration(ClassDeclaration node) {
        if (cls.getSourceNode() == node)
            walk(node.getTypeBody());
        else
            enclosingContext.put(node, getAllUninitialized());
    }

    /**
     * Same rule as visitClassDeclaration, for enums.
     */
    @Override
    public void visitEnumDeclaration(EnumDeclaration node) {
        if (cls.getSourceNode() == node)
            walk(node.getTypeBody());
        else
            enclosingContext.put(node, getAllUninitialized());
    }

    @Override
    public void visitExpressionVariableInitializer(ExpressionVariableInitializer node) {
        walk(node.getExpression());
    }

    @Override
    public void visitArrayInitializer(ArrayInitializer node) {
        walk(node.getOptInitializerList());
    }

    /**
     * Methods without a body are skipped after the reset. A non-null stmtContext after the body
     * means its end is reachable, which for a non-void method is a missing return.
     */
    @Override
    public void visitMethodDeclaration(MethodDeclaration node) {
        localReset();
        if (node.getOptBody() == null)
            return;
        walk(node.getOptBody());
        if ((stmtContext != null) && (node.getDescriptor().getReturnType().getType() != IJavaType.VOID))
            mbox.error(file, startVisitor.getStartPosition(node.getOptBody()), new Messages.MissingReturnStatement());
    }

    /**
     * Walks only the block statements, with initMode INIT_INSTANCE so assignments to fields count.
     * If the end is reachable and the constructor does not delegate through this(...), each
     * instance final of this class in the root's uninitialized set that the path left unassigned
     * is reported at the constructor.
     */
    @Override
    public void visitConstructorDeclaration(ConstructorDeclaration node) {
        localReset();
        initMode = INIT_INSTANCE;
        walk(node.getOptBlockStatementList());
        initMode = INIT_NONE;
        // Every path ended abruptly; returns inside the body already checked fields on their own
        // paths.
        if (stmtContext == null)
            return;
        // A constructor that delegates through this(...) leaves field assignment to the
        // constructor it calls.
        if (node.getOptExplicitConstructorInvocation() instanceof ThisExplicitConstructorInvocation)
            return;
        for (IJavaVariable var : uninitialized) {
            if ((var.getKind() == 5) && !((IJavaField) var).isStatic() && (var.getParent() == cls) && !initialized(var)) {
                mbox.error(file, startVisitor.getStartPosition(node), new Messages.VariableNotInitialized(var));
            }
        }
    }

    /**
     * Same rule as visitClassDeclaration, for an enum constant with a body.
     */
    @Override
    public void visitEnumConstant(EnumConstant node) {
        if (cls.getSourceNode() == node)
            walk(node.getOptTypeBody());
        else
            enclosingContext.put(node, getAllUninitialized());
    }

    //------ Statements --------------------------------------------------------------------

    @Override
    public void visitBlock(Block node) {
        walk(node.getOptStatementList());
    }

    @Override
    public void visitLocalVariableDeclarationStatement(LocalVariableDeclarationStatement node) {
        walk(node.getDeclaration());
    }

    /**
     * Each declarator is added to this level's uninitialized set and removed only after its
     * initializer is walked, so the initializer sees the variable as unassigned (int x = x + 1 is
     * reported). Inside a postcondition after a branch, the variable is also recorded in
     * afterBranchVars.
     */
    @Override
    public void visitLocalVariableDeclaration(LocalVariableDeclaration node) {
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            IJavaVariable var = node.getDescriptor(i);
            uninitialized.add(var);
            if ((postCondition != null) && branchPassed(stmtContext))
                afterBranchVars.add(var);
            if (node.getDeclaratorList(i).getOptInitializer() != null) {
                walk(node.getDeclaratorList(i).getOptInitializer());
                uninitialized.remove(var);
            }
            // for switch statement we imitate incomplete local variable initialization
            if (node.getParent().getParent() instanceof StatementSwitchElement) {
                stmtContext.add(var);
                parent.uninitialized.add(var);
            }
        }
    }

    /**
     * Same rule as visitClassDeclaration, for a local class declaration.
     */
    @Override
    public void visitClassDeclarationStatement(ClassDeclarationStatement node) {
        if (cls.getSourceNode() == node)
            walk(node.getDeclaration().getTypeBody());
        else
            enclosingContext.put(node, getAllUninitialized());
    }

    /**
     * The labeled statement runs in a child; breaks whose destination is this labeled statement
     * have already merged their states under node, so merging its normal completion gives the
     * intersection of all ways out. A null result means none of them reaches the end.
     */
    @Override
    public void visitLabeledStatement(LabeledStatement node) {
        HashSet<IJavaVariable> hs = mergeCases(node, assignedVars(node.getStatement(), null));
        if (hs == null)
            stmtContext = null;
        else if (stmtContext == null)
            stmtContext = hs;
        else
            addAll(stmtContext, hs);
    }

    @Override
    public void visitExpressionStatement(ExpressionStatement node) {
        walk(node.getStatementExpression());
    }

    @Override
    public void visitIfStatement(IfStatement node) {
        boolean alwaysTrue = false;
        boolean alwaysFalse = false;

        Expression cond = node.getCondition();
        // A constant condition is evaluated rather than walked, since a constant expression
        // contains no assignment.
        if (constManager.isConstant(cond))
            if (((BooleanValue) constManager.getValue(cond)).getValue())
                alwaysTrue = true;
            else
                alwaysFalse = true;
        else
            if (boolExprAnalyzer.isAlwaysTrue(cond)) {
                // variable assignment inside condition
                walk(cond);
                alwaysTrue = true;
            } else
                if (boolExprAnalyzer.isAlwaysFalse(cond)) {
                    // variable assignment inside condition
                    walk(cond);
                    alwaysFalse = true;
                }

        Statement thenBranch = node.getThenStatement();
        Statement elseBranch = node.getOptElseStatement();

        // The then branch runs in the current path; the else branch is checked in a child seeded
        // with every unassigned variable, so reads in that dead code raise no errors and its
        // assignments do not leak. If the then branch ends the path while the else falls through
        // or is absent, the path resumes with every unassigned variable counted as assigned.
        if (alwaysTrue) {
            HashSet<IJavaVariable> hs = null;
            walk(thenBranch);
            if (elseBranch != null)
                hs = assignedVars(elseBranch, getAllUninitialized());
            if ((stmtContext == null) && ((hs != null) || (elseBranch == null)))
                stmtContext = new HashSet<IJavaVariable>(getAllUninitialized());
            return;
        } else if (alwaysFalse) {
            HashSet<IJavaVariable> hs = null;
            hs = assignedVars(thenBranch, getAllUninitialized());
            if (elseBranch != null)
                walk(elseBranch);
            if ((stmtContext == null) && ((hs != null) || (elseBranch == null)))
                stmtContext = new HashSet<IJavaVariable>(getAllUninitialized());
            return;
        }

        // General case: each branch is walked in a child seeded with the condition's assignments
        // in the matching sense, and both results are merged under node. Example: the condition
        // assigns nothing, then assigns {x, y}, else assigns {x}: the record becomes {x} and is
        // added to the path. With no else, the condition's false sense stands in for it.
        HashSet<IJavaVariable> thenCase = mergeCases(node, assignedVars(thenBranch, assignedVars(cond, WHEN_TRUE)));
        HashSet<IJavaVariable> elseCase = mergeCases(node, (elseBranch == null) ? assignedVars(cond, WHEN_FALSE) : assignedVars(elseBranch, assignedVars(cond, WHEN_FALSE)));
        // If both branches end their paths, so does the if. Otherwise a non-null elseCase is
        // already the merged record, and when the else ends its path mergeCases returned the then
        // record.
        if ((thenCase == null) && (elseCase == null))
            stmtContext = null;
        else
            stmtContext.addAll((elseCase == null) ? thenCase : elseCase);
    }

    @Override
    public void visitAssertStatement(AssertStatement node) {
        // Assignments in the condition or message are never added to the path; the walks only
        // report reads and record exits. A constant-true condition skips everything, the message
        // is checked in the state where the condition was false, and the true-sense result is
        // discarded.
        Expression condition = node.getCondition();
        Expression parameter = node.getOptMessage();
        HashSet<IJavaVariable> hs = null;
        if (constManager.isConstant(condition)) {
            if (((BooleanValue) constManager.getValue(condition)).getValue())
                return;
        } else {
            hs = assignedVars(condition, WHEN_TRUE);
            hs = assignedVars(condition, WHEN_FALSE);
        }

        if (parameter != null) {
            assignedVars(parameter, NORMAL, hs);
        }
    }

    @Override
    public void visitSwitchStatement(SwitchStatement node) {
        boolean branchInPreviousCaseBackup = branchInPreviousCase;
        branchInPreviousCase = false;
        // The selector is walked in the current path, so its assignments hold in every group.
        walk(node.getCondition());

        HashSet<IJavaVariable> currentCase = null;
        boolean defaultPresent = false;
        int len = node.sizeOptElementList();
        for (int i = 0; i < len; i++) {
            SwitchElement elem = node.getOptElementList(i);
            if (elem instanceof StatementSwitchElement) {
                StatementSwitchElement stmts = (StatementSwitchElement) elem;
                // Each group is walked in its own unseeded child, so it does not inherit
                // assignments from a group that falls into it.
                currentCase = assignedVars(stmts.getStatementList(), null);
                // Inside a postcondition, a group that completes normally is recorded for
                // unbrekableSwitchBlock.
                if ((postCondition != null) && (currentCase != null))
                    walkThroughSwitchBlocks.add(stmts);
            } else {
                if (elem instanceof DefaultSwitchLabel)
                    defaultPresent = true;
                else
                    walk(((SwitchLabel) elem).getLabel());
                // A label after a group that completed normally closes that case: whether it held
                // a branch is noted and its result dropped, so only the final group's result can
                // reach the end of the switch.
                if (currentCase != null) {
                    branchInPreviousCase = currentCase.contains(branchEncountered);
                    currentCase = null;
                }
            }
        }

        // Only with a default label and a final statement group is the end reached solely through
        // breaks or that group; its result joins the breaks recorded under node and becomes the
        // path state. Otherwise stmtContext keeps what held before the switch.
        if (defaultPresent && (node.getOptElementList(len - 1) instanceof StatementSwitchElement)) {
            HashSet<IJavaVariable> context = mergeCases(node, currentCase);
            if (context == null)
                stmtContext = null;
            else if (stmtContext == null)
                stmtContext = context;
            else
                addAll(stmtContext, context);
        }

        branchInPreviousCase = branchInPreviousCaseBackup;
    }

    @Override
    public void visitWhileStatement(WhileStatement node) {
        Expression condition = node.getCondition();
        // Constant false: the body is not walked.
        if (constManager.isConstant(condition)) {
            if (!((BooleanValue) constManager.getValue(condition)).getValue())
                return;
            // Constant true: the body's own result is dropped because the loop is left only
            // through break; the merged break states become the path, and with no break the path
            // ends. Listing the loop in infiniteLoops makes a continue inside it record nothing.
            infiniteLoops.add(node);
            assignedVars(node.getBody(), null);
            HashSet<IJavaVariable> hs = contextByStmt.get(node);
            if (hs != null)
                addAll(stmtContext, hs);
            else
                stmtContext = null;
            infiniteLoops.remove(node);
        } else {
            // Otherwise the body is walked in a child seeded with the condition's true-sense
            // assignments.
            HashSet<IJavaVariable> hs = assignedVars(node.getBody(), assignedVars(condition, WHEN_TRUE));
            // A condition proven always true, a body that can loop and no recorded break mean the
            // loop never exits, so everything is counted as assigned, as for unreachable code.
            if (boolExprAnalyzer.isAlwaysTrue(condition) && (hs != null) && (contextByStmt.get(node) == null)) {
                stmtContext.addAll(getAllUninitialized());
                return;
            }
            // The exit record intersects the body's end, any breaks and continues, and the
            // condition's false sense. Example: the body ends with {x} and the condition assigns
            // nothing, so the record is {x} ∩ {} = {}.
            mergeCases(node, hs);
            addAll(stmtContext, mergeCases(node, assignedVars(condition, WHEN_FALSE)));
        }
    }

    @Override
    public void visitDoStatement(DoStatement node) {
        Expression condition = node.getCondition();
        if (constManager.isConstant(condition)) {
            // Constant true: same treatment as a constant-true while.
            if (((BooleanValue) constManager.getValue(condition)).getValue()) {
                infiniteLoops.add(node);
                assignedVars(node.getBody(), null);
                HashSet<IJavaVariable> hs = contextByStmt.get(node);
                if (hs != null)
                    addAll(stmtContext, hs);
                else
                    stmtContext = null;
                infiniteLoops.remove(node);
            } else {
                HashSet<IJavaVariable> hs = mergeCases(node, assignedVars(node.getBody(), null));
                addAll(stmtContext, hs);
            }
        } else {
            // The body runs first, in an unseeded child.
            HashSet<IJavaVariable> hs = assignedVars(node.getBody(), null);
            if (hs != null) {
                // The condition's true-sense walk, seeded with the body's result, only reports
                // reads; its result is not kept.
                assignedVars(condition, WHEN_TRUE, hs);
                // A condition proven always true with no recorded exit is treated as an endless
                // loop.
                if (boolExprAnalyzer.isAlwaysTrue(condition) && (contextByStmt.get(node) == null)) {
                    stmtContext.addAll(getAllUninitialized());
                    return;
                }
                // The exit state is the condition's false-sense result seeded with the body's
                // result, intersected with breaks and with continue paths, which record their own
                // false-sense walk.
                hs = mergeCases(node, assignedVars(condition, WHEN_FALSE, hs));
            } else
                hs = contextByStmt.get(node);
            addAll(stmtContext, hs);
        }
    }

    @Override
    public void visitBasicForStatement(BasicForStatement node) {
        ForInit init = node.getOptInit();
        // The init runs in the current path, so declared loop variables enter this level's
        // uninitialized set until removed at the end.
        walk(init);
        Expression condition = node.getOptCondition();
        // Non-constant condition: the body is seeded with the condition's true sense, then the
        // update expressions with the body's result; if the body ends its path, hs is null and the
        // update child starts unseeded.
        if ((condition != null) && !constManager.isConstant(condition)) {
            HashSet<IJavaVariable> hs = assignedVars(node.getBody(), assignedVars(condition, WHEN_TRUE));
            if (node.getOptForUpdateStatementExpressionList() != null)
                hs = assignedVars(node.getOptForUpdateStatementExpressionList(), hs);
            // A condition proven always true with no recorded break is an endless loop, and
            // everything counts as assigned.
            if (boolExprAnalyzer.isAlwaysTrue(condition) && (contextByStmt.get(node) == null)) {
                stmtContext.addAll(getAllUninitialized());
                return;
            }
            // Exit record as for while: the end of body and update, breaks and continues, and the
            // condition's false sense, intersected.
            mergeCases(node, hs);
            hs = mergeCases(node, assignedVars(condition, WHEN_FALSE));
            addAll(stmtContext, hs);
        } else {
            // A constant-false condition runs nothing; a missing or constant-true one gets the
            // endless-loop handling of visitWhileStatement.
            if ((condition != null) && !((BooleanValue) constManager.getValue(condition)).getValue())
                return;
            infiniteLoops.add(node);
            assignedVars(node.getBody(), null);
            HashSet<IJavaVariable> hs = contextByStmt.get(node);
            if (hs != null)
                addAll(stmtContext, hs);
            else
                stmtContext = null;
            infiniteLoops.remove(node);
        }
        // Variables declared in the for header are dropped from uninitialized, so later lookups
        // pass to the parent chain and find them assigned.
        if ((init != null) && (init instanceof LocalVariableDeclarationForInit)) {
            LocalVariableDeclaration varDecl = ((LocalVariableDeclarationForInit) init).getDeclaration();
            for (int i = 0; i < varDecl.sizeDeclaratorList(); i++)
                uninitialized.remove(varDecl.getDescriptor(i));
        }
    }

    @Override
    public void visitStatementExpressionListForInit(StatementExpressionListForInit node) {
        walk(node.getStatementExpressionList());
    }

    @Override
    public void visitLocalVariableDeclarationForInit(LocalVariableDeclarationForInit node) {
        walk(node.getDeclaration());
    }

    @Override
    public void visitEnhancedForStatement(EnhancedForStatement node) {
        // Inside a postcondition after a branch, the loop variable is recorded in afterBranchVars.
        if ((postCondition != null) && branchPassed(stmtContext))
            afterBranchVars.add(node.getParameter().getDescriptor());
        walk(node.getExpression());
        // The body of an enhanced for may run zero times. That path adds nothing, so the empty set
        // merged last leaves only what held before the loop.
        mergeCases(node, assignedVars(node.getBody(), null));
        addAll(stmtContext, mergeCases(node, new HashSet<IJavaVariable>()));
    }

    @Override
    public void visitBreakStatement(BreakStatement node) {
        // Finally blocks of try statements between the break and its destination run first, in the
        // current path.
        Statement dest = node.getDestination();
        Node parent = node.getParent();
        while (parent != dest) {
            // A finally that ends the path takes the break's place, so nothing is recorded.
            if (parent instanceof TryStatement) {
                walk(((TryStatement) parent).getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            // Leaving a finally block skips its own try statement, so that finally is not walked
            // again.
            if ((parent.getParent() instanceof TryStatement) && (((TryStatement) parent.getParent()).getOptFinallyBlock() == parent))
                parent = parent.getParent().getParent();
            else
                parent = parent.getParent();
        }
        // The full path state, ancestors included, joins the destination's exit record, and this
        // path ends.
        createInterruptContext();
        mergeCases(dest, stmtContext);
        stmtContext = null;
    }

    @Override
    public void visitContinueStatement(ContinueStatement node) {
        Statement dest = node.getDestination();
        Node parent = node.getParent();
        while (parent != dest) {
            if (parent instanceof TryStatement) {
                walk(((TryStatement) parent).getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            if ((parent.getParent() instanceof TryStatement) && (((TryStatement) parent.getParent()).getOptFinallyBlock() == parent))
                parent = parent.getParent().getParent();
            else
                parent = parent.getParent();
        }
        // A continue aimed at a label acts on the labeled loop, which is the key the loop visitors
        // use.
        if (dest instanceof LabeledStatement)
            dest = ((LabeledStatement) dest).getStatement();
        // For a loop in infiniteLoops nothing is recorded, since continuing cannot leave it; a
        // basic for still walks its update.
        if (!infiniteLoops.contains(dest)) {
            Expression condition = null;
            // Basic for: the update runs, then the condition decides. Do: the condition is walked
            // once in the true sense only to report reads, then in the false sense into this path,
            // so the recorded state is the one in which the loop exits. While: the condition is
            // not walked here.
            if (dest instanceof BasicForStatement) {
                walk(((BasicForStatement) dest).getOptForUpdateStatementExpressionList());
                condition = ((BasicForStatement) dest).getOptCondition();
            } else if (dest instanceof DoStatement) {
                condition = ((DoStatement) dest).getCondition();
                assignedVars(condition, WHEN_TRUE);
                mode = WHEN_FALSE;
                walk(condition);
                mode = NORMAL;
            } else if (dest instanceof WhileStatement) {
                condition = ((WhileStatement) dest).getCondition();
            }
            // A condition proven always true cannot exit: everything is marked assigned and the
            // method returns without ending the path.
            if ((condition != null) && boolExprAnalyzer.isAlwaysTrue(condition)) {
                stmtContext.addAll(getAllUninitialized());
                return;
            }
            // The state at this continue joins the loop's exit record.
            createInterruptContext();
            mergeCases(dest, stmtContext);
        } else if (dest instanceof BasicForStatement)
            walk(((BasicForStatement) dest).getOptForUpdateStatementExpressionList());
        stmtContext = null;
    }

    @Override
    public void visitReturnStatement(ReturnStatement node) {
        walk(node.getOptExpression());

        // Inside a postcondition, a return on a path with no branch statement sets missingBranch,
        // which visitSE_PostCondition reports.
        if ((postCondition != null) && !missingBranch && !branchPassed(stmtContext))
            missingBranch = true;

        Node parent = node.getParent();
        // Walks outward to the type body, running enclosing finally blocks; leaving a finally
        // skips its own try.
        while (!(parent instanceof TypeBody)) {
            // Within a constructor that does not delegate through this(...), each final instance
            // field that Utility.isInitialized rejects and this path has not assigned is reported
            // at the return.
            if (parent instanceof ConstructorDeclaration) { // check final variables uninitialization
                if (!(((ConstructorDeclaration) parent).getOptExplicitConstructorInvocation() instanceof ThisExplicitConstructorInvocation)) {
                    for (IJavaField f : cls.getFields())
                        if (f.isFinal() && !f.isStatic() && !Utility.isInitialized(f) && !initialized(f))
                            notifyError(file, startVisitor.getStartPosition(node), new Messages.VariableNotInitialized(f));
                }
                break;
            }

            if (parent instanceof TryStatement) {
                walk(((TryStatement) parent).getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            if ((parent.getParent() instanceof TryStatement) && (((TryStatement) parent.getParent()).getOptFinallyBlock() == parent))
                parent = parent.getParent().getParent();
            else
                parent = parent.getParent();
        }
        // The path ends after the return.
        stmtContext = null;
    }

    /**
     * Like visitReturnStatement but also walks the attached comment node and does no constructor
     * field check.
     */
    @Override
    public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
        walk(node.getOptExpression());
        walk(node.getComment());

        if ((postCondition != null) && !missingBranch && !branchPassed(stmtContext))
            missingBranch = true;

        Node parent = node.getParent();
        while (!(parent instanceof TypeBody)) {
            if (parent instanceof TryStatement) {
                walk(((TryStatement) parent).getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            if ((parent.getParent() instanceof TryStatement) && (((TryStatement) parent.getParent()).getOptFinallyBlock() == parent))
                parent = parent.getParent().getParent();
            else
                parent = parent.getParent();
        }
        stmtContext = null;
    }

    @Override
    public void visitThrowStatement(ThrowStatement node) {
        walk(node.getExpression());
        // The static type of the thrown expression selects the handler.
        IJavaType exception = node.getExpression().getExpressionType();

        Node parent = node.getParent();
        // Walks outward to the enclosing member. At each try, the first catch clause for which
        // TypeManager.isSubType(thrown type, parameter type) holds is walked in the current path
        // and the path ends there; with no match the finally runs and the search continues
        // outward.
        while (!(parent instanceof MemberDeclaration)) {
            if (parent instanceof TryStatement) {
                TryStatement stmt = (TryStatement) parent;
                int len = stmt.sizeOptCatchClauseList();
                for (int i = 0; i < len; i++)
                    if (TypeManager.isSubType(exception, stmt.getOptCatchClauseList(i).getParameter().getDescriptor().getType().getType())) {
                        walk(stmt.getOptCatchClauseList(i));
                        stmtContext = null;
                        return;
                    }
                walk(stmt.getOptFinallyBlock());
                if (stmtContext == null)
                    return;
            }
            // From a finally block, its try is skipped. From a catch clause, that try's catches do
            // not apply, so only its finally runs before moving past the try.
            if (parent.getParent() instanceof TryStatement) {
                if (((TryStatement) parent.getParent()).getOptFinallyBlock() == parent)
                    parent = parent.getParent().getParent();
                else if (parent instanceof CatchClause) { // if exception is of incompatible type - execute <finally> statement
                    walk(((TryStatement) parent.getParent()).getOptFinallyBlock());
                    parent = parent.getParent().getParent();
                } else
                    parent = parent.getParent();
            } else
                parent = parent.getParent();
        }
        // No handler within this member: the path ends.
        stmtContext = null;
    }

    @Override
    public void visitSynchronizedStatement(SynchronizedStatement node) {
        walk(node.getExpression());
        walk(node.getBlock());
    }

    @Override
    public void visitTryStatement(TryStatement node) {
        // The try block and each catch clause are walked in separate unseeded children, so a catch
        // does not rely on anything the try block assigns.
        HashSet<IJavaVariable> tryBlockAssigned = assignedVars(node.getBlock(), null);
        HashSet<IJavaVariable> catchAssigned = null;
        int len = node.sizeOptCatchClauseList();
        // catchAssigned takes the first non-null catch result and is intersected with each later
        // non-null one; catches that end their path are ignored.
        for (int i = 0; i < len; i++)
            if (catchAssigned == null)
                catchAssigned = assignedVars(node.getOptCatchClauseList(i), null);
            else {
                HashSet<IJavaVariable> hs = assignedVars(node.getOptCatchClauseList(i), null);
                if (hs != null)
                    intersect(catchAssigned, hs);
            }

        // Neither the try block nor any catch completes normally: the finally is still walked for
        // its errors, and the path ends.
        if ((tryBlockAssigned == null) && (catchAssigned == null)) {
            if (node.getOptFinallyBlock() != null)
                assignedVars(node.getOptFinallyBlock(), null);
            stmtContext = null;
            return;
        }

        // State after the statement is what both the try block and the catches assign (intersect
        // changes tryBlockAssigned in place), or the one that completes when the other cannot.
        // Example: try {x, y} and catches {x} give {x}.
        HashSet<IJavaVariable> finallyAssigned;
        if (tryBlockAssigned == null)
            finallyAssigned = catchAssigned;
        else if (catchAssigned == null)
            finallyAssigned = tryBlockAssigned;
        else
            finallyAssigned = intersect(tryBlockAssigned, catchAssigned);

        // The finally runs on every path, so what it assigns is added.
        if (node.getOptFinallyBlock() != null)
            addAll(finallyAssigned, assignedVars(node.getOptFinallyBlock(), null));

        addAll(stmtContext, finallyAssigned);
    }

    @Override
    public void visitCatchClause(CatchClause node) {
        // Inside a postcondition after a branch, the catch parameter is recorded in
        // afterBranchVars.
        if ((postCondition != null) && branchPassed(stmtContext))
            afterBranchVars.add(node.getParameter().getDescriptor());
        walk(node.getBlock());
    }

    //------ Expressions --------------------------------------------------------------------

    @Override
    public void visitParenthesizedExpression(ParenthesizedExpression node) {
        walk(node.getExpression());
    }

    /**
     * When this creation expression is the anonymous class being checked, its body is walked;
     * otherwise only the arguments are walked, in NORMAL sense, and the variables still unassigned
     * here are stored under node for that anonymous class's own check.
     */
    @Override
    public void visitSimpleClassInstanceCreationExpression(SimpleClassInstanceCreationExpression node) {
        if (cls.getSourceNode() == node) {
            walk(node.getOptTypeBody());
            return;
        }
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getOptArgumentList());
        mode = oldMode;
        enclosingContext.put(node, getAllUninitialized());
    }

    /**
     * Same handling as the simple creation expression, for a qualified creation.
     */
    @Override
    public void visitPrimaryClassInstanceCreationExpression(PrimaryClassInstanceCreationExpression node) {
        if (cls.getSourceNode() == node) {
            walk(node.getOptTypeBody());
            return;
        }
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getOptArgumentList());
        mode = oldMode;
        enclosingContext.put(node, getAllUninitialized());
    }

    /**
     * The object expression is walked in NORMAL sense because it is not the boolean being
     * analysed.
     */
    @Override
    public void visitPrimaryFieldAccess(PrimaryFieldAccess node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        mode = oldMode;
    }

    /**
     * Each variable named in the qualification of the call target is checked: locals always,
     * fields only while initMode matches their staticness and they belong to this class. An error
     * marks the variable assigned so the same path reports it once. Inside a pre-expression,
     * phantom variables and variables in afterBranchVars are reported.
     */
    @Override
    public void visitQualifiedMethodInvocation(QualifiedMethodInvocation node) {
        byte oldMode = mode;
        mode = NORMAL;
        QualifiedIdentifier qid = node.getOptQualification();
        if (qid != null) // parts of the qualification may denote variables
            for (Identifier id : qid.getIdentifierList()) {
                IDescriptor d = id.getDescriptor();
                if (!(d instanceof IJavaVariable))
                    continue;
                IJavaVariable var = (IJavaVariable) d;
                if (!initialized(var))
                    if ((var.getKind() != 5)
                            || ((initMode == INIT_INSTANCE) && !((IJavaField) var).isStatic() && (var.getParent() == cls))
                            || ((initMode == INIT_STATIC) && ((IJavaField) var).isStatic() && (var.getParent() == cls))) {
                        notifyError(file, startVisitor.getStartPosition(node), new Messages.VariableNotInitialized(var));
                        markAsInitialized(var);
                    }

                if (TypeManager.isPhantom(var) && insidePreExpression) {
                    notifyError(file, startVisitor.getStartPosition(id), new Messages.UndefinedVariablePreValue(var));
                }
                if (insidePreExpression && afterBranchVars.contains(var)) {
                    notifyError(file, startVisitor.getStartPosition(id), new Messages.UndefinedVariablePreValue(var));
                }
            }
        walk(node.getOptArgumentList());
        mode = oldMode;
    }

    @Override
    public void visitPrimaryMethodInvocation(PrimaryMethodInvocation node) {
        // Receiver, then arguments, in NORMAL sense, so assignments in the receiver are visible to
        // the arguments.
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        walk(node.getOptArgumentList());
        mode = oldMode;
    }

    @Override
    public void visitSuperMethodInvocation(SuperMethodInvocation node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getOptArgumentList());
        mode = oldMode;
    }

    @Override
    public void visitArrayAccess(ArrayAccess node) {
        // Array, then index, in the same checker, so an assignment in the array expression is
        // visible to the index.
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        walk(node.getIndex());
        mode = oldMode;
    }

    @Override
    public void visitExprArrayCreationExpression(ExprArrayCreationExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExprList());
        mode = oldMode;
    }

    @Override
    public void visitInitArrayCreationExpression(InitArrayCreationExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getInitializer());
        mode = oldMode;
    }

    @Override
    public void visitExpressionName(ExpressionName node) {
        // Only the first variable in a dotted name is checked for assignment; later identifiers
        // are reached through it.
        boolean variableEncountered = false;

        for (Identifier id : node.getName().getIdentifierList()) {
            IDescriptor d = id.getDescriptor();
            if (!(d instanceof IJavaVariable))
                continue;
            IJavaVariable var = (IJavaVariable) d;
            // Locals are checked always, fields only while initMode matches their staticness and
            // they belong to this class. Marking after the error keeps one report per path.
            if (!variableEncountered
                    && !initialized(var)
                    && ((var.getKind() != 5)
                            || ((initMode == INIT_INSTANCE) && !((IJavaField) var)
                                    .isStatic() && var.getParent() == cls) || ((initMode == INIT_STATIC)
                            && ((IJavaField) var).isStatic() && var.getParent() == cls))) {
                notifyError(file, startVisitor.getStartPosition(node), new Messages.VariableNotInitialized(var));
                markAsInitialized(var);
            }
            variableEncountered = true;

            // Inside a pre-expression every variable identifier in the name is also checked for
            // phantom use and for declaration after a branch.
            if (TypeManager.isPhantom(var) && insidePreExpression) {
                notifyError(file, startVisitor.getStartPosition(id), new Messages.PhantomVariableUsageInsidePreExpression((IJavaLocalVariable) var));
            }
            if (insidePreExpression && afterBranchVars.contains(var)) {
                notifyError(file, startVisitor.getStartPosition(id), new Messages.UndefinedVariablePreValue(var));
            }
        }
    }

    @Override
    public void visitPostAdditiveExpression(PostAdditiveExpression node) {
        // Increment and decrement operands, like the operands of the other non-boolean operators
        // below, are walked in NORMAL sense.
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        mode = oldMode;
    }

    @Override
    public void visitPreAdditiveExpression(PreAdditiveExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        mode = oldMode;
    }

    @Override
    public void visitUnaryAdditiveExpression(UnaryAdditiveExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        mode = oldMode;
    }

    @Override
    public void visitComplementExpression(ComplementExpression node) {
        byte oldMode = mode;
        // Logical negation swaps the sense: a WHEN_TRUE walk of !e collects what e assigns when
        // false. Bitwise complement, or NORMAL mode, keeps NORMAL.
        if ((mode == NORMAL) || (node.getSign() != ComplementSign.LOGICAL))
            mode = NORMAL;
        else
            mode = (mode == WHEN_TRUE) ? WHEN_FALSE : WHEN_TRUE;
        walk(node.getExpression());
        mode = oldMode;
    }

    @Override
    public void visitCastExpression(CastExpression node) {
        // A cast keeps the current sense, since a boolean cast yields the same value.
        walk(node.getExpression());
    }

    @Override
    public void visitStrictMultiplicativeExpression(StrictMultiplicativeExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictAdditiveExpression(StrictAdditiveExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictShiftExpression(StrictShiftExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictRelationalExpression(StrictRelationalExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitInstanceOfExpression(InstanceOfExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getExpression());
        mode = oldMode;
    }

    @Override
    public void visitStrictEqualityExpression(StrictEqualityExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictAndExpression(StrictAndExpression node) {
        // Non-short-circuit operators evaluate both sides, which are walked one after the other in
        // NORMAL sense.
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictExclusiveOrExpression(StrictExclusiveOrExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictInclusiveOrExpression(StrictInclusiveOrExpression node) {
        byte oldMode = mode;
        mode = NORMAL;
        walk(node.getLeft());
        walk(node.getRight());
        mode = oldMode;
    }

    @Override
    public void visitStrictConditionalAndExpression(StrictConditionalAndExpression node) {
        Expression left = node.getLeft();
        // A constant left decides: true walks the right side in the current sense, false skips it.
        if (constManager.isConstant(left)) {
            if(((BooleanValue)constManager.getValue(left)).getValue())
                walk(node.getRight());
            return;
        }

        HashSet<IJavaVariable> leftAssignments = null;
        // A left proven always true keeps its assignments, and the right side is then analysed as
        // if alone.
        if (boolExprAnalyzer.isAlwaysTrue(left))
            walk(left);
        else if (boolExprAnalyzer.isAlwaysFalse(left)) {
            walk(left);
            return;
        } else {
            // In WHEN_FALSE mode only the left side is walked; the right side is not visited.
            if (mode == WHEN_FALSE) {
                walk(left);
                return;
            }
            // Left assignments go straight into exprContext, so the right-side child, whose parent
            // is this checker, sees them as assigned.
            leftAssignments = assignedVars(left, mode);
            addAll(exprContext, leftAssignments);
        }

        Expression right = node.getRight();
        // A constant right side is neither walked nor added.
        if (constManager.isConstant(right))
            return;

        if (boolExprAnalyzer.isAlwaysTrue(right) || boolExprAnalyzer.isAlwaysFalse(right))
            walk(right);
        else if ((mode == NORMAL) || (mode == WHEN_FALSE)) {
            if (leftAssignments == null)
                walk(right);
            else
                addAll(exprContext, intersect(leftAssignments, assignedVars(right, mode)));
        } else
            walk(right);
    }

    @Override
    public void visitStrictConditionalOrExpression(StrictConditionalOrExpression node) {
        Expression left = node.getLeft();
        // Mirror of the && visitor: a constant-true or proven-true left skips the right side,
        // WHEN_TRUE walks only the left, a left proven always false lets the right be walked
        // directly, and otherwise right-side assignments count only where the left made them too.
        if (constManager.isConstant(left)) {
            if(!((BooleanValue)constManager.getValue(left)).getValue())
                walk(node.getRight());
            return;
        }

        HashSet<IJavaVariable> leftAssignments = null;
        if (boolExprAnalyzer.isAlwaysTrue(left)) {
            walk(left);
            return;
        } else if (boolExprAnalyzer.isAlwaysFalse(left))
            walk(left);
        else {
            if (mode == WHEN_TRUE) {
                walk(left);
                return;
            }
            leftAssignments = assignedVars(left, mode);
            addAll(exprContext, leftAssignments);
        }

        Expression right = node.getRight();
        if (constManager.isConstant(right))
            return;

        if (boolExprAnalyzer.isAlwaysTrue(right) || boolExprAnalyzer.isAlwaysFalse(right))
            walk(right);
        else if ((mode == NORMAL) || (mode == WHEN_TRUE)) {
            if (leftAssignments == null)
                walk(right);
            else
                addAll(exprContext, intersect(leftAssignments, assignedVars(right, mode)));
        } else
            walk(right);
    }

    @Override
    public void visitStrictConditionalExpression(StrictConditionalExpression node) {
        Expression cond = node.getCondition();
        Expression thenExpr = node.getThenExpr();
        Expression elseExpr = node.getElseExpr();

        // A constant or proven-constant condition leaves a single live arm, walked in the current
        // path.
        if (constManager.isConstant(cond)) {
            if (((BooleanValue) constManager.getValue(cond)).getValue())
                walk(thenExpr);
            else
                walk(elseExpr);
            return;
        } else if (boolExprAnalyzer.isAlwaysTrue(cond)) {
            walk(cond);
            walk(thenExpr);
            return;
        } else if (boolExprAnalyzer.isAlwaysFalse(cond)) {
            walk(cond);
            walk(elseExpr);
            return;
        }

        // Otherwise each arm is walked in a child seeded with the condition's matching sense, so
        // the condition's assignments survive the intersection. Example: the condition assigns x
        // in both senses, the then arm y, the else arm nothing: {x, y} ∩ {x} = {x}.
        HashSet<IJavaVariable> condWhenTrue = assignedVars(cond, WHEN_TRUE);
        HashSet<IJavaVariable> condWhenFalse = assignedVars(cond, WHEN_FALSE);

        switch (mode) {
            case NORMAL:
                exprContext.addAll(intersect(assignedVars(thenExpr, mode, condWhenTrue), assignedVars(elseExpr, mode, condWhenFalse)));
                break;
            // In WHEN_TRUE, an arm that is false (constant or proven) cannot make the whole true,
            // so only the other arm's result counts.
            case WHEN_TRUE:
                if (constManager.isConstant(thenExpr) && !((BooleanValue) constManager.getValue(thenExpr)).getValue() || boolExprAnalyzer.isAlwaysFalse(thenExpr))
                    exprContext.addAll(assignedVars(elseExpr, mode, condWhenFalse));
                else if (constManager.isConstant(elseExpr) && !((BooleanValue) constManager.getValue(elseExpr)).getValue() || boolExprAnalyzer.isAlwaysFalse(elseExpr))
                    exprContext.addAll(assignedVars(thenExpr, mode, condWhenTrue));
                else
                    exprContext.addAll(intersect(assignedVars(thenExpr, mode, condWhenTrue), assignedVars(elseExpr, mode, condWhenFalse)));
                break;
            // WHEN_FALSE mirrors this, dropping an arm that is always true.
            case WHEN_FALSE:
                if (constManager.isConstant(thenExpr) && ((BooleanValue) constManager.getValue(thenExpr)).getValue() || boolExprAnalyzer.isAlwaysTrue(thenExpr))
                    exprContext.addAll(assignedVars(elseExpr, mode, condWhenFalse));
                else if (constManager.isConstant(elseExpr) && ((BooleanValue) constManager.getValue(elseExpr)).getValue() || boolExprAnalyzer.isAlwaysTrue(elseExpr))
                    exprContext.addAll(assignedVars(thenExpr, mode, condWhenTrue));
                else
                    exprContext.addAll(intersect(assignedVars(thenExpr, mode, condWhenTrue), assignedVars(elseExpr, mode, condWhenFalse)));
                break;
        }
    }

    @Override
    public void visitAssignment(Assignment node) {
        Node n = node.getLeft();
        while (n instanceof ParenthesizedExpression)
            n = ((ParenthesizedExpression) n).getExpression();
        IJavaVariable var = null;
        // Only an undotted name or an unqualified this.f, with any parentheses stripped, yields a
        // tracked variable; any other target leaves var null.
        if (n instanceof ExpressionName) {
            ExpressionName exprName = (ExpressionName) n;
            if (exprName.getName().sizeIdentifierList() == 1) // true, if the name is a single identifier
                var = (IJavaVariable) exprName.getName().getDescriptor();
        } else if (n instanceof PrimaryFieldAccess) {
            PrimaryFieldAccess fieldAccess = (PrimaryFieldAccess) n;
            Expression expr = fieldAccess.getExpression();
            while (true)
                if ((expr instanceof ThisAccessExpression) && (((ThisAccessExpression) expr).getOptClassName() == null)) {
                    var = (IJavaField) fieldAccess.getName().getDescriptor();
                    break;
                } else if (expr instanceof ParenthesizedExpression)
                    expr = ((ParenthesizedExpression) expr).getExpression();
                else
                    break;
        }
        // A plain = to such a variable walks the right side first, so x = x + 1 on an unassigned x
        // is reported, and then marks the variable. Compound operators and other targets read the
        // left side, so it is walked like any expression.
        if (!(n instanceof ArrayAccess) && (var != null) && (node.getOperator() == AssignmentOperator.ASSIGN)) {
            walk(node.getRight());
            // fields are marked only inside initialization and constructor blocks
            if ((var.getKind() != 5) || (initMode != INIT_NONE))
                markAsInitialized(var);

        } else {
            walk(node.getLeft());
            walk(node.getRight());
        }
    }

    // ---- SE constructs ---------------------------------------------------------------------------

    @Override
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
        // SE class forms are walked into whether or not they are the class being checked, unlike
        // nested Java classes.
        walk(node.getTypeBody());
    }

    @Override
    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
        walk(node.getTypeBody());
    }

    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
        walk(node.getTypeBody());
    }

    @Override
    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
        walk(node.getTypeBody());
    }

    /**
     * Reaching the end of an invariant body is reported as a missing return.
     */
    @Override
    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
        localReset();
        walk(node.getBody());
        if (stmtContext != null)
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingReturnStatement());
    }

    /**
     * Common statements, precondition, postcondition and implementation statements are walked in
     * that order in the root path, so later parts see earlier assignments. A reachable end is
     * reported only for a non-void specification that has implementation statements.
     */
    @Override
    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
        localReset();
        walk(node.getOptCommonStatementList());
        walk(node.getOptPreCondition());
        walk(node.getOptPostCondition());
        walk(node.getOptImplementationStatementList());

        if ((stmtContext != null) && (node.getDescriptor().getReturnType().getType() != IJavaType.VOID) && (node.sizeOptImplementationStatementList() != 0))
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
        // Same sequence and check as visitSE_MethodSpecification.
        localReset();
        walk(node.getOptCommonStatementList());
        walk(node.getOptPreCondition());
        walk(node.getOptPostCondition());
        walk(node.getOptImplementationStatementList());
        if ((stmtContext != null) && (node.getDescriptor().getReturnType().getType() != IJavaType.VOID) && (node.sizeOptImplementationStatementList() != 0))
            mbox.error(file, startVisitor.getStartPosition(node), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
        // The precondition body runs in its own child and does not affect the main path; reaching
        // its end is reported.
        if (assignedVars(node.getBody(), null) != null)
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
        postCondition = node;
        missingBranch = false;
        HashSet<IJavaVariable> defaultBranch = null;
        // With a default branch, the body starts as if a branch statement had already run.
        if (node.getDefaultBranch()) {
            defaultBranch = new HashSet<IJavaVariable>();
            defaultBranch.add(branchEncountered);
        }
        HashSet<IJavaVariable> hs = assignedVars(node.getBody(), defaultBranch);
        // Cleared after the body, since the entries only matter while it is walked.
        afterBranchVars.clear();
        // A missing branch is reported if some return lacked one or the end is reachable without
        // one; a reachable end is also reported as a missing return.
        if (missingBranch || ((hs != null) && !branchPassed(hs)))
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingBranchStatement());
        if (hs != null)
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingReturnStatement());
        postCondition = null;
    }

    @Override
    public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
        localReset();
        walk(node.getBody());
    }

    @Override
    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
        // Same check as visitMethodDeclaration.
        localReset();
        if (node.getOptBody() == null) // interface methods
            return;
        walk(node.getOptBody());
        if ((stmtContext != null) && (node.getDescriptor().getReturnType().getType() != IJavaType.VOID))
            mbox.error(file, startVisitor.getStartPosition(node.getOptBody()), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
        // No missing-return check here, unlike the non-reaction mediator method.
        localReset();
        if (node.getOptBody() == null) // interface methods
            return;
        walk(node.getOptBody());
    }

    @Override
    public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
        localReset();
        walk(node.getBody());
    }

    @Override
    public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
        // Reaching the end of a scenario state block is reported.
        localReset();
        walk(node.getBody());
        if (stmtContext != null)
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
        localReset();
        walk(node.getBody());
        // Reported only when the end is reachable and the path's assigned set is non-empty.
        if ((stmtContext != null) && !stmtContext.isEmpty())
            mbox.error(file, startVisitor.getStartPosition(node.getBody()), new Messages.MissingReturnStatement());
    }

    @Override
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
        // Only the declarator's initializer affects the path; condition, filter (seeded with the
        // condition's result), update and body run in separate children whose results are dropped.
        walk(node.getDeclarator().getOptInitializer());
        HashSet<IJavaVariable> hs = assignedVars(node.getCondition(), null);
        if (node.getOptFilterExpression() != null)
            assignedVars(node.getOptFilterExpression(), hs);
        if (node.getOptForUpdateStatementExpressionList() != null)
            assignedVars(node.getOptForUpdateStatementExpressionList(), null);
        assignedVars(node.getBody(), null);
    }

    @Override
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
        // The collection expression runs in the current path; the filter runs in a child whose
        // result is dropped.
        walk(node.getCollection());
        if (node.getOptFilterExpression() != null)
            assignedVars(node.getOptFilterExpression(), null);
        // As for an enhanced for: an empty collection skips the body, so its assignments do not
        // hold after the statement.
        mergeCases(node, assignedVars(node.getBody(), null));
        addAll(stmtContext, mergeCases(node, new HashSet<IJavaVariable>()));
    }

    @Override
    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        HashSet<IJavaVariable> hs = null;
        // Results are united: the first non-null result becomes hs and later ones are added to it,
        // while blocks that end their path add nothing. The union is then merged with any exits
        // recorded under node.
        for (int i = 0; i < node.sizeOptBlockList(); i++)
            if (hs == null)
                hs = assignedVars(node.getOptBlockList(i), null);
            else
                addAll(hs, assignedVars(node.getOptBlockList(i), null));
        addAll(stmtContext, mergeCases(node, hs));
    }

    @Override
    public void visitSE_Choice(SeJava5.SE_Choice node) {
        HashSet<IJavaVariable> hs = null;
        // Results of blocks that complete normally are intersected, so only what every such block
        // assigns survives. Example: {x, y} and {x} give {x}.
        for (int i = 0; i < node.sizeOptBlockList(); i++)
            if (hs == null)
                hs = assignedVars(node.getOptBlockList(i), null);
            else {
                HashSet<IJavaVariable> other = assignedVars(node.getOptBlockList(i), null);
                if (other != null)
                    intersect(hs, other);
            }
        addAll(stmtContext, mergeCases(node, hs));
    }

    @Override
    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
        // Same declaration handling as visitLocalVariableDeclaration, without the afterBranchVars
        // record.
        for (int i = 0; i < node.sizeDeclaratorList(); i++) {
            IJavaVariable var = node.getDescriptor(i);
            uninitialized.add(var);
            if (node.getDeclaratorList(i).getOptInitializer() != null) {
                walk(node.getDeclaratorList(i).getOptInitializer());
                uninitialized.remove(var);
            }
            // for switch statement we imitate incomplete local variable initialization
            if (node.getParent().getParent() instanceof StatementSwitchElement) {
                stmtContext.add(var);
                parent.uninitialized.add(var);
            }
        }
    }

    @Override
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        // Marks the path with the phantom so branchPassed and the postcondition checks see a
        // branch here.
        stmtContext.add(branchEncountered);
    }

    @Override
    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        walk(node.getStatement());
    }

    /**
     * Nothing inside a tautology statement is walked.
     */
    @Override
    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
    }

    @Override
    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
        walk(node.getStatement());
    }

    @Override
    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
        walk(node.getOptParameterList());
    }

    @Override
    public void visitSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
        walk(node.getValue());
    }

    @Override
    public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
        // The flag is set to false afterwards rather than restored to its previous value.
        insidePreExpression = true;
        walk(node.getExpression());
        insidePreExpression = false;
    }

    @Override
    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
        // The model invocation runs in the current path before the shared expectation handling.
        walk(node.getModelInvocation());
        visitSE_ExpectEventStatement(node);
    }

    @Override
    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
        visitSE_ExpectEventStatement(node);
    }

    @Override
    public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
        walk(node.getStopSelectorList());
        walk(node.getOptStatementList());
    }

    @Override
    public void visitSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
        walk(node.getPattern());
    }

    /**
     * A timeout selector has nothing to walk; visitSE_ExpectEventStatement only notes its
     * presence.
     */
    @Override
    public void visitSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
    }

    @Override
    public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
        walk(node.getOptArgumentList());
    }

    @Override
    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
        walk(node.getOptArgumentList());
    }

    @Override
    public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
    }

    @Override
    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
    }

    @Override
    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
    }

    private void visitSE_ExpectEventStatement(SeJava5.SE_ExpectEventStatement node) {
        // The timeout value and every non-timeout selector run in the current path.
        walk(node.getOptTimeoutValue());

        HashSet<IJavaVariable> currentCase = null;
        boolean timeoutPresent = false;
        for (SeJava5.SE_EventExpectationElement elem : node.getExpectElementList()) {
            for (SeJava5.SE_StopExpectSelector selector : elem.getStopSelectorList())
                if (selector instanceof SeJava5.SE_StopExpectOnTimeout)
                    timeoutPresent = true;
                else
                    walk(selector);
            // Each element's statements run in their own child; only the result of the last
            // element with a statement list survives in currentCase.
            if (elem.getOptStatementList() != null)
                currentCase = assignedVars(elem.getOptStatementList(), null);
        }

        // The state after the statement starts from the exits recorded under node, not from the
        // state before it.
        HashSet<IJavaVariable> before = stmtContext;
        stmtContext = contextByStmt.get(node);

        // With a timeout selector, that last result joins those exits.
        if (timeoutPresent && (currentCase != null)) {
            HashSet<IJavaVariable> context = mergeCases(node, currentCase);
            if (context == null)
                stmtContext = null;
            else if (stmtContext == null)
                stmtContext = context;
            else
                addAll(stmtContext, context);
        }
        // The state from before the statement is then added back; if no exit was recorded and no
        // timeout case completed, stmtContext stays null and the path ends.
        if ((stmtContext != null) && (before != null))
            stmtContext.addAll(before);
    }

    /**
     * InitializersWalker is an open tree walker that walks through tree only if node is:
     *
     * - a type;
     *
     * - field declaration;
     *
     * - statement block (static or instance);
     *
     * - expression creating anonymous class;
     */
    class InitializersWalker extends DefaultTreeWalker {

        /**
         * Variables assigned so far by initializers, in declaration order; each later initializer
         * is seeded with it.
         */
        private HashSet<IJavaVariable> fieldsInited;

        public InitializersWalker() {
            fieldsInited = new HashSet<IJavaVariable>();
        }

        /**
         * Returns the set that check removes from the root's uninitialized set.
         */
        public HashSet<IJavaVariable> WalkThrough(IJavaClass cls) {
            walk(cls.getSourceNode());
            return fieldsInited;
        }

        @Override
        public void visitTypeBody(TypeBody node) {
            walk(node.getOptMemberList());
        }

        @Override
        public void visitClassDeclaration(ClassDeclaration node) {
            // Only the class being checked is entered, as in the outer walker.
            if (DataFlowChecker.cls.getSourceNode() == node)
                walk(node.getTypeBody());
        }

        @Override
        public void visitEnumDeclaration(EnumDeclaration node) {
            if (DataFlowChecker.cls.getSourceNode() == node)
                walk(node.getTypeBody());
        }

        /**
         * Each field initializer runs with initMode set by the field's staticness, so this class's
         * fields read in it are checked and assignments to fields inside it count.
         */
        @Override
        public void visitFieldDeclaration(FieldDeclaration node) {
            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
                if (init != null) {
                    IJavaField f = node.getDescriptor(i);
                    initMode = f.isStatic() ? INIT_STATIC : INIT_INSTANCE;
                    fieldsInited.addAll(assignedVars(init, fieldsInited));
                    initMode = INIT_NONE;
                }
            }
        }

        @Override
        public void visitInstanceInitializer(InstanceInitializer node) {
            // An instance initializer block runs with INIT_INSTANCE; a block that ends its path
            // adds nothing.
            initMode = INIT_INSTANCE;
            addAll(fieldsInited, assignedVars(node.getBlock(), fieldsInited));
            initMode = INIT_NONE;
        }

        @Override
        public void visitStaticInitializer(StaticInitializer node) {
            // Static counterpart, run with INIT_STATIC.
            initMode = INIT_STATIC;
            addAll(fieldsInited, assignedVars(node.getBlock(), fieldsInited));
            initMode = INIT_NONE;
        }

        @Override
        public void visitClassDeclarationStatement(ClassDeclarationStatement node) {
            if (DataFlowChecker.cls.getSourceNode() == node)
                walk(node.getDeclaration().getTypeBody());
        }

        @Override
        public void visitSimpleClassInstanceCreationExpression(SimpleClassInstanceCreationExpression node) {
            if (DataFlowChecker.cls.getSourceNode() == node)
                walk(node.getOptTypeBody());
        }

        @Override
        public void visitPrimaryClassInstanceCreationExpression(PrimaryClassInstanceCreationExpression node) {
            if (DataFlowChecker.cls.getSourceNode() == node)
                walk(node.getOptTypeBody());
        }

        @Override
        public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
            walk(node.getTypeBody());
        }

        @Override
        public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
            walk(node.getTypeBody());
        }

        @Override
        public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
            walk(node.getTypeBody());
        }

        @Override
        public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
            walk(node.getTypeBody());
        }

        @Override
        public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                VariableInitializer init = node.getDeclaratorList(i).getOptInitializer();
                if (init != null) {
                    // Implementation fields are always treated as instance fields.
                    initMode = INIT_INSTANCE;
                    fieldsInited.addAll(assignedVars(init, fieldsInited));
                    initMode = INIT_NONE;
                }
            }
        }
    }
}
