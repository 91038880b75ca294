/*
 * Walks a Java syntax tree depth-first and drives a set of attached preceding checkings through
 * it. For each checking it tracks the current active statement, whether control can no longer
 * leave the current statement normally (withoutEnd), pending exits from return, break and throw,
 * and the exceptions that may escape (externExceptions). Compound statements (if, block, switch,
 * try) wrap their walk in enterStatement and leaveStatement, so each checking's contextsManager
 * exposes the matching context, which the visit methods then cast to the expected kind. Checkings
 * that report an error, or whose path has ended, are moved aside with filter under a RestoringKey.
 * They are brought back with restore when the enclosing statement finishes, so the later
 * statements in it are seen only by checkings still on a live path.
 */
package com.galdafen.javatesk.semantics.controlFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5.BasicForStatement;
import com.galdafen.java5.Java5.Block;
import com.galdafen.java5.Java5.BlockStatement;
import com.galdafen.java5.Java5.BreakStatement;
import com.galdafen.java5.Java5.ClassInstanceCreationExpression;
import com.galdafen.java5.Java5.DefaultSwitchLabel;
import com.galdafen.java5.Java5.DoStatement;
import com.galdafen.java5.Java5.EnhancedForStatement;
import com.galdafen.java5.Java5.ExpressionName;
import com.galdafen.java5.Java5.ExpressionStatement;
import com.galdafen.java5.Java5.IfStatement;
import com.galdafen.java5.Java5.LabeledStatement;
import com.galdafen.java5.Java5.MethodInvocation;
import com.galdafen.java5.Java5.PrimaryMethodInvocation;
import com.galdafen.java5.Java5.QualifiedIdentifier;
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
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5.SE_BranchStatement;
import com.galdafen.javatesk.SeJava5.SE_ImplementationStatement;
import com.galdafen.javatesk.SeJava5.SE_PreExpression;
import com.galdafen.javatesk.SeJava5.SE_ReturnStatement;
import com.galdafen.javatesk.SeJava5.SE_TautologyStatement;
import com.galdafen.javatesk.SeJava5.SE_ThrownExpression;
import com.galdafen.javatesk.SeJava5.SE_UpdateStatement;
import com.galdafen.javatesk.SeJava5DepthFirstVisitor;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.controlFlow.checkings.AbstractPreceedingChecking;
import com.galdafen.javatesk.semantics.controlFlow.contexts.BlockContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.IfStatementContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.SwitchStatementContext;
import com.galdafen.javatesk.semantics.controlFlow.contexts.TryStatementContext;
import com.galdafen.javatesk.semantics.controlFlow.events.PreceedingEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachBlockEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachBranchEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachIfStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachImplementationEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachPhantomVariableEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachPreExpressionEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachSwitchStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachTautologyStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachThrownExpressionEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachTryStatementEvent;
import com.galdafen.javatesk.semantics.controlFlow.events.ReachUpdateStatementEvent;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class PreceedingCheckingsManager extends SeJava5DepthFirstVisitor {
	/**
	 * Live set that every raise, enterStatement, leaveStatement and all loop iterates; filter
	 * swaps in a new set rather than editing this one, and restore adds back into whichever set is
	 * current.
	 */
	private HashSet<AbstractPreceedingChecking<?>> checkings;
	/**
	 * Checkings hidden by filter, grouped under the RestoringKey object the hiding visit created;
	 * restore returns a whole group and removes its entry.
	 */
	private Hashtable<RestoringKey, HashSet<AbstractPreceedingChecking<?>>> savedCheckings = new Hashtable<RestoringKey, HashSet<AbstractPreceedingChecking<?>>>();

	/**
	 * Starts with no checkings, so nothing is reported until attach is called before walking.
	 */
	public PreceedingCheckingsManager(MessageReceiverAdapter mbox, File javatesk_tmpdir) {
		super(null, null);
		checkings = new HashSet<AbstractPreceedingChecking<?>>();
	}

	/**
	 * Being a HashSet, attaching the same checking twice keeps a single copy.
	 */
	public void attach(AbstractPreceedingChecking<?> checking) {
		checkings.add(checking);
	}

	/**
	 * Only removes from the live set; a checking currently hidden in savedCheckings is untouched
	 * here and will come back on the next restore of its key.
	 */
	public void detach(AbstractPreceedingChecking<?> checking) {
		checkings.remove(checking);
	}

	/**
	 * Only live checkings receive the event; those hidden by filter miss it.
	 */
	private <T> void raise(PreceedingEvent<T> event) {
		for (AbstractPreceedingChecking<?> checking : checkings)
			checking.raise(event);
	}

	/**
	 * Must be balanced by leaveStatement, which the compound visits call in a finally block so
	 * each checking's context stack stays paired even if walking throws.
	 */
	private <T> void enterStatement(PreceedingEvent<T> event) {
		for (AbstractPreceedingChecking<?> checking : checkings)
			checking.enterStatement(event);

	}

	/**
	 * In the compound visits, restore runs before this, so checkings hidden during the statement
	 * are live again and also leave its context.
	 */
	private void leaveStatement() {
		for (AbstractPreceedingChecking<?> checking : checkings)
			checking.leaveStatement();
	}

	/**
	 * The method is generic so the action can use the checking's own ActiveStatementType when
	 * moving activeStatement values and casting contexts, which a wildcard-typed reference alone
	 * would not allow.
	 */
	private interface CheckingAction {
		public <ActiveStatementType extends Node> void apply(AbstractPreceedingChecking<ActiveStatementType> chk);
	};

	/**
	 * Runs the action on each live checking in HashSet iteration order, which is not fixed, so
	 * actions must not depend on the order of checkings.
	 */
	private void all(CheckingAction action) {
		for (AbstractPreceedingChecking<?> checking : checkings)
			action.apply(checking);
	}

	/**
	 * Returns true for checkings that should stay live after the step that calls filter.
	 */
	private interface CheckingFilter {
		public <ActiveStatementType extends Node> boolean accept(AbstractPreceedingChecking<ActiveStatementType> chk);
	}

	/**
	 * Splits the live set in two: accepted checkings form the new live set, rejected ones are
	 * appended to the group already saved under the key. Because the group accumulates, a loop can
	 * call this after every statement with one key; if checking A is rejected after the first
	 * statement and B after the third, the key holds {A, B} and one restore brings both back.
	 */
	private void filter(RestoringKey key, CheckingFilter filter) {
		HashSet<AbstractPreceedingChecking<?>> new_checkings = new HashSet<AbstractPreceedingChecking<?>>();
		HashSet<AbstractPreceedingChecking<?>> hiding_checkings;
		if (savedCheckings.containsKey(key)) {
			hiding_checkings = savedCheckings.get(key);
		} else {
			hiding_checkings = new HashSet<AbstractPreceedingChecking<?>>();
		}
		for (AbstractPreceedingChecking<?> checking : checkings) {
			if (filter.accept(checking))
				new_checkings.add(checking);
			else
				hiding_checkings.add(checking);
		}
		// The group is stored even when nothing was rejected, so the key then maps to an empty set
		// and a later restore adds nothing.
		savedCheckings.put(key, hiding_checkings);
		checkings = new_checkings;
	}

	/**
	 * A key with no group is a no-op; a restored checking that is already live is kept once by the
	 * HashSet.
	 */
	private void restore(RestoringKey key) {
		HashSet<AbstractPreceedingChecking<?>> restoring_checkings = savedCheckings.get(key);
		if (restoring_checkings != null) {
			checkings.addAll(savedCheckings.get(key));
			savedCheckings.remove(key);
		}
	}

	// Statements
	@Override
	public void visitIfStatement(final IfStatement node) {
		try {
			// The same event is entered as a context and then raised, so checkings handle the
			// raise while the IfStatementContext for this node is current.
			ReachIfStatementEvent ifEvent = new ReachIfStatementEvent(node);
			enterStatement(ifEvent);
			raise(ifEvent);
			// A constant condition selects a branch. For if (false) the then-branch is skipped and
			// alwaysFalse is set; for if (true) the else-branch is skipped below; for any other
			// condition both are walked.
			ConstExprManager constManager = new ConstExprManager();
			boolean isConst = constManager.isConstant(node.getCondition());
			boolean alwaysFalse = false;
			final RestoringKey returnKey = new RestoringKey();
			// Only a constant condition is cast, and the cast assumes the constant value is a
			// BooleanValue.
			if (!isConst || ((BooleanValue) constManager.getValue(node.getCondition())).getValue()) {
				walk(node.getThenStatement());
				// After the then-branch: keep the exceptions escaping it in the context, record
				// its final active statement, and reset the active statement to the one before the
				// if so the else-branch starts from the same point.
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						IfStatementContext<ActiveStatementType> current = (IfStatementContext<ActiveStatementType>) chk.contextsManager
								.current();
						if (chk.externExceptions != null)
							current.local_externExceptions.putAll(chk.externExceptions);
						current.true_activeStatement = chk.activeStatement;
						chk.activeStatement = current.old_activeStatement;
					}
				});

			} else {
				// The then-branch is never walked, so its recorded active statement is the current
				// one and it counts as completing normally; the merge below then always yields
				// withoutEnd false for this if.
				alwaysFalse = true;
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						((IfStatementContext<ActiveStatementType>) chk.contextsManager.current()).true_activeStatement = chk.activeStatement;
						chk.withoutEnd = false;
					}
				});
			}
			// Checkings that found an error in the then-branch are hidden until after the merge,
			// so the else-branch and the merge skip them.
			filter(returnKey, new CheckingFilter() {
				public <ActiveStatementType extends Node> boolean accept(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					return !chk.errorHasBeenFound;
				}
			});
			// Saves the then-branch's withoutEnd and puts back the value from before the if, so
			// the else-branch result is measured on its own.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					IfStatementContext<ActiveStatementType> current = (IfStatementContext<ActiveStatementType>) chk.contextsManager
							.current();
					current.true_withoutEnd = chk.withoutEnd;
					chk.withoutEnd = current.old_withoutEnd;
				}
			});

			// Covers both the non-constant case and if (false); for if (true) the else-branch is
			// unreachable and is not walked.
			if (!isConst || alwaysFalse) {
				walk(node.getOptElseStatement());
			}

			// Merge: the if ends without normal completion only when both branches do. A
			// then-branch that returns plus an else-branch that throws gives true; if either falls
			// through, false. The else-branch's active statement wins, and the then-branch's is
			// used only when the else-branch left none.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					IfStatementContext<ActiveStatementType> current = (IfStatementContext<ActiveStatementType>) chk.contextsManager
							.current();

					chk.withoutEnd = chk.withoutEnd && current.true_withoutEnd;
					if (chk.externExceptions != null)
						current.local_externExceptions.putAll(chk.externExceptions);

					if (current.true_activeStatement != null && chk.activeStatement == null)
						chk.activeStatement = current.true_activeStatement;
				}
			});
			// Error checkings come back before the last step so they too receive the merged
			// exception map.
			restore(returnKey);
			// Every checking leaves the if with the exceptions collected from both branches in the
			// context, replacing what the last branch alone produced.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					IfStatementContext<ActiveStatementType> current = (IfStatementContext<ActiveStatementType>) chk.contextsManager
							.current();
					chk.externExceptions = current.local_externExceptions;
				}
			});
		} finally {
			leaveStatement();
		}

	}

	// Terminal Statements
	@Override
	public void visitSE_ImplementationStatement(SE_ImplementationStatement node) {
		// Terminal statements only notify checkings; they change neither withoutEnd nor the active
		// statement.
		raise(new ReachImplementationEvent());
	}

	@Override
	public void visitSE_BranchStatement(SE_BranchStatement node) {
		raise(new ReachBranchEvent(node));
	}

	@Override
	public void visitSE_UpdateStatement(SE_UpdateStatement node) {
		raise(new ReachUpdateStatementEvent(node));
	}

	@Override
	public void visitSE_TautologyStatement(SE_TautologyStatement node) {
		raise(new ReachTautologyStatementEvent(node));
	}

	// Expression Statements
	@Override
	public void visitSE_PreExpression(SE_PreExpression node) {
		raise(new ReachPreExpressionEvent(node));
	}

	@Override
	public void visitSE_ThrownExpression(SE_ThrownExpression node) {
		raise(new ReachThrownExpressionEvent(node));
	}

	@Override
	public void visitExpressionName(ExpressionName node) {
		// The descriptor of the last identifier is the one checked, so for a.b.c it is c; a name
		// with no identifiers is ignored.
		QualifiedIdentifier qid = node.getName();
		if (qid.sizeIdentifierList() == 0)
			return;
		IDescriptor descriptor = qid.getIdentifierList(qid.sizeIdentifierList() - 1).getDescriptor();
		// only variable descriptors (kind 9) are checked
		if (descriptor.getKind() != 9)
			return;

		// Only variables that TypeManager marks as phantom raise an event.
		if (TypeManager.isPhantom((IJavaVariable) descriptor)) {
			raise(new ReachPhantomVariableEvent(node));
		}
	}

	// const simple complex statements
	@SuppressWarnings("boxing")
	@Override
	public void visitBlock(final Block node) {
		try {
			// The block context is entered but, unlike if and switch, no event is raised for it.
			enterStatement(new ReachBlockEvent());
			// A block starts as completing normally, so an empty block leaves withoutEnd false.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					chk.withoutEnd = false;
				}
			});
			// returnKey collects checkings that reported an error, and breakKey collects those
			// whose path ended inside this block; both are restored when the block ends.
			final RestoringKey returnKey = new RestoringKey();
			final RestoringKey breakKey = new RestoringKey();
			// After each statement the three steps run in this order: drop error checkings, update
			// the survivors' context, then drop checkings whose path just ended.
			for (int i = 0; i < node.sizeOptStatementList(); i++) {
				walk(node.getOptStatementList(i));

				filter(returnKey, new CheckingFilter() {
					public <ActiveStatementType extends Node> boolean accept(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						return !chk.errorHasBeenFound;
					}
				});

				// Gathers exceptions escaping the statement into the block context. If the
				// statement ended the path and there was no active statement before the block, an
				// active statement picked up inside the block is cleared.
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						BlockContext<ActiveStatementType> current = (BlockContext<ActiveStatementType>) chk.contextsManager
								.current();
						if (chk.externExceptions != null)
							current.local_externExceptions.putAll(chk.externExceptions);
						if (chk.withoutEnd && current.activeUS_before_node_is_null && chk.activeStatement != null)
							chk.activeStatement = null;
					}
				});

				// Checkings whose path ended are hidden for the remaining statements, so in {
				// return; f(); } the call is walked only for checkings still live. They keep
				// withoutEnd true when restored.
				filter(breakKey, new CheckingFilter() {
					public <ActiveStatementType extends Node> boolean accept(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						return !chk.withoutEnd;
					}
				});
			}
			// Checkings with ended paths come back first, so they get the block's exception map;
			// error checkings come back afterwards and keep their own externExceptions.
			restore(breakKey);
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					BlockContext<ActiveStatementType> current = (BlockContext<ActiveStatementType>) chk.contextsManager
							.current();
					chk.externExceptions = current.local_externExceptions;

				}
			});
			restore(returnKey);
		} finally {
			leaveStatement();
		}

	}

	@Override
	public void visitReturnStatement(final ReturnStatement node) {
		// Records the return as an exit keyed to the current active statement, or among exits
		// without one, and marks the path as ended; the returned expression is not walked here.
		all(new CheckingAction() {
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement != null)
					chk.exitStatements.put(node, chk.activeStatement);
				else
					chk.exitStatements_withoutActiveStatement.add(node);

				chk.withoutEnd = true;
			}
		});

	}

	@Override
	public void visitSE_ReturnStatement(final SE_ReturnStatement node) {
		// Same handling as a plain return statement.
		all(new CheckingAction() {
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement != null)
					chk.exitStatements.put(node, chk.activeStatement);
				else
					chk.exitStatements_withoutActiveStatement.add(node);

				chk.withoutEnd = true;
			}
		});
	}

	@Override
	public void visitLabeledStatement(final LabeledStatement node) {
		// After the body: restore the active statement a break to this label saved, if none is
		// active. If this label was recorded as an exit target, the path ended only by jumping
		// here, so the statement completes normally. For label: { break label; } the break sets
		// withoutEnd true, and it is reset here.
		walk(node.getStatement());
		all(new CheckingAction() {
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node))
					chk.activeStatement = chk.restoringActiveStatements.get(node);

				if (chk.withoutEnd && (chk.exitStatements.containsKey(node)
						|| chk.exitStatements_withoutActiveStatement.contains(node)))
					chk.withoutEnd = false;
				// Exits aimed at this label are consumed here so enclosing statements never see
				// them.
				chk.exitStatements.remove(node);
				chk.exitStatements_withoutActiveStatement.remove(node);

			}
		});
	}

	@Override
	public void visitBreakStatement(final BreakStatement node) {
		// The destination is the statement the break leaves (a label, loop or switch), and that
		// statement's visit reads the saved active statement back. A later break to the same
		// target overwrites it.
		all(new CheckingAction() {
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement != null) {
					chk.restoringActiveStatements.put(node.getDestination(), chk.activeStatement);

				}
				// Only labeled targets are also recorded as exits, and only the first break per
				// label is kept in each exit collection.
				if ((node.getDestination() instanceof LabeledStatement)) {
					if (chk.activeStatement != null) {
						if (!chk.exitStatements.containsKey(node.getDestination()))
							chk.exitStatements.put(node.getDestination(), chk.activeStatement);
					} else {
						if (!chk.exitStatements_withoutActiveStatement.contains(node.getDestination())) {
							chk.exitStatements_withoutActiveStatement.add(node.getDestination());

						}
					}
				}
				chk.withoutEnd = true;
			}
		});

	}

	@SuppressWarnings("boxing")
	@Override
	public void visitSwitchStatement(final SwitchStatement node) {

		try {
			ReachSwitchStatementEvent switchEvent = new ReachSwitchStatementEvent(node);
			enterStatement(switchEvent);
			raise(switchEvent);
			// A switch starts as completing normally.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					chk.withoutEnd = false;
				}
			});

			// One key collects error checkings across all sections; they stay hidden until the
			// whole switch ends.
			final RestoringKey switchKey = new RestoringKey();
			for (int i = 0; i < node.sizeOptElementList(); i++) {
				final SwitchElement element = node.getOptElementList(i);
				// At a label, a path ended by the previous section restarts from the active
				// statement before the switch, since control can enter here directly. A default
				// label sets urgent_withoutEnd for the final check.
				if (element instanceof SwitchLabel || element instanceof DefaultSwitchLabel) {
					all(new CheckingAction() {
						@SuppressWarnings("unchecked")
						public <ActiveStatementType extends Node> void apply(
								AbstractPreceedingChecking<ActiveStatementType> chk) {
							SwitchStatementContext<ActiveStatementType> current = (SwitchStatementContext<ActiveStatementType>) chk.contextsManager
									.current();

							if (chk.withoutEnd) {
								chk.activeStatement = current.old_activeStatement;
								chk.withoutEnd = false;
							}

							if (element instanceof DefaultSwitchLabel) {
								current.urgent_withoutEnd = true;
							}
							if (current.urgent_withoutEnd && chk.withoutEnd) {
								current.whole_withoutEnd = true;
								current.urgent_withoutEnd = false;
							}
						}
					});
				} else {
					// Statements of a section are walked one by one. Unlike a block, checkings
					// whose path ended are not hidden, so later statements still reach them.
					final List<BlockStatement> statements = ((StatementSwitchElement) element).getStatementList();
					for (int j = 0; j < statements.size(); j++) {
						final BlockStatement statement = statements.get(j);
						walk(statement);

						filter(switchKey, new CheckingFilter() {
							public <ActiveStatementType extends Node> boolean accept(
									AbstractPreceedingChecking<ActiveStatementType> chk) {
								return !chk.errorHasBeenFound;
							}
						});

						all(new CheckingAction() {
							@SuppressWarnings("unchecked")
							public <ActiveStatementType extends Node> void apply(
									AbstractPreceedingChecking<ActiveStatementType> chk) {
								SwitchStatementContext<ActiveStatementType> current = (SwitchStatementContext<ActiveStatementType>) chk.contextsManager
										.current();
								if (chk.externExceptions != null)
									current.local_externExceptions.putAll(chk.externExceptions);
								// As in a block, an active statement found inside a section is
								// dropped when the path ended and none was active before the
								// section.
								if (chk.withoutEnd && current.activeUS_before_section_is_null
										&& chk.activeStatement != null)
									chk.activeStatement = null;
							}
						});
					}
				}
			}
			restore(switchKey);
			// Final state: an active statement saved by a break to this switch is restored if none
			// is active. The switch ends without normal completion when a default label was seen
			// and the last section ended its path, otherwise whole_withoutEnd decides. Example: a
			// default whose last section returns gives withoutEnd true.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {

					SwitchStatementContext<ActiveStatementType> current = (SwitchStatementContext<ActiveStatementType>) chk.contextsManager
							.current();
					if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node)) {
						chk.activeStatement = chk.restoringActiveStatements.get(node);
					}
					if (current.urgent_withoutEnd && chk.withoutEnd)
						current.whole_withoutEnd = true;
					chk.withoutEnd = current.whole_withoutEnd;
					chk.externExceptions = current.local_externExceptions;
				}
			});
		} finally {
			leaveStatement();
		}

	}

	// const complex complex statements
	@Override
	public void visitWhileStatement(final WhileStatement node) {
		// The body is walked once and the loop condition is not walked. Afterwards, an active
		// statement saved by a break to this loop is restored if none is active, and the loop
		// always counts as completing normally, even for while (true) { return; }.
		walk(node.getBody());
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node))
					chk.activeStatement = chk.restoringActiveStatements.get(node);
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitDoStatement(final DoStatement node) {
		// Same handling as a while loop.
		walk(node.getBody());
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node))
					chk.activeStatement = chk.restoringActiveStatements.get(node);
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitBasicForStatement(final BasicForStatement node) {
		// Same handling as a while loop; only the body is walked.
		walk(node.getBody());
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node))
					chk.activeStatement = chk.restoringActiveStatements.get(node);
				chk.withoutEnd = false;

			}
		});
	}

	@Override
	public void visitEnhancedForStatement(final EnhancedForStatement node) {
		// Same handling as a while loop; only the body is walked.
		walk(node.getBody());
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				if (chk.activeStatement == null && chk.restoringActiveStatements.containsKey(node))
					chk.activeStatement = chk.restoringActiveStatements.get(node);
				chk.withoutEnd = false;

			}
		});
	}

	// orientation complex statemtents
	@SuppressWarnings("boxing")
	@Override
	public void visitTryStatement(final TryStatement node) {
		try {
			// The try context is entered without raising an event.
			enterStatement(new ReachTryStatementEvent());
			final Block tryBlock = node.getBlock();
			final Block finallyBlock = node.getOptFinallyBlock();
			// Throws collected from here on belong to this try; the final step puts back
			// old_terminatingThrows from the context.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					chk.terminatingThrows = new HashSet<Java5.ThrowStatement>();
				}
			});
			final RestoringKey returnKey = new RestoringKey();
			final RestoringKey breakKey = new RestoringKey();
			// The try block's statements are walked directly instead of through visitBlock, so no
			// block context is pushed. Each statement gets the same hide, update and hide sequence
			// as in a block.
			for (int i = 0; i < tryBlock.sizeOptStatementList(); i++) {
				final BlockStatement statement = tryBlock.getOptStatementList(i);
				walk(statement);
				filter(returnKey, new CheckingFilter() {
					public <ActiveStatementType extends Node> boolean accept(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						return !chk.errorHasBeenFound;
					}
				});
				all(new CheckingAction() {
					@SuppressWarnings({ "unchecked", "hiding" })
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
								.current();
						if (chk.externExceptions != null) {
							// Each escaping exception whose type equals a catch parameter's type
							// gives that catch block its starting active statement; the first one
							// recorded wins. Unmatched types escape the try. With only catch
							// (Exception e), a thrown IOException does not match here because the
							// comparison is equality, not subtyping.
							exc_label: for (IJavaType exception : chk.externExceptions.keySet()) {
								for (int i = 0; i < node.sizeOptCatchClauseList(); i++)
									if (node.getOptCatchClauseList(i).getParameter().getType().getDescriptor()
											.equals(exception)) {
										Block catchBlock = node.getOptCatchClauseList(i).getBlock();
										if (!chk.restoringActiveStatements.containsKey(catchBlock)) {
											chk.restoringActiveStatements.put(catchBlock,
													chk.externExceptions.get(exception));
										}
										continue exc_label;
									}
								current.local_externExceptions.put(exception, chk.externExceptions.get(exception));
							}
						}
						if (chk.withoutEnd && current.activeUS_before_node_is_null && chk.activeStatement != null)
							chk.activeStatement = null;
					}
				});
				filter(breakKey, new CheckingFilter() {
					public <ActiveStatementType extends Node> boolean accept(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						return !chk.withoutEnd;
					}
				});
			}
			restore(breakKey);
			// An active statement still held after the try block becomes the start of the finally
			// block (unless one is already set) and of every catch block. The first one becomes
			// the result, and it is then cleared so each catch starts from its own entry.
			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
							.current();
					if (chk.activeStatement != null) {
						if (finallyBlock != null && !chk.restoringActiveStatements.containsKey(finallyBlock))
							chk.restoringActiveStatements.put(finallyBlock, chk.activeStatement);
						for (int i = 0; i < node.sizeOptCatchClauseList(); i++)
							chk.restoringActiveStatements.put(node.getOptCatchClauseList(i).getBlock(),
									chk.activeStatement);
						if (current.resulting_activeUS == null)
							current.resulting_activeUS = chk.activeStatement;
						chk.activeStatement = null;
					}
					current.try_withoutEnd = chk.withoutEnd;
				}
			});
			// Each catch block starts from the active statement recorded for it; if none was
			// recorded, it starts from whatever the previous step left.
			for (int i = 0; i < node.sizeOptCatchClauseList(); i++) {
				final Java5.CatchClause catchClause = node.getOptCatchClauseList(i);
				final Block catchBlock = catchClause.getBlock();
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						if (chk.restoringActiveStatements.containsKey(catchBlock)) {
							chk.activeStatement = chk.restoringActiveStatements.get(catchBlock);
						}
					}
				});
				walk(catchBlock);
				// After a catch: collect its escaping exceptions, hand an active statement to
				// finally and to the result as above, and record whether the catch ends its path
				// for the throw analysis at the end.
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
								.current();
						if (chk.externExceptions != null)
							current.local_externExceptions.putAll(chk.externExceptions);
						if (chk.activeStatement != null) {
							if (finallyBlock != null && !chk.restoringActiveStatements.containsKey(finallyBlock))
								chk.restoringActiveStatements.put(finallyBlock, chk.activeStatement);
							if (current.resulting_activeUS == null)
								current.resulting_activeUS = chk.activeStatement;
							chk.activeStatement = null;
						}
						current.catches_withoutEnds.put(catchClause, chk.withoutEnd);
					}
				});
			}
			if (finallyBlock != null) {
				// Pending exits from try and catch are set aside so exits inside the finally block
				// are tracked separately. The finally block starts from its recorded active
				// statement. Without one, an active statement of some pending exit, in Hashtable
				// iteration order, becomes spareStatement for exits the finally block makes
				// without one.
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						chk.old_exitStatements = chk.exitStatements;
						chk.old_exitStatements_withoutActiveStatement = chk.exitStatements_withoutActiveStatement;
						chk.exitStatements = new Hashtable<>();
						chk.exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
						TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
								.current();
						current.old_spareStatement = chk.spareStatement;
						if (chk.restoringActiveStatements.containsKey(finallyBlock)) {
							chk.activeStatement = chk.restoringActiveStatements.get(finallyBlock);
						} else if (!chk.old_exitStatements.isEmpty()) {
							chk.spareStatement = chk.old_exitStatements.values().iterator().next();
						}
					}
				});
				walk(finallyBlock);
				all(new CheckingAction() {
					@SuppressWarnings("unchecked")
					public <ActiveStatementType extends Node> void apply(
							AbstractPreceedingChecking<ActiveStatementType> chk) {
						// Exits the finally block made without an active statement are bound to
						// the spare; labeled targets also get it as the active statement to
						// restore.
						if (chk.spareStatement != null) {
							for (Statement exitStatement : chk.exitStatements_withoutActiveStatement) {
								chk.exitStatements.put(exitStatement, chk.spareStatement);
								if (exitStatement instanceof LabeledStatement) {
									if (!chk.restoringActiveStatements.containsKey(exitStatement))
										chk.restoringActiveStatements.put(exitStatement, chk.spareStatement);
								}
							}
							chk.exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
						}
						TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
								.current();
						if (chk.externExceptions != null)
							current.local_externExceptions.putAll(chk.externExceptions);
						if (current.resulting_activeUS == null)
							current.resulting_activeUS = chk.activeStatement;
						// If the finally block ends the path, the exits set aside from try and
						// catch are superseded and stay out of the current collections; otherwise
						// they are merged back.
						if (chk.withoutEnd)
							chk.activeStatement = null;
						else {
							chk.exitStatements.putAll(chk.old_exitStatements);
							chk.exitStatements_withoutActiveStatement
									.addAll(chk.old_exitStatements_withoutActiveStatement);
							chk.old_exitStatements_withoutActiveStatement = new HashSet<Java5.Statement>();
							chk.old_exitStatements = new Hashtable<>();
						}
						// Puts back the spare statement of an enclosing try.
						chk.spareStatement = current.old_spareStatement;
					}
				});
			}

			all(new CheckingAction() {
				@SuppressWarnings("unchecked")
				public <ActiveStatementType extends Node> void apply(
						AbstractPreceedingChecking<ActiveStatementType> chk) {
					TryStatementContext<ActiveStatementType> current = (TryStatementContext<ActiveStatementType>) chk.contextsManager
							.current();
					chk.externExceptions = current.local_externExceptions;

					// When the try block ended its path but the flag left by the last walked part
					// is false, each collected throw is matched to the first catch whose parameter
					// type equals the thrown type. If such a catch completes normally, the try
					// does too; otherwise withoutEnd becomes true. Example: try { throw new E(); }
					// catch (E e) { } gives false.
					if (!chk.withoutEnd && current.try_withoutEnd) {
						for (Java5.ThrowStatement throwStatement : chk.terminatingThrows) {
							for (int i = 0; i < node.sizeOptCatchClauseList(); i++)
								if (node.getOptCatchClauseList(i).getParameter().getDescriptor().getType().getType()
										.equals(throwStatement.getExpression().getExpressionType())) {
									if (!current.catches_withoutEnds.get(node.getOptCatchClauseList(i))) {
										chk.withoutEnd = false;
										chk.terminatingThrows = current.old_terminatingThrows;
										chk.activeStatement = current.resulting_activeUS;
										return;
									} else {
										// The first catch with the matching type decides for this
										// throw, so later catches are not examined.
										break;
									}
								}
						}
						chk.withoutEnd = true;
					}
					chk.terminatingThrows = current.old_terminatingThrows;
					chk.activeStatement = current.resulting_activeUS;
				}
			});
			// Error checkings return last, so they keep their own exception map and active
			// statement.
			restore(returnKey);

		} finally {
			leaveStatement();
		}
	}

	@Override
	public void visitThrowStatement(final ThrowStatement node) {
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				// The thrown expression is not walked. The exception map is replaced, and it holds
				// the thrown type only when there is an active statement to pair it with.
				chk.externExceptions = new Hashtable<IJavaType, ActiveStatementType>();

				if (chk.activeStatement != null) {
					chk.externExceptions.put(node.getExpression().getExpressionType(),
							(ActiveStatementType) chk.activeStatement);

					chk.exitStatements.put(node, chk.activeStatement);

				} else {
					chk.exitStatements_withoutActiveStatement.add(node);
				}
				// Collected for the enclosing try's final check, then marks the path as ended.
				chk.terminatingThrows.add(node);
				chk.withoutEnd = true;
			}
		});
	}

	// Expressions
	public void visitMethodInvocation(final MethodInvocation node) {
		// The exceptions the called method declares replace the map, and the call counts as
		// completing normally; the arguments are not walked here.
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				chk.externExceptions = chk
						.create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
				chk.withoutEnd = false;
			}
		});
	}

	public void visitClassInstanceCreationExpression(final ClassInstanceCreationExpression node) {
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				// Same as a method invocation, using the exceptions the called constructor
				// declares.
				chk.externExceptions = chk.create_externExceptions(node.getCalledConstructor().getExceptions());
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitPrimaryMethodInvocation(final PrimaryMethodInvocation node) {
		// Same handling as a plain method invocation.
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				chk.externExceptions = chk
						.create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitQualifiedMethodInvocation(final QualifiedMethodInvocation node) {
		// Same handling as a plain method invocation.
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				chk.externExceptions = chk
						.create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitSuperMethodInvocation(final SuperMethodInvocation node) {
		// Same handling as a plain method invocation.
		all(new CheckingAction() {
			@SuppressWarnings("unchecked")
			public <ActiveStatementType extends Node> void apply(
					AbstractPreceedingChecking<ActiveStatementType> chk) {
				chk.externExceptions = chk
						.create_externExceptions(((IJavaMethod) node.getName().getDescriptor()).getExceptions());
				chk.withoutEnd = false;
			}
		});
	}

	@Override
	public void visitExpressionStatement(ExpressionStatement node) {
		// Walking the expression lets the invocation visits above update each checking's
		// exceptions and withoutEnd.
		walk(node.getStatementExpression());
	}

}
