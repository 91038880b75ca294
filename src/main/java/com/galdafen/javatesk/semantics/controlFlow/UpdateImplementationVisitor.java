/*
 * Checks mediator method bodies and postcondition bodies so that no implementation or branch
 * statement can be reached on a control path after an update statement. check resets the shared
 * state and walks a body. The statement visitors then simulate control flow: activeUpdateStatement
 * carries the first update seen on the current path, and withoutEnd is set when the last statement
 * walked cannot complete normally (return, break, throw). Compound statements save that state,
 * walk each branch, catch block or switch group, and merge the results. Breaks, throws and calls
 * leave updates in restoringActiveUpdates, exitStatements and externExceptions so they reappear
 * where control resumes. An implementation or branch statement met while an update or a spare
 * update from a finally block applies is reported at the update's position and sets a flag that
 * makes blocks, switches and try statements stop walking.
 */
package com.galdafen.javatesk.semantics.controlFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5.BasicForStatement;
import com.galdafen.java5.Java5.BlockStatement;
import com.galdafen.java5.Java5.BreakStatement;
import com.galdafen.java5.Java5.CatchClause;
import com.galdafen.java5.Java5.ClassInstanceCreationExpression;
import com.galdafen.java5.Java5.DefaultSwitchLabel;
import com.galdafen.java5.Java5.DoStatement;
import com.galdafen.java5.Java5.EnhancedForStatement;
import com.galdafen.java5.Java5.ExpressionStatement;
import com.galdafen.java5.Java5.IfStatement;
import com.galdafen.java5.Java5.LabeledStatement;
import com.galdafen.java5.Java5.MethodInvocation;
import com.galdafen.java5.Java5.PrimaryMethodInvocation;
import com.galdafen.java5.Java5.QualifiedMethodInvocation;
import com.galdafen.java5.Java5.ReturnStatement;
import com.galdafen.java5.Java5.Statement;
import com.galdafen.java5.Java5.StatementSwitchElement;
import com.galdafen.java5.Java5.SuperMethodInvocation;
import com.galdafen.java5.Java5.SwitchElement;
import com.galdafen.java5.Java5.SwitchLabel;
import com.galdafen.java5.Java5.SwitchStatement;
import com.galdafen.java5.Java5.ThrowStatement;
import com.galdafen.java5.Java5.TryStatement;
import com.galdafen.java5.Java5.WhileStatement;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5.SE_UpdateStatement;
import com.galdafen.javatesk.semantics.DefaultTreeWalker;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * <p>
 * Diese Klasse dient zur Kontrollflusspr&uuml;fung der Umsetzungsschicht.
 * &Uuml;blicherweise wird diese Pr&uuml;fung nur an <code>postcondition</code>s und <code>mediator methods</code>
 * ausgef&uuml;hrt. Die Grundidee des Pr&uuml;fkonzepts besteht darin zu erzwingen, dass nach einem
 * <code>update</code> keine Umsetzungs- oder Verzweigungsanweisung mehr folgt.
 * </p>
 * <p>
 * W&auml;hrend den durchlaufenen Kontrollpfaden wird immer ein <code>activeUpdateStatement</code>
 * gehalten, darauf wird das Vorkommen von Umsetzungsanweisung gepr&uuml;ft.
 * Falls das <code>activeUpdateStatement</code> ungleich <code>null</code> ist, entsteht eine Kompilierfehlermeldung.
 * </p>
 */
@SuppressWarnings("deprecation")
public class UpdateImplementationVisitor extends DefaultTreeWalker {
    /**
     * der zu Zeit aktive Update-Statement, der folglich noch nicht gebraucht wurde.
     */
    private SeJava5.SE_UpdateStatement activeUpdateStatement;
    /**
     * flag fuer eine gefundene Fehlermeldung
     */
    private boolean errorHasBeenFound;
    /**
     * Mailbox fuer Fehlermeldungen.
     */
    private MessageReceiverAdapter mbox;
    /**
     * Maps tree nodes to source positions for error messages; the constructor replaces this
     * initial value with its own argument.
     */
    private Java5StartPositionVisitor startVisitor = Storage.getClassLoader().getStartVisitor();
    private File file;

    /**
     * True when the statement just walked cannot complete normally, so code after it on that path
     * is unreachable; visitors that end or join paths set or merge it.
     */
    private boolean withoutEnd;
    /**
     * Updates to re-activate where control resumes: break destinations (loops, switches, labels),
     * catch blocks and finally blocks, each keyed to the update active when control was diverted
     * there.
     */
    private Hashtable<Statement, SeJava5.SE_UpdateStatement> restoringActiveUpdates;
    /**
     * Exception types that may leave the statement just walked, each mapped to the update active
     * when it was thrown or declared; null until a throw or call sets it, and replaced by compound
     * statements with the union from their parts.
     */
    private Hashtable<IJavaType, SE_UpdateStatement> externExceptions;
    /**
     * Throw statements walked inside the current try scope; a try statement swaps in a fresh set
     * and puts the outer one back when it finishes.
     */
    private HashSet<ThrowStatement> terminatingThrows;
    /**
     * Update that applies inside a finally block because an exit carrying an update passes through
     * it; while non-null, implementation and branch statements are errors just as with an active
     * update.
     */
    private SE_UpdateStatement spareUpdateStatement;
    /**
     * Exit statements (returns, throws, labeled break targets) reached with an update active,
     * mapped to that update.
     */
    private Hashtable<Statement, SE_UpdateStatement> exitStatements;
    /**
     * Exit maps from outside the finally block being walked, parked so exits inside the finally
     * can be judged separately and merged back if it completes normally.
     */
    private Hashtable<Statement, SE_UpdateStatement> old_exitStatements;
    /**
     * Exit statements reached while no update was active; the next update statement binds them.
     */
    private HashSet<Statement> exitStatements_withoutUpdateStatement;
    private HashSet<Statement> old_exitStatements_withoutUpdateStatement;

    /**
     * Dies ist die Startmethode dieser &Uuml;berpr&uuml;fung.
     */
    private void check(Java5.Block block) {
        // initialize activeUpdateStatement
        activeUpdateStatement = null;
        // Every piece of walk state is reset so each body is checked on its own; externExceptions
        // stays null until a throw or call fills it.
        errorHasBeenFound = false;

        withoutEnd = false;
        restoringActiveUpdates = new Hashtable<Statement, SeJava5.SE_UpdateStatement>();
        externExceptions = null;
        terminatingThrows = new HashSet<ThrowStatement>();
        spareUpdateStatement = null;
        exitStatements = new Hashtable<Statement, SE_UpdateStatement>();
        exitStatements_withoutUpdateStatement = new HashSet<Statement>();
        old_exitStatements = new Hashtable<Statement, SE_UpdateStatement>();
        old_exitStatements_withoutUpdateStatement = new HashSet<Statement>();


        // The body is a block, so visitBlock drives the walk from here.
        walk(block);
    }

    /**
     * Tells whether an implementation or branch statement may appear here: it may not while an
     * update is active or a spare update from an enclosing finally applies. A false result also
     * sets errorHasBeenFound, which stops blocks, switches and try statements from walking
     * further.
     */
    private boolean isKernelStatementRight() {
        if (activeUpdateStatement != null) {
            errorHasBeenFound = true;
            return false;
        } else if (spareUpdateStatement != null) {
            errorHasBeenFound = true;
            return false;
        }

        return true;
    }

    /**
     * Construct a new <code>UpdateImplementationVisitor</code> instance.
     *
     * @param mbox Mailbox for error messages.
     */
    public UpdateImplementationVisitor(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor) {
        this.mbox = mbox;
        this.file = file;
        this.startVisitor = startVisitor;
    }

    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
        check(node.getOptBody());
    }

    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
        check(node.getBody());
    }

    //-------------
    //---- S T A T E M E N T s
    //----------

    public void visitIfStatement(IfStatement node) {
        // Both branches start from the state before the if; the then result is kept aside and
        // merged with the else result afterwards.
        boolean old_withoutEnd = withoutEnd;
        Hashtable<IJavaType, SeJava5.SE_UpdateStatement> local_externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();

        // A constant condition prunes a branch: constant false skips the then branch, constant
        // true skips the else branch (isConst and not alwaysFalse).
        ConstExprManager constManager = new ConstExprManager();
        boolean isConst = constManager.isConstant(node.getCondition());
        boolean alwaysFalse = false;

        SeJava5.SE_UpdateStatement true_activeUpdateStatement;
        // The constant is read as a BooleanValue, so the condition has to be a boolean constant.
        if (isConst && (!((BooleanValue) constManager.getValue(node.getCondition())).getValue())) {
            // condition is always false -- only else-statement is possible
            alwaysFalse = true;

            // The skipped then branch passes the current update through unchanged and counts as
            // completing normally.
            true_activeUpdateStatement = activeUpdateStatement;
            withoutEnd = false;
        } else {
            // The then branch may set an update; it is saved as the then result and the pre-if
            // update restored so the else branch starts from the same state.
            SeJava5.SE_UpdateStatement old_activeUpdateStatement = activeUpdateStatement;
            walk(node.getThenStatement());

            if (externExceptions != null) {
                local_externExceptions.putAll(externExceptions);
            }

            true_activeUpdateStatement = activeUpdateStatement;
            activeUpdateStatement = old_activeUpdateStatement;
        }

        if (errorHasBeenFound) {
            return;
        }

        // withoutEnd goes back to its pre-if value before the else walk, so an absent or skipped
        // else leaves it as it was.
        boolean true_withoutEnd = withoutEnd;
        withoutEnd = old_withoutEnd;
        if (!isConst || alwaysFalse) {
            walk(node.getOptElseStatement());
        }

        // The if ends the path only when both sides do, e.g. then ending in return and else ending
        // in throw gives true; with no else the result is the pre-if value, which a block leaves
        // false before each statement.
        withoutEnd = true_withoutEnd && withoutEnd;

        if (externExceptions != null) {
            local_externExceptions.putAll(externExceptions);
        }

        // An update from either branch survives the if: the else result wins, otherwise the then
        // update is kept, so a later implementation statement is rejected if any path through the
        // if made an update.
        if (true_activeUpdateStatement != null && activeUpdateStatement == null) {
            activeUpdateStatement = true_activeUpdateStatement;
        }

        // Exceptions that may escape either branch replace the outer value.
        externExceptions = local_externExceptions;
    }

    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
        if (!isKernelStatementRight()) {
            // The error is reported at the update's start position, not at this statement; the
            // active update takes precedence over a spare one.
            mbox.error(file, startVisitor.getStartPosition(activeUpdateStatement != null ? activeUpdateStatement : spareUpdateStatement), new Messages.ImplementationAfterUpdate());
        }
    }

    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        if (!isKernelStatementRight()) {
            // Same check as for implementation statements, with the branch message.
            mbox.error(file, startVisitor.getStartPosition(activeUpdateStatement != null ? activeUpdateStatement : spareUpdateStatement), new Messages.BranchAfterUpdate());
        }
    }

    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        // Only the first update on a path becomes active; later ones leave it unchanged, so errors
        // point at the earliest update.
        if (activeUpdateStatement == null) {
            activeUpdateStatement = node;

            // Exits recorded earlier while no update was active, in this scope and in the scope
            // parked outside the current finally block, are bound to this update unless already
            // mapped; both pending sets are then emptied.
            for (Statement exitStat_w : exitStatements_withoutUpdateStatement) {
                if (!exitStatements.containsKey(exitStat_w)) {
                    exitStatements.put(exitStat_w, activeUpdateStatement);
                }
            }

            for (Statement old_exitStat_w : old_exitStatements_withoutUpdateStatement) {
                if (!exitStatements.containsKey(old_exitStat_w)) {
                    exitStatements.put(old_exitStat_w, activeUpdateStatement);
                }
            }

            exitStatements_withoutUpdateStatement = new HashSet<Statement>();
            old_exitStatements_withoutUpdateStatement = new HashSet<Statement>();
        }
    }

    //-------------------------------------------------------------
    //---- Control flow

    public void visitBlock(Java5.Block node) {
        // Remembers whether the update was set inside this block, so it can be dropped when the
        // block's path ends early.
        boolean activeUS_before_node_is_null = activeUpdateStatement == null;

        // A block starts on a reachable path.
        withoutEnd = false;
        Hashtable<IJavaType, SeJava5.SE_UpdateStatement> local_externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();

        for (int i = 0; i < node.sizeOptStatementList(); i++) {
            BlockStatement statement = node.getOptStatementList(i);

            walk(statement);

            // After an error, walking stops and externExceptions is left as the failing statement
            // set it.
            if (errorHasBeenFound) {
                return;
            }

            if (externExceptions != null) {
                local_externExceptions.putAll(externExceptions);
            }

            // Once a statement cannot complete normally the rest of the block is unreachable and
            // is not walked. An update made inside the block on that path does not flow past it:
            // in if (c) { update; return; } followed by an implementation statement, the then
            // block ends with no update active and nothing is reported.
            if (withoutEnd) {
                if (activeUS_before_node_is_null && activeUpdateStatement != null) {
                    activeUpdateStatement = null;
                }

                break;
            }
        }

        // Exceptions from all walked statements replace the outer value.
        externExceptions = local_externExceptions;
    }

    public void visitReturnStatement(ReturnStatement node) {
        // A return is an exit, recorded with the update active when reached, or left pending until
        // an update binds it.
        if (activeUpdateStatement != null) {
            exitStatements.put(node, activeUpdateStatement);
        } else {
            exitStatements_withoutUpdateStatement.add(node);
        }

        withoutEnd = true;
    }

    public void visitLabeledStatement(LabeledStatement node) {
        walk(node.getStatement());

        // If the body ended with no update but a break to this label carried one, that update is
        // active after the label.
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }

        // A break to this label means control continues after it, so the label completes normally;
        // its exit entries are resolved here and removed.
        if (withoutEnd && (exitStatements.containsKey(node) || exitStatements_withoutUpdateStatement.contains(node))) {
            withoutEnd = false;
        }
        exitStatements.remove(node);
        exitStatements_withoutUpdateStatement.remove(node);
    }

    public void visitBreakStatement(BreakStatement node) {
        // The current update is stored under the break's destination to be re-activated when that
        // loop, switch or label is left; a later break with an update overwrites an earlier one.
        if (activeUpdateStatement != null) {
            restoringActiveUpdates.put(node.getDestination(), activeUpdateStatement);
        }

        // Breaks to labels are also recorded as exits, so a finally block between break and label
        // sees them; the first entry for a label is kept.
        if (node.getDestination() instanceof LabeledStatement) {
            if (activeUpdateStatement != null) {
                if (!(exitStatements.containsKey(node.getDestination()))) {
                    exitStatements.put(node.getDestination(), activeUpdateStatement);
                }
            } else {
                if (!(exitStatements_withoutUpdateStatement.contains(node.getDestination()))) {
                    exitStatements_withoutUpdateStatement.add(node.getDestination());
                }
            }
        }

        withoutEnd = true;
    }

    public void visitSwitchStatement(SwitchStatement node) {
        // Every case group resumes from the update active before the switch, since any label may
        // be entered directly.
        boolean activeUS_before_section_is_null = activeUpdateStatement == null;
        SeJava5.SE_UpdateStatement old_activeUpdateStatement = activeUpdateStatement;

        withoutEnd = false;
        Hashtable<IJavaType, SeJava5.SE_UpdateStatement> local_externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();

        // urgent_withoutEnd records that a default label exists; whole_withoutEnd becomes the
        // switch's withoutEnd result.
        boolean whole_withoutEnd = false;
        boolean urgent_withoutEnd = false;

        for2:
        for (int i = 0; i < node.sizeOptElementList(); i++) {
            SwitchElement element = node.getOptElementList(i);

            // Elements that are not labels carry statement lists; all their statements are walked,
            // even after one ends the path.
            if (!(element instanceof SwitchLabel) && !(element instanceof DefaultSwitchLabel)) {
                List<BlockStatement> statements = ((StatementSwitchElement) element).getStatementList();

                for (int j = 0; j < statements.size(); j++) {
                    BlockStatement statement = (BlockStatement) statements.get(j);

                    walk(statement);

                    if (errorHasBeenFound) {
                        break for2;
                    }

                    if (externExceptions != null) {
                        local_externExceptions.putAll(externExceptions);
                    }

                    // An update made on a path that ends is dropped, as in visitBlock, but walking
                    // continues into the following statements of the group.
                    if (withoutEnd) {
                        if (activeUS_before_section_is_null && activeUpdateStatement != null) {
                            activeUpdateStatement = null;
                        }
                    }
                }
            } else {
                // A label after an ended path starts a fresh entry: the pre-switch update and a
                // reachable path are restored.
                if (withoutEnd) {
                    activeUpdateStatement = old_activeUpdateStatement;
                    withoutEnd = false;
                }

                if (element instanceof DefaultSwitchLabel) {
                    urgent_withoutEnd = true;
                }

                if (urgent_withoutEnd && withoutEnd) {
                    whole_withoutEnd = true;
                    urgent_withoutEnd = false;
                }
            }
        }

        // An update carried by a break out of the switch is re-activated if none remains.
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }

        // The switch ends the path only with a default label and a last group that ends: case 1:
        // return; default: throw gives true, the same without default gives false.
        if (urgent_withoutEnd && withoutEnd) {
            whole_withoutEnd = true;
        }
        withoutEnd = whole_withoutEnd;
        externExceptions = local_externExceptions;
    }

    public void visitWhileStatement(WhileStatement node) {
        // The body's update is kept, a break out of the loop may restore one, and the loop always
        // counts as able to complete normally.
        walk(node.getBody());
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }
        withoutEnd = false;
    }

    public void visitDoStatement(DoStatement node) {
        // Same handling as visitWhileStatement.
        walk(node.getBody());
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }
        withoutEnd = false;
    }

    public void visitBasicForStatement(BasicForStatement node) {
        walk(node.getBody());
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }
        withoutEnd = false;
    }

    public void visitEnhancedForStatement(EnhancedForStatement node) {
        walk(node.getBody());
        if (activeUpdateStatement == null) {
            if (restoringActiveUpdates.containsKey(node)) {
                activeUpdateStatement = restoringActiveUpdates.get(node);
            }
        }
        withoutEnd = false;
    }

    public void visitTryStatement(TryStatement node) {
        Java5.Block tryBlock = node.getBlock();
        Java5.Block finallyBlock = node.getOptFinallyBlock();

        // Throws inside this try are collected separately and matched against its catch clauses at
        // the end.
        HashSet<ThrowStatement> old_terminatingThrows = terminatingThrows;
        terminatingThrows = new HashSet<ThrowStatement>();

        Hashtable<IJavaType, SeJava5.SE_UpdateStatement> local_externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();
        // The try block is walked statement by statement here, like visitBlock, so escaping
        // exceptions can be matched to catch clauses after each statement.
        boolean activeUS_before_node_is_null = activeUpdateStatement == null;
        SeJava5.SE_UpdateStatement resulting_activeUS = activeUpdateStatement;

        for (int i = 0; i < tryBlock.sizeOptStatementList(); i++) {
            BlockStatement statement = tryBlock.getOptStatementList(i);

            walk(statement);

            if (errorHasBeenFound) {
                return;
            }

            // Each escaping exception whose type equals a catch clause's type hands its update to
            // that catch block unless the block already has one; e.g. a throw of type E with an
            // update active makes catch (E e) start with that update. Exceptions no catch takes
            // escape the try.
            if (externExceptions != null) {
                exceptionsLoop:
                for (IJavaType exception : externExceptions.keySet()) {
                    for (int j = 0; j < node.sizeOptCatchClauseList(); j++) {
                        if (node.getOptCatchClauseList(j).getParameter().getType().getDescriptor().equals(exception)) {
                            Java5.Block catchBlock = node.getOptCatchClauseList(j).getBlock();
                            if (!restoringActiveUpdates.containsKey(catchBlock)) {
                                restoringActiveUpdates.put(catchBlock, externExceptions.get(exception));
                                continue exceptionsLoop;
                            }
                        }
                    }
                    local_externExceptions.put(exception, externExceptions.get(exception));
                }
            }

            if (withoutEnd) {
                if (activeUS_before_node_is_null && activeUpdateStatement != null) {
                    activeUpdateStatement = null;
                }

                break;
            }
        }

        // An update still active after the try block also reaches every catch block (overwriting
        // their entries) and the finally block (keeping its first entry), and becomes the try's
        // result; the catch blocks then start without it.
        if (activeUpdateStatement != null) {
            if (finallyBlock != null && !restoringActiveUpdates.containsKey(finallyBlock)) {
                restoringActiveUpdates.put(finallyBlock, activeUpdateStatement);
            }

            for (int i = 0; i < node.sizeOptCatchClauseList(); i++) {
                restoringActiveUpdates.put(node.getOptCatchClauseList(i).getBlock(), activeUpdateStatement);
            }

            if (resulting_activeUS == null) {
                resulting_activeUS = activeUpdateStatement;
            }

            activeUpdateStatement = null;
        }

        // try_withoutEnd tells whether the try block itself ended early; each catch's withoutEnd
        // is kept for the throw matching at the end.
        boolean try_withoutEnd = withoutEnd;
        Hashtable<CatchClause, Boolean> catches_withoutEnds = new Hashtable<CatchClause, Boolean>();

        for (int i = 0; i < node.sizeOptCatchClauseList(); i++) {
            Java5.Block catchBlock = node.getOptCatchClauseList(i).getBlock();

            if (restoringActiveUpdates.containsKey(catchBlock)) {
                // A catch block starts with the update routed to it, otherwise with none.
                activeUpdateStatement = restoringActiveUpdates.get(catchBlock);
            }

            walk(catchBlock);

            if (externExceptions != null) {
                local_externExceptions.putAll(externExceptions);
            }

            // A catch block's update likewise reaches the finally block and becomes the result if
            // none was found yet.
            if (activeUpdateStatement != null) {
                if (finallyBlock != null && !restoringActiveUpdates.containsKey(finallyBlock)) {
                    restoringActiveUpdates.put(finallyBlock, activeUpdateStatement);
                }

                if (resulting_activeUS == null) {
                    resulting_activeUS = activeUpdateStatement;
                }

                activeUpdateStatement = null;
            }

            catches_withoutEnds.put(node.getOptCatchClauseList(i), withoutEnd);
        }

        if (finallyBlock != null) {
            // The finally block gets its own exit sets; the outer ones are parked so its exits can
            // be told apart.
            old_exitStatements = exitStatements;
            old_exitStatements_withoutUpdateStatement = exitStatements_withoutUpdateStatement;
            exitStatements = new Hashtable<Statement, SE_UpdateStatement>();
            exitStatements_withoutUpdateStatement = new HashSet<Statement>();

            SeJava5.SE_UpdateStatement old_spareUpdateStatement = spareUpdateStatement;

            // If an update reaches the finally block it is active there; otherwise an outer exit
            // carrying an update makes that update the spare, so an implementation statement in
            // the finally is still rejected. With several such exits, the iteration order of the
            // map picks one.
            if (restoringActiveUpdates.containsKey(finallyBlock)) {
                activeUpdateStatement = restoringActiveUpdates.get(finallyBlock);
            } else {
                if (!old_exitStatements.isEmpty()) {
                    spareUpdateStatement = old_exitStatements.values().iterator().next();
                }
            }

            walk(finallyBlock);

            if (spareUpdateStatement != null) {
                // Exits inside the finally reached without an update are bound to the spare, and
                // labeled ones also get it for restoration after the label.
                for (Statement exitStatement : exitStatements_withoutUpdateStatement) {
                    exitStatements.put(exitStatement, spareUpdateStatement);
                    if (exitStatement instanceof LabeledStatement && !restoringActiveUpdates.containsKey(exitStatement)) {
                        restoringActiveUpdates.put(exitStatement, spareUpdateStatement);
                    }
                }
                exitStatements_withoutUpdateStatement = new HashSet<Statement>();
            }

            if (externExceptions != null) {
                local_externExceptions.putAll(externExceptions);
            }

            if (resulting_activeUS == null) {
                resulting_activeUS = activeUpdateStatement;
            }

            // If the finally ends the path no update survives it; otherwise the parked outer exits
            // are merged back and the parking cleared.
            if (withoutEnd) {
                activeUpdateStatement = null;
            } else {
                exitStatements.putAll(old_exitStatements);
                exitStatements_withoutUpdateStatement.addAll(old_exitStatements_withoutUpdateStatement);
                old_exitStatements_withoutUpdateStatement = new HashSet<Statement>();
                old_exitStatements = new Hashtable<Statement, SE_UpdateStatement>();
            }

            spareUpdateStatement = old_spareUpdateStatement;
        }

        externExceptions = local_externExceptions;

        // When the last part walked completes normally but the try block ended early, the try
        // still ends the path unless a throw from it is caught by a clause of exactly its type
        // whose block completes normally: try { throw new E(); } catch (E e) {} completes
        // normally, a catch ending in return does not.
        if (!withoutEnd) {
            if (try_withoutEnd) {
                for (ThrowStatement throwStatement : terminatingThrows) {
                    for (int i = 0; i < node.sizeOptCatchClauseList(); i++) {
                        if (node.getOptCatchClauseList(i).getParameter().getDescriptor().getType().getType().equals(throwStatement.getExpression().getExpressionType())) {
                            if (!catches_withoutEnds.get(node.getOptCatchClauseList(i))) {
                                withoutEnd = false;
                                terminatingThrows = old_terminatingThrows;
                                activeUpdateStatement = resulting_activeUS;
                                return;
                            } else {
                                break;
                            }
                        }
                    }
                }
                withoutEnd = true;
            } else {
                withoutEnd = false;
            }
        }

        // The result update is the one active before the try, else the first found in the try
        // block, a catch block or the finally.
        terminatingThrows = old_terminatingThrows;
        activeUpdateStatement = resulting_activeUS;
    }

    public void visitThrowStatement(ThrowStatement node) {
        // Each throw replaces externExceptions with only its own type mapped to the active update;
        // with no update active the map stays empty and the throw is only a pending exit.
        externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();
        if (activeUpdateStatement != null) {
            externExceptions.put(node.getExpression().getExpressionType(), activeUpdateStatement);
            exitStatements.put(node, activeUpdateStatement);
        } else {
            exitStatements_withoutUpdateStatement.add(node);
        }

        this.terminatingThrows.add(node);

        withoutEnd = true;
    }

    /**
     * Maps each declared exception type of the called method or constructor to the active update;
     * with no update active the result is empty. The callers set withoutEnd back to false
     * afterwards, so a call never ends the path.
     */
    private Hashtable<IJavaType, SE_UpdateStatement> create_externExceptions(IJavaTypeWrapper[] exceptions) {
        Hashtable<IJavaType, SeJava5.SE_UpdateStatement> externExceptions = new Hashtable<IJavaType, SeJava5.SE_UpdateStatement>();

        if (activeUpdateStatement != null) {
            for (IJavaTypeWrapper exception : exceptions) {
                externExceptions.put(exception.getType(), activeUpdateStatement);
                withoutEnd = true;
            }
        }

        return externExceptions;
    }

    public void visitMethodInvocation(MethodInvocation node) {
        // The declared exceptions come from the method descriptor of the invocation's name;
        // arguments are not walked here.
        externExceptions = create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
        withoutEnd = false;
    }

    public void visitClassInstanceCreationExpression(ClassInstanceCreationExpression node) {
        externExceptions = create_externExceptions(node.getCalledConstructor().getExceptions());
        withoutEnd = false;
    }

    public void visitPrimaryMethodInvocation(PrimaryMethodInvocation node) {
        externExceptions = create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
        withoutEnd = false;
    }

    public void visitQualifiedMethodInvocation(QualifiedMethodInvocation node) {
        externExceptions = create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
        withoutEnd = false;
    }

    public void visitSuperMethodInvocation(SuperMethodInvocation node) {
        externExceptions = create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
        withoutEnd = false;
    }


    public void visitExpressionStatement(ExpressionStatement node) {
        // Dispatches to the visitor for the statement expression, such as one of the invocation
        // visitors above.
        walk(node.getStatementExpression());
    }

}
