/*
 * Builds syntax tree nodes for constructs assembled from Java 5 parts such as types, blocks,
 * expressions and method headers. Each method takes the pieces of one construct, already parsed,
 * and returns a newly constructed node holding them. The class keeps no fields, so each call is
 * independent and one instance can serve any number of parses. Specifications, expectation
 * statements, pattern expressions and several others take finished child nodes as arguments, so a
 * caller must create children before their parent, building the tree bottom-up. No method checks,
 * copies or reorders its arguments; each is forwarded to the matching constructor exactly as
 * received.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5.*;

import java.util.EnumSet;
import java.util.List;

/**
 * Implements the creation methods of SeJava5Factory with direct constructor calls, so a change to
 * a node constructor's parameter list must be mirrored both in the interface method and here.
 */
public class SeJava5NodeFactory implements SeJava5Factory {

	/**
	 * Forwards the same ten values as the mediator and scenario class factories below, plus
	 * optClassRefinementList, whose SE_ClassRefinement entries must already exist, for example
	 * from createSE_ClassRefinement.
	 */
	@Override
	public SE_SpecificationClassDeclaration createSE_SpecificationClassDeclaration(Position startPosition, Position endPosition, TypeBody typeBody,
			String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters,
			QualifiedParameterizedIdentifier optSuperClass, List<QualifiedParameterizedIdentifier> optInterfaceList,
			List<SE_ClassRefinement> optClassRefinementList) {
		return new SE_SpecificationClassDeclaration(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList, optClassRefinementList);
	}

	/**
	 * Takes only a start position, unlike most factories here. All three identifiers share one
	 * type, so swapping refinedClass, upMediator and downMediator would still compile but build a
	 * wrong node.
	 */
	@Override
	public SE_ClassRefinement createSE_ClassRefinement(Position startPosition, QualifiedParameterizedIdentifier refinedClass, QualifiedParameterizedIdentifier upMediator,
			QualifiedParameterizedIdentifier downMediator) {
		return new SE_ClassRefinement(startPosition, refinedClass, upMediator, downMediator);
	}

	/**
	 * Mediator, reaction mediator and scenario class declarations take identical parameter lists
	 * and differ only in which node class is returned, so picking the factory is what decides the
	 * kind of declaration.
	 */
	@Override
	public SE_MediatorClassDeclaration createSE_MediatorClassDeclaration(Position startPosition, Position endPosition, TypeBody typeBody,
			String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters,
			QualifiedParameterizedIdentifier optSuperClass, List<QualifiedParameterizedIdentifier> optInterfaceList) {
		return new SE_MediatorClassDeclaration(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
	}

	@Override
	public SE_ReactionMediatorClassDeclaration createSE_ReactionMediatorClassDeclaration(Position startPosition, Position endPosition, TypeBody typeBody,
			String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters,
			QualifiedParameterizedIdentifier optSuperClass, List<QualifiedParameterizedIdentifier> optInterfaceList) {
		return new SE_ReactionMediatorClassDeclaration(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
	}

	/**
	 * optSuperClass and optInterfaceList are passed through unchanged, so a null or empty list
	 * reaches the node exactly as the caller supplied it.
	 */
	@Override
	public SE_ScenarioClassDeclaration createSE_ScenarioClassDeclaration(Position startPosition, Position endPosition, TypeBody typeBody,
			String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, TypeParameters optTypeParameters,
			QualifiedParameterizedIdentifier optSuperClass, List<QualifiedParameterizedIdentifier> optInterfaceList) {
		return new SE_ScenarioClassDeclaration(startPosition, endPosition, typeBody, javadoc, optAnnotationList, modifiers, name, optTypeParameters, optSuperClass, optInterfaceList);
	}

	/**
	 * Carries two modifier sets, modifiers of Modifier and seModifiers of SeModifiers; their
	 * generic types differ, so passing them swapped is rejected by the compiler. optDescription is
	 * a plain String here, while createSE_BranchStatement takes its description as an Expression.
	 */
	@Override
	public SE_InvariantDeclaration createSE_InvariantDeclaration(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, EnumSet<SeModifiers> seModifiers, Identifier name, String optDescription,
			Block body) {
		return new SE_InvariantDeclaration(startPosition, endPosition, javadoc, optAnnotationList, modifiers, seModifiers, name, optDescription, body);
	}

	/**
	 * optCommonStatementList and optImplementationStatementList are both List<BlockStatement> and
	 * sit on either side of the conditions, so mixing them up compiles silently. Refinements and
	 * conditions are finished nodes and must be created before this call.
	 */
	@Override
	public SE_MethodSpecification createSE_MethodSpecification(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, MethodHeader header,
			List<SE_OperationRefinement> optOperationRefinementList, List<BlockStatement> optCommonStatementList, SE_PreCondition optPreCondition,
			SE_PostCondition optPostCondition, List<BlockStatement> optImplementationStatementList) {
		return new SE_MethodSpecification(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optOperationRefinementList, optCommonStatementList, optPreCondition, optPostCondition, optImplementationStatementList);
	}

	/**
	 * Identical parameters to createSE_MethodSpecification; only the class of the returned node
	 * differs.
	 */
	@Override
	public SE_ReactionSpecification createSE_ReactionSpecification(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers,
			MethodHeader header, List<SE_OperationRefinement> optOperationRefinementList, List<BlockStatement> optCommonStatementList, SE_PreCondition optPreCondition,
			SE_PostCondition optPostCondition, List<BlockStatement> optImplementationStatementList) {
		return new SE_ReactionSpecification(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optOperationRefinementList, optCommonStatementList, optPreCondition, optPostCondition, optImplementationStatementList);
	}

	/**
	 * Needs nothing beyond its span, unlike the general refinement below, which carries a refined
	 * class and up to three blocks.
	 */
	@Override
	public SE_SuperOperationRefinement createSE_SuperOperationRefinement(Position startPosition, Position endPosition) {
		return new SE_SuperOperationRefinement(startPosition, endPosition);
	}

	/**
	 * Has no end position. The three optional blocks share the type Block and are forwarded in the
	 * order up, down, update, so that order must match the constructor's.
	 */
	@Override
	public SE_GeneralOperationRefinement createSE_GeneralOperationRefinement(Position startPosition, QualifiedParameterizedIdentifier optRefinedClass, Block optUpBlock, Block optDownBlock, Block optUpdateBlock) {
		return new SE_GeneralOperationRefinement(startPosition, optRefinedClass, optUpBlock, optDownBlock, optUpdateBlock);
	}

	/**
	 * Pre and post conditions have the same shape, a start position and a body Block, and differ
	 * only in node class; both are then passed into the specification factories above.
	 */
	@Override
	public SE_PreCondition createSE_PreCondition(Position startPosition, Block body) {
		return new SE_PreCondition(startPosition, body);
	}

	@Override
	public SE_PostCondition createSE_PostCondition(Position startPosition, Block body) {
		return new SE_PostCondition(startPosition, body);
	}

	/**
	 * Takes javadoc but no modifier set, while createSE_StateVariableDeclaration takes neither;
	 * several declarators share the one Type, as in a Java field declaration listing several
	 * names.
	 */
	@Override
	public SE_ImplementationFieldDeclaration createSE_ImplementationFieldDeclaration(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, Type type, List<VariableDeclarator> declaratorList) {
		return new SE_ImplementationFieldDeclaration(startPosition, endPosition, javadoc, optAnnotationList, type, declaratorList);
	}

	/**
	 * Initializer, update block and scenario state block factories accept the same six arguments
	 * ending in a body Block and differ only in the returned class.
	 */
	@Override
	public SE_ImplementationInitializer createSE_ImplementationInitializer(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Block body) {
		return new SE_ImplementationInitializer(startPosition, endPosition, javadoc, optAnnotationList, modifiers, body);
	}

	/**
	 * The body argument is named optional and forwarded as given; the reaction mediator method
	 * factory below has the same signature.
	 */
	@Override
	public SE_MediatorMethodDeclaration createSE_MediatorMethodDeclaration(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, MethodHeader header, Block optBody) {
		return new SE_MediatorMethodDeclaration(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optBody);
	}

	@Override
	public SE_UpdateBlockDeclaration createSE_UpdateBlockDeclaration(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Block body) {
		return new SE_UpdateBlockDeclaration(startPosition, endPosition, javadoc, optAnnotationList, modifiers, body);
	}
	
	@Override
	public SE_ReactionMediatorMethodDeclaration createSE_ReactionMediatorMethodDeclaration(Position startPosition, Position endPosition, String javadoc, List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers,
			MethodHeader header, Block optBody) {
		return new SE_ReactionMediatorMethodDeclaration(startPosition, endPosition, javadoc, optAnnotationList, modifiers, header, optBody);
	}

	@Override
	public SE_ScenarioStateBlock createSE_ScenarioStateBlock(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Block body) {
		return new SE_ScenarioStateBlock(startPosition, endPosition, javadoc, optAnnotationList, modifiers, body);
	}

	/**
	 * Unlike the other scenario members, takes an Identifier name instead of a MethodHeader, so no
	 * parameter list or return type is passed in.
	 */
	@Override
	public SE_ScenarioMethodDeclaration createSE_ScenarioMethodDeclaration(Position startPosition, Position endPosition, String javadoc,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Identifier name, Block body) {
		return new SE_ScenarioMethodDeclaration(startPosition, endPosition, javadoc, optAnnotationList, modifiers, name, body);
	}

	/**
	 * Both the returned value and comment are Expressions, so their order in the call is not
	 * checked by the compiler; only the first is named optional.
	 */
	@Override
	public SE_ReturnStatement createSE_ReturnStatement(Position startPosition, Position endPosition, Expression optExpression, Expression comment) {
		return new SE_ReturnStatement(startPosition, endPosition, optExpression, comment);
	}

	/**
	 * Forwards seven arguments mirroring a for loop: element type, optional filter, body, then
	 * declarator, condition and update expressions. Filter and condition are both Expressions, so
	 * swapping them would compile.
	 */
	@Override
	public SE_Iterate createSE_Iterate(Position startPosition, Type type, Expression optFilterExpression, Statement body, VariableDeclarator declarator, Expression condition, List<Expression> optForUpdateStatementExpressionList) {
		return new SE_Iterate(startPosition, type, optFilterExpression, body, declarator, condition, optForUpdateStatementExpressionList);
	}
	
	/**
	 * Collection form: the loop variable is a bare Identifier and collection supplies the values,
	 * with no condition or update list.
	 */
	@Override
	public SE_CollectionIterate createSE_CollectionIterate(Position startPosition, Type type, Expression optFilterExpression, Statement body, Identifier name, Expression collection) {
		return new SE_CollectionIterate(startPosition, type, optFilterExpression, body, name, collection);
	}
	
	/**
	 * Wraps an iterate node that must already exist; casual is a plain flag and
	 * optCoverageSpecifier is forwarded as given.
	 */
	@Override
	public SE_CoverageIterate createSE_CoverageIterate(Position startPosition, boolean casual, SE_CoverageSpecifier optCoverageSpecifier, SE_IterateBase iterate) {
		return new SE_CoverageIterate(startPosition, casual, optCoverageSpecifier, iterate);
	}

	/**
	 * Records no position. Lower bound first, upper second, both Expressions: bounds 0 and 9 must
	 * be passed as (0, 9); passed as (9, 0) they still compile.
	 */
	@Override
	public SE_IntegralTypeCoverageSpecifier createSE_IntegralTypeCoverageSpecifier(Expression lowerCoverageBound, Expression upperCoverageBound) {
		return new SE_IntegralTypeCoverageSpecifier(lowerCoverageBound, upperCoverageBound);
	}
	
	@Override
	public SE_ExpressionCoverageSpecifier createSE_ExpressionCoverageSpecifier(Expression expression) {
		return new SE_ExpressionCoverageSpecifier(expression);
	}
	
	@Override
	public SE_ExpressionFilterStatement createSE_ExpressionFilterStatement(Position startPosition, Position endPosition, Expression expression) {
		return new SE_ExpressionFilterStatement(startPosition, endPosition, expression);
	}

	/**
	 * The result storage, if present, is a finished node created before this call, paired with the
	 * invocation it stores the result of.
	 */
	@Override
	public SE_MethodInvocationFilterStatement createSE_MethodInvocationFilterStatement(Position startPosition, Position endPosition, SE_InvocationResultStorage optResultStorage, MethodInvocation methodInvocation) {
		return new SE_MethodInvocationFilterStatement(startPosition, endPosition, optResultStorage, methodInvocation);
	}

	@Override
	public SE_VariableDeclarationResultStorage createSE_VariableDeclarationResultStorage(Position startPosition, Position endPosition,
			List<Annotation> optAnnotationList, EnumSet<Modifier> modifiers, Type type, VariableDeclaratorId name) {
		return new SE_VariableDeclarationResultStorage(startPosition, endPosition, optAnnotationList, modifiers, type, name);
	}

	/**
	 * Records only an end position, together with the assigned name and its assignment operator.
	 */
	@Override
	public SE_AssignmentResultStorage createSE_AssignmentResultStorage(Position endPosition, ExpressionName left, AssignmentOperator operator) {
		return new SE_AssignmentResultStorage(endPosition, left, operator);
	}

	/**
	 * Serialize and choice take the same span and list of Blocks and differ only in returned
	 * class.
	 */
	@Override
	public SE_Serialize createSE_Serialize(Position startPosition, Position endPosition, List<Block> optBlockList) {
		return new SE_Serialize(startPosition, endPosition, optBlockList);
	}

	@Override
	public SE_Choice createSE_Choice(Position startPosition, Position endPosition, List<Block> optBlockList) {
		return new SE_Choice(startPosition, endPosition, optBlockList);
	}

	@Override
	public SE_StateVariableDeclaration createSE_StateVariableDeclaration(Position startPosition, Position endPosition,
			List<Annotation> optAnnotationList, Type type, List<VariableDeclarator> declaratorList) {
		return new SE_StateVariableDeclaration(startPosition, endPosition, optAnnotationList, type, declaratorList);
	}

	/**
	 * The optional update is a finished SE_UpdateStatement, so createSE_UpdateStatement runs first
	 * when one is present.
	 */
	@Override
	public SE_BranchStatement createSE_BranchStatement(Position startPosition, Position endPosition, Identifier name, Expression optDescription, SE_UpdateStatement optUpdate) {
		return new SE_BranchStatement(startPosition, endPosition, name, optDescription, optUpdate);
	}

	/**
	 * The name is optional but the description is not and, unlike in the branch factory, is a
	 * String rather than an Expression.
	 */
	@Override
	public SE_MarkStatement createSE_MarkStatement(Position startPosition, Position endPosition, Identifier optName, String description) {
		return new SE_MarkStatement(startPosition, endPosition, optName, description);
	}

	/**
	 * Wraps an existing Statement with just a start position; the execute and implementation
	 * statement factories follow the same wrapping shape.
	 */
	@Override
	public SE_IrrelevantStatement createSE_IrrelevantStatement(Position startPosition, Statement statement) {
		return new SE_IrrelevantStatement(startPosition, statement);
	}

	@Override
	public SE_TautologyStatement createSE_TautologyStatement(Position startPosition, Position endPosition, Expression expression) {
		return new SE_TautologyStatement(startPosition, endPosition, expression);
	}

	@Override
	public SE_ImplementationStatement createSE_ImplementationStatement(Position startPosition, Statement statement, List<QualifiedIdentifier> optExceptionList) {
		return new SE_ImplementationStatement(startPosition, statement, optExceptionList);
	}

	/**
	 * Both the result storage and the reaction invocation are named optional, while statement is
	 * not.
	 */
	@Override
	public SE_UpdateStatement createSE_UpdateStatement(Position startPosition, SE_InvocationResultStorage optResultStorage, MethodInvocation optReactionInvocation, Statement statement) {
		return new SE_UpdateStatement(startPosition, optResultStorage, optReactionInvocation, statement);
	}

	@Override
	public SE_ExecuteStatement createSE_ExecuteStatement(Position startPosition, Statement statement) {
		return new SE_ExecuteStatement(startPosition, statement);
	}

	/**
	 * Like the filter statement above, but adds an optional trailing Statement after the
	 * invocation.
	 */
	@Override
	public SE_CheckedPreStatement createSE_CheckedPreStatement(Position startPosition, Position endPosition, SE_InvocationResultStorage optResultStorage, MethodInvocation methodInvocation, Statement optStatement) {
		return new SE_CheckedPreStatement(startPosition, endPosition, optResultStorage, methodInvocation, optStatement);
	}

	/**
	 * optChannelID and the defaultChannel flag are forwarded independently; this factory does not
	 * reconcile them.
	 */
	@Override
	public SE_ChannelizeEventsStatement createSE_ChannelizeEventsStatement(Position startPosition, Expression optChannelID, boolean defaultChannel, Block block) {
		return new SE_ChannelizeEventsStatement(startPosition, optChannelID, defaultChannel, block);
	}

	@Override
	public SE_ExpectInitializeStatement createSE_ExpectInitializeStatement(Position startPosition, Position endPosition) {
		return new SE_ExpectInitializeStatement(startPosition, endPosition);
	}

	/**
	 * Expectation elements must be created first; the stimulus invocation comes last in the
	 * argument list.
	 */
	@Override
	public SE_ExpectEventAfterStimulusStatement createSE_ExpectEventAfterStimulusStatement(Position startPosition, Position endPosition, Expression optTimeoutValue,
			List<SE_EventExpectationElement> expectElementList, MethodInvocation modelInvocation) {
		return new SE_ExpectEventAfterStimulusStatement(startPosition, endPosition, optTimeoutValue, expectElementList, modelInvocation);
	}

	/**
	 * Same timeout and element list as the stimulus form, with a boolean expectingNew in place of
	 * the invocation.
	 */
	@Override
	public SE_GeneralExpectEventStatement createSE_GeneralExpectEventStatement(Position startPosition, Position endPosition, Expression optTimeoutValue,
			List<SE_EventExpectationElement> expectElementList, boolean expectingNew) {
		return new SE_GeneralExpectEventStatement(startPosition, endPosition, optTimeoutValue, expectElementList, expectingNew);
	}

	/**
	 * Records no position; each element pairs its stop selectors with optional statements.
	 */
	@Override
	public SE_EventExpectationElement createSE_EventExpectationElement(List<SE_StopExpectSelector> stopSelectorList, List<BlockStatement> optStatementList) {
		return new SE_EventExpectationElement(stopSelectorList, optStatementList);
	}

	@Override
	public SE_StopExpectOnPattern createSE_StopExpectOnPattern(Position startPosition, Position endPosition, Expression pattern) {
		return new SE_StopExpectOnPattern(startPosition, endPosition, pattern);
	}

	/**
	 * A timeout selector carries only its span, while the pattern selector above also carries the
	 * pattern Expression.
	 */
	@Override
	public SE_StopExpectOnTimeout createSE_StopExpectOnTimeout(Position startPosition, Position endPosition) {
		return new SE_StopExpectOnTimeout(startPosition, endPosition);
	}

	/**
	 * The parameter list holds finished name and value nodes, built beforehand for example by
	 * createSE_MediatorCreationParameter.
	 */
	@Override
	public SE_MediatorCreationExpression createSE_MediatorCreationExpression(Position startPosition, Position endPosition, Type type, List<SE_MediatorCreationParameter> optParameterList) {
		return new SE_MediatorCreationExpression(startPosition, endPosition, type, optParameterList);
	}
	
	@Override
	public SE_MediatorCreationParameter createSE_MediatorCreationParameter(Identifier name, Expression value) {
		return new SE_MediatorCreationParameter(name, value);
	}

	@Override
	public SE_PreExpression createSE_PreExpression(Position startPosition, UnaryExpression expression) {
		return new SE_PreExpression(startPosition, expression);
	}

	/**
	 * Takes a single Position rather than a start and end pair.
	 */
	@Override
	public SE_ThrownExpression createSE_ThrownExpression(Position position) {
		return new SE_ThrownExpression(position);
	}

	/**
	 * Records only an end position. The qualified and primary forms share their first four
	 * arguments and differ in the last: a QualifiedIdentifier qualification versus a Primary
	 * expression.
	 */
	@Override
	public SE_QualifiedEventPatternExpression createSE_QualifiedEventPatternExpression(Position endPosition, TypeArguments optTypeArguments, Identifier name, Expression optChannelID, List<SE_PatternArgument> optArgumentList, QualifiedIdentifier optQualification) {
		return new SE_QualifiedEventPatternExpression(endPosition, optTypeArguments, name, optChannelID, optArgumentList, optQualification);
	}

	@Override
	public SE_PrimaryEventPatternExpression createSE_PrimaryEventPatternExpression(Position endPosition, TypeArguments optTypeArguments, Identifier name, Expression optChannelID, List<SE_PatternArgument> optArgumentList, Primary expression) {
		return new SE_PrimaryEventPatternExpression(endPosition, optTypeArguments, name, optChannelID, optArgumentList, expression);
	}

	@Override
	public SE_QIDPatternArgument createSE_QIDPatternArgument(QualifiedIdentifier qID) {
		return new SE_QIDPatternArgument(qID);
	}

	/**
	 * variableArity is forwarded as a flag beside the type, and the name is optional.
	 */
	@Override
	public SE_TypedPatternArgument createSE_TypedPatternArgument(Type type, boolean variableArity, Identifier optName) {
		return new SE_TypedPatternArgument(type, variableArity, optName);
	}

	@Override
	public SE_ValuePatternArgument createSE_ValuePatternArgument(Expression value) {
		return new SE_ValuePatternArgument(value);
	}
}
