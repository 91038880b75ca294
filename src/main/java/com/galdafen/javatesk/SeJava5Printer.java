/*
 * Turns the specification-language syntax tree back into source text. Each visit method handles
 * one node kind: it writes that node's keywords and fills its fields into templates, and it
 * reaches child nodes through list(...) calls and template placeholders. Plain Java nodes are left
 * to the inherited Java5Printer, so this class only covers the added constructs. All of them share
 * the base printer's output and indentation, and each block_nl/unblock_nl and incIndent/popIndent
 * call is paired so indentation returns to where it started. Declarations follow one order: a
 * fresh line, an optional javadoc, annotations, then modifiers, the keyword header and the body.
 */
package com.galdafen.javatesk;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5Printer;
import com.galdafen.java5.Modifier;

/**
 * Prints SeJava5 syntax tree nodes back as source text; the ${...} templates
 * are filled from the node's fields of the same name, a trailing '?' marks an optional field.
 */
public class SeJava5Printer extends Java5Printer implements SeJava5.SeJava5Visitor {

    /**
     * Declares no fields, so an instance carries only what the base printer holds.
     */
    public SeJava5Printer() {
    }

    /**
     * Prints a specification class in Java declaration order. For example, a class named Foo that
     * extends Bar and implements A and B prints "specification class Foo extends Bar", then
     * "implements A, B" on its own line, then any refinement clauses, and finally the type body
     * inside block_nl/unblock_nl.
     */
    @Override
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        // Annotations go before the modifier text, matching Java's order; Modifier.toString turns
        // the node's modifier set into keywords.
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("specification class ${name}${optTypeParameters?}");
        txtif(node.getOptSuperClass(),    " extends ${optSuperClass}");
        // The implements clause, including its line break, is printed only when at least one
        // interface exists, so a class without interfaces gets no empty "implements".
        if(node.sizeOptInterfaceList() > 0){
        	nl();
            txtAsIs("implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        // Each refinement dispatches to visitSE_ClassRefinement, which begins with endl, so every
        // refines clause lands on its own line before the body.
        list(node.getOptClassRefinementList());
        nl();
        block_nl();
            txt("${typeBody}");
        unblock_nl();
    }
    
    @Override
    public void visitSE_ClassRefinement(SeJava5.SE_ClassRefinement node) {
    	// For refined class Account with mediators U and D, this prints a new line followed by
    	// "refines Account up U down D"; all three parts are required here, unlike the optional
    	// parts of an operation refinement.
    	txt(endl+"refines ${refinedClass} up ${upMediator} down ${downMediator}");
    }
    
    /**
     * Same layout as a specification class, with the keyword "mediator" and no refinement list
     * between the interfaces and the body.
     */
    @Override
    public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("mediator class ${name}${optTypeParameters?}");
        txtif(node.getOptSuperClass(),    " extends ${optSuperClass}");
        if(node.sizeOptInterfaceList() > 0){
        	nl();
            txtAsIs("implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        nl();
        block_nl();
        txt("${typeBody}");
        unblock_nl();
    }
    
    /**
     * Same layout as a mediator class, but the header keyword is "reaction class".
     */
    @Override
    public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("reaction class ${name}${optTypeParameters?}");
        txtif(node.getOptSuperClass(),    " extends ${optSuperClass}");
        if(node.sizeOptInterfaceList() > 0){
        	nl();
            txtAsIs("implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        nl();
        block_nl();
        txt("${typeBody}");
        unblock_nl();
    }
    
    /**
     * Same layout again, headed by "scenario class"; the body comes from the typeBody field inside
     * a block.
     */
    @Override
    public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("scenario class ${name}${optTypeParameters?}");
        txtif(node.getOptSuperClass(),    " extends ${optSuperClass}");
        if(node.sizeOptInterfaceList() > 0){
        	nl();
            txtAsIs("implements ");
            list(node.getOptInterfaceList(), ", ");
        }
        nl();
        block_nl();
        txt("${typeBody}");
        unblock_nl();
    }

    /**
     * Writes two modifier lines: the Java modifiers first, then the language's own modifiers,
     * rendered by SeJava5.toString from getSeModifiers. Without a description the parentheses
     * still appear, e.g. "invariant positive(  )", followed by the body on the next line.
     */
    @Override
    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txtAsIs(SeJava5.toString(node.getSeModifiers()));
        nl();
        txt("invariant ${name}( ${optDescription?} )");
        nl();
        txt("${body}");
    }

    /**
     * Operation refinements use endl + ", " as separator, so each refinement after the first
     * starts a new line with a leading comma. Inside the block, the order is fixed: common
     * statements, then pre, then post, then implementation statements.
     */
    @Override
    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
        nl();
        if (node.getJavadoc() != null) {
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
     * Identical to the method specification except for the "reaction specification" keyword pair.
     */
    @Override
    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
        nl();
        if (node.getJavadoc() != null) {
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
    
    /**
     * A super refinement has no fields, so fixed text is enough.
     */
    @Override
    public void visitSE_SuperOperationRefinement(SeJava5.SE_SuperOperationRefinement node) {
        txtAsIs("refines super");
    }
    
    /**
     * For example, with refined class C and only an up block set, this prints "refines C up "
     * followed by the up block's text. With nothing set, only "refines " remains.
     */
    @Override
    public void visitSE_GeneralOperationRefinement(SeJava5.SE_GeneralOperationRefinement node) {
        txt("refines ");
        // Each part (refined class, up, down and update blocks) is printed only when it is set.
        txtif(node.getOptRefinedClass(),"${optRefinedClass} ");
        txtif(node.getOptUpBlock(),"up ${optUpBlock}");
        txtif(node.getOptDownBlock(),"down ${optDownBlock}");
        txtif(node.getOptUpdateBlock(),"update ${optUpdateBlock}");
    }
    
    /**
     * The keyword goes on its own line, and the condition body follows on the next line.
     */
    @Override
    public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
    	txtAsIs("pre");
    	nl();
        txt("${body}");
    }
    
    @Override
    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
    	txtAsIs("post");
    	nl();
        txt("${body}");
    }
    
    /**
     * Declarators are joined with ", ", so a field of type int with declarators a and b prints
     * "implementation int a, b;" and ends the line.
     */
    @Override
    public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
        nl();
        list(node.getOptAnnotationList());
        txt("implementation ${type} ");
        list(node.getDeclaratorList(), ", ");
        txt(";");
        nl();
    }
    
    /**
     * Annotations and modifiers come first, then the bare keyword on its own line, then the
     * initializer body.
     */
    @Override
    public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
        nl();
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("implementation");
        nl();
        txt("${body}");
    }

    /**
     * The third argument to txtif gives the text for a mediator method without a body, which ends
     * with ";" in place of a block.
     */
    @Override
    public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("mediator ${header}");
        nl();
        txtif(node.getOptBody(),"${optBody}", ";");
    }

    /**
     * Same shape as a mediator method, headed by "reaction"; a missing body also falls back to
     * ";".
     */
    @Override
    public void visitSE_ReactionMediatorMethodDeclaration(SeJava5.SE_ReactionMediatorMethodDeclaration node) {
        nl();
        if (node.getJavadoc() != null) {
            txt("${javadoc}");
            nl();
        }
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("reaction ${header}");
        nl();
        txtif(node.getOptBody(),"${optBody}", ";");
    }

    /**
     * An update block prints its keyword alone on a line with the body below, in the same shape as
     * an implementation initializer.
     */
    @Override
    public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
        nl();
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("update");
        nl();
        txt("${body}");
    }

/**
 * A scenario state block keeps the same annotation, modifier, keyword and body order as the update
 * block.
 */
@Override
public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
    nl();
    list(node.getOptAnnotationList());
    txtAsIs(Modifier.toString(node.getModifiers()));
    nl();
    txt("state");
    nl();
    txt("${body}");
    }
    
/**
 * The parameter list is always printed as "()", because this node supplies only a name and a body.
 */
@Override
public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
    nl();
    if (node.getJavadoc() != null) {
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
    
//////////////////////////////////////////////////////////////////////
//////////////////  SPECIAL SE STATEMENTS   //////////////////////////
//////////////////////////////////////////////////////////////////////

    @Override
    public void visitSE_Iterate(SeJava5.SE_Iterate node) {
    	// This is the counted form, printed like a Java for header with a fourth filter slot.
    	// Update expressions are joined with ", ", e.g. "iterate( int i = 0; i < n; i++, j++; f
    	// )", and the body follows on the next line.
    	txt("iterate( ${type} ${declarator}; ${condition}; ");
    	list(node.getOptForUpdateStatementExpressionList(), ", ");
        txt("; ${optFilterExpression?} )");
        nl();
        txt("${body}");
    }
    
    @Override
    public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
    	// This is the collection form, e.g. "iterate( Item x : items; )" when no filter is set;
    	// the separating semicolon is printed even then.
    	txt("iterate( ${type} ${name} : ${collection}; ${optFilterExpression?} )");
        nl();
        txt("${body}");
    }
    
    /**
     * isCasual adds the "casual " prefix. A specifier appears in square brackets, so an integral
     * one with bounds 0 and 10 gives "casual coverage [ 0, 10 ]:". The wrapped iterate statement
     * follows on the next line.
     */
    @Override
    public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
        txtif(node.isCasual(),"casual ");
        txt("coverage");
        txtif(node.getOptCoverageSpecifier()," [ ${optCoverageSpecifier} ]");
        txt(":");
        nl();
        txt("${iterate}");
    }
    
    @Override
    public void visitSE_IntegralTypeCoverageSpecifier(SeJava5.SE_IntegralTypeCoverageSpecifier node) {
        // Only the two bounds are written here, because the enclosing coverage statement supplies
        // the brackets.
        txt("${lowerCoverageBound}, ${upperCoverageBound}");
    }
    
    @Override
    public void visitSE_ExpressionCoverageSpecifier(SeJava5.SE_ExpressionCoverageSpecifier node) {
        // An expression specifier prints just its expression, which then sits between the coverage
        // brackets.
        txt("${expression}");
    }
    
    @Override
    public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
        // An expression filter prints as a single bracketed statement that ends the line.
        txt("filter[ ${expression} ];");
        nl();
    }
    
    @Override
    public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
        // When result storage is set, it is printed before the invocation. Storage nodes end with
        // "=" or an assignment operator, so the output reads like "int r = check(x);".
        nl();
        txt("filter:");
        nl();
        txtif(node.getOptResultStorage(), "${optResultStorage} ");
        txt("${methodInvocation};");
        nl();
    }
    
    @Override
    public void visitSE_AssignmentResultStorage(SeJava5.SE_AssignmentResultStorage node) {
        // Java5.toString renders the assignment operator, so left x with a compound operator
        // prints x followed by that operator's text, ready for the invocation that comes after it.
        txt("${left} " + Java5.toString(node.getOperator()));
    }
    
    @Override
    public void visitSE_VariableDeclarationResultStorage(SeJava5.SE_VariableDeclarationResultStorage node) {
        // Modifiers sit on a line of their own before the "type name =" part that the filter
        // statement continues.
        list(node.getOptAnnotationList());
        txtAsIs(Modifier.toString(node.getModifiers()));
        nl();
        txt("${type} ${name} =");
    }
    
    @Override
    public void visitSE_Serialize(SeJava5.SE_Serialize node) {
        // Each block of a serialize statement is separated by endl and placed inside one indented
        // block.
        txtAsIs("serialize");
        nl();
        block_nl();
        list(node.getOptBlockList(), endl);
        unblock_nl();
    }
    
    @Override
    public void visitSE_Choice(SeJava5.SE_Choice node) {
        // A choice uses the same layout as serialize, with only the keyword differing.
        txtAsIs("choice");
        nl();
        block_nl();
        list(node.getOptBlockList(), endl);
        unblock_nl();
    }
    
    @Override
    public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
        // The line break comes after the annotations and before the keyword; declarators are
        // comma-joined, as for implementation fields.
        list(node.getOptAnnotationList());
        nl();
        txt("state ${type} ");
        list(node.getDeclaratorList(), ", ");
        txt(";");
        nl();
    }

    @Override
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        // The optional description is wrapped in parentheses directly after the name. The
        // statement then ends in one of two ways: the update goes on the next line, or a ";"
        // closes the branch.
        txt("branch ${name}");
        txtif(node.getOptDescription(), "( ${optDescription} )");
        if (node.getOptUpdate() != null){
        	nl();
            txt("${optUpdate}");
        }
        else{
            txt(";");
            nl();
        }
    }

    @Override
    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
        // A mark is a single statement line ended with ";".
        txt("mark ${optName?} ${description};");
        nl();
    }

@Override
public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
    // The wrapped statement prints its own terminator, so none is added here.
    txt("irrelevant ${statement}");
    }
    
    @Override
    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
        // A tautology is printed as a single terminated statement line.
        txt("tautology ${expression};");
        nl();
    }
    
    @Override
    public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
        // The throws clause, with exceptions joined by ", ", is printed only when at least one
        // exception is listed, between the keyword and the statement.
        txt("implementation");
        nl();
        if(node.sizeOptExceptionList() > 0){
        	nl();
            txt("throws ");
            list(node.getOptExceptionList(), ", ");
            nl();
        }
        txt("${statement}");
    }
    
    @Override
    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        txt("update ");
        // The bracketed reaction part is printed only when a reaction invocation exists, and the
        // result storage inside it is optional, e.g. "update [ r = react() ] : stmt".
        txtif(node.getOptReactionInvocation(),"[ ${optResultStorage?} ${optReactionInvocation} ] : ");
        txt("${statement}");
    }
    
    @Override
    public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
        txt("execute ${statement}");
    }
    
    @Override
    public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
        // Like a branch, this ends either with the attached statement after ": " on the next line,
        // or with ";".
        txt("pre [ ${optResultStorage?} ${methodInvocation} ]");
        if (node.getOptStatement() != null){
        	nl();
            txt(": ${optStatement}");
            }
        else{
            txt(";");
            nl();
        }
    }
  

//////////////////////////////////////////////////////////////////////
//////////////////  CHANNELIZE   /////////////////////////////////////
//////////////////////////////////////////////////////////////////////
  
    @Override
    public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
        // The channel id sits between "<:" and ":>" on the header line, and the block follows on
        // the next line.
        txt("<: ${optChannelID} :>");
        nl();
        txt("${block}");
    }
    
@Override
public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
    // A return prints the expression, then the text after the colon, then ";", and ends the line.
    txt("return ${optExpression} : ${comment};");
    nl();
}
    
  
//////////////////////////////////////////////////////////////////////
//////////////////  MEDIATOR CREATION   //////////////////////////////
//////////////////////////////////////////////////////////////////////

    @Override
    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
        // Parameters are joined with ", ", so two parameters print as "mediator M(a = 1, b = 2)".
        txt("mediator ${type}(");
        list(node.getOptParameterList(), ", ");
        txt(")");
    }
    
    @Override
    public void visitSE_MediatorCreationParameter(SeJava5.SE_MediatorCreationParameter node) {
        // Each parameter prints as a name-and-value assignment inside the creation's parentheses.
        txt("${name} = ${value}");
    }
    
//////////////////////////////////////////////////////////////////////
//////////////////  SPECIAL SE EXPRESSIONS   /////////////////////////
//////////////////////////////////////////////////////////////////////

    @Override
    public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
        // The keyword is put directly in front of the wrapped expression.
        txt("pre ${expression}");
    }
    
	@Override
	public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
    	// This node has no fields, so fixed text is enough.
    	txt("thrown");
    }
    
//////////////////////////////////////////////////////////////////////
//////////////////  SPECIAL EVENT EXPECTATION   //////////////////////
//////////////////////////////////////////////////////////////////////

    @Override
    public void visitSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
        // Always the same fixed terminated line, because the node carries no fields.
        txt("expect new;");
        nl();
    }
    
    /**
     * The stimulus goes in a "do[ ... ]" line. The expect header follows with an optional timeout,
     * e.g. " for [ 500 ]", and then the expectation elements in an indented block.
     */
    @Override
    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
        txt("do[ ${modelInvocation} ]");
        nl();
        txt("expect");
        txtif(node.getOptTimeoutValue(), " for [ ${optTimeoutValue} ]");
        nl();
        block_nl();
        list(node.getExpectElementList());
        unblock_nl();
        }
        
    @Override
    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
        // " new" is added only when isExpectingNew holds, and it comes before any timeout clause.
        txt("expect");
        txtif(node.isExpectingNew()," new");
        txtif(node.getOptTimeoutValue(), " for [ ${optTimeoutValue} ]");
        nl();
        block_nl();
        list(node.getExpectElementList());
        unblock_nl();
    }
    
    @Override
    public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
        // Stop selectors (case or timeout labels) are printed at the current level. The statements
        // under them go one level deeper, and popIndent undoes incIndent. When there are no
        // statements, indentation is left unchanged.
        list(node.getStopSelectorList());
        if(node.sizeOptStatementList() > 0){
        	incIndent();
            list(node.getOptStatementList());
        	popIndent();
        }
    }
    
    @Override
    public void visitSE_StopExpectOnPattern(SeJava5.SE_StopExpectOnPattern node) {
        // A pattern selector prints like a switch case label and ends the line.
        txt("case ${pattern}:");
        nl();
    }
    
    @Override
    public void visitSE_StopExpectOnTimeout(SeJava5.SE_StopExpectOnTimeout node) {
        // A timeout selector is a bare label on its own line.
        txt("timeout:");
        nl();
    }
    
    @Override
    public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
        // Prints the target expression, "#", optional type arguments, then the name, e.g. "event
        // obj#fire( int x )". A channel id adds "<: ch :>" before the argument list.
        txt("event ${expression}#${optTypeArguments?}${name}");
        txtif(node.getOptChannelID(), "<: ${optChannelID} :>");
        txt("( ");
        list(node.getOptArgumentList(), ", ");
        txt(" )");
        }
        
    @Override
    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
        txt("event ");
        // Same as the primary form, except the qualification in front of "#" is optional.
        txtif(node.getOptQualification(), "${optQualification}");
        txt("#${optTypeArguments?}${name}");
        txtif(node.getOptChannelID(), "<: ${optChannelID} :>");
        txt("( ");
        list(node.getOptArgumentList(), ", ");
        txt(" )");
        }
        
    @Override
    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
        txt("${type}");
        // Variable arity adds " ..." after the type, before the optional name, e.g. "String ...
        // rest".
        txtif(node.isVariableArity(), " ...");
        txtif(node.getOptName(), " ${optName}");
        }
        
    @Override
    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
    	// A value argument prints only its value.
    	txt("${value}");
        }
      
    @Override
    public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
        // A qualified-id argument prints only the qID field.
        txt("${qID}");
    }
}
