/*
 * Declares one create method per SE node type, so a parser can build the extended syntax tree
 * without naming concrete node classes. Each method takes the node's child nodes and either a
 * start and end position or just a start position. Several take no position at all. Nodes created
 * without an end position get theirs from SeJava5EndPositionVisitor, which visits their last
 * child. Implementations decide how the nodes are built.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5.*;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5.*;

import java.util.EnumSet;
import java.util.List;

/**
 * Factory interface for the PSE Java grammar.  
 */
public interface SeJava5Factory {

    /**
     * Takes the usual Java class header parts plus a list of SE_ClassRefinement nodes, built by
     * createSE_ClassRefinement. The end visitor reads the stored end position rather than walking
     * the body.
     */
    SE_SpecificationClassDeclaration createSE_SpecificationClassDeclaration(
                            Position startPosition,
                            Position endPosition,
                            TypeBody body,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Identifier name,
                            TypeParameters typeParameters,
                            QualifiedParameterizedIdentifier superClass,
                            List<QualifiedParameterizedIdentifier> interfaces,
                            List<SE_ClassRefinement> refinements);

    /**
     * Takes no end position; the end visitor derives it from downMediator, the last of the three
     * identifiers.
     */
    SE_ClassRefinement createSE_ClassRefinement(
                            Position startPosition,
                            QualifiedParameterizedIdentifier refinedSpecificationClass,
                            QualifiedParameterizedIdentifier upMediator,
                            QualifiedParameterizedIdentifier downMediator);

    /**
     * Has the same parameters as the specification class factory, minus the refinements list; both
     * start and end are stored.
     */
    SE_MediatorClassDeclaration createSE_MediatorClassDeclaration(
                            Position startPosition,
                            Position endPosition,
                            TypeBody body,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Identifier name,
                            TypeParameters typeParameters,
                            QualifiedParameterizedIdentifier superClass,
                            List<QualifiedParameterizedIdentifier> interfaces);

    /**
     * Its parameters match createSE_MediatorClassDeclaration one for one; only the node type
     * differs.
     */
    SE_ReactionMediatorClassDeclaration createSE_ReactionMediatorClassDeclaration(
                            Position startPosition,
                            Position endPosition,
                            TypeBody body,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Identifier name,
                            TypeParameters typeParameters,
                            QualifiedParameterizedIdentifier superClass,
                            List<QualifiedParameterizedIdentifier> interfaces);

    /**
     * Has the same header parameters as the other SE class declarations, with both positions
     * stored.
     */
    SE_ScenarioClassDeclaration createSE_ScenarioClassDeclaration(
                            Position startPosition,
                            Position endPosition,
                            TypeBody body,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Identifier name,
                            TypeParameters typeParameters,
                            QualifiedParameterizedIdentifier superClass,
                            List<QualifiedParameterizedIdentifier> interfaces);

    /**
     * Takes an EnumSet of SeModifiers alongside the java5 Modifier set, keeping the SE modifiers
     * apart from the Java ones. The String parameter sits between the name and the body block.
     */
    SE_InvariantDeclaration createSE_InvariantDeclaration(
                            Position startPosition, 
                            Position endPosition,
                            String documentation, 
                            List<Annotation> annotations, 
                            EnumSet<Modifier> modifiers, 
                            EnumSet<SeModifiers> seModifiers,
                            Identifier name,
                            String string,
                            Block body);

    /**
     * Takes the parts in order: method header, operation refinements, statements before the
     * precondition, the pre and post condition nodes, and statements after them. The end visitor
     * uses the stored end, so this order does not affect the end position.
     */
    SE_MethodSpecification createSE_MethodSpecification(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            MethodHeader header,
                            List<SE_OperationRefinement> refinements,
                            List<BlockStatement> preStatements,
                            SE_PreCondition preCondition,
                            SE_PostCondition postCondition,
                            List<BlockStatement> postStatements);

    /**
     * Its parameters are identical to createSE_MethodSpecification; only the node type differs.
     */
    SE_ReactionSpecification createSE_ReactionSpecification(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            MethodHeader header,
                            List<SE_OperationRefinement> refinements,
                            List<BlockStatement> preStatements,
                            SE_PreCondition preCondition,
                            SE_PostCondition postCondition,
                            List<BlockStatement> postStatements);

    /**
     * Takes positions and no child nodes, so the stored end is the only source of its end
     * position.
     */
    SE_SuperOperationRefinement createSE_SuperOperationRefinement(
                            Position startPosition,
                            Position endPosition);

    /**
     * Takes no end position. The end visitor null-checks each optional block and visits those
     * present in order: update, down, then up.
     */
    SE_GeneralOperationRefinement createSE_GeneralOperationRefinement(
                            Position startPosition,
                            QualifiedParameterizedIdentifier refinedOperation,
                            Block optUpdateBlock,
                            Block optDownBlock,
                            Block optUpBlock);

    /**
     * Takes only a start position; the end visitor takes the end from the body block.
     */
    SE_PreCondition createSE_PreCondition(
                            Position startPosition,
                            Block body);

    /**
     * Takes only a start position; as with the precondition, the end comes from the body block.
     */
    SE_PostCondition createSE_PostCondition(
                            Position startPosition,
                            Block body);

    /**
     * Takes a Type and a declarator list like a Java field declaration, but no modifier set.
     */
    SE_ImplementationFieldDeclaration createSE_ImplementationFieldDeclaration(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            Type type,
                            List<VariableDeclarator> variableDeclarators);

    /**
     * Takes a modifier set and a body block, with no name or header.
     */
    SE_ImplementationInitializer createSE_ImplementationInitializer(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Block body);

    /**
     * Takes a full method header and a body block, with both positions stored.
     */
    SE_MediatorMethodDeclaration createSE_MediatorMethodDeclaration(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            MethodHeader header,
                            Block body);

    /**
     * Has no name or header: only documentation, annotations, modifiers and a body block.
     */
    SE_UpdateBlockDeclaration createSE_UpdateBlockDeclaration(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Block body);

    /**
     * Takes the same parameters as createSE_MediatorMethodDeclaration.
     */
    SE_ReactionMediatorMethodDeclaration createSE_ReactionMediatorMethodDeclaration(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            MethodHeader header,
                            Block body);

    /**
     * Takes the same parameters as createSE_UpdateBlockDeclaration.
     */
    SE_ScenarioStateBlock createSE_ScenarioStateBlock(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Block body);

    /**
     * Names the method with an Identifier instead of a MethodHeader, so it declares no parameters
     * or return type.
     */
    SE_ScenarioMethodDeclaration createSE_ScenarioMethodDeclaration(
                            Position startPosition,
                            Position endPosition,
                            String documentation,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Identifier name,
                            Block body);

    /**
     * Both the keyword and the returned value are passed as Expression nodes.
     */
    SE_ReturnStatement createSE_ReturnStatement(
                            Position startPosition,
                            Position endPosition,
                            Expression keyword,
                            Expression returnValue);

    /**
     * Takes only a start position; the end visitor takes the end from the body statement. The
     * type, declarator and while expression carry the opt prefix, and nextElementAssignments is a
     * list.
     */
    SE_Iterate createSE_Iterate(
                            Position startPosition,
                            Type optIterateType,
                            Expression coverage,
                            Statement body,
                            VariableDeclarator optIterateDecl,
                            Expression optWhileExpr,
                            List<Expression> nextElementAssignments);

    /**
     * Takes only a start position; the end comes from the body statement, the only child the end
     * visitor visits.
     */
    SE_CollectionIterate createSE_CollectionIterate(
                            Position startPosition,
                            Type type,
                            Expression collection,
                            Statement body,
                            Identifier collectionElementIdentifier,
                            Expression formulaExpression);

    /**
     * Takes only a start position; the end visitor takes the end from the iterate argument.
     */
    SE_CoverageIterate createSE_CoverageIterate(
                            Position startPosition,
                            boolean negation,
                            SE_CoverageSpecifier coverageSpecifier,
                            SE_IterateBase iterate);

    /**
     * Takes no positions; the end visitor takes the end from the upper bound.
     */
    SE_IntegralTypeCoverageSpecifier createSE_IntegralTypeCoverageSpecifier(
                            Expression lowerBound,
                            Expression upperBound);

    /**
     * Takes no positions; the end comes from visiting the coverage expression.
     */
    SE_ExpressionCoverageSpecifier createSE_ExpressionCoverageSpecifier(
                            Expression coverageExpression);

    /**
     * Wraps a single expression and stores both positions.
     */
    SE_ExpressionFilterStatement createSE_ExpressionFilterStatement(
                            Position startPosition,
                            Position endPosition,
                            Expression expression);

    /**
     * Pairs a method invocation with an optional storage node for its return value, built by one
     * of the result storage factories below.
     */
    SE_MethodInvocationFilterStatement createSE_MethodInvocationFilterStatement(
                            Position startPosition,
                            Position endPosition,
                            SE_InvocationResultStorage optReturnValueStorage,
                            MethodInvocation methodInvocation);

    /**
     * Takes result storage in the form of a variable declaration (annotations, modifiers, type and
     * declarator id), with both positions stored.
     */
    SE_VariableDeclarationResultStorage createSE_VariableDeclarationResultStorage(
                            Position startPosition,
                            Position endPosition,
                            List<Annotation> annotations,
                            EnumSet<Modifier> modifiers,
                            Type type,  
                            VariableDeclaratorId id);

    /**
     * Takes result storage in the form of an assignment to an existing name, given only a start,
     * the left-hand name and the operator.
     */
    SE_AssignmentResultStorage createSE_AssignmentResultStorage(
                            Position startPosition, 
                            ExpressionName lhs, 
                            AssignmentOperator operator);

    /**
     * Takes a list of blocks and stores both positions, so the end visitor does not walk the
     * blocks.
     */
    SE_Serialize createSE_Serialize(
                            Position startPosition,
                            Position endPosition,
                            List<Block> optSerializedBlocks);

    /**
     * Takes a list of alternative blocks, with both positions stored.
     */
    SE_Choice createSE_Choice(
                            Position startPosition,
                            Position endPosition,
                            List<Block> choices);

    /**
     * Matches createSE_ImplementationFieldDeclaration except that it takes no documentation
     * string.
     */
    SE_StateVariableDeclaration createSE_StateVariableDeclaration(
                            Position startPosition,
                            Position endPosition,
                            List<Annotation> annotations,
                            Type type,
                            List<VariableDeclarator> variableDeclarators);

    /**
     * Combines an optional name, a condition expression and an SE_UpdateStatement made by
     * createSE_UpdateStatement.
     */
    SE_BranchStatement createSE_BranchStatement(
                            Position startPosition,
                            Position endPosition,
                            Identifier optName,
                            Expression condition,
                            SE_UpdateStatement updateStatement);

    /**
     * Carries only an optional name and an optional documentation string, with no child
     * statements.
     */
    SE_MarkStatement createSE_MarkStatement(
                            Position startPosition,
                            Position endPosition,
                            Identifier optName,
                            String optDoc);

    /**
     * Takes only a start position; the end visitor takes the end from the wrapped statement.
     */
    SE_IrrelevantStatement createSE_IrrelevantStatement(
                            Position startPosition,
                            Statement statement);

    /**
     * Wraps one expression and stores both positions.
     */
    SE_TautologyStatement createSE_TautologyStatement(
                            Position startPosition,
                            Position endPosition,
                            Expression tautology);

    /**
     * Takes only a start position. The end visitor visits only the statement, so the trailing
     * references list never decides the end.
     */
    SE_ImplementationStatement createSE_ImplementationStatement(
                            Position startPosition,
                            Statement statement,
                            List<QualifiedIdentifier> references);

    /**
     * Takes only a start position. It carries optional result storage, the method invocation and
     * an updateBody statement.
     */
    SE_UpdateStatement createSE_UpdateStatement(
                            Position startPosition, 
                            SE_InvocationResultStorage optReturnValueStorage, 
                            MethodInvocation invocation,
                            Statement updateBody);

    /**
     * Takes only a start position; the end visitor takes the end from the wrapped statement.
     */
    SE_ExecuteStatement createSE_ExecuteStatement(
                            Position startPosition,
                            Statement statement);

    /**
     * Shaped like createSE_UpdateStatement but also stores an end position, with checkBody in
     * place of updateBody.
     */
    SE_CheckedPreStatement createSE_CheckedPreStatement(
                            Position startPosition,
                            Position endPosition,
                            SE_InvocationResultStorage optReturnValueStorage,
                            MethodInvocation invocation,
                            Statement checkBody);

    /**
     * Takes only a start position; the end visitor takes the end from the block. The downChannel
     * flag is stored as given.
     */
    SE_ChannelizeEventsStatement createSE_ChannelizeEventsStatement(
                            Position startPosition,
                            Expression mediator,
                            boolean downChannel,
                            Block block);

    /**
     * Takes positions only, with no child nodes.
     */
    SE_ExpectInitializeStatement createSE_ExpectInitializeStatement(
                            Position startPosition, Position endPosition);

    /**
     * Takes a mediator expression, a list of expectation elements and a method invocation for the
     * event pattern.
     */
    SE_ExpectEventAfterStimulusStatement createSE_ExpectEventAfterStimulusStatement(
                            Position startPosition,
                            Position endPosition,
                            Expression mediator,
                            List<SE_EventExpectationElement> expectations,
                            MethodInvocation eventPatternExpression);

    /**
     * Like createSE_ExpectEventAfterStimulusStatement, but with a gate flag in place of the event
     * pattern invocation.
     */
    SE_GeneralExpectEventStatement createSE_GeneralExpectEventStatement(
                            Position startPosition,
                            Position endPosition,
                            Expression mediator,
                            List<SE_EventExpectationElement> expectations,
                            boolean gate);

    /**
     * Takes no positions. The end visitor uses the statement list when it is non-empty, and
     * otherwise the stop selectors.
     */
    SE_EventExpectationElement createSE_EventExpectationElement(
                            List<SE_StopExpectSelector> stopExpects,
                            List<BlockStatement> optStatements);

    /**
     * Stores both positions and the expression for the pattern that stops the expectation.
     */
    SE_StopExpectOnPattern createSE_StopExpectOnPattern(Position startPosition,
                                                        Position endPosition,
                                                        Expression matchedPatternExpression);

    /**
     * Takes only positions and no child nodes.
     */
    SE_StopExpectOnTimeout createSE_StopExpectOnTimeout(Position startPosition,
                                                        Position endPosition);

    /**
     * Takes a type and a list of named parameters built by createSE_MediatorCreationParameter.
     */
    SE_MediatorCreationExpression createSE_MediatorCreationExpression(
                                                        Position startPosition,
                                                        Position endPosition,
                                                        Type type,
                                                        List<SE_MediatorCreationParameter> parameters);

    /**
     * Takes no positions; the end visitor takes the end from the value expression.
     */
    SE_MediatorCreationParameter createSE_MediatorCreationParameter(Identifier name, Expression value);

    /**
     * Takes only a start and a UnaryExpression; the end comes from that expression.
     */
    SE_PreExpression createSE_PreExpression(
                            Position startPosition,
                            UnaryExpression expression);

    /**
     * Takes a single position, which the end visitor also uses as the node's end.
     */
    SE_ThrownExpression createSE_ThrownExpression(Position position);

    /**
     * Takes only a start position. The pattern name here is a QualifiedIdentifier, while its
     * sibling factory takes a Primary.
     */
    SE_QualifiedEventPatternExpression createSE_QualifiedEventPatternExpression(
                                                        Position startPosition,
                                                        TypeArguments typeArguments,
                                                        Identifier alias,
                                                        Expression mediatorPrefix,
                                                        List<SE_PatternArgument> parameters,
                                                        QualifiedIdentifier patternName);

    /**
     * Takes the same parameters as createSE_QualifiedEventPatternExpression, except that the
     * pattern name is a Primary expression.
     */
    SE_PrimaryEventPatternExpression createSE_PrimaryEventPatternExpression(
                                                        Position startPosition,
                                                        TypeArguments typeArguments,
                                                        Identifier alias,
                                                        Expression mediatorPrefix,
                                                        List<SE_PatternArgument> parameters,
                                                        Primary patternName);

    /**
     * Takes no positions; the end visitor takes the end from the qualified identifier.
     */
    SE_QIDPatternArgument createSE_QIDPatternArgument(QualifiedIdentifier qualifiedIdentifier);

    /**
     * Takes no positions; the end visitor visits the type and then the name, when present.
     */
    SE_TypedPatternArgument createSE_TypedPatternArgument(Type type, boolean finalModifier, Identifier identifier);

    /**
     * Takes no positions; the end comes from the wrapped expression.
     */
    SE_ValuePatternArgument createSE_ValuePatternArgument(Expression expression);


}
