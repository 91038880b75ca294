/*
 * Turns a SeJava5 syntax tree back into source text: each visit method writes one node kind by
 * combining the text helpers it inherits from the Java 5 printer. txt fills ${...} placeholders
 * from the node's properties, txtif prints a fragment only when its test value is present or true,
 * list prints child nodes with an optional separator, and nl, block_nl and unblock_nl handle line
 * breaks and braced indentation. Child nodes are reached by recursion through these helpers, so
 * the output layout comes from the order of calls within each method.
 */
package com.galdafen.javatesk;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5Printer;
import com.galdafen.java5.Modifier;
import com.galdafen.javatesk.SeJava5.*;

/**
 * Visitor that prints SeJava5 AST nodes as formatted source text.
 */
public class SeJava5Printer
	extends Java5Printer
	implements SeJava5.SeJava5Visitor
{
	/**
	 * Writes the javadoc (only when there is one), annotations, modifiers, then the header. The
	 * implements line appears only when the interface list is non-empty, and the refinement
	 * clauses come last, before the indented body.
	 */
	@Override
	public void visitSE_SpecificationClassDeclaration( SE_SpecificationClassDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("specification class ${name}${optTypeParameters?}");
		txtif( node.getOptSuperClass(), " extends ${optSuperClass}");
		if ( node.sizeOptInterfaceList()>0) {
			nl();
			txtAsIs("implements ");
			list( node.getOptInterfaceList(), ", ");
		}

		// No separator is passed here, because each refinement starts its own line with endl.
		list( node.getOptClassRefinementList());
	
		nl();
		block_nl();
		txt("${typeBody}");
		unblock_nl();
	}

	@Override
	public void visitSE_ClassRefinement( SE_ClassRefinement node)
	{
		// Leading endl puts each refinement clause on its own line when the clauses are listed
		// without separators.
		txt(endl + "refines ${refinedClass} up ${upMediator} down ${downMediator}");
	}

	/**
	 * Same layout as the specification class but with no refinement clauses; only the leading
	 * keyword differs. The reaction and scenario class printers below follow the same pattern.
	 */
	@Override
	public void visitSE_MediatorClassDeclaration( SE_MediatorClassDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("mediator class ${name}${optTypeParameters?}");
		txtif( node.getOptSuperClass(), " extends ${optSuperClass}");
		if ( node.sizeOptInterfaceList()>0) {
			nl();
			txtAsIs("implements ");
			list( node.getOptInterfaceList(), ", ");
		}

	
		nl();
		block_nl();
		txt("${typeBody}");
		unblock_nl();
	}

	@Override
	public void visitSE_ReactionMediatorClassDeclaration( SE_ReactionMediatorClassDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("reaction class ${name}${optTypeParameters?}");
		txtif( node.getOptSuperClass(), " extends ${optSuperClass}");
		if ( node.sizeOptInterfaceList()>0) {
			nl();
			txtAsIs("implements ");
			list( node.getOptInterfaceList(), ", ");
		}

	
		nl();
		block_nl();
		txt("${typeBody}");
		unblock_nl();
	}

	@Override
	public void visitSE_ScenarioClassDeclaration( SE_ScenarioClassDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("scenario class ${name}${optTypeParameters?}");
		txtif( node.getOptSuperClass(), " extends ${optSuperClass}");
		if ( node.sizeOptInterfaceList()>0) {
			nl();
			txtAsIs("implements ");
			list( node.getOptInterfaceList(), ", ");
		}

	
		nl();
		block_nl();
		txt("${typeBody}");
		unblock_nl();
	}

	/**
	 * Prints the standard Java modifiers and the SeJava5 modifiers on separate lines, with the
	 * latter converted by SeJava5.toString, before the invariant header and its body.
	 */
	@Override
	public void visitSE_InvariantDeclaration( SE_InvariantDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txtAsIs(  SeJava5.toString(node.getSeModifiers()));
		nl();
		txt("invariant ${name}( ${optDescription?} )");
		nl();
		txt("${body}");
	}

	/**
	 * Operation refinements are joined with endl + ", ", so each comma opens the following line.
	 * Inside the block, the output order is common statements, optional pre condition, optional
	 * post condition, then implementation statements.
	 */
	@Override
	public void visitSE_MethodSpecification( SE_MethodSpecification node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("specification ${header}");
		nl();
		list(node.getOptOperationRefinementList(), endl + ", ");
		nl();
		block_nl();
		list(node.getOptCommonStatementList());
		txt("${optPreCondition?}");
		txt("${optPostCondition?}");
		list(node.getOptImplementationStatementList());
		unblock_nl();
	}

	/**
	 * Mirrors the method specification printer apart from the leading reaction specification
	 * keyword.
	 */
	@Override
	public void visitSE_ReactionSpecification( SE_ReactionSpecification node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("reaction specification ${header}");
		nl();
		list(node.getOptOperationRefinementList(), endl + ", ");
		nl();
		block_nl();
		list(node.getOptCommonStatementList());
		txt("${optPreCondition?}");
		txt("${optPostCondition?}");
		list(node.getOptImplementationStatementList());
		unblock_nl();
	}

	@Override
	public void visitSE_SuperOperationRefinement( SE_SuperOperationRefinement node)
	{
		txtAsIs("refines super");
	}

	/**
	 * Prints the refined class when one is set and otherwise the up block, so exactly one of the
	 * two follows refines. The down and update parts are added only when present.
	 */
	@Override
	public void visitSE_GeneralOperationRefinement( SE_GeneralOperationRefinement node)
	{
		txt("refines ");
		if (node.getOptRefinedClass()!=null)
		{
			txt( "${optRefinedClass}");
		}
		else
		{
			txt( "up ${optUpBlock}");
		}
		txtif( node.getOptDownBlock(), "down ${optDownBlock}");
		txtif( node.getOptUpdateBlock(), "update ${optUpdateBlock}");
	}

	@Override
	public void visitSE_PreCondition( SE_PreCondition node)
	{

		txtAsIs("pre");
		nl();
		txt("${body}");
	}

	@Override
	public void visitSE_PostCondition( SE_PostCondition node)
	{

		txtAsIs("post");
		nl();
		txt("${body}");
	}

	/**
	 * Prints annotations but no modifiers, then the type, the declarators and a closing semicolon.
	 */
	@Override
	public void visitSE_ImplementationFieldDeclaration( SE_ImplementationFieldDeclaration node)
	{

		nl();
		list(node.getOptAnnotationList());
		txt("implementation ${type} ");
		list(node.getDeclaratorList());
		txt(";");
		nl();
	}

	@Override
	public void visitSE_ImplementationInitializer( SE_ImplementationInitializer node)
	{

		nl();
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("implementation");
		nl();
		txt("${body}");
	}

	/**
	 * Without a body, the three-argument txtif writes ";" in its place, giving a declaration-only
	 * form.
	 */
	@Override
	public void visitSE_MediatorMethodDeclaration( SE_MediatorMethodDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("mediator ${header}");
		nl();
		txtif(node.getOptBody(), "${optBody}", ";");
	}

	@Override
	public void visitSE_ReactionMediatorMethodDeclaration( SE_ReactionMediatorMethodDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("reaction ${header}");
		nl();
		txtif(node.getOptBody(), "${optBody}", ";");
	}

	@Override
	public void visitSE_UpdateBlockDeclaration( SE_UpdateBlockDeclaration node)
	{

		nl();
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("update");
		nl();
		txt("${body}");
	}

	@Override
	public void visitSE_ScenarioStateBlock( SE_ScenarioStateBlock node)
	{

		nl();
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("state");
		nl();
		txt("${body}");
	}

	@Override
	public void visitSE_ScenarioMethodDeclaration( SE_ScenarioMethodDeclaration node)
	{

		nl();
		if (node.getJavadoc()!=null)
		{
			txt("${javadoc}");
			nl();
		}
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("scenario ${name}()");
		nl();
		txt("${body}");
	}

	/**
	 * For-style header: declaration, condition, comma-separated update expressions, then the
	 * optional filter after a third semicolon.
	 */
	@Override
	public void visitSE_Iterate( SE_Iterate node)
	{

		txt("iterate( ${type} ${declarator}; ${condition}; ");
		list(node.getOptForUpdateStatementExpressionList(), ", ");
		txt("; ${optFilterExpression?} )");
		nl();
		txt("${body}");
	}

	@Override
	public void visitSE_CollectionIterate( SE_CollectionIterate node)
	{

		txt("iterate( ${type} ${name} : ${collection}; ${optFilterExpression?} )");
		nl();
		txt("${body}");
	}

	/**
	 * For a casual node with an integral specifier whose bounds are 1 and 5, this writes "casual
	 * coverage [ 1, 5 ]:", then a new line and the wrapped iterate. Without a specifier, the
	 * brackets are left out.
	 */
	@Override
	public void visitSE_CoverageIterate( SE_CoverageIterate node)
	{
		txtif(node.isCasual(), "casual ");
		txt("coverage");
		txtif(node.getOptCoverageSpecifier(), " [ ${optCoverageSpecifier} ]");
		txt(":");
		nl();
		txt("${iterate}");
	}

	@Override
	public void visitSE_IntegralTypeCoverageSpecifier( SE_IntegralTypeCoverageSpecifier node)
	{
		txt("${lowerCoverageBound}, ${upperCoverageBound}");
	}

	@Override
	public void visitSE_ExpressionCoverageSpecifier( SE_ExpressionCoverageSpecifier node)
	{
		txt("${expression}");
	}

	@Override
	public void visitSE_ExpressionFilterStatement( SE_ExpressionFilterStatement node)
	{
		txt("filter[ ${expression} ];");
		nl();
	}

	/**
	 * The optional result storage comes before the invocation. Both storage printers end with an
	 * operator or "=", so the line reads like an assignment, for example "x = call();".
	 */
	@Override
	public void visitSE_MethodInvocationFilterStatement( SE_MethodInvocationFilterStatement node)
	{
		nl();
		txt("filter:");
		nl();
		txtif(node.getOptResultStorage(), "${optResultStorage} ");
		txt("${methodInvocation};");
		nl();
	}

	@Override
	public void visitSE_AssignmentResultStorage( SE_AssignmentResultStorage node)
	{
		// Java5.toString turns the operator value into its source symbol.
		txt("${left} "+Java5.toString(node.getOperator()));
	}

	/**
	 * Annotations and modifiers come before the declared type and name, and output ends at "=" so
	 * that the invocation that follows becomes the initializer.
	 */
	@Override
	public void visitSE_VariableDeclarationResultStorage( SE_VariableDeclarationResultStorage node)
	{
		list(node.getOptAnnotationList());
		txtAsIs(Modifier.toString(node.getModifiers()));
		nl();
		txt("${type} ${name} =");
	}

	/**
	 * Alternative blocks are separated by endl inside one indented block; choice below uses the
	 * same layout.
	 */
	@Override
	public void visitSE_Serialize( SE_Serialize node)
	{
		txtAsIs("serialize");
		nl();
		block_nl();
		list(node.getOptBlockList(), endl);
		unblock_nl();
	}

	@Override
	public void visitSE_Choice( SE_Choice node)
	{
		txtAsIs("choice");
		nl();
		block_nl();
		list(node.getOptBlockList(), endl);
		unblock_nl();
	}

	@Override
	public void visitSE_StateVariableDeclaration( SE_StateVariableDeclaration node)
	{
		list( node.getOptAnnotationList());
		nl();
		txt("state ${type} ");
		list( node.getDeclaratorList(), ", ");
	}

	/**
	 * When an update is present it goes on the next line. Otherwise the statement is closed with
	 * ";" and a line break.
	 */
	@Override
	public void visitSE_BranchStatement( SE_BranchStatement node)
	{
		txt("branch ${name}");
		txtif(node.getOptDescription(), "( ${optDescription} )");
		if (node.getOptUpdate()!=null)
		{
			nl();
			txt( "${optUpdate}");
		}
		else
		{
			txt( ";");
			nl();
		}
	}

	@Override
	public void visitSE_MarkStatement( SE_MarkStatement node)
	{
		txt("mark ${optName?} ${description};");
		nl();
	}

	@Override
	public void visitSE_IrrelevantStatement( SE_IrrelevantStatement node)
	{
		txt("irrelevant ${statement}");
	}

	@Override
	public void visitSE_TautologyStatement( SE_TautologyStatement node)
	{
		txt("tautology ${expression};");
		nl();
	}

	/**
	 * The throws clause and its line breaks are written only when the exception list is non-empty.
	 */
	@Override
	public void visitSE_ImplementationStatement( SE_ImplementationStatement node)
	{
		txt("implementation");
		nl();
		if (node.sizeOptExceptionList() > 0) {
			nl();
			txt("throws ");
			list(node.getOptExceptionList(), ", ");
			nl();
		}
		txt("${statement}");
	}

	@Override
	public void visitSE_UpdateStatement( SE_UpdateStatement node)
	{
		txt("update ${statement}");
	}

	@Override
	public void visitSE_ExecuteStatement( SE_ExecuteStatement node)
	{
		txt("execute ${statement}");
	}

	/**
	 * An optional statement follows after ": " on a new line; without one, the form is closed by
	 * ";".
	 */
	@Override
	public void visitSE_CheckedPreStatement( SE_CheckedPreStatement node)
	{
		txt("pre [ ${optResultStorage?} ${methodInvocation} ]");
		if (node.getOptStatement()!=null)
		{
			nl();
			txt( ": ${optStatement}");
		}
		else
		{
			txt( ";");
			nl();
		}
	}

	@Override
	public void visitSE_ChannelizeEventsStatement( SE_ChannelizeEventsStatement node)
	{
		txt("<: ${optChannelID} :>");
		nl();
		txt("${block}");
	}

	@Override
	public void visitSE_ReturnStatement( SE_ReturnStatement node)
	{
		txt("return ${optExpression} : ${comment};");
		nl();
	}

	@Override
	public void visitSE_MediatorCreationExpression( SE_MediatorCreationExpression node)
	{
		txt("mediator ${type}(");
		list(node.getOptParameterList(), ", ");
		txt(")");
	}

	@Override
	public void visitSE_MediatorCreationParameter( SE_MediatorCreationParameter node)
	{
		txt("${name} = ${value}");
	}

	@Override
	public void visitSE_PreExpression( SE_PreExpression node)
	{
		txt("pre ${expression}");
	}

	@Override
	public void visitSE_ThrownExpression( SE_ThrownExpression node)
	{
		txt("thrown");
	}

	@Override
	public void visitSE_ExpectInitializeStatement( SE_ExpectInitializeStatement node)
	{
		txt("expect new;");
		nl();
	}

	/**
	 * Prints the stimulus in do[ ... ], then expect with an optional timeout, then the expectation
	 * elements inside an indented block.
	 */
	@Override
	public void visitSE_ExpectEventAfterStimulusStatement( SE_ExpectEventAfterStimulusStatement node)
	{
		txt("do[ ${modelInvocation} ]");
		nl();
		txt("expect");
		txtif( node.getOptTimeoutValue(), " for [ ${optTimeoutValue} ]");
		nl();
		block_nl();
		list( node.getExpectElementList());
		unblock_nl();
	}

	@Override
	public void visitSE_GeneralExpectEventStatement( SE_GeneralExpectEventStatement node)
	{
		txt("expect");
		txtif(node.isExpectingNew() ," new");
		txtif( node.getOptTimeoutValue(), " for [ ${optTimeoutValue} ]");
		nl();
		block_nl();
		list( node.getExpectElementList());
		unblock_nl();
	}

	/**
	 * Stop selectors print as case or timeout lines. Statements are indented one level deeper, and
	 * incIndent and popIndent are called only when statements exist, so the two always come in
	 * pairs.
	 */
	@Override
	public void visitSE_EventExpectationElement( SE_EventExpectationElement node)
	{
		list( node.getStopSelectorList());
		if ( node.sizeOptStatementList() > 0) {
			incIndent();
			list( node.getOptStatementList());
			popIndent();
		}
	}

	@Override
	public void visitSE_StopExpectOnPattern( SE_StopExpectOnPattern node)
	{
		txt("case ${pattern}:");
		nl();
	}

	@Override
	public void visitSE_StopExpectOnTimeout( SE_StopExpectOnTimeout node)
	{
		txt("timeout:");
		nl();
	}

	/**
	 * "#" separates the source expression from the event name. The channel in <: :> is optional,
	 * and the arguments are comma-separated inside "( " and " )".
	 */
	@Override
	public void visitSE_PrimaryEventPatternExpression( SE_PrimaryEventPatternExpression node)
	{
		txt("event ${expression}#${optTypeArguments?}${name}");
		txtif(node.getOptChannelID(),"<: ${optChannelID} :>");
		txt("( ");
		list(node.getOptArgumentList(), ", ");
		txt(" )");
	}

	/**
	 * The qualification may be absent, which makes the output start directly with "#" after event.
	 */
	@Override
	public void visitSE_QualifiedEventPatternExpression( SE_QualifiedEventPatternExpression node)
	{
		txt("event ");
		txtif(node.getOptQualification(), "${optQualification}");
		txt("#${optTypeArguments?}${name}");
		txtif(node.getOptChannelID(),"<: ${optChannelID} :>");
		txt("( ");
		list(node.getOptArgumentList(), ", ");
		txt(" )");
	}

	/**
	 * Adds " ..." for variable arity and the name only when one is set, for example "int ... xs".
	 */
	@Override
	public void visitSE_TypedPatternArgument( SE_TypedPatternArgument node)
	{
		txt("${type}");
		txtif( node.isVariableArity(), " ...");
		txtif(node.getOptName(), " ${optName}");
	}

	@Override
	public void visitSE_ValuePatternArgument( SE_ValuePatternArgument node)
	{
		txt("${value}");
	}

	@Override
	public void visitSE_QIDPatternArgument( SE_QIDPatternArgument node)
	{
		txt("${qID}");
	}
}
