/*
 * Checks, during a depth-first walk of the parse tree, that the specification-extension constructs
 * appear only where they are allowed and carry only allowed modifiers, and sends errors and
 * warnings to the message receiver. The walker calls an enter method before a node's children and
 * the matching leave method after them. Enter methods test the current context bits and then push
 * a new context, and leave methods pop it. Three contexts are kept as bit masks: the type/member
 * context through the base class's modifyContext and restoreContext, and the statement and
 * expression contexts held here in stmtMode and exprMode, each with its own stack. When a check
 * fails, the message comes from the constructor's tables, keyed by the exact mask that was
 * checked, and the construct name is looked up in names by the node's key.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.Message;
import com.galdafen.java5.Modifier;

import java.io.File;
import java.util.EnumSet;
import java.util.Stack;

/**
 *	The ContextCheckerVisitor is responsible for checking the correct context settings for the specification extension keywords.
 */
public class ContextCheckerVisitor extends com.galdafen.java5.ContextCheckerVisitor implements
		com.galdafen.javatesk.SeJava5DepthFirstVisitor.IEnterLeaveVisitor {
	/**
	 * Class-type flags, one bit each, set in the context when an SE class is entered. All four lie
	 * within 0xff, the range common_enterSE_ClassDeclaration tests, and together they OR to
	 * SE_TYPE = 0xf0.
	 */
	public static final long SPECIFICATION_CLASS_TYPE = 0x10L;
	public static final long MEDIATOR_CLASS_TYPE = 0x20L;
	public static final long SCENARIO_CLASS_TYPE = 0x40L;
	public static final long REACTION_MEDIATOR_CLASS_TYPE = 0x80L;
	
	//all SE types
	public static final long SE_TYPE = 0x00f0L;

	// SE member contexts
	public static final long INVARIANT_MEMBER = 1L << 22;	// 22 is bit 22
	public static final long SPECIFICATION_OPERATION_MEMBER = 1L << 23;	// 23 is bit 23
	
	/**
	 * Pre- and post-condition bits are set by enterSE_PreCondition and enterSE_PostCondition
	 * without any enclosing check, so statements inside a condition are judged by these bits.
	 */
	public static final long PRE_CONDITION_MEMBER = 1L << 24; // 24 is bit 24
	public static final long POST_CONDITION_MEMBER = 1L << 25;// 25 is bit 25
	
	/**
	 * Implementation field and initializer bits are set only by declarations that are checked for
	 * a mediator class.
	 */
	public static final long IMPLEMENTATION_FIELD_MEMBER = 1L << 26; // 26 is bit 26
	public static final long IMPLEMENTATION_INITIALIZER_MEMBER = 1L << 27;// 27 is bit 27
	public static final long MEDIATOR_METHOD_MEMBER = 1L << 28;// 28 is bit 28
	public static final long UPDATE_BLOCK_MEMBER = 1L << 29;// 29 is bit 29
	
	public static final long SCENARIO_STATE_BLOCK_MEMBER = 1L << 30;// 30 is bit 30
	public static final long SCENARIO_METHOD_MEMBER = 1L << 31;// 31 is bit 31
	/**
	 * No enter method in this class sets this bit. The iterate, serialize, choice and filter
	 * checks only test that it is absent.
	 */
	public static final long INVERSE_INVOCATION_STATEMENT_MEMBER = 1L << 32;// 32 is bit 32
	
	/**
	 * Reaction method bit: the only member bit that an update statement with a reaction invocation
	 * accepts.
	 */
	public static final long REACTION_METHOD_MEMBER = 1L << 35;// 35 is bit 35
	public static final long REACTION_SPECIFICAFION_METHOD_MEMBER = 1L << 36;// 36 is bit 36
	
	// modifier tests
	public static final EnumSet<Modifier> SE_CLASS_MODIFIERS = EnumSet.of(Modifier.ABSTRACT, Modifier.STRICTFP, Modifier.FINAL);
	/**
	 * Specification classes may be abstract or strictfp but, unlike SE_CLASS_MODIFIERS, not final.
	 */
	public static final EnumSet<Modifier> SE_SPECIFICATION_CLASS_MODIFIERS = EnumSet.of(Modifier.ABSTRACT, Modifier.STRICTFP);
	
	public static final EnumSet<Modifier> SE_COMMON_MODIFIERS = EnumSet.of(Modifier.STATIC, Modifier.STRICTFP);
	/**
	 * INVARIANT_MODIFIERS and UPDATE_BLOCK_MODIFIERS refer to the same EnumSet object as
	 * SE_COMMON_MODIFIERS, so changing any one of them changes all three.
	 */
	public static final EnumSet<Modifier> INVARIANT_MODIFIERS = SE_COMMON_MODIFIERS;
	
	public static final EnumSet<Modifier> SPECIFICATION_OPERATION_MODIFIERS = EnumSet.of(Modifier.SYNCHRONIZED);
	static{
		// Static initializers run in textual order. This block therefore completes
		// SPECIFICATION_OPERATION_MODIFIERS to SYNCHRONIZED, STATIC and STRICTFP before the block
		// below copies it.
		SPECIFICATION_OPERATION_MODIFIERS.addAll(SE_COMMON_MODIFIERS);
	}
	public static final EnumSet<Modifier> IMPLEMENTATION_INITIALIZER_MODIFIERS = EnumSet.of(Modifier.STRICTFP);
	public static final EnumSet<Modifier> MEDIATOR_OPERATION_MODIFIERS = EnumSet.of(Modifier.FINAL);
	static{
		// The result is FINAL, SYNCHRONIZED, STATIC and STRICTFP, that is, every
		// specification-operation modifier plus FINAL. Mediator and reaction mediator methods are
		// checked against it.
		MEDIATOR_OPERATION_MODIFIERS.addAll(SPECIFICATION_OPERATION_MODIFIERS);
	}
	public static final EnumSet<Modifier> UPDATE_BLOCK_MODIFIERS = SE_COMMON_MODIFIERS;
	
	public static final EnumSet<Modifier> SCENARIO_STATE_BLOCK_MODIFIERS = EnumSet.of(Modifier.STRICTFP);
	public static final EnumSet<Modifier> SCENARIO_METHOD_MODIFIERS = EnumSet.of(Modifier.STRICTFP);
	
	// statement contexts
	public static final long COVERAGE_ITERATE_STATEMENT = 1L;	//COVERAGE_ITERATE_STATEMENT = 1<<0:0
	/**
	 * Statement flags are tested only against stmtMode. The two IN_COVERAGE_ITERATE flags are set
	 * only when a serialize or choice opens inside a coverage iterate.
	 */
	public static final long EXECUTE_STATEMENT = 1L << 1;	//EXECUTE_STATEMENT = 1<<1:1
	public static final long SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT = 1L << 2;	// SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT = 1<<2:2
	public static final long CHOICE_IN_COVERAGE_ITERATE_STATEMENT = 1L << 3;	//CHOICE_IN_COVERAGE_ITERATE_STATEMENT = 1<<3:3
	/**
	 * Implementation and update statement flags are always tested together, so neither statement
	 * may appear inside the other or inside itself.
	 */
	public static final long IMPLEMENTATION_STATEMENT = 1L << 33;	//IMPLEMENTATION_STATEMENT = 1<<33:33
	public static final long UPDATE_STATEMENT = 1L << 34;	//UPDATE_STATEMENT = 1<<34:34
	
	//Expressions:
	public static final long PRE_EXRESSION = 1L << 36;	//PRE_EXRESSION = 1<<36:36
		
	/**
	 * Holds the bits of every statement context currently open. It starts at 0, meaning no SE
	 * statement encloses the current node.
	 */
	private long stmtMode;

	/**
	 * Adds all four SE class-type bits to the base set of types that may enclose a constructor, so
	 * SE classes may declare constructors.
	 */
	protected long getConstructorEnclosingTypes() {
		return super.getConstructorEnclosingTypes() | SE_TYPE;
	}

	/**
	 * Same widening for initializers: any SE class kind may contain one.
	 */
	protected long getInitializerEnclosingTypes() {
		return super.getInitializerEnclosingTypes() | SE_TYPE;
	}

	/**
	 * Same widening for methods, so ordinary methods are accepted inside every SE class kind.
	 */
	protected long getMethodEnclosingTypes() {
		return super.getMethodEnclosingTypes() | SE_TYPE;
	}

	/**
	 * Fills the message tables. keyToMessage and keyToNegativeMessage map a context mask to a
	 * factory for the error text, and the checks look a mask up by exact Long equality. A failed
	 * check therefore produces a message only if its mask was registered here exactly. For
	 * example, enterSE_TautologyStatement passes bits 23|24|25, which matches the key registered
	 * for OnlyInSpecificationOrPreOrPost.
	 */
	public ContextCheckerVisitor(MessageReceiverAdapter mbox, File file, Java5StartPositionVisitor startVisitor,
			Java5EndPositionVisitor endVisitor, int packageLevel) {
		super(mbox, file, startVisitor, endVisitor, packageLevel);

		keyToMessage.put(new Long(SPECIFICATION_CLASS_TYPE), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInSpecificationClass(name);
			}
		});
		keyToMessage.put(new Long(MEDIATOR_CLASS_TYPE), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInMediatorClass(name);
			}
		});
		
		// Combined mask passed by reaction mediator methods and update blocks, which may sit in
		// either kind of mediator class.
		keyToMessage.put(new Long(MEDIATOR_CLASS_TYPE | REACTION_MEDIATOR_CLASS_TYPE), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInMediatorOrReactionMediatorClass(name);
			}
		});

		keyToMessage.put(new Long(SCENARIO_CLASS_TYPE), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInScenarioClass(name);
			}
		});

		// The enter methods for iterate, serialize, choice, state variable and execute statements
		// pass this mask alone, so a misplaced one is reported as OnlyInScenarioMethod.
		keyToMessage.put(new Long(SCENARIO_METHOD_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInScenarioMethod(name);
			}
		});
		keyToMessage.put(new Long(MEDIATOR_METHOD_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInMediatorMethod(name);
			}
		});

		keyToMessage.put(new Long(REACTION_METHOD_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInReactionMethod(name);
			}
		});
		
		keyToMessage.put(new Long(POST_CONDITION_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInPostCondition(name);
			}
		});

		// Exact mask passed by enterSE_MarkStatement.
		keyToMessage.put(new Long(PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInPreOrPostCondition(name);
			}
		});

		// Exact mask passed by enterSE_TautologyStatement. The next entry adds the reaction
		// specification bit for enterSE_IrrelevantStatement and reuses the same message class.
		keyToMessage.put(new Long(SPECIFICATION_OPERATION_MEMBER | PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInSpecificationOrPreOrPost(name);
			}
		});

		keyToMessage.put(new Long(SPECIFICATION_OPERATION_MEMBER | PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER | REACTION_SPECIFICAFION_METHOD_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInSpecificationOrPreOrPost(name);
			}
		});

		// Exact mask passed by enterSE_UpdateStatement when the update has no reaction invocation.
		keyToMessage.put(new Long(MEDIATOR_METHOD_MEMBER | POST_CONDITION_MEMBER), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInMediatorOrPostCondition(name);
			}
		});
		
		// SE statement contexts
		keyToMessage.put(new Long(COVERAGE_ITERATE_STATEMENT ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInCoverageIterate(name);
			}
		});
		
		keyToMessage.put(new Long(EXECUTE_STATEMENT ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInExecuteStatement(name);
			}
		});

		// SE expression contexts
		keyToMessage.put(new Long(PRE_EXRESSION ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.InPreExpression(name);
			}
		});
		// Keyed by the same method that enterSE_ReturnStatement calls, so the mask that is checked
		// and the key that is looked up stay equal: bits 22, 24, 25 and 31.
		keyToMessage.put(getSE_ReturnEnclosingTypes(), new MessageMaker() {
			public Object make(String name) {
				return new Messages.OnlyInInvariantOrPrePostOrScenario(name);
			}
		});

		// SE negative contexts
		keyToNegativeMessage.put(new Long(REACTION_SPECIFICAFION_METHOD_MEMBER ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.NotInReactionSpecification(name);
			}
		});
		// Negative keys serve the checkNoEnclosing methods, which report when the context already
		// holds one of the mask's bits. This one fires for an execute nested inside another
		// execute.
		keyToNegativeMessage.put(new Long(EXECUTE_STATEMENT ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.NotInExecuteStatement(name);
			}
		});
		// Used by both implementation and update statements, each of which rejects being opened
		// inside either one.
		keyToNegativeMessage.put(new Long(IMPLEMENTATION_STATEMENT | UPDATE_STATEMENT ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.NotInImplementationOrUpdateStatement(name);
			}
		});
		
		// Used by both filter statements. Because statement bits are ORed downward, it fires when
		// a choice or serialize lies anywhere between the coverage iterate and the filter.
		keyToNegativeMessage.put(new Long(CHOICE_IN_COVERAGE_ITERATE_STATEMENT | SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT), new MessageMaker() {
			public Object make(String name) {
				return new Messages.NotInChoiseOrSerializeInCoverageIterate(name);
			}
		});
		
		keyToNegativeMessage.put(new Long(PRE_EXRESSION ), new MessageMaker() {
			public Object make(String name) {
				return new Messages.NotInPreExpression(name);
			}
		});

		// names for grammar keys
		names.put(new Integer(11), "method specification");
		// names is indexed by node.key() in every check below, and these strings fill the
		// construct-name slot of the messages built above.
		names.put(new Integer(12), "reaction specification");
		names.put(new Integer(21), "mediator method");
		names.put(new Integer(5), "mediator class");
		names.put(new Integer(3), "specification class");
		names.put(new Integer(23),"reaction mediator method");
		names.put(new Integer(6), "reaction mediator class");
		names.put(new Integer(9), "invariant");

		names.put(new Integer(18), "implementation field");
		names.put(new Integer(19), "implementation initializer");
		names.put(new Integer(22), "update block");
		names.put(new Integer(24), "scenario state block");
		names.put(new Integer(25), "scenario method");
		names.put(new Integer(7), "scenario class");
		names.put(new Integer(64), "'thrown' expression");
		names.put(new Integer(63), "'pre' expression");
		names.put(new Integer(50), "execute");
		names.put(new Integer(49), "update statement");
		names.put(new Integer(48), "implementation statement");
		names.put(new Integer(47), "tautology statement");
		names.put(new Integer(46), "irrelevant statement");
		names.put(new Integer(45), "mark statement");
		names.put(new Integer(44), "branch statement");
		names.put(new Integer(43), "state variable declaration");
		names.put(new Integer(42), "choice statement");
		names.put(new Integer(41), "serialize statement");
		names.put(new Integer(29), "iterate statement");
		names.put(new Integer(30), "collection iterate statement");
		names.put(new Integer(31), "coverage iterate statement");
		names.put(new Integer(36), "filter with expression");
		names.put(new Integer(37), "filter with method invocation");
		names.put(new Integer(51), "checked pre statement");
		
		
		names.put(new Integer(6),"reaction mediator class");
		names.put(new Integer(17),"post-condition");
		names.put(new Integer(16),"pre-condition");
		
		names.put(new Integer(27),"verdict failure comment");
	}

	/**
	 * Runs the base check on the Java modifiers, then checks the SE modifiers against seMask.
	 * Those not in the mask are reported together in one ModifierNotAllowed error and removed from
	 * seModifiers in place, so the caller's set no longer holds them. EnumSet.copyOf of an EnumSet
	 * also accepts an empty set, so a node without SE modifiers passes. The result is false if
	 * either check fails.
	 */
	protected boolean checkModifiers(Position p, EnumSet<Modifier> modifiers, EnumSet<Modifier> mask,	EnumSet<SeJava5.SeModifiers> seModifiers, EnumSet<SeJava5.SeModifiers> seMask) {
		boolean res = checkModifiers(p, modifiers, mask);
		EnumSet<SeJava5.SeModifiers> unallowed = EnumSet.copyOf(seModifiers);
		unallowed.removeAll(seMask);
		if (!unallowed.isEmpty()) {
			mbox.error(file, p, new Message.ModifierNotAllowed(SeJava5.toString(unallowed)));
			seModifiers.removeAll(unallowed);
			res = false;
		}
		return res;
	}
	
	/**
	 * Saved stmtMode values, one per open statement context. Every modifyStmtContext call here has
	 * a restoreStmtContext in the leave method of the same node kind, so pushes and pops stay
	 * paired as long as each enter is followed by its leave.
	 */
	private Stack<Long> stmtModeStack = new Stack<Long>();

	/**
	 * Pushes the current mode and ORs value into it, so bits set by outer statements stay visible
	 * to every nested one. For example, a choice inside a coverage iterate turns 1 into 1|8 = 9.
	 */
	protected void modifyStmtContext(long value) {
		stmtModeStack.push(new Long(stmtMode));
		stmtMode |= value;
	}

	/**
	 * Pops the mode saved by the matching modifyStmtContext. A pop with nothing saved throws
	 * EmptyStackException.
	 */
	protected void restoreStmtContext() {
		stmtMode = ( (Long) stmtModeStack.pop()).longValue();
	}

	/**
	 * Passes when stmtMode holds at least one bit of enclosingStatements. On failure it reports an
	 * error only if the exact mask is a key of keyToMessage, but it returns false either way. For
	 * example, a filter outside any coverage iterate has stmtMode & 1 == 0 and gets
	 * OnlyInCoverageIterate.
	 */
	protected boolean checkEnclosingStatement(Node node, Position p, long enclosingStatements) {
		if ( (stmtMode & enclosingStatements) == 0) {
			if (keyToMessage.containsKey(new Long(enclosingStatements)))
				mbox.error(file, p, keyToMessage.get(new Long(enclosingStatements)).make( names.get(new Integer(node.key()))));
			return false;
		}
		return true;
	}
	/**
	 * Opposite test: fails when any bit of the mask is already set, taking its text from
	 * keyToNegativeMessage. For example, stmtMode 1|4 = 5 against mask 8|4 gives 4, so a filter
	 * inside a serialize within a coverage iterate is rejected.
	 */
	protected boolean checkNoEnclosingStatement(Node node, Position p, long enclosingStatements) {
		if ( (stmtMode & enclosingStatements) != 0) {
			if (keyToNegativeMessage.containsKey(new Long(enclosingStatements)))
				mbox.error(file, p, keyToNegativeMessage.get(new Long(enclosingStatements)).make( names.get(new Integer(node.key()))));
			return false;
		}
		return true;
	}
	

	/**
	 * Expression context, kept like stmtMode with its own save stack. PRE_EXRESSION is the only
	 * bit pushed into it in this class.
	 */
	private long exprMode = 0L;
	private Stack<Long> exprModeStack = new Stack<Long>();

	/**
	 * Same push-then-OR scheme as modifyStmtContext. It is paired with restoreExprContext in
	 * leaveSE_PreExpression.
	 */
	protected void modifyExprContext(long value) {
		exprModeStack.push(new Long(exprMode));
		exprMode |= value;
	}

	protected void restoreExprContext() {
		exprMode = ( (Long) exprModeStack.pop()).longValue();
	}

	/**
	 * Positive expression check: fails with an error when exprMode holds none of expectedContext's
	 * bits, with the text taken from keyToMessage.
	 */
	protected boolean checkEnclosingExpression(Node node, Position p, long expectedContext) {
		if ( (exprMode & expectedContext) == 0) {
			if (keyToMessage.containsKey(new Long(expectedContext)))
				mbox.error(file, p, keyToMessage.get(new Long(expectedContext)).make( names.get(new Integer(node.key()))));
			return false;
		}
		return true;
	}
	
	// reports a warning when already inside one of the given expression contexts
	protected boolean checkEnclosingExpressionWithWarning(Node node, Position p, long enclosingExpressions) {
		// Looks the text up in keyToMessage, whose PRE_EXRESSION entry is InPreExpression, and
		// reports it through mbox.warning instead of mbox.error.
		if ( (exprMode & enclosingExpressions) != 0) {
			if (keyToMessage.containsKey(new Long(enclosingExpressions)))
				mbox.warning(file, p, keyToMessage.get(new Long(enclosingExpressions)).make( names.get(new Integer(node.key()))));
			return false;
		}
		return true;
	}
	
	/**
	 * Fails with an error from keyToNegativeMessage when exprMode already holds a bit of the mask.
	 * enterSE_ThrownExpression uses it to reject thrown inside pre.
	 */
	protected boolean checkNoEnclosingExpression(Node node,Position p,long  enclosingExpressions) {
		if ( (exprMode & enclosingExpressions) != 0) {
			if (keyToNegativeMessage.containsKey(new Long(enclosingExpressions)))
				mbox.error(file, p, keyToNegativeMessage.get(new Long(enclosingExpressions)).make( names.get(new Integer(node.key()))));
			return false;
		}
		return true;
	}
		

	/**
	 * Builds a fresh visitor with null receiver, file and position visitors and package level 0
	 * only to read its names table, so every call rebuilds all the tables. The int key autoboxes
	 * to Integer and so matches the Integer keys. An unknown key returns an empty string.
	 */
	public static String getName(int key) {
		ContextCheckerVisitor ccv = new ContextCheckerVisitor(null, null, null, null, 0);
		if (ccv.names.containsKey(key))
			return (String) ccv.names.get(key);
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Returns a new boxed value on each call. Map lookups compare by equals, so the check in
	 * enterSE_ReturnStatement still finds the entry made in the constructor.
	 */
	private Long getSE_ReturnEnclosingTypes() {
		return Long.valueOf(INVARIANT_MEMBER | PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER | SCENARIO_METHOD_MEMBER);
	}

	/**
	 * Applies the Java rule that only an Assignment, a PreAdditiveExpression or
	 * PostAdditiveExpression, a method invocation or an instance creation may stand alone as a
	 * statement. Anything else is reported as NotAStatement at the expression's start, and no
	 * context changes.
	 */
	public void enterExpressionStatement(Java5.ExpressionStatement node) {
		Java5.Expression expr = node.getStatementExpression();
		if (!(expr instanceof Java5.Assignment || expr instanceof Java5.PreAdditiveExpression
				|| expr instanceof Java5.PostAdditiveExpression || expr instanceof Java5.MethodInvocation || expr instanceof Java5.ClassInstanceCreationExpression)) {
			mbox.error(file, startVisitor.getStartPosition(expr), new Message.NotAStatement());
		}
	}
	/**
	 * Shared entry for all four SE class kinds. If hasAnyFlags reports one of the low eight
	 * context bits, which include all four class-type bits, checkEnclosingType runs with an
	 * allowed mask of 0. Otherwise the modifiers are checked: a specification class may be
	 * abstract or strictfp, the other kinds may also be final. The context change runs in both
	 * branches, so the leave method's restoreContext always has one to undo.
	 */
	private void common_enterSE_ClassDeclaration(SeJava5.SE_ClassDeclaration node, long CLASS_TYPE){
		if (hasAnyFlags(0xff))
			checkEnclosingType(node, startVisitor.getStartPosition(node), 0);
		else {
			if (CLASS_TYPE == SPECIFICATION_CLASS_TYPE) {
				checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SE_SPECIFICATION_CLASS_MODIFIERS);
			} else {
				checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SE_CLASS_MODIFIERS);
			}
		}
		// The mask 0xffffffffL covers bits 0 to 31. Member entries below use 0xffffff00L, which
		// differs only by leaving out the low byte that holds the class-type bits.
		modifyContext(0xffffffffL, CLASS_TYPE);
	}
	
	public void enterSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
		common_enterSE_ClassDeclaration(node,SPECIFICATION_CLASS_TYPE );
	}

	public void leaveSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
		restoreContext();
	}
	/**
	 * Refinements change no context, so constructs inside them are checked against the context of
	 * the enclosing class.
	 */
	public void enterSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
	}

	public void leaveSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
	}
	

	public void enterSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		common_enterSE_ClassDeclaration(node,MEDIATOR_CLASS_TYPE);
	}

	public void leaveSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		restoreContext();
	}
	/**
	 * Reaction mediator classes get their own type bit, 0x80, which is why member checks that
	 * allow them list it next to MEDIATOR_CLASS_TYPE.
	 */
	public void enterSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
		common_enterSE_ClassDeclaration(node,REACTION_MEDIATOR_CLASS_TYPE);
	}

	public void leaveSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
		restoreContext();
	}



	public void enterSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
		common_enterSE_ClassDeclaration(node,SCENARIO_CLASS_TYPE);
	}

	public void leaveSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
		restoreContext();
	}

	/**
	 * Requires a specification-class context and limits the Java modifiers to static and strictfp,
	 * with PRIME the only SE modifier kept. Its member bit lets return statements inside pass the
	 * mask from getSE_ReturnEnclosingTypes.
	 */
	public void enterSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), SPECIFICATION_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), INVARIANT_MODIFIERS,
				node.getSeModifiers(), EnumSet.of(SeJava5.SeModifiers.PRIME));
		modifyContext(0xffffff00L, INVARIANT_MEMBER);
	}

	public void leaveSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
		restoreContext();
	}

	/**
	 * Method specifications may also be synchronized. Setting SPECIFICATION_OPERATION_MEMBER is
	 * what lets tautology and irrelevant statements inside them pass.
	 */
	public void enterSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), SPECIFICATION_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SPECIFICATION_OPERATION_MODIFIERS);
		modifyContext(0xffffff00L, SPECIFICATION_OPERATION_MEMBER);
	}

	public void leaveSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
		restoreContext();
	}
	
	/**
	 * Checked like a method specification but sets the reaction specification bit, which among the
	 * checks here only the irrelevant statement's mask also accepts.
	 */
	public void enterSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), SPECIFICATION_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SPECIFICATION_OPERATION_MODIFIERS);
		modifyContext(0xffffff00L, REACTION_SPECIFICAFION_METHOD_MEMBER);
	}

	public void leaveSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
		restoreContext();
	}
	

	/**
	 * Operation refinements are neither checked nor given a context of their own.
	 */
	public void enterSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
	}

	public void leaveSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
	}

	public void enterSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
	}

	public void leaveSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
	}

	/**
	 * No enclosing check is made here. The bit only marks the condition, so that mark, tautology,
	 * irrelevant and return statements inside it pass.
	 */
	public void enterSE_PreCondition(SeJava5.SE_PreCondition node) {
		modifyContext(0xffffff00L, PRE_CONDITION_MEMBER);
	}

	public void leaveSE_PreCondition(SeJava5.SE_PreCondition node) {
		restoreContext();
	}

	/**
	 * Branch, pre and thrown expressions need this bit alone. Update statements without a reaction
	 * invocation accept it alongside the mediator method bit, and mark, tautology, irrelevant and
	 * return statements accept it as well.
	 */
	public void enterSE_PostCondition(SeJava5.SE_PostCondition node) {
		modifyContext(0xffffff00L, POST_CONDITION_MEMBER);
	}

	public void leaveSE_PostCondition(SeJava5.SE_PostCondition node) {
		restoreContext();
	}

	/**
	 * Implementation fields are checked against MEDIATOR_CLASS_TYPE alone, without the reaction
	 * mediator bit, and get no modifier check.
	 */
	public void enterSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), MEDIATOR_CLASS_TYPE );
		modifyContext(0xffffff00L, IMPLEMENTATION_FIELD_MEMBER);
	}
	
	public void leaveSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
		restoreContext();
	}
	/**
	 * Implementation initializers may only be strictfp, and only in a mediator class context.
	 */
	public void enterSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), MEDIATOR_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), IMPLEMENTATION_INITIALIZER_MODIFIERS);
		modifyContext(0xffffff00L, IMPLEMENTATION_INITIALIZER_MEMBER);
	}
	
	public void leaveSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
		restoreContext();
	}


	/**
	 * Sets the mediator method bit, which implementation statements require and plain update
	 * statements accept.
	 */
	public void enterSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), MEDIATOR_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), MEDIATOR_OPERATION_MODIFIERS);
		modifyContext(0xffffff00L, MEDIATOR_METHOD_MEMBER);
	}

	public void leaveSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
		restoreContext();
	}

	/**
	 * May be declared in either mediator kind. Its bit is the only one a reaction update statement
	 * accepts.
	 */
	public void enterSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), MEDIATOR_CLASS_TYPE | REACTION_MEDIATOR_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), MEDIATOR_OPERATION_MODIFIERS);
		modifyContext(0xffffff00L, REACTION_METHOD_MEMBER);
	}

	public void leaveSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
		restoreContext();
	}
	
	/**
	 * Update blocks take the common static and strictfp modifiers and may appear in either
	 * mediator kind.
	 */
	public void enterSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), MEDIATOR_CLASS_TYPE | REACTION_MEDIATOR_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), UPDATE_BLOCK_MODIFIERS);
		modifyContext(0xffffff00L, UPDATE_BLOCK_MEMBER);
	}

	public void leaveSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
		restoreContext();
	}

	/**
	 * State blocks are checked against the scenario class bit and may only be strictfp.
	 */
	public void enterSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), SCENARIO_CLASS_TYPE  );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SCENARIO_STATE_BLOCK_MODIFIERS);
		modifyContext(0xffffff00L, SCENARIO_STATE_BLOCK_MEMBER);
	}

	public void leaveSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
		restoreContext();
	}

	/**
	 * Scenario methods open the context required by iterate, collection iterate, coverage iterate,
	 * serialize, choice, state variable and execute statements, and accepted by return statements.
	 */
	public void enterSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
		checkEnclosingType(node, startVisitor.getStartPosition(node), SCENARIO_CLASS_TYPE );
		checkModifiers(startVisitor.getStartPosition(node), node.getModifiers(), SCENARIO_METHOD_MODIFIERS);
		modifyContext(0xffffff00L, SCENARIO_METHOD_MEMBER);
	}

	public void leaveSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
		restoreContext();
	}

	/**
	 * Must lie within a scenario method and not within an inverse invocation member. It leaves
	 * stmtMode untouched, so a filter inside a plain iterate that no coverage iterate encloses
	 * fails its check.
	 */
	public void enterSE_Iterate(SeJava5.SE_Iterate node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node), SCENARIO_METHOD_MEMBER );
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node), INVERSE_INVOCATION_STATEMENT_MEMBER );
	}

	public void leaveSE_Iterate(SeJava5.SE_Iterate node) {
	}

	/**
	 * Same placement rules as the plain iterate, also without any statement-context change.
	 */
	public void enterSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER);
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node), INVERSE_INVOCATION_STATEMENT_MEMBER );
	}

	public void leaveSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
	}

	/**
	 * Pushes COVERAGE_ITERATE_STATEMENT so that filters, serializes and choices nested at any
	 * depth inside it see the bit.
	 */
	public void enterSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER);
		modifyStmtContext(COVERAGE_ITERATE_STATEMENT);
	}

	public void leaveSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
		restoreStmtContext();
	}

	public void enterSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
	}

	public void leaveSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
	}

	public void enterSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
	}

	public void leaveSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
	}


	/**
	 * A filter needs a coverage iterate somewhere above it, no choice or serialize opened inside
	 * that coverage iterate on the way down, and no inverse invocation member. The three results
	 * are not combined, so each failing check reports on its own.
	 */
	public void enterSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
		checkEnclosingStatement(node, startVisitor.getStartPosition(node), COVERAGE_ITERATE_STATEMENT );
		checkNoEnclosingStatement(node, startVisitor.getStartPosition(node), CHOICE_IN_COVERAGE_ITERATE_STATEMENT | SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT );
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node), INVERSE_INVOCATION_STATEMENT_MEMBER );
	}

	public void leaveSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
	}

	/**
	 * Same three checks as the expression filter, against the same masks.
	 */
	public void enterSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
		checkEnclosingStatement(node, startVisitor.getStartPosition(node), COVERAGE_ITERATE_STATEMENT );
		checkNoEnclosingStatement(node, startVisitor.getStartPosition(node), CHOICE_IN_COVERAGE_ITERATE_STATEMENT | SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT );
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node),  INVERSE_INVOCATION_STATEMENT_MEMBER );
	}

	public void leaveSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
	}

	public void enterSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
	}

	public void leaveSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
	}

	public void enterSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
	}

	public void leaveSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
	}

	/**
	 * Pushes SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT only when a coverage iterate encloses it.
	 * Otherwise it pushes 0, which changes no bit but keeps leaveSE_Serialize's pop matched. For
	 * example, stmtMode 1 becomes 5, while 0 stays 0.
	 */
	public void enterSE_Serialize(SeJava5.SE_Serialize node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER);
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node), INVERSE_INVOCATION_STATEMENT_MEMBER );
		modifyStmtContext(((stmtMode & COVERAGE_ITERATE_STATEMENT) != 0) ? SERIALIZE_IN_COVERAGE_ITERATE_STATEMENT : 0);
	}

	public void leaveSE_Serialize(SeJava5.SE_Serialize node) {
		restoreStmtContext();
	}

	/**
	 * Mirrors enterSE_Serialize with the choice flag: 1 becomes 1|8 = 9, and 0 stays 0.
	 */
	public void enterSE_Choice(SeJava5.SE_Choice node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER);
		checkNoEnclosingMember(node, startVisitor.getStartPosition(node), INVERSE_INVOCATION_STATEMENT_MEMBER );
		modifyStmtContext(((stmtMode & COVERAGE_ITERATE_STATEMENT) != 0) ?CHOICE_IN_COVERAGE_ITERATE_STATEMENT : 0);
	}

	public void leaveSE_Choice(SeJava5.SE_Choice node) {
		restoreStmtContext();
	}

	/**
	 * A state variable declaration only needs an enclosing scenario method and opens no context.
	 */
	public void enterSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER);
	}

	public void leaveSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
	}


	/**
	 * Branch statements are accepted in post-conditions only.
	 */
	public void enterSE_BranchStatement(SeJava5.SE_BranchStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),POST_CONDITION_MEMBER );
	}

	public void leaveSE_BranchStatement(SeJava5.SE_BranchStatement node) {
	}

	/**
	 * Accepted in pre- or post-conditions. The combined mask is registered with
	 * OnlyInPreOrPostCondition.
	 */
	public void enterSE_MarkStatement(SeJava5.SE_MarkStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER);
	}

	public void leaveSE_MarkStatement(SeJava5.SE_MarkStatement node) {
	}

	public void enterSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
		// This combined mask has its own registered message.
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SPECIFICATION_OPERATION_MEMBER | PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER | REACTION_SPECIFICAFION_METHOD_MEMBER  );
	}

	public void leaveSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
	}

	/**
	 * Uses the irrelevant statement's mask without the reaction specification bit.
	 */
	public void enterSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SPECIFICATION_OPERATION_MEMBER | PRE_CONDITION_MEMBER | POST_CONDITION_MEMBER);
	}
	
	public void leaveSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
	}

	/**
	 * The check against IMPLEMENTATION_STATEMENT | UPDATE_STATEMENT runs before the push, so it
	 * sees only enclosing statements and not this one.
	 */
	public void enterSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node), MEDIATOR_METHOD_MEMBER  );
		checkNoEnclosingStatement(node, startVisitor.getStartPosition(node), IMPLEMENTATION_STATEMENT | UPDATE_STATEMENT );
		modifyStmtContext(IMPLEMENTATION_STATEMENT);
	}

	public void leaveSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
		restoreStmtContext();
	}

	/**
	 * A reaction invocation restricts the update to reaction mediator methods. Without one, it may
	 * sit in a mediator method or a post-condition. In both cases it may not be nested in an
	 * implementation or update statement, and it then pushes UPDATE_STATEMENT for its own body.
	 */
	public void enterSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
		if(node.getOptReactionInvocation()!=null){
			checkEnclosingMember(node, startVisitor.getStartPosition(node),REACTION_METHOD_MEMBER   );
		}else{
			checkEnclosingMember(node, startVisitor.getStartPosition(node),MEDIATOR_METHOD_MEMBER | POST_CONDITION_MEMBER    );
		}
		checkNoEnclosingStatement(node, startVisitor.getStartPosition(node), IMPLEMENTATION_STATEMENT | UPDATE_STATEMENT );
		modifyStmtContext(UPDATE_STATEMENT);
	}

	public void leaveSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
		restoreStmtContext();
	}

	/**
	 * Tests for an enclosing execute before pushing its own bit, so a nested execute fails with
	 * NotInExecuteStatement while the outer one does not flag itself.
	 */
	public void enterSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node),SCENARIO_METHOD_MEMBER  );
		checkNoEnclosingStatement(node, startVisitor.getStartPosition(node), EXECUTE_STATEMENT );
		modifyStmtContext(EXECUTE_STATEMENT);
	}

	public void leaveSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
		restoreStmtContext();
	}

	public void enterSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
	}

	public void leaveSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
	}

	public void enterSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
	}

	public void leaveSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
	}

	public void enterSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
	}

	public void leaveSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
	}

	/**
	 * Accepted only in post-conditions. A pre inside another pre is only warned about, since
	 * exprMode already holds PRE_EXRESSION. The push below then changes no bit, but it still saves
	 * a value for leaveSE_PreExpression to pop.
	 */
	public void enterSE_PreExpression(SeJava5.SE_PreExpression node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node), POST_CONDITION_MEMBER );
		checkEnclosingExpressionWithWarning(node, startVisitor.getStartPosition(node), PRE_EXRESSION );
		
		modifyExprContext(PRE_EXRESSION);
	}

	public void leaveSE_PreExpression(SeJava5.SE_PreExpression node) {
		restoreExprContext();
	}
	
	/**
	 * Accepted only in post-conditions and rejected inside a pre expression. It opens no context,
	 * so leaveSE_ThrownExpression has nothing to undo.
	 */
	public void enterSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
		Position p = startVisitor.getStartPosition(node);
		checkEnclosingMember(node,p  , POST_CONDITION_MEMBER );
		checkNoEnclosingExpression(node, p , PRE_EXRESSION );
		
	}

	public void leaveSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
		
	}

	/**
	 * Channelize statements pass through without checks or context changes.
	 */
	public void enterSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
	}

	public void leaveSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
	}

	/**
	 * Accepted in invariants, pre- and post-conditions and scenario methods, through the mask
	 * shared with the constructor's message key.
	 */
	public void enterSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
		checkEnclosingMember(node, startVisitor.getStartPosition(node), getSE_ReturnEnclosingTypes());
	}

	public void leaveSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
	}

	/**
	 * Expectation statements and their elements are visited without any placement check or context
	 * change.
	 */
	public void enterSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
	}

	public void leaveSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
	}

	public void enterSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
	}

	public void leaveSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
	}

	public void enterSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
	}

	public void leaveSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
	}

	public void enterSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
	}

	public void leaveSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
	}

	public void enterSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
	}

	public void leaveSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
	}

	public void enterSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
	}

	public void leaveSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
	}

	/**
	 * Event pattern expressions and pattern arguments are likewise passed through unchecked, down
	 * to the last visit method.
	 */
	public void enterSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
	}

	public void leaveSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
	}

	public void enterSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
	}

	public void leaveSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
	}

	public void enterSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
	}

	public void leaveSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
	}

	public void enterSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
	}

	public void leaveSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
	}

	public void enterSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
	}

	public void leaveSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
	}
}
