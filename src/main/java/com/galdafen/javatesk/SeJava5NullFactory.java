/*
 * Implements every creation method of SeJava5Factory by returning null, ignoring all the
 * positions, child nodes, lists, flags and strings it is given. The class has no fields and no
 * method calls another, so calls may come in any order, may repeat, and may pass null arguments
 * without effect. Whatever code receives these results gets null for every specification-extension
 * node, so it must test for null before use. With no state, a single instance can serve any number
 * of parses.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;

import java.util.EnumSet;
import java.util.List;

/**
 * Has no fields and only the default constructor, so every instance behaves the same.
 */
public class SeJava5NullFactory implements SeJava5Factory {

    /**
     * Returns null for a specification class declaration; the body, javadoc, modifiers, type
     * parameters, superclass, interfaces and refinement list are not read, so null or empty lists
     * are accepted.
     */
    @Override
    public SeJava5.SE_SpecificationClassDeclaration createSE_SpecificationClassDeclaration(
            Position startPosition, Position endPosition,
            Java5.TypeBody typeBody, String javadoc,
            List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Identifier name,
            Java5.TypeParameters optTypeParameters,
            Java5.QualifiedParameterizedIdentifier optSuperClass,
            List<Java5.QualifiedParameterizedIdentifier> optInterfaceList,
            List<SeJava5.SE_ClassRefinement> optClassRefinementList) {
        return null;
    }

    /**
     * Returns null for a class refinement whatever the refined class and the up and down mediator
     * identifiers are.
     */
    @Override
    public SeJava5.SE_ClassRefinement createSE_ClassRefinement(
            Position startPosition,
            Java5.QualifiedParameterizedIdentifier refinedClass,
            Java5.QualifiedParameterizedIdentifier upMediator,
            Java5.QualifiedParameterizedIdentifier downMediator) {
        return null;
    }

    /**
     * Returns null for a mediator class declaration; none of its nine arguments, including both
     * positions, is read.
     */
    @Override
    public SeJava5.SE_MediatorClassDeclaration createSE_MediatorClassDeclaration(
            Position startPosition, Position endPosition,
            Java5.TypeBody typeBody, String javadoc,
            List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Identifier name,
            Java5.TypeParameters optTypeParameters,
            Java5.QualifiedParameterizedIdentifier optSuperClass,
            List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
        return null;
    }

    /**
     * Returns null for a reaction mediator class declaration, taking the same arguments as the
     * mediator variant and ignoring all of them.
     */
    @Override
    public SeJava5.SE_ReactionMediatorClassDeclaration createSE_ReactionMediatorClassDeclaration(
            Position startPosition, Position endPosition,
            Java5.TypeBody typeBody, String javadoc,
            List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Identifier name,
            Java5.TypeParameters optTypeParameters,
            Java5.QualifiedParameterizedIdentifier optSuperClass,
            List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
        return null;
    }

    /**
     * Returns null for a scenario class declaration; the type body and the optional superclass and
     * interface list are not inspected.
     */
    @Override
    public SeJava5.SE_ScenarioClassDeclaration createSE_ScenarioClassDeclaration(
            Position startPosition, Position endPosition,
            Java5.TypeBody typeBody, String javadoc,
            List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Identifier name,
            Java5.TypeParameters optTypeParameters,
            Java5.QualifiedParameterizedIdentifier optSuperClass,
            List<Java5.QualifiedParameterizedIdentifier> optInterfaceList) {
        return null;
    }

    /**
     * Returns null for an invariant declaration; neither the standard modifier set nor the
     * seModifiers set is read.
     */
    @Override
    public SeJava5.SE_InvariantDeclaration createSE_InvariantDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, EnumSet<SeJava5.SeModifiers> seModifiers,
            Java5.Identifier name, String optDescription,
            Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a method specification, so the refinement list, the common statements, the
     * pre and post conditions and the implementation statements are all dropped.
     */
    @Override
    public SeJava5.SE_MethodSpecification createSE_MethodSpecification(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.MethodHeader header,
            List<SeJava5.SE_OperationRefinement> optOperationRefinementList,
            List<Java5.BlockStatement> optCommonStatementList,
            SeJava5.SE_PreCondition optPreCondition, SeJava5.SE_PostCondition optPostCondition,
            List<Java5.BlockStatement> optImplementationStatementList) {
        return null;
    }

    /**
     * Returns null for a reaction specification, ignoring the same kinds of arguments as the
     * method specification.
     */
    @Override
    public SeJava5.SE_ReactionSpecification createSE_ReactionSpecification(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.MethodHeader header,
            List<SeJava5.SE_OperationRefinement> optOperationRefinementList,
            List<Java5.BlockStatement> optCommonStatementList,
            SeJava5.SE_PreCondition optPreCondition, SeJava5.SE_PostCondition optPostCondition,
            List<Java5.BlockStatement> optImplementationStatementList) {
        return null;
    }

    /**
     * Returns null for a super operation refinement; this creation method takes only its two
     * positions, and both are ignored.
     */
    @Override
    public SeJava5.SE_SuperOperationRefinement createSE_SuperOperationRefinement(
            Position startPosition, Position endPosition) {
        return null;
    }

    /**
     * Returns null for a general operation refinement whatever optional up, down and update blocks
     * are passed.
     */
    @Override
    public SeJava5.SE_GeneralOperationRefinement createSE_GeneralOperationRefinement(
            Position startPosition,
            Java5.QualifiedParameterizedIdentifier optRefinedClass,
            Java5.Block optUpBlock, Java5.Block optDownBlock, Java5.Block optUpdateBlock) {
        return null;
    }

    /**
     * Returns null for a precondition; the body block is not read.
     */
    @Override
    public SeJava5.SE_PreCondition createSE_PreCondition(
            Position startPosition, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a postcondition; the body block is not read.
     */
    @Override
    public SeJava5.SE_PostCondition createSE_PostCondition(
            Position startPosition, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for an implementation field declaration, ignoring the field type and its
     * declarator list.
     */
    @Override
    public SeJava5.SE_ImplementationFieldDeclaration createSE_ImplementationFieldDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            Java5.Type type,
            List<Java5.VariableDeclarator> declaratorList) {
        return null;
    }

    /**
     * Returns null for an implementation initializer regardless of its modifiers and body.
     */
    @Override
    public SeJava5.SE_ImplementationInitializer createSE_ImplementationInitializer(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a mediator method declaration; a missing body (null optBody) and a present
     * one give the same result.
     */
    @Override
    public SeJava5.SE_MediatorMethodDeclaration createSE_MediatorMethodDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.MethodHeader header, Java5.Block optBody) {
        return null;
    }

    /**
     * Returns null for an update block declaration; the body is not read.
     */
    @Override
    public SeJava5.SE_UpdateBlockDeclaration createSE_UpdateBlockDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a reaction mediator method declaration whether or not optBody is null.
     */
    @Override
    public SeJava5.SE_ReactionMediatorMethodDeclaration createSE_ReactionMediatorMethodDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.MethodHeader header, Java5.Block optBody) {
        return null;
    }

    /**
     * Returns null for a scenario state block; javadoc, annotations, modifiers and body are not
     * read.
     */
    @Override
    public SeJava5.SE_ScenarioStateBlock createSE_ScenarioStateBlock(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a scenario method declaration; the name and body are ignored.
     */
    @Override
    public SeJava5.SE_ScenarioMethodDeclaration createSE_ScenarioMethodDeclaration(
            Position startPosition, Position endPosition,
            String javadoc, List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Identifier name, Java5.Block body) {
        return null;
    }

    /**
     * Returns null for a return statement; both the optional expression and the comment expression
     * are ignored.
     */
    @Override
    public SeJava5.SE_ReturnStatement createSE_ReturnStatement(
            Position startPosition, Position endPosition, Java5.Expression optExpression,
            Java5.Expression comment) {
        return null;
    }

    /**
     * Returns null for an iterate construct, ignoring the declarator, the loop condition, the
     * optional update list, the filter and the body.
     */
    @Override
    public SeJava5.SE_Iterate createSE_Iterate(
            Position startPosition,
            Java5.Type type, Java5.Expression optFilterExpression, Java5.Statement body,
            Java5.VariableDeclarator declarator,
            Java5.Expression condition, List<Java5.Expression> optForUpdateStatementExpressionList) {
        return null;
    }

    /**
     * Returns null for a collection iterate; the collection expression and the loop variable name
     * are not read.
     */
    @Override
    public SeJava5.SE_CollectionIterate createSE_CollectionIterate(
            Position startPosition,
            Java5.Type type, Java5.Expression optFilterExpression, Java5.Statement body,
            Java5.Identifier name, Java5.Expression collection) {
        return null;
    }

    /**
     * Returns null for a coverage iterate; the casual flag, the optional specifier and the wrapped
     * iterate have no effect.
     */
    @Override
    public SeJava5.SE_CoverageIterate createSE_CoverageIterate(
            Position startPosition,
            boolean casual, SeJava5.SE_CoverageSpecifier optCoverageSpecifier,
            SeJava5.SE_IterateBase iterate) {
        return null;
    }

    /**
     * Returns null for an integral type coverage specifier whatever bounds are passed, including a
     * lower bound above the upper.
     */
    @Override
    public SeJava5.SE_IntegralTypeCoverageSpecifier createSE_IntegralTypeCoverageSpecifier(
            Java5.Expression lowerCoverageBound,
            Java5.Expression upperCoverageBound) {
        return null;
    }

    /**
     * Returns null for an expression coverage specifier; this creation method takes no position,
     * and its expression is ignored.
     */
    @Override
    public SeJava5.SE_ExpressionCoverageSpecifier createSE_ExpressionCoverageSpecifier(
            Java5.Expression expression) {
        return null;
    }

    /**
     * Returns null for an expression filter statement; the expression is not read.
     */
    @Override
    public SeJava5.SE_ExpressionFilterStatement createSE_ExpressionFilterStatement(
            Position startPosition, Position endPosition,
            Java5.Expression expression) {
        return null;
    }

    /**
     * Returns null for a method invocation filter statement whether or not a result storage is
     * given.
     */
    @Override
    public SeJava5.SE_MethodInvocationFilterStatement createSE_MethodInvocationFilterStatement(
            Position startPosition, Position endPosition,
            SeJava5.SE_InvocationResultStorage optResultStorage,
            Java5.MethodInvocation methodInvocation) {
        return null;
    }

    /**
     * Returns null for a variable declaration result storage, ignoring the annotations, modifiers,
     * type and declarator id.
     */
    @Override
    public SeJava5.SE_VariableDeclarationResultStorage createSE_VariableDeclarationResultStorage(
            Position startPosition, Position endPosition,
            List<Java5.Annotation> optAnnotationList,
            EnumSet<Modifier> modifiers, Java5.Type type, Java5.VariableDeclaratorId name) {
        return null;
    }

    /**
     * Returns null for an assignment result storage; it receives only an end position, which is
     * ignored together with the target name and operator.
     */
    @Override
    public SeJava5.SE_AssignmentResultStorage createSE_AssignmentResultStorage(
            Position endPosition, Java5.ExpressionName left,
            Java5.AssignmentOperator operator) {
        return null;
    }

    /**
     * Returns null for a serialize construct; an empty, null or non-empty block list gives the
     * same result.
     */
    @Override
    public SeJava5.SE_Serialize createSE_Serialize(
            Position startPosition, Position endPosition,
            List<Java5.Block> optBlockList) {
        return null;
    }

    /**
     * Returns null for a choice construct regardless of its block list.
     */
    @Override
    public SeJava5.SE_Choice createSE_Choice(
            Position startPosition, Position endPosition, List<Java5.Block> optBlockList) {
        return null;
    }

    /**
     * Returns null for a state variable declaration, ignoring the type and declarators.
     */
    @Override
    public SeJava5.SE_StateVariableDeclaration createSE_StateVariableDeclaration(
            Position startPosition, Position endPosition,
            List<Java5.Annotation> optAnnotationList,
            Java5.Type type, List<Java5.VariableDeclarator> declaratorList) {
        return null;
    }

    /**
     * Returns null for a branch statement; the name, the optional description and the optional
     * update statement are not read.
     */
    @Override
    public SeJava5.SE_BranchStatement createSE_BranchStatement(
            Position startPosition, Position endPosition,
            Java5.Identifier name, Java5.Expression optDescription, SeJava5.SE_UpdateStatement optUpdate) {
        return null;
    }

    /**
     * Returns null for a mark statement whether or not optName is null.
     */
    @Override
    public SeJava5.SE_MarkStatement createSE_MarkStatement(
            Position startPosition, Position endPosition,
            Java5.Identifier optName, String description) {
        return null;
    }

    /**
     * Returns null for an irrelevant statement; the wrapped statement is dropped.
     */
    @Override
    public SeJava5.SE_IrrelevantStatement createSE_IrrelevantStatement(
            Position startPosition, Java5.Statement statement) {
        return null;
    }

    /**
     * Returns null for a tautology statement; the expression is not evaluated or read.
     */
    @Override
    public SeJava5.SE_TautologyStatement createSE_TautologyStatement(
            Position startPosition, Position endPosition, Java5.Expression expression) {
        return null;
    }

    /**
     * Returns null for an implementation statement; the statement and the optional exception list
     * are ignored.
     */
    @Override
    public SeJava5.SE_ImplementationStatement createSE_ImplementationStatement(
            Position startPosition, Java5.Statement statement,
            List<Java5.QualifiedIdentifier> optExceptionList) {
        return null;
    }

    /**
     * Returns null for an update statement, ignoring the result storage, the reaction invocation
     * and the statement.
     */
    @Override
    public SeJava5.SE_UpdateStatement createSE_UpdateStatement(
            Position startPosition, SeJava5.SE_InvocationResultStorage optResultStorage,
            Java5.MethodInvocation optReactionInvocation,
            Java5.Statement statement) {
        return null;
    }

    /**
     * Returns null for an execute statement; the wrapped statement is dropped.
     */
    @Override
    public SeJava5.SE_ExecuteStatement createSE_ExecuteStatement(
            Position startPosition, Java5.Statement statement) {
        return null;
    }

    /**
     * Returns null for a checked pre statement; the invocation, the storage and the optional
     * statement are not read.
     */
    @Override
    public SeJava5.SE_CheckedPreStatement createSE_CheckedPreStatement(
            Position startPosition, Position endPosition,
            SeJava5.SE_InvocationResultStorage optResultStorage,
            Java5.MethodInvocation methodInvocation, Java5.Statement optStatement) {
        return null;
    }

    /**
     * Returns null for a channelize events statement whatever the channel id, the defaultChannel
     * flag and the block are.
     */
    @Override
    public SeJava5.SE_ChannelizeEventsStatement createSE_ChannelizeEventsStatement(
            Position startPosition, Java5.Expression optChannelID, boolean defaultChannel, Java5.Block block) {
        return null;
    }

    /**
     * Returns null for an expect initialize statement; this creation method takes only the two
     * positions, and both are ignored.
     */
    @Override
    public SeJava5.SE_ExpectInitializeStatement createSE_ExpectInitializeStatement(
            Position startPosition, Position endPosition) {
        return null;
    }

    /**
     * Returns null for an expect-event-after-stimulus statement; the timeout, the expectation list
     * and the model invocation are not read.
     */
    @Override
    public SeJava5.SE_ExpectEventAfterStimulusStatement createSE_ExpectEventAfterStimulusStatement(
            Position startPosition, Position endPosition, Java5.Expression optTimeoutValue,
            List<SeJava5.SE_EventExpectationElement> expectElementList,
            Java5.MethodInvocation modelInvocation) {
        return null;
    }

    /**
     * Returns null for a general expect event statement; the expectingNew flag makes no
     * difference.
     */
    @Override
    public SeJava5.SE_GeneralExpectEventStatement createSE_GeneralExpectEventStatement(
            Position startPosition, Position endPosition, Java5.Expression optTimeoutValue,
            List<SeJava5.SE_EventExpectationElement> expectElementList, boolean expectingNew) {
        return null;
    }

    /**
     * Returns null for an event expectation element; it takes no position, and both of its lists
     * are ignored.
     */
    @Override
    public SeJava5.SE_EventExpectationElement createSE_EventExpectationElement(
            List<SeJava5.SE_StopExpectSelector> stopSelectorList,
            List<Java5.BlockStatement> optStatementList) {
        return null;
    }

    /**
     * Returns null for a stop-expect-on-pattern selector; the pattern expression is not read.
     */
    @Override
    public SeJava5.SE_StopExpectOnPattern createSE_StopExpectOnPattern(
            Position startPosition, Position endPosition, Java5.Expression pattern) {
        return null;
    }

    /**
     * Returns null for a stop-expect-on-timeout selector; it takes only the two positions, and
     * both are ignored.
     */
    @Override
    public SeJava5.SE_StopExpectOnTimeout createSE_StopExpectOnTimeout(
            Position startPosition, Position endPosition) {
        return null;
    }

    /**
     * Returns null for a mediator creation expression, ignoring the type and the optional
     * parameter list.
     */
    @Override
    public SeJava5.SE_MediatorCreationExpression createSE_MediatorCreationExpression(
            Position startPosition, Position endPosition, Java5.Type type,
            List<SeJava5.SE_MediatorCreationParameter> optParameterList) {
        return null;
    }

    /**
     * Returns null for a mediator creation parameter; the name and the value expression are
     * ignored.
     */
    @Override
    public SeJava5.SE_MediatorCreationParameter createSE_MediatorCreationParameter(
            Java5.Identifier name, Java5.Expression value) {
        return null;
    }

    /**
     * Returns null for a pre expression; the unary expression is not read.
     */
    @Override
    public SeJava5.SE_PreExpression createSE_PreExpression(
            Position startPosition, Java5.UnaryExpression expression) {
        return null;
    }

    /**
     * Returns null for a thrown expression; its single position argument is ignored.
     */
    @Override
    public SeJava5.SE_ThrownExpression createSE_ThrownExpression(Position position) {
        return null;
    }

    /**
     * Returns null for a qualified event pattern expression; the qualification, the channel id and
     * the argument list are not read.
     */
    @Override
    public SeJava5.SE_QualifiedEventPatternExpression createSE_QualifiedEventPatternExpression(
            Position endPosition, Java5.TypeArguments optTypeArguments,
            Java5.Identifier name, Java5.Expression optChannelID, List<SeJava5.SE_PatternArgument> optArgumentList,
            Java5.QualifiedIdentifier optQualification) {
        return null;
    }

    /**
     * Returns null for a primary event pattern expression, ignoring the primary expression and all
     * the other arguments.
     */
    @Override
    public SeJava5.SE_PrimaryEventPatternExpression createSE_PrimaryEventPatternExpression(
            Position endPosition, Java5.TypeArguments optTypeArguments,
            Java5.Identifier name, Java5.Expression optChannelID, List<SeJava5.SE_PatternArgument> optArgumentList,
            Java5.Primary expression) {
        return null;
    }

    /**
     * Returns null for a qualified-identifier pattern argument.
     */
    @Override
    public SeJava5.SE_QIDPatternArgument createSE_QIDPatternArgument(Java5.QualifiedIdentifier qID) {
        return null;
    }

    /**
     * Returns null for a typed pattern argument; the variableArity flag and optName have no
     * effect.
     */
    @Override
    public SeJava5.SE_TypedPatternArgument createSE_TypedPatternArgument(
            Java5.Type type, boolean variableArity, Java5.Identifier optName) {
        return null;
    }

    /**
     * Returns null for a value pattern argument; the value expression is not read.
     */
    @Override
    public SeJava5.SE_ValuePatternArgument createSE_ValuePatternArgument(Java5.Expression value) {
        return null;
    }

}
