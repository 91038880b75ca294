/*
 * Builds one SE Java 5 syntax tree by hand, through the factory and small helpers that set
 * explicit line and column positions, and checks it in two ways. One test prints the tree and
 * compares the whole text as a single string. The other asks the start and end position visitors
 * about nodes kept in fields, then changes the Position objects they return and checks that the
 * tree still reports its old positions. The tree sits in instance fields, so JUnit builds a fresh
 * copy for each test method.
 */
package com.galdafen.javatesk;

import static org.junit.Assert.assertEquals;

import com.galdafen.atp.text.filters.ExceptionHandler;
import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5.*;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

/**
 * A specification, a mediator and a scenario class built through the factory: printed back as
 * source, and the positions the SE position visitors give for some of its nodes.
 */
public class SeJava5PrintPositionTest {

	private static final SeJava5Factory F = new SeJava5NodeFactory();
	private static final EnumSet<Modifier> NONE = EnumSet.noneOf(Modifier.class);

	private static Position p(int line, int column) {
		return new Position(line, column);
	}

	@SafeVarargs
	private static <T> List<T> l(T... items) {
		// Copies into an ArrayList so the list can grow, unlike the fixed-size view that
		// Arrays.asList returns.
		return new ArrayList<T>(Arrays.asList(items));
	}

	private static <T> List<T> none() {
		return new ArrayList<T>();
	}

	private static Identifier id(String v, int line, int column) {
		// The end column is inclusive, on the last character: "sum" at 7,42 ends at 7,44, which is
		// the end the typed pattern argument test expects.
		return new Identifier(p(line, column), p(line, column + v.length() - 1), v);
	}

	private static ExpressionName name(String v, int line, int column) {
		return new ExpressionName(new QualifiedIdentifier(l(id(v, line, column))));
	}

	private static Block block(int line, BlockStatement... statements) {
		return new Block(p(line, 9), p(line + 1 + statements.length, 9), l(statements));
	}

	private static ExpressionStatement call(String method, QualifiedIdentifier on, Expression... args) {
		return new ExpressionStatement(p(23, 33), new QualifiedMethodInvocation(p(23, 32), null, id(method, 23, 20), l(args), on));
	}

	private static QualifiedParameterizedIdentifier type(String v) {
		return new QualifiedParameterizedIdentifier(l(new ParameterizedIdentifier(id(v, 1, 1), null)));
	}

	private static MethodHeader deposit() {
		// The same IntegralType object serves as both the return type and the parameter type.
		IntegralType i = new IntegralType(p(7, 26), p(7, 28), NumericTypeKind.INT);
		return new MethodHeader(p(7, 47), null, i, id("deposit", 7, 30),
				l(new FormalParameter(p(7, 38), none(), NONE, i, id("sum", 7, 42))), none());
	}

	private static StringLiteral text(String v, int line, int column) {
		// The end adds one column for the closing quote: "bad sum" at 11,28 fills columns 28 to
		// 36.
		return new StringLiteral(p(line, column), p(line, column + v.length() + 1), '"' + v + '"');
	}

	// line 16: return balance == pre balance + sum : "wrong";
	SE_PreExpression pre = F.createSE_PreExpression(p(16, 29), name("balance", 16, 33));
	/**
	 * The node's own start is 16,26, but the test expects 16,18 for this expression, where its
	 * left name starts. Its end, 16,45, is where "sum" at 16,43 ends.
	 */
	Expression post = new StrictEqualityExpression(p(16, 26), name("balance", 16, 18), EqualitySign.EQ,
			new StrictAdditiveExpression(p(16, 41), pre, AdditiveSign.PLUS, name("sum", 16, 43)));
	/**
	 * A branch statement gets explicit start and end positions, and the visitors return exactly
	 * these.
	 */
	SE_BranchStatement branch = F.createSE_BranchStatement(p(15, 13), p(15, 42), id("Single", 15, 20), text("one deposit", 15, 28), null);
	SE_PostCondition postCondition = F.createSE_PostCondition(p(13, 9),
			block(14, branch, F.createSE_ReturnStatement(p(16, 13), p(16, 56), post, text("wrong", 16, 49))));
	/**
	 * The general refinement's three blocks print in order as "refines up", "down" and "update",
	 * so u, d and v show which block is which.
	 */
	SE_MethodSpecification spec = F.createSE_MethodSpecification(p(7, 5), p(18, 5), null, none(), EnumSet.of(Modifier.PUBLIC), deposit(),
			l(F.createSE_SuperOperationRefinement(p(8, 5), p(8, 17)), F.createSE_GeneralOperationRefinement(p(8, 20),
					null, block(8, call("u", null)), block(8, call("d", null)), block(8, call("v", null)))),
			none(),
			F.createSE_PreCondition(p(9, 9), block(10, F.createSE_ReturnStatement(p(11, 13), p(11, 38),
					new StrictRelationalExpression(p(11, 24), name("sum", 11, 20), RelationalSign.GT, new IntegerLiteral(p(11, 26), p(11, 26), "0")),
					text("bad sum", 11, 28)))),
			postCondition, none());
	/**
	 * PRIME is an SE modifier and prints on a line of its own as "prime". The description is
	 * passed with its quotes already in place.
	 */
	SE_InvariantDeclaration invariant = F.createSE_InvariantDeclaration(p(3, 5), p(6, 5), null, none(), NONE, EnumSet.of(SeModifiers.PRIME),
			id("I", 3, 21), "\"non-negative\"", block(4, F.createSE_ReturnStatement(p(5, 9), p(5, 40),
					new StrictRelationalExpression(p(5, 24), name("balance", 5, 16), RelationalSign.GE, new IntegerLiteral(p(5, 27), p(5, 27), "0")),
					text("negative", 5, 31))));
	/**
	 * Qualified by "target", so the statement starts at the qualifier's 23,13 and not at a
	 * position of its own.
	 */
	ExpressionStatement forward = call("deposit", new QualifiedIdentifier(l(id("target", 23, 13))), name("sum", 23, 28));
	/**
	 * The three type declarations print in list order: specification, mediator, then scenario.
	 */
	CompilationUnit unit = new CompilationUnit(p(1, 1), p(30, 1), null, none(), l(
			F.createSE_SpecificationClassDeclaration(p(1, 1), p(19, 1), new TypeBody(p(2, 1), p(19, 1), l(invariant, spec)),
					null, none(), EnumSet.of(Modifier.PUBLIC), id("Account", 1, 22), null, null,
					none(), l(F.createSE_ClassRefinement(p(1, 30), type("Base"), type("ToBase"), type("FromBase")))),
			F.createSE_MediatorClassDeclaration(p(21, 1), p(25, 1), new TypeBody(p(22, 1), p(25, 1), l(F.createSE_MediatorMethodDeclaration(p(23, 5),
					p(24, 5), null, none(), NONE, deposit(), block(23, forward)))),
					null, none(), NONE, id("AccountMediator", 21, 16), null, type("Account"), none()),
			F.createSE_ScenarioClassDeclaration(p(26, 1), p(30, 1), new TypeBody(p(27, 1), p(30, 1), l(F.createSE_ScenarioMethodDeclaration(p(28, 5),
					p(29, 5), null, none(), NONE, id("step", 28, 14), block(28, call("deposit", null))))),
					null, none(), NONE, id("AccountTest", 26, 16), null, null, none())));

	@Test
	public void printsSpecificationMediatorAndScenarioClasses() {
		StringWriter out = new StringWriter();
		// Any exception raised while printing becomes a test failure instead of being passed over.
		SeJava5ParserStarter.printSeJava5(unit, out, new ExceptionHandler() {
			public void process(Exception e) {
				throw new AssertionError(e);
			}
		});
		// modifiers stand on lines of their own; empty lines are dropped, "|" ends a line
		assertEquals("|public|specification class Account|refines Base up ToBase down FromBase|{"
				+ "|    prime|    invariant I( \"non-negative\" )|    {|        return balance >= 0 : \"negative\";|    }"
				+ "|    public|    specification int deposit(int sum)|    refines super|    , refines up {|        u();|    }"
				+ "|    down {|        d();|    }|    update {|        v();|    }"
				+ "|    {|        pre|        {|            return sum > 0 : \"bad sum\";|        }"
				+ "|        post|        {|            branch Single( \"one deposit\" );"
				+ "|            return balance == pre balance + sum : \"wrong\";|        }|    }|}"
				+ "|mediator class AccountMediator extends Account|{|    mediator int deposit(int sum)|    {|        target.deposit(sum);|    }|}"
				+ "|scenario class AccountTest|{|    scenario step()|    {|        deposit();|    }|}|",
				out.toString().replaceAll("(\\R)(\\R)+", "$1").replaceAll("\\R", "|"));
	}

	@Test
	public void positionsComeFromTheFirstAndLastTokensAndAreCopies() {
		SeJava5StartPositionVisitor start = new SeJava5StartPositionVisitor();
		SeJava5EndPositionVisitor end = new SeJava5EndPositionVisitor();
		// balance == pre balance + sum: from the left name to the right one; the sum starts at "pre"
		assertEquals(p(16, 18), start.getStartPosition(post));
		assertEquals(p(16, 45), end.getEndPosition(post));
		// The right operand is the addition, and it starts where "pre" starts, at 16,29.
		assertEquals(p(16, 29), start.getStartPosition(((StrictEqualityExpression) post).getRight()));
		// The pre expression ends where its name "balance" ends: 33 + 7 - 1 = 39.
		assertEquals(p(16, 39), end.getEndPosition(pre));
		// statements: a call starts at its qualifier and ends at ";", a branch has its own positions
		assertEquals(p(23, 13), start.getStartPosition(forward));
		assertEquals(p(23, 33), end.getEndPosition(forward));
		assertEquals(p(15, 13), start.getStartPosition(branch));
		assertEquals(p(15, 42), end.getEndPosition(branch));
		// SE members: a specification has its own positions, a postcondition ends with its block
		assertEquals(p(7, 5), start.getStartPosition(spec));
		assertEquals(p(18, 5), end.getEndPosition(spec));
		assertEquals(p(13, 9), start.getStartPosition(postCondition));
		// 17,9 comes from the block helper and not from the postcondition's own arguments.
		assertEquals(p(17, 9), end.getEndPosition(postCondition));
		// a typed pattern argument "int sum" ends with its name
		assertEquals(p(7, 44), end.getEndPosition(F.createSE_TypedPatternArgument(
				new IntegralType(p(7, 38), p(7, 40), NumericTypeKind.INT), false, id("sum", 7, 42))));
		// callers shift the positions they get: the tree must not change
		start.getStartPosition(spec).setColumn(1);
		// This change goes to the returned object only; the next visitor call still gives 23,13.
		start.getStartPosition(forward).setColumn(1);
		end.getEndPosition(post).setColumn(1);
		// Read straight from the node, with no visitor involved, so this checks that the visitor
		// returned a copy and not the stored object.
		assertEquals(p(7, 5), spec.getStartPosition());
		assertEquals(p(23, 13), start.getStartPosition(forward));
		assertEquals(p(16, 45), end.getEndPosition(post));
	}
}
