package com.galdafen.javatesk.translation.scenario;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.calculator.BooleanValue;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.translation.cmutil.ArgsPassingKind;
import com.galdafen.javatesk.translation.cmutil.ContextualTypePrinter;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.BaseTranslator;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.Utils;
import com.galdafen.javatesk.translation.scenario.actvar.ActionVariable;
import com.galdafen.javatesk.translation.scenario.actvar.TargetedCovIterActVar;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Uses the inherited miner as its ScenarioDataMiner and the inherited txt, block and indent
 * helpers to write every piece of output.
 */
public class ScenarioTranslator extends BaseTranslator<ScenarioDataMiner>
{

	// --------------------- declaration header
	@Override
	public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node)
	{
		nl();

		// The source javadoc is copied only when one exists, so classes without one get no empty
		// comment.
		txtif_nl(node.getJavadoc()!=null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.ScenarioClass");
		gen_derivedModifiers(node.getModifiers());

		txt("class ${name}${optTypeParameters?}");
		indent();

		txt("extends ");
		// Without a declared superclass the generated class extends ${.jtlp}.TestingModel, so the
		// dispatch methods below always have a superclass implementation to fall back to.
		txtif(node.getOptSuperClass()!=null, "${optSuperClass}", "${.jtlp}.TestingModel");

		// The implements clause is written on its own line only when at least one interface is
		// listed.
		if( node.sizeOptInterfaceList()>0 )
		{
			nl();
			txtAsIs("implements ");
			list(node.getOptInterfaceList(), ", ");
		}
		outdent();
		block_nl();

		// genDefaultCtor is called only when the declared type has no parameterless constructor;
		// otherwise the user's constructor is kept unchanged.
		if( !TypeUtils.hasCtorWithNoPars(node.getDescriptor()) )
		{
			genDefaultCtor(true);
		}

		// With no declared scenario methods none of the dispatch overrides is written, so the
		// superclass versions apply unchanged.
		if( miner.getDeclaredScenMethods().size()>0 )
		{
			// _ts_initialize is written only when an initial scenario method exists; that method
			// always gets the number 0.
			if( miner.getDeclaredInitialScenMethod()!=null )
			{
				genInitialize();
			}
			genGetMaxMethodNumber();
			genNextDeclared();
			genExecuteDeclared();
			// Name lookup cases are needed only when this class assigned numbers above
			// getBaseLUSCMON(); for example, with a base of 3 and a last number of 5,
			// genGetScenMethodName writes cases 4 and 5 and leaves lower numbers to the
			// superclass.
			if( miner.getLastUniqueScenMethodOrderingNumber()>miner.getBaseLUSCMON() )
			{
				genGetScenMethodName();
			}
		}


		// The user's own type body comes after the generated members, inside the same class block.
		txt("${typeBody}");
		unblock_nl();
	}

	/**
	 * Simple actions use the shared SimpleAction and carry only the method number, with the name
	 * as a comment; other actions construct the nested AbstractAction_<name> class, whose default
	 * constructor takes its number from sm_data, so method_number is not written in that branch.
	 */
	private void gen_returnNewAction(IJattMethod scen_method, int method_number)
	{
		ScenMethodData sm_data = miner.getScenMethodData(scen_method);
		txtAsIs("return new ");
		if( sm_data.isSimpleAction() )
		{
			txt_nl("${.jtlp}.SimpleAction( "+method_number+" /* "+scen_method.getName()+" */"+" );");
		}
		else
		{
			txtAsIs_nl("AbstractAction_"+scen_method.getName()+"();");
		}
	}

	/**
	 * Writes the override that returns the first action of a run: the action of the initial
	 * scenario method, numbered 0.
	 */
	private void genInitialize()
	{
		nl();
		txt_override_internal();
		txt_nl("public ${.jtlp}.AbstractAction _ts_initialize()");
		block_nl();
		gen_returnNewAction(miner.getDeclaredInitialScenMethod(), 0);
		unblock_nl();
	}

	/**
	 * Writes an override that returns the highest ordering number used in this class, which is the
	 * upper bound of the switches below.
	 */
	private void genGetMaxMethodNumber()
	{
		nl();
		txt_override_internal();
		txtAsIs_nl("protected int _ts_getMaxMethodNumber()");
		txtAsIs_nl("{ return "+ miner.getLastUniqueScenMethodOrderingNumber()+"; }");
	}

	/**
	 * Writes a switch that maps the current method number to the action of the following method.
	 */
	private void genNextDeclared()
	{
		nl();
		txt_override_internal();
		txt_nl("protected ${.jtlp}.AbstractAction _ts_nextDeclared( int currentMethodNumber )");
		block_nl();
		txtAsIs_nl("switch( currentMethodNumber )");
		block_nl();
		for( IJattMethod scen_method :  ((ScenarioDataMiner)miner).getDeclaredScenMethods() )
		{
			int m_number = miner.getScenMethodUniqueOrderingNumber( scen_method );
			// Number 0 belongs to the initial method, which _ts_initialize already returns;
			// emitting it here would produce a case -1.
			if( m_number==0 )
				continue;

			// The case label is one below the method's number, so the method numbered n is
			// returned when the current number is n-1; methods 1, 2 and 3 give cases 0, 1 and 2.
			txtAsIs("case "+(m_number-1)+": ");
			gen_returnNewAction(scen_method, m_number);
		}
		// Numbers this class did not assign go to the superclass, which covers inherited scenario
		// methods.
		txtAsIs("default:");
		indent();
		txtAsIs("return super._ts_nextDeclared( currentMethodNumber );");
		outdent();
		unblock_nl();
		unblock_nl();
	}

	/**
	 * Writes a switch that runs an action by calling the _ts_partialExecute_ method matching its
	 * method number.
	 */
	private void genExecuteDeclared()
	{
		nl();
		txt_override_internal();
		txt_nl("protected void _ts_executeDeclared( ${.jtlp}.AbstractAction _par_action )");
		block_nl();
		txtAsIs_nl("switch( _par_action.method() )");
		block_nl();
		for( IJattMethod scen_method :  ((ScenarioDataMiner)miner).getDeclaredScenMethods() )
		{
			// No number is skipped here, so the initial method's action (number 0) is also
			// dispatched to its partial execute method.
			int meth_number = miner.getScenMethodUniqueOrderingNumber( scen_method );
			txtAsIs("case "+meth_number+":");
			indent();

			txtAsIs_nl("_ts_partialExecute_"+scen_method.getName()+"( _par_action );");

			txtAsIs("break;");
			outdent();
		}
		txtAsIs("default:");
		indent();
		txtAsIs("super._ts_executeDeclared( _par_action );");
		outdent();
		unblock_nl();
		unblock_nl();
	}

	/**
	 * Writes a switch that maps a method number to the scenario method's source name.
	 */
	private void genGetScenMethodName()
	{
		nl();
		txt_override_internal();
		txt_nl("protected String _ts_getScenMethodName( int method_number )");
		block_nl();
		txtAsIs_nl("switch( method_number )");
		block_nl();
		for( IJattMethod scen_method :  ((ScenarioDataMiner)miner).getDeclaredScenMethods() )
		{
			int meth_number = miner.getScenMethodUniqueOrderingNumber( scen_method );
			// Only numbers above the base get a case; lower numbers are resolved by
			// super._ts_getScenMethodName in the default branch.
			if( meth_number>miner.getBaseLUSCMON() )
			{
				txtAsIs("case "+meth_number+":");
				indent();
				txtAsIs("return \""+scen_method.getName()+"\";");
				outdent();
			}
		}
		txtAsIs("default:");
		indent();
		txtAsIs("return super._ts_getScenMethodName( method_number );");
		outdent();
		unblock_nl();
		unblock_nl();
	}

	// --------------------- visitor/generator methods for scenario
	private ScenMethodData sm_data=null;
	/**
	 * Template variable key for the action variable being translated; setVariable returns the
	 * previous value, which each visitor restores so that nested constructs work.
	 */
	private static final String AV="av";
	/**
	 * Template variable key for the label of the enclosing iteration block, which an unlabelled
	 * break jumps to.
	 */
	private static final String ITER_LABEL="iter_label";
	/**
	 * Template variable key for the label of the enclosing expect switch; visitBreakStatement
	 * gives it priority over ITER_LABEL.
	 */
	private static final String EXPECT_LABEL="expect_label";
	/**
	 * It is incremented in gen_expectStatement and never reset in this class, so labels stay
	 * distinct across all methods translated by one instance.
	 */
	private int expectCounter = 0; // to provide different labels for expect statements
	/**
	 * sm_data must be set first, because every gen helper and body visitor below reads it; it is
	 * cleared once the method's output is complete.
	 */
	@Override
	public void visitSE_ScenarioMethodDeclaration(SeJava5.SE_ScenarioMethodDeclaration node) {
		sm_data = miner.extractScenMethodData(node.getDescriptor()); 
		// enterSEMember is paired with leaveSEMember at the end of this method.
		tr_cont.enterSEMember();
		
		boolean isSimple = sm_data.isSimpleAction();
		nl();
		// These two template variables feed ${.aa_class_name} and ${.sm_data...} in the helpers
		// and are reset to null afterwards.
		setVariable("aa_class_name", "AbstractAction_"+sm_data.getName());
		setVariable("sm_data", sm_data);
		// Only non-simple actions get their own nested class with fields, two constructors and
		// clone.
		if( !isSimple ) // output action class
		{
			txt_internal();
			txt("protected class ${.aa_class_name}");
			txt_ind("extends ${.jtlp}.AbstractAction");
			block_nl();
			genAAFieldDecls();
			genAADefCtor();
			genAACopyCtor();
			genAAClone();
			unblock_nl();
		}
		genPartialExecute(node, isSimple);
		setVariable("sm_data", null); setVariable("aa_class_name", null);
		tr_cont.leaveSEMember();
		sm_data=null;
	}
	/**
	 * Each iteration variable gets two fields, the current value and the look-ahead next value;
	 * each state variable gets one field; all start with the type's default from initExpr.
	 */
	private void genAAFieldDecls() {
		for( ActionVariable i_av: sm_data.getIterActionVarsList() ) { // iteration vars 
			setVariable("i_av", i_av);
			txt_internal(); txt_nl("${.i_av.printedType} ${.i_av.identifier} = ${initExpr:.i_av.type};");
			nl(); txt_internal(); txt_nl("${.i_av.printedType} ${.i_av.nextValue} = ${initExpr:.i_av.type};"); // additional field for next value  of loop var  
			setVariable("i_av", null);
		}
		for( ActionVariable s_v: sm_data.getStateActionVarsList() ) { // state vars
			setVariable("s_v", s_v);
			nl(); txt_internal(); txt_nl("${.s_v.printedType} ${.s_v.identifier} = ${initExpr:.s_v.type};");
			setVariable("s_v", null);
		}
	}
	/**
	 * The default constructor passes the method number and the counts of iteration and state
	 * variables to the AbstractAction constructor.
	 */
	private void genAADefCtor() {
		nl(); txt_internal();
		txt_nl("public ${.aa_class_name}()");
		block_nl();
		txt_nl("super( ${.sm_data.methodNumber}, ${.sm_data.iterActionVarsCount}, ${.sm_data.stateActionVarsCount} );" );
		unblock_nl();
	}
	/**
	 * Reference-typed fields are copied through clone() with a cast, and a null stays null;
	 * primitive fields are assigned directly. Iteration variables copy both the current and the
	 * next value.
	 */
	private void genAACopyCtor() {
		nl(); txt_internal();
		txt_nl(  "public ${.aa_class_name}( ${.aa_class_name} _par_r )");
		block_nl();
		txtAsIs_nl("super( _par_r );" );
		for( ActionVariable i_v: sm_data.getIterActionVarsList() ) { // iteration vars  
			setVariable("i_v", i_v);
			// The clone branch applies to any reference type, so the value's runtime type must
			// provide an accessible clone() for the generated code to compile.
			if( TypeUtils.isReferenceType(i_v.getType()) ) {
				txt("${.i_v.identifier} =");
				indent();
				txt_nl("  _par_r.${.i_v.identifier} != null" );
				txt_nl("? (${.i_v.printedType})_par_r.${.i_v.identifier}.clone()" );
				txtAsIs( ": null;" );
				outdent(); nl();
				txt("${.i_v.nextValue} =");
				indent();
				txt_nl("  _par_r.${.i_v.nextValue} != null" );
				txt_nl("? (${.i_v.printedType})_par_r.${.i_v.nextValue}.clone()" );
				txtAsIs( ": null;" );
				outdent();
				nl();
			}
			else {
				txt_nl("${.i_v.identifier} = _par_r.${.i_v.identifier};");
				txt_nl("${.i_v.nextValue} = _par_r.${.i_v.nextValue};"); // also copy next 
			}
			setVariable("i_v", null);
		}
		for( ActionVariable s_v: sm_data.getStateActionVarsList() ) { // state vars
			setVariable("s_v", s_v);
			txt("${.s_v.identifier} = ");
			if( TypeUtils.isReferenceType(s_v.getType()) ) {
				indent();
				txt_nl("  _par_r.${.s_v.identifier} != null" );
				txt_nl("? (${.s_v.printedType})_par_r.${.s_v.identifier}.clone()" );
				txtAsIs( ": null;" );
				outdent();
				nl();
			}
			else {
				txt_nl("_par_r.${.s_v.identifier};");
			}
			setVariable("s_v", null);
		}
		unblock_nl();
	}
	/**
	 * clone() is routed through the copy constructor, so it copies fields in the same way.
	 */
	private void genAAClone() {
		nl();
		txt_override_internal();
		txtAsIs_nl("public Object clone()");
		block_nl();
		txt_nl("return new ${.aa_class_name}( this );");
		unblock_nl();
	}

	// fields substitution table for filter visiting
	private Hashtable<IJavaVariable,String> actionVarSubstituteTable = null;
	//substitute 'return' with 'return-if-not' ?
	private boolean returnSubstituteMode = false;  // on in SE_ScenarioMethod visitor 
	/**
	 * Writes the method that runs one step of a scenario method for a given action; the body is
	 * wrapped in try/catch/finally so the registrar's enter call is always matched by an exit.
	 */
	private void genPartialExecute(SeJava5.SE_ScenarioMethodDeclaration smd, boolean isSimple) {
		nl();
		txtif_nl( smd.getJavadoc()!=null, "${javadoc}");
		list(smd.getOptAnnotationList());
		txt_nl("@telrario.lang.annotation.ScenarioMethod( jtsName = \"${.sm_data.name}\" )");
		txt( "protected void _ts_partialExecute_${.sm_data.name}" );
		txt_ind( "( ${.jtlp}.AbstractAction _par_parameter_action )");
		block_nl();
		// The registrar local is declared first because the enter call here and the exit call in
		// finally both use it.
		gen_lv_RegistrarDecl();
		txt_nl( "_lv_registrar.scenarioMethodEnter( this, \"${.sm_data.name}\", _par_parameter_action );");
		if( !isSimple )
			txt_nl( "${.aa_class_name} _lv_action = (${.aa_class_name})_par_parameter_action;");
		  
		// The flags object and _lv_tmp exist only when iteration variables exist, which matches
		// the guard on retrieveFlags in the finally block.
		if( sm_data.getIterActionVarsList().size()>0 ) { //generate if some iteration variables defined
			txt( "${.jtlp}.AbstractAction.IterationFlags _lv_tmp_flags =" );
			txt_ind( "new ${.jtlp}.AbstractAction.IterationFlags( _lv_action );" );
			// Each listed pair of independent iteration variable numbers is marked in the flags
			// before the body runs.
			for( IntPair ind_pair: sm_data.getIndependentIterVarsNums() ) {
					setVariable("ind_pair", ind_pair);
					txt_nl( "_lv_tmp_flags.set( ${.ind_pair.first}, ${.ind_pair.second}, true );" );
					setVariable("ind_pair", null);
			} 
			txtAsIs_nl( "boolean _lv_tmp = false;" ); // temp variable for checked while/if filters
			// DummyClass.dummy is given _lv_tmp, so the variable is read at least once even when
			// no filter loop uses it.
			txt_nl( "${.jtlp}.DummyClass.dummy( _lv_tmp );" );
		} 

		txtAsIs_nl( "try" );
		block_nl();
		// These fields must be set before process(), because the return, state variable, iterate
		// and identifier visitors all read them; they are reset afterwards so code outside
		// scenario bodies is translated normally.
		returnSubstituteMode = true;
		// The counters restart at 1 for every method; the names they produce are locals of
		// separate generated methods, so they cannot clash between methods.
		covIterateCounter = 1; // reset all counters
		checkedPreCounter = 1;
		actionVarSubstituteTable = new Hashtable<IJavaVariable,String>();
		process(smd.getBody());
		returnSubstituteMode = false;
		actionVarSubstituteTable = null;
		unblock_nl();
		// A test exception is handled first; any other Throwable, bound to _lv_error, is rethrown
		// wrapped in RuntimeScenarioMethodException together with the scenario method name.
		gen_catchTestException();
		gen_catchThrowableHeader();
		block_nl();
		gen_throw_jtlp_Exception( "RuntimeScenarioMethodException", "this", "\"${.sm_data.name}\"", "_lv_error" );
		unblock_nl();
		txtAsIs_nl("finally");
		block_nl();
		txtif_nl( sm_data.sizeIterActionVars()>0, "_lv_action.retrieveFlags( _lv_tmp_flags );" );
		txtAsIs_nl( "_lv_registrar.scenarioMethodExit();" );
		unblock_nl();		
		unblock_nl();
	}
	
	/**
	 * In a scenario body, return carries a boolean constraint: `return x > 0;` becomes `if( !(x >
	 * 0) ) throw ScenarioConstraintViolationException; else return;`. Outside substitution mode
	 * the normal Java return is written.
	 */
	@Override
	public void visitReturnStatement(Java5.ReturnStatement node) {
		if( !returnSubstituteMode ) {
			super.visitReturnStatement(node);
			return;
		}
		Java5.Expression expr = node.getOptExpression();
		ConstExprManager cem = new ConstExprManager();
		if( !cem.isConstant(expr) ) {
			txt("if( !(${optExpression}) )");
			indent();
			gen_throw_jtlp_Exception("ScenarioConstraintViolationException", "\"${.der_cn}\"", "\"${.sm_data.name}\"");
			outdent();
			txtAsIs("else");
			txt_ind("return;");
		}
		else {
			// A constant return value is handled without a runtime test: true gives a plain return
			// and false gives an unconditional throw; the cast assumes the constant is boolean.
			BooleanValue val = (BooleanValue)cem.getValue(expr);
			if( val.getValue() ) // just return 
				txtAsIs_nl("return;"); 
			else // throw exception
				gen_throw_jtlp_Exception("ScenarioConstraintViolationException", "\"${.der_cn}\"", "\"${.sm_data.name}\"");
		}
	}

	/**
	 * Works like visitReturnStatement but passes ${comment} as an extra exception argument;
	 * outside a scenario body it reports an error and writes nothing.
	 */
	@Override
	public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
		if( !returnSubstituteMode ) {
			DebugUtils.error("se return statmenet inside inline class body");
			return;
		}
		Java5.Expression expr = node.getOptExpression();
		ConstExprManager cem = new ConstExprManager();
		if( !cem.isConstant(expr) ) {
			txt("if( !(${optExpression}) )");
			indent();
			gen_throw_jtlp_Exception("ScenarioConstraintViolationException", "\"${.der_cn}\"", "\"${.sm_data.name}\"","${comment}");
			outdent();
			txtAsIs("else");
			txt_ind("return;");
		}
		else {
			BooleanValue val = (BooleanValue)cem.getValue(expr);
			if( val.getValue() ) // just return 
				txtAsIs_nl("return;"); 
			else // throw exception
				gen_throw_jtlp_Exception("ScenarioConstraintViolationException", "\"${.der_cn}\"", "\"${.sm_data.name}\"","${comment}");
		}
	}

	/**
	 * Each declarator is mapped in the substitution table to _lv_action.<field>, so later
	 * references read and write the action's field instead of a local variable.
	 */
	@Override
	public void visitSE_StateVariableDeclaration(SeJava5.SE_StateVariableDeclaration node) {
		for( int i=0 ; i<node.sizeDeclaratorList() ; i++ ) {
			Java5.VariableDeclarator var_decl = node.getDeclaratorList(i);
			Java5.Identifier id = var_decl.getName().getName();
			ActionVariable av = sm_data.extractActionVariable(id);
			actionVarSubstituteTable.put((IJavaVariable)id.getDescriptor(), "_lv_action."+av.getIdentifier() );
			// A declarator without an initializer writes nothing and keeps the default from
			// genAAFieldDecls. With an initializer, the value is computed only while the state
			// variable is not yet marked initialized, so a value stored in the action survives
			// later calls on that action.
			if( var_decl.getOptInitializer()!=null ) {
				Object old_av = setVariable(AV, av);
				txt_nl("if( !(_lv_action.isStateVariableInitialized( ${.av.number} )) )");
				block_nl();
				// pushNode makes ${optInitializer} resolve against this declarator rather than the
				// whole declaration node.
				pushNode(var_decl);
				txt_nl("${.av.printedType} _lv_tmp_var = ${optInitializer};");
				popNode();
				txt_nl("_lv_action.${.av.identifier} = _lv_tmp_var;");
				txt_nl("_lv_action.setStateVariableInitialized( ${.av.number} );");
				unblock_nl();
				setVariable(AV, old_av);
			}
		}
	}
	/**
	 * For a fixed iterate, the update expressions act on the substituted field _lv_action.<v>
	 * while _lv_tmp_var saves the current value. For `iterate(int i=0; i<3; i++)` at value 2, the
	 * update gives 3, the condition fails, last is set to true, and the field is restored to 2
	 * from _lv_tmp_var.
	 */
	@Override
	public void visitSE_Iterate(SeJava5.SE_Iterate node) {
		ActionVariable av = sm_data.extractActionVariable(node);
		if( av!=null ) { // iterate is fixed
			Object old_av = setVariable( AV, av );
			Object old_iter_label = setVariable( ITER_LABEL, "_ll_label_"+av.getIdentifier() );
			Java5.Identifier id = node.getDeclarator().getName().getName();
			actionVarSubstituteTable.put( (IJavaVariable)id.getDescriptor(), "_lv_action."+av.getIdentifier() );
			txt_nl( "${.iter_label}:" );
			block_nl();
			txt_nl("_lv_tmp_flags.setUsage( ${.av.number} );");
			txt_nl("if( !(_lv_action.isIterationInitialized( ${.av.number} )) )");
			block_nl();
			// First entry: the initializer becomes the current value, and if no value satisfies
			// the condition and filter, the whole labelled block, body included, is skipped.
			txt( "${.av.printedType} _lv_tmp_var = ");
			txt_nl( "${declarator.optInitializer};");
			txt_nl( "_lv_action.${.av.identifier} = _lv_tmp_var;" );
			gen_iterateCommonWhileAndIfs( node, "break ${.iter_label};" );
			// Saves the accepted current value before the update runs, so that the look-ahead
			// search below can change the field freely.
			gen_commonIterateVarValueCopy( av.getType(), "_lv_tmp_var" );
			gen_listIterateForUpdate(node);
			gen_iterateCommonWhileAndIfs( node,"_lv_tmp_flags.setLast( ${.av.number}, true );");
			gen_iterateCommonElse(node, av);
			txt_nl("_lv_action.${.av.identifier} = _lv_tmp_var;");
			unblock_nl();			
			
			// On a move, the stored next value becomes current and a fresh look-ahead is computed
			// in the same way as on first entry.
			txt_nl( "else if( _lv_action.isIterationMove( ${.av.number} ) )" );
			block_nl();
			txt_nl("_lv_action.${.av.identifier} = _lv_action.${.av.nextValue};");
			gen_commonIterateVarValueCopy( av.getType(), "${.av.printedType} _lv_tmp_var" );
			gen_listIterateForUpdate(node);
			gen_iterateCommonWhileAndIfs( node,"_lv_tmp_flags.setLast( ${.av.number}, true );");
			gen_iterateCommonElse(node, av);
			txt_nl("_lv_action.${.av.identifier} = _lv_tmp_var;");
			unblock_nl();
			gen_registerIterVarValue();
			txt( "${body}" );
			unblock_nl();
			// The substitution is removed once the body is written, so the name means the ordinary
			// variable again outside the iterate.
			actionVarSubstituteTable.remove(id.getDescriptor());
			setVariable( ITER_LABEL, old_iter_label );
			setVariable( AV, old_av );
		}
		else { //there may be beaded iterate
			if( sm_data.isIterateBeaded(node) ) {
				nl();
				txt_nl("for( ${type} ${declarator}");
				txt_nl( "   ;    !(_lv_filter_passed_${.av.number})");
				txt_nl( "     && ( ${condition} )" );
				txt( "   ; " ); list(node.getOptForUpdateStatementExpressionList(), ", ");nl();
				txtAsIs_nl("   )");
				block_nl();
				if( node.getOptFilterExpression()!=null ) {
					txt("if( !(${optFilterExpression}) )");
					txt_ind("continue;");
				}
				txt("${body}");
				unblock_nl();
			}
		}
	}

	/**
	 * Each update expression becomes its own statement; an empty list writes nothing.
	 */
	private void gen_listIterateForUpdate(SeJava5.SE_Iterate node) {
		list( "i", 0, node.sizeOptForUpdateStatementExpressionList(), "${optForUpdateStatementExpressionList[i]};"+endl, "");
	}
	
	/**
	 * With a filter, the update is applied while the condition holds and the filter rejects, and
	 * the condition result is kept in _lv_tmp so the check after the loop can tell whether values
	 * ran out. Without a filter, only the condition is tested.
	 */
	private void gen_iterateCommonWhileAndIfs( SeJava5.SE_Iterate node, String then_of_ifs ) {
		if( node.getOptFilterExpression()!=null ) {
			txtAsIs("while( ");
			txtif( node.getCondition()!=null, "( _lv_tmp = ${condition} ) && " );
			txt_nl( "!(${optFilterExpression}) )" );
			block_nl();
			gen_listIterateForUpdate(node); 
			unblock_nl();
			if( node.getCondition()!=null ) {
				txt("if( !(_lv_tmp) )");
				txt_ind( then_of_ifs );	
			}
		}
		if( node.getCondition()!=null && node.getOptFilterExpression()==null ) {
			txt("if( !(${condition}) )");
			txt_ind( then_of_ifs );
		}
	}
	/**
	 * The else pairs with the if that gen_iterateCommonWhileAndIfs writes, which exists exactly
	 * when a condition exists; it records that more values remain and stores the look-ahead value
	 * as next.
	 */
	private void gen_iterateCommonElse(SeJava5.SE_Iterate node, ActionVariable av) {
		if( node.getCondition()!=null ) {
			txtAsIs_nl("else");
			block_nl();
			txt_nl("_lv_tmp_flags.setLast( ${.av.number}, false );" );
			gen_commonIterateVarValueCopy( av.getType(), "_lv_action.${.av.nextValue}" );
			unblock_nl();
		}
	}
	/**
	 * Primitives and Strings are assigned directly, since a String cannot change after creation;
	 * any other reference type is cloned, so that changes made by the update statements do not
	 * reach the saved copy.
	 */
	private void gen_commonIterateVarValueCopy( IJavaType av_type, String destination ) {
		txt( destination + " = " );
		if( !TypeUtils.isReferenceType(av_type) )
			txt_nl( "_lv_action.${.av.identifier};" );
		else // reference type
		{
			if( av_type instanceof IJavaClass && ((IJavaClass)av_type).getFullName().toString().equals("java.lang.String") )
				txt_nl( "_lv_action.${.av.identifier};" );
			else					
				txt_nl( "(${.av.printedType})_lv_action.${.av.identifier}.clone();" );
		}
	}
	
	/**
	 * Reports the current iteration value to the registrar with its value kind, printed type,
	 * source name and primitive flag, as arguments written by listcolpars.
	 */
	private void gen_registerIterVarValue() {
		txtAsIs( "_lv_registrar.registerIterationVariableValue" );
		listcolpars( true, "telrario.tracer.ValueKind.${.av.valueKind}", "\"${.av.printedType}\"", "\"${.av.sourceName}\"", "${.av.isPrimitive}", "_lv_action.${.av.identifier}" );
	}
	
	/**
	 * For a fixed collection iterate, av is an index and state_v holds a cloned snapshot of the
	 * collection, so later moves walk the same elements; the loop variable is substituted with the
	 * local _lv_elem_ variable.
	 */
	@Override
	public void visitSE_CollectionIterate(SeJava5.SE_CollectionIterate node) {
		ActionVariable av = sm_data.extractActionVariable(node);
		if( av!=null ) {
			Object old_av = setVariable(AV, av);
			Object old_iter_label = setVariable(ITER_LABEL, "_ll_label_"+av.getIdentifier());
			ActionVariable state_v = sm_data.extractActionVariable(node.getCollection());
			String STATE_V="state_v";
			Object old_state_v = setVariable(STATE_V, state_v);
			String tmp_elem_str = "_lv_elem_"+state_v.getIdentifier();
			Object old_tmp_elem = setVariable("tmp_elem", tmp_elem_str);
			actionVarSubstituteTable.put((IJavaVariable)node.getName().getDescriptor(), tmp_elem_str);
			IJavaType coll_type = node.getCollection().getExpressionType();
			txt_nl( "${.iter_label}:" );
			block_nl();
			txt_nl( "_lv_tmp_flags.setUsage( ${.av.number} );" );
			// tmp_elem is declared before either branch, because both the initial search and the
			// move branch assign it before the body reads it.
			txt_nl( "${type} ${.tmp_elem} = ${initExpr:type.descriptor};" );
			if( coll_type.getKind()!=IJavaType.ARRAY ){ // collection iterate
				Object old_tmp_iter = setVariable("tmp_iter", "_lv_iterator_"+state_v.getIdentifier());
				Object old_iter_type = setVariable("iter_type", TypeUtils.getIteratorType(coll_type));
				txt_nl( "if( !(_lv_action.isIterationInitialized( ${.av.number} )) )" );	
				block_nl();
				gen_collIterateCommonInitialize();
				txt_nl( "${ctp:.iter_type} ${.tmp_iter} = _lv_action.${.state_v.identifier}.iterator();" );
				gen_collIterateOverCollWhileAndIfs( node, true );
				nl();
				gen_collIterateOverCollWhileAndIfs( node, false );
				unblock_nl();
				txt_nl("else");
				// A move cannot keep an iterator between calls, so it takes a fresh iterator and
				// calls next() index+1 times; at index 2 the counter runs 0, 1, 2, making three
				// calls and leaving the third element in tmp_elem.
				txt_nl( "if( _lv_action.isIterationMove( ${.av.number} ) )" );
				block_nl();
				txt_nl("_lv_action.${.av.identifier} = _lv_action.${.av.nextValue};");
				txt_nl( "${ctp:.iter_type} ${.tmp_iter} = _lv_action.${.state_v.identifier}.iterator();" );
				txt_nl( "for( int _lv_tmp_counter_${.state_v.identifier} = 0" );
				txt_nl( "   ; _lv_tmp_counter_${.state_v.identifier} <= _lv_action.${.av.identifier}" );
				txt_nl( "   ; _lv_tmp_counter_${.state_v.identifier} ++" );
				txtAsIs( "   )" );
				txt_ind( "${.tmp_elem} = ${.tmp_iter}.next();" );
				gen_collIterateOverCollWhileAndIfs( node, false );				
				unblock_nl();
				setVariable("iter_type", old_iter_type);
				setVariable("tmp_iter", old_tmp_iter);				
			} else { //array iterate
				txt_nl( "if( !(_lv_action.isIterationInitialized( ${.av.number} )) )" );
				block_nl();
				gen_collIterateCommonInitialize();				
				gen_collIterateOverArrayForAndIfs(node, true);				
				gen_collIterateOverArrayForAndIfs(node, false);				
				unblock_nl();				
				txt_nl( "else" );
				txt_nl( "if( _lv_action.isIterationMove( ${.av.number} ) )" );
				block_nl();
				txt_nl("_lv_action.${.av.identifier} = _lv_action.${.av.nextValue};");
				// Arrays are indexed directly, so a move needs no replay: the element at the new
				// index is read at once.
				txt_nl("${.tmp_elem} = _lv_action.${.state_v.identifier}[ _lv_action.${.av.identifier} ];" );
				gen_collIterateOverArrayForAndIfs(node, false);				
				unblock_nl();				
			}
			gen_registerIterVarValue();
			txt( "${body}" );
			unblock_nl();
			actionVarSubstituteTable.remove(node.getName().getDescriptor());
			setVariable(STATE_V, old_state_v);
			setVariable("tmp_elem", old_tmp_elem);
			setVariable(ITER_LABEL, old_iter_label);
			setVariable(AV, old_av);
		} else { //there may be beaded iterate
			// The suffix joins the current coverage iterate count with a per-coverage bead count;
			// the first beaded iterate inside the first coverage iterate of a method gets "_2_1",
			// because visitSE_CoverageIterate has already raised covIterateCounter to 2.
			if( sm_data.isIterateBeaded(node) ) {
				String suffix = "_"+covIterateCounter+"_"+beadedIterCounter;
				beadedIterCounter ++;
				Object old_iterator = setVariable("iterator", "_lv_iterator_"+suffix);
				IJavaType coll_type = node.getCollection().getExpressionType();
				if( coll_type.getKind()==IJavaType.ARRAY ) {//arrays iterate
					Object old_array = setVariable("array", "_lv_array_"+suffix);					
					block_nl();
					// The array expression is evaluated once into a local, so both the length test
					// and the indexing use the same array.
					txt_nl("${ctp:collection.expressionType} ${.array} = ${collection};");
					txt_nl("for( int ${.iterator} = 0");
					txt_nl( "   ;    !(_lv_filter_passed_${.av.number})");
					txt_nl( "     && ( ${.iterator} < ${.array}.length )" );
					txt_nl( "   ; ${.iterator} ++" );
					txt_nl( "   )");
					block_nl();
					txt_nl("${type} ${name} = ${.array}[ ${.iterator} ];");
					gen_beadedFilterContinue(node.getOptFilterExpression());
					txt("${body}");
					unblock_nl();
					unblock_nl();
					setVariable("array", old_array);
				} else {//collections iterate
					Object old_i_type = setVariable("iter_type", TypeUtils.getIteratorType(coll_type));
					txt_nl("for( ${ctp:.iter_type} ${.iterator} = ${collection}.iterator()");
					txt_nl( "   ;    !(_lv_filter_passed_${.av.number})");
					txt_nl( "     && ( ${.iterator}.hasNext() )" );
					txtAsIs_nl( "   ; )" );
					block_nl();
					// iter_type is only needed to write the loop header, so it is restored before
					// the body is visited.
					setVariable("iter_type", old_i_type);
					txt("${type} ${name} = ${.iterator}.next();");
					gen_beadedFilterContinue(node.getOptFilterExpression());
					txt("${body}");
					unblock_nl();
				}
				setVariable("iterator", old_iterator);				
			}
		}
	}
	/**
	 * The index and the next value start at 0 and the collection is cloned into the state
	 * variable, which is then marked initialized.
	 */
	private void gen_collIterateCommonInitialize() {
		txt_nl("_lv_action.${.av.identifier} = 0;");
		txt_nl("_lv_action.${.av.nextValue} = 0;");
		txt_nl("_lv_action.${.state_v.identifier} = (${.state_v.printedType})${collection}.clone();");
		txt_nl("_lv_action.setStateVariableInitialized( ${.state_v.number} );");
	}
	
	/**
	 * The first search walks the iterator up to the first element the filter accepts, counting
	 * skipped elements into the index, and breaks out of the block if none exists. The next search
	 * continues on the same iterator from index+1: for [a,b,c] accepting b and c, the first search
	 * gives index 1 (b), the next search gives next 2 with last false, and tmp_elem is restored to
	 * b.
	 */
	private void gen_collIterateOverCollWhileAndIfs( SeJava5.SE_CollectionIterate node, boolean searchFirst ) {
		String then_of_ifs = searchFirst ? "break ${.iter_label};" : "_lv_tmp_flags.setLast( ${.av.number}, true );";
		String vta = searchFirst ? "_lv_action.${.av.identifier}" : "_lv_action.${.av.nextValue}";
		nl();
		txtif_nl(searchFirst, "// searching for the first acceptable element number", "// searching for the next acceptable element number" );		
		boolean has_filter = node.getOptFilterExpression() != null;
		if( !searchFirst  ) {// additionaly advance next index value by one
			txtAsIs_nl("// advancing next index value by one" );			
			txt_nl("_lv_action.${.av.nextValue} = _lv_action.${.av.identifier} + 1;");
		}
		// Only the filtered look-ahead calls next() and so overwrites tmp_elem; the element is
		// saved here and restored in the else branch so the body sees the current element.
		txtif_nl( !searchFirst && has_filter, "${type} stored${.tmp_elem} = ${.tmp_elem};" );
		if( has_filter ) {
			txt_nl("while( _lv_tmp = ${.tmp_iter}.hasNext() )");
			block_nl();
			txt_nl( "${.tmp_elem} = ${.tmp_iter}.next();" );
			txt_nl( "if( !(${optFilterExpression}) )");
			block_nl();
			txt_nl( vta + " ++;" );
			txtAsIs_nl( "continue;" );
			unblock_nl();
			txtAsIs( "else" );
			txt_ind( "break;" );
			unblock_nl();
			txt( "if( !(_lv_tmp) )" );
			txt_ind( then_of_ifs );
		} else {
			// Without a filter every element is acceptable, so only the presence of another
			// element is tested; the look-ahead does not consume it, and tmp_elem needs no save.
			txt("if( !(${.tmp_iter}.hasNext()) )");
			txt_ind( then_of_ifs );
			if( searchFirst ) {
				txtAsIs("else");
				txt_ind( "${.tmp_elem} = ${.tmp_iter}.next();" );				
			}
		} 
		if( !searchFirst  ) {
			txtAsIs("else");
			txt_ind("_lv_tmp_flags.setLast( ${.av.number}, false );");
			txtif_nl( has_filter, "${.tmp_elem} = stored${.tmp_elem};" );
		}
	}

	/**
	 * Array form of the same search, comparing the index with the array length instead of calling
	 * hasNext(); for [5,6] without a filter the first search takes index 0, next 1 is below 2 so
	 * last is false, and after a move to 1 the next value 2 reaches the length, so last becomes
	 * true.
	 */
	private void gen_collIterateOverArrayForAndIfs( SeJava5.SE_CollectionIterate node, boolean searchFirst ) {
		String then_of_ifs = searchFirst ? "break ${.iter_label};" : "_lv_tmp_flags.setLast( ${.av.number}, true );";
		String vta = searchFirst ? "_lv_action.${.av.identifier}" : "_lv_action.${.av.nextValue}";
		nl();
		txtif_nl(searchFirst, "// searching for the first acceptable index value", "// searching for the next acceptable index value" );		
		boolean has_filter = node.getOptFilterExpression() != null;
		if( !searchFirst  ) {// additionaly advance next index value by one
			txtAsIs_nl("// advancing next index value by one" );			
			txt_nl("_lv_action.${.av.nextValue} = _lv_action.${.av.identifier} + 1;");
		}
		txtif_nl( !searchFirst && has_filter, "${type} stored${.tmp_elem} = ${.tmp_elem};" );
		if( has_filter ) {
			txt_nl("while( _lv_tmp = ( " + vta + " < _lv_action.${.state_v.identifier}.length ) )");
			block_nl();
			txt_nl( "${.tmp_elem} = _lv_action.${.state_v.identifier}[ "+vta+" ];" );
			txt_nl( "if( !(${optFilterExpression}) )");
			block_nl();
			txt_nl( vta + " ++;" );
			txtAsIs_nl( "continue;" );
			unblock_nl();
			txt( "else" );
			txt_ind( "break;" );
			unblock_nl();
			txtAsIs( "if( !(_lv_tmp) )" );
			txt_ind( then_of_ifs );
		} else {
			txt("if( " + vta + " >= _lv_action.${.state_v.identifier}.length )");
			txt_ind( then_of_ifs );
			if( searchFirst ) {
				txtAsIs("else");
				txt_ind( "${.tmp_elem} = _lv_action.${.state_v.identifier}[ _lv_action.${.av.identifier} ];" );				
			}
		} 
		if( !searchFirst  ) {
			txt("else");
			txt_ind("_lv_tmp_flags.setLast( ${.av.number}, false );");
			txtif_nl( has_filter, "${.tmp_elem} = stored${.tmp_elem};" );
		}
	}
	
	/**
	 * Skips the rest of a beaded loop pass for an element the filter rejects.
	 */
	private void gen_beadedFilterContinue( Java5.Expression filter ) {
		if( filter!=null ) {
			txt("if( !(${optFilterExpression}) )");
			txt_ind("continue;");
		}
	}
	
	/**
	 * Holds the coverage iterate being translated, so the filter statement visitors inside
	 * ${iterate} can reach its filter expression; it is null outside visitSE_CoverageIterate.
	 */
	private TargetedCovIterActVar cav=null;
	/**
	 * Steps the temporary value once; past the end it marks the variable as last, otherwise it
	 * stores the stepped value as next.
	 */
	private void gen_tarCovItAdvanceCheckAndAssing( TargetedCovIterActVar cav ) {
		txtAsIs_nl( "_lv_tmp_var++;" );
		gen_tarCovItTmpVarCheck( cav, "_lv_tmp_flags.setLast( ${.av.number}, true );" );
		txtAsIs_nl("else");
		block_nl();
		txt_nl("_lv_tmp_flags.setLast( ${.av.number}, false );");
		txt_nl("_lv_action.${.av.nextValue} = _lv_tmp_var;" );
		unblock_nl();
	}
	
	/**
	 * The end expression is written by cav itself, which works because visitSE_CoverageIterate
	 * registers this translator with it first.
	 */
	private void gen_tarCovItTmpVarCheck( TargetedCovIterActVar cav, String then_str ) {
		txt( "if( !(_lv_tmp_var <= ");
		cav.genEndExpression();
		txtAsIs( ") )" );
		txt_ind( then_str );
	}
	/**
	 * beadedIterCounter and covIterateCounter together make the beaded iterate local names unique;
	 * checkedPreCounter makes checked-precondition local names unique.
	 */
	private int beadedIterCounter = 1; private int covIterateCounter = 1; private int checkedPreCounter = 1;
	/**
	 * Casual coverage iterates are skipped. For start 1 and end 3: the first entry takes current 1
	 * with next 2; a move takes 2 with next 3; the next move takes 3, the step gives 4, which is
	 * past the end, so last becomes true.
	 */
	@Override
	public void visitSE_CoverageIterate(SeJava5.SE_CoverageIterate node) {
		if( node.isCasual() ) 
			return; // casual coverage iterate is not translated here
		cav = (TargetedCovIterActVar)sm_data.extractActionVariable(node);
		// setScenarioTranslator must come before genStartExpression and genEndExpression, since
		// those write through this translator.
		cav.setScenarioTranslator( this );
		Object old_av = setVariable( AV, cav );
		Object old_iter_label = setVariable( ITER_LABEL, "_ll_label_"+cav.getIdentifier() );
		beadedIterCounter = 1; covIterateCounter += 1;
		txt_nl( "${.iter_label}:" );
		block_nl();
		txt_nl( "_lv_tmp_flags.setUsage( ${.av.number} );" );
		txt_nl("if( !(_lv_action.isIterationInitialized( ${.av.number} )) )");
			block_nl();
			txt("long _lv_tmp_var = ");
			cav.genStartExpression();
			txtAsIs_nl(";" );
			gen_tarCovItTmpVarCheck( cav, "break ${.iter_label};" );
			txt_nl("_lv_action.${.av.identifier} = _lv_tmp_var;");
			gen_tarCovItAdvanceCheckAndAssing(cav);
			unblock_nl();
		txtAsIs_nl( "else" );
		txt_nl( "if( _lv_action.isIterationMove( ${.av.number} ) )" );
		block_nl();
		txt_nl("_lv_action.${.av.identifier} = _lv_action.${.av.nextValue};");
		txt_nl("long _lv_tmp_var = _lv_action.${.av.identifier};" );
		gen_tarCovItAdvanceCheckAndAssing( cav );
		unblock_nl();
		gen_registerIterVarValue();
		// The filter-passed flag starts false on every pass, and the beaded loops inside
		// ${iterate} stop as soon as a filter statement sets it.
		txt_nl( "boolean _lv_filter_passed_${.av.number} = false;" );
		txt("${iterate}");
		unblock_nl();
		cav = null;
		setVariable( ITER_LABEL, old_iter_label );
		setVariable( AV, old_av );
	}

	/**
	 * Current values that do not equal the filter's coverage value skip the rest of the innermost
	 * loop in the emitted code; a match sets the filter-passed flag, which ends the beaded loops.
	 */
	private void gen_tarCovItFilterCovCheck() {
		txt("if( _lv_action.${.av.identifier} != ( ");
		cav.genFilterExpression();
		txtAsIs( " ) )" );
		txt_ind( "continue;" );
		txt_nl( "_lv_filter_passed_${.av.number} = true;" );
	}

	@Override
	public void visitSE_ExpressionFilterStatement(SeJava5.SE_ExpressionFilterStatement node) {
		gen_tarCovItFilterCovCheck();
	}

	/**
	 * After the coverage check the invocation is written, with its result storage when one is
	 * present.
	 */
	@Override
	public void visitSE_MethodInvocationFilterStatement(SeJava5.SE_MethodInvocationFilterStatement node) {
		gen_tarCovItFilterCovCheck();
		nl();
		txt_nl("${optResultStorage?} ${methodInvocation};");
	}
	/**
	 * A choice is an index over its blocks: first entry starts at 0, and each move adds 1, which
	 * equals the stored next value. With three blocks, index 0 runs the first block with last
	 * false, and index 2 gives 2+1 >= 3, so last is true.
	 */
	@Override
	public void visitSE_Choice(SeJava5.SE_Choice node) {
		Object old_av = setVariable("av", sm_data.extractActionVariable(node));
		int iter_length = node.sizeOptBlockList();
		txt_nl("_lv_tmp_flags.setUsage( ${.av.number} );");
		txt_nl("if( !(_lv_action.isIterationInitialized( ${.av.number} )) )");
			block_nl();
			txt_nl("_lv_action.${.av.identifier} = 0;");
			gen_choiceCommonIfElse( iter_length );
			unblock_nl();
		txt_nl("else if( _lv_action.isIterationMove( ${.av.number} ) )");
			block_nl();
			txt_nl("_lv_action.${.av.identifier}++;");
			gen_choiceCommonIfElse( iter_length );
			unblock_nl();
		gen_registerIterVarValue();
		txt_nl("switch( _lv_action.${.av.identifier} )");
		block_nl();
		// Cases 1 to n-1 run blocks 1 to n-1, and index 0 falls to default, which runs block 0.
		for( int i=1 ; i<iter_length ; i++ ) {
			txt("case "+i+":");
			indent();
			txt_nl("${optBlockList["+i+"]}");
			txt("break;");
			outdent();
		}
		txt("default:");
		indent();
		txt_nl("${optBlockList[0]}");
		txt("break;");
		outdent();
		unblock_nl();
		setVariable("av", old_av);
	}
	
	private void gen_choiceCommonIfElse( int iter_length ) {
		txt( "if( _lv_action.${.av.identifier} + 1 >= "+iter_length+" )");
		txt_ind("_lv_tmp_flags.setLast( ${.av.number}, true );");
		txtAsIs_nl("else");
		block_nl();
		txt_nl("_lv_tmp_flags.setLast( ${.av.number}, false );");		
		txt_nl("_lv_action.${.av.nextValue} = _lv_action.${.av.identifier} + 1;" );
		unblock_nl();		
	}
	
	/**
	 * Wraps the statement in its own block: the object is registered as frame storage, other
	 * Throwables are traced as _lv_error through the registrar, and the test frame is closed in
	 * finally.
	 */
	@Override
	public void visitSE_ExecuteStatement(SeJava5.SE_ExecuteStatement node) {
		block_nl();
		txt_nl( "_lv_registrar.registerFrameStorage( this );" );
		txt_try();
		gen_statement_in_block( node.getStatement() );
		gen_catchTestException();
		gen_catchThrowableHeader();
		block_nl();
		txtAsIs_nl( "_lv_registrar.traceValidException( _lv_error ); ");
		unblock_nl();
		txt_finally( "_lv_registrar.closeTestFrame();" );
		unblock_nl();
	}

	@Override
	// to switch off returnSubstituteMode 
	public void visitPrimaryClassInstanceCreationExpression(Java5.PrimaryClassInstanceCreationExpression node) {
		// The old mode is restored afterwards rather than set to true, so nested creations outside
		// a scenario body stay in normal mode.
		boolean old_returnSubstitueMode = returnSubstituteMode;
		returnSubstituteMode = false;	
		super.visitPrimaryClassInstanceCreationExpression(node);
		returnSubstituteMode = old_returnSubstitueMode;
	}
	
	/**
	 * An unlabelled break goes to the expect label first, then to the iteration label, and
	 * otherwise is left as written; the loop visitors below clear only ITER_LABEL, not
	 * EXPECT_LABEL.
	 */
	@Override
	public void visitBreakStatement(Java5.BreakStatement node) {
		if( node.getOptLabel()!=null ) // break is under label
			super.visitBreakStatement(node);
		else {
			Object iter_label = getVariable(ITER_LABEL);
			Object expect_label = getVariable(EXPECT_LABEL);
			if( expect_label==null ) {
				if( iter_label==null )
					super.visitBreakStatement(node);	
				else 
					txt_nl("break ${.iter_label};");
			} else {
				txt_nl("break ${.expect_label};");
			}
		}
	}
	
	/**
	 * Ordinary loops clear the iteration label, so an unlabelled break inside them ends the loop
	 * itself and not the enclosing iterate block; the label is restored after the loop.
	 */
	@Override public void visitBasicForStatement(Java5.BasicForStatement node) {
		Object old_iter_label = setVariable(ITER_LABEL, null);
		super.visitBasicForStatement(node);
		setVariable(ITER_LABEL, old_iter_label);
	}
	@Override public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
		Object old_iter_label = setVariable(ITER_LABEL, null);
		super.visitEnhancedForStatement(node);
		setVariable(ITER_LABEL, old_iter_label);
	}
	@Override public void visitDoStatement(Java5.DoStatement node) {
		Object old_iter_label = setVariable(ITER_LABEL, null);
		super.visitDoStatement(node);
		setVariable(ITER_LABEL, old_iter_label);
	}
	@Override public void visitWhileStatement(Java5.WhileStatement node) {
		Object old_iter_label = setVariable(ITER_LABEL, null);
		super.visitWhileStatement(node);
		setVariable(ITER_LABEL, old_iter_label);
	}
	
	// for action vars substitution
	@Override public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
		// Only the first identifier is looked up: if it maps to `_lv_action.f`, then `x.y` is
		// written as `_lv_action.f.y`. The table is null outside scenario bodies, so the default
		// path is taken there.
		Java5.Identifier single_id = node.getIdentifierList(0);
		IDescriptor desc = single_id.getDescriptor();
		if( actionVarSubstituteTable!=null && actionVarSubstituteTable.size()>0 && desc instanceof IJavaVariable ) {
			String substitute = actionVarSubstituteTable.get(desc);
			if( substitute!=null ) {
				txtAsIs(substitute);
				for( int i=1 ; i<node.sizeIdentifierList() ; i++ )
					txtAsIs( "."+node.getIdentifierList(i).getValue() );
				return; // substitution complete
			}
		}
		super.visitQualifiedIdentifier(node); // fallback to default
	}

	/**
	 * Declares a local named _lv_arg_<checkedPreCounter>_<arg_num> holding the argument's value; a
	 * null literal has no printable type, so the parameter type is used for it instead.
	 */
	private void gen_argStorageForCheckedPre( int arg_num, Java5.Expression arg_value, IJavaType fallback_type ) {
		IJavaType arg_type = arg_value.getExpressionType();
		if( arg_type==IJavaType.NULL_TYPE )
			arg_type = fallback_type;
		txtAsIs( ContextualTypePrinter.getInstance().printTypeName(arg_type) );
		txtAsIs( " _lv_arg_"+checkedPreCounter+"_"+arg_num+ " = " );
		Object old_arg_value = setVariable("arg_value", arg_value);
		txt_nl( "${.arg_value};" );
		setVariable("arg_value", old_arg_value);
	}
	
	/**
	 * A checked precondition evaluates the target object and each argument once into locals, calls
	 * _ts_precondition_<name> with them, and only if that returns true makes the real call with
	 * the same locals, followed by the optional statement.
	 */
	@Override
	public void visitSE_CheckedPreStatement(SeJava5.SE_CheckedPreStatement node) {
		Java5.MethodInvocation mi = node.getMethodInvocation();
		IJavaMethod invoked = (IJavaMethod)mi.getName().getDescriptor();
		TreeClass.NodeClass left_part=null;
		// For a call qualified by a class name the qualifier is not a variable, obj_type stays
		// null, and the qualifier text is written directly instead of being stored in a local.
		IJavaType obj_type = null; // null for {class name}.method()
		if( mi.key()==116 ) { // qualified method invocation
			Java5.QualifiedIdentifier qid = ((Java5.QualifiedMethodInvocation)mi).getOptQualification();
			DebugUtils.checkTrue(qid!=null,"qualification is required");
			left_part = qid; IDescriptor lp_d=qid.getDescriptor();
			if( lp_d instanceof IJavaVariable ) { 
				obj_type = ((IJavaVariable)lp_d).getType().getType();
			}
		}
		else if( mi.key()==117 ) { // primary method invocation
			Java5.Expression e = ((Java5.PrimaryMethodInvocation)mi).getExpression();
			left_part = e;
			obj_type = e.getExpressionType();
		}
		else {
			DebugUtils.error("unexpected kind of method invocation in filter statement"); 
		} 
		block_nl();
		ContextualTypePrinter ctp = ContextualTypePrinter.getInstance();
		Object old_inv_obj=null;
		Object old_lp = setVariable("left_part", left_part);
		if( obj_type!=null ) {
			old_inv_obj = setVariable("inv_obj", "_lv_obj_"+checkedPreCounter);
			txtAsIs( ctp.printTypeName(obj_type) ); 
			txt_nl( " ${.inv_obj} = ${.left_part};" );  
		}
		SeJava5.SE_InvocationResultStorage res_store = node.getOptResultStorage();
		// A declared result variable is declared here with its type's default value, before the
		// precondition test, so it exists even if the call is not made.
		if( res_store!=null && res_store.key()==39 ) { // result stored in a declared variable
			txt("${optResultStorage} "); 
			txt_nl("${initExpr:optResultStorage.type.descriptor};"); 
		}
		
		// generating stored arguments
		ArgsPassingKind howPassed = ArgsPassingKind.howPassed(Utils.getExprTypes(mi.getOptArgumentList()), invoked.getParameters()) ; //what is passed
		// For variable-arity calls, fixed parameters give the fallback types and the remaining
		// arguments use the array's component type; m(int a, String... s) called as m(1, null,
		// "x") stores arg 0 as int and args 1 and 2 as String.
		if( howPassed==ArgsPassingKind.PLAIN_VAR_ARG ) {
			int last_par_index = invoked.getParameters().length-1;
			for( int i=0 ; i<last_par_index ; i++ ) {
				gen_argStorageForCheckedPre(i, mi.getOptArgumentList(i), invoked.getParameter(i) .getType().getType() ); 
			}
			IJavaType component_type = ((IJavaArrayType)invoked.getParameter(last_par_index).getType().getType()).getComponentType(); 
			for( int i=last_par_index ; i<mi.sizeOptArgumentList() ; i++ ) {
				gen_argStorageForCheckedPre(i, mi.getOptArgumentList(i), component_type);
			}
		} else {
			for( int i=0 ; i<mi.sizeOptArgumentList() ; i++ ) {
				gen_argStorageForCheckedPre(i, mi.getOptArgumentList(i), invoked.getParameter(i).getType().getType() );
			}
		}
		pushNode(mi);
		// here goes the method call itself
		txtAsIs("if( "); txtif(obj_type!=null, "${.inv_obj}", "${.left_part}" );
		txt(".${optTypeArguments?}_ts_precondition_${name}( ");
		list("i", 0, mi.sizeOptArgumentList(),"_lv_arg_" +checkedPreCounter+"_${.i}", ", "); 
		txtAsIs_nl( " ) )");
		popNode();
		block_nl();
		if( res_store!=null ) 
			txtif( res_store.key()==39, "${optResultStorage.name.name} = ", "${optResultStorage}");
		pushNode(mi);
		txtif( obj_type!=null, "${.inv_obj}", "${.left_part}" );
		txt(".${optTypeArguments?}");
		// When model-operation properties exist, the call goes through _ts_register_<name> with
		// those properties placed before the stored arguments; otherwise the method itself is
		// called.
		String me_props=get_ModelOpProperties(null);
		if( me_props!=null ) {
			txt("_ts_register_${name}( "+me_props);
			if( mi.sizeOptArgumentList()>0 )
				txtAsIs(", ");
		}
		else
			txt( "${name}( ");
		list("i", 0, mi.sizeOptArgumentList(),"_lv_arg_" +checkedPreCounter+"_${.i}", ", "); 
		txtAsIs_nl( " );" );
		popNode();
		if( obj_type!=null )
			setVariable("inv_obj", old_inv_obj);
		setVariable("left_part", old_lp);
		// The counter is raised before ${optStatement?} is visited, so a nested checked
		// precondition gets its own local names.
		checkedPreCounter ++;
		txt("${optStatement?}");
		unblock_nl();
		unblock_nl();
	}

	/**
	 * Writes the state block as a public _ts_state() method whose body runs in try; any Throwable
	 * is rethrown wrapped in GenStateCalculationException.
	 */
	@Override
	public void visitSE_ScenarioStateBlock(SeJava5.SE_ScenarioStateBlock node) {
		nl();
		txtif_nl( node.getJavadoc()!=null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.StateBlock");
		txtAsIs("public "); Modifier.toString(node.getModifiers());
		nl();
		txtAsIs_nl("Object _ts_state()");
		block_nl();
		txt_try();
			tr_cont.enterSEMember();
			gen_statement_in_block(node.getBody());
			tr_cont.leaveSEMember();
		gen_catchThrowableHeader();
		block_nl();
		gen_throw_jtlp_Exception("GenStateCalculationException", "this", "_lv_error");
		unblock_nl();
		unblock_nl();
	}

	/* General expect statements translation:
	 * 
	 *   _ll_label_ExpectCount_x:
	 *   switch( <jtlp>.synchronization.TestManager.getRegistrar().waitForEvent( ... ) ) {
	 *      <expect elements>
	 *   }
	 */
	@Override public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
		txt_nl("//GeneralExpectEventStatement was generated");
		block_nl();
		gen_expectStatement(node);
	    unblock_nl();
	}
	/* ExpectEventAfterStimulus statements translartion
	 * 
	 * modelInvocation;
	 * <statements generated as for general expect statement>
	 * 
	 */
	@Override public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
		txt_nl("//ExpectEventAfterStimulusStatement");
		block_nl();
		txt_nl("${modelInvocation};");
		gen_expectStatement(node);
	    unblock_nl();
	}
	
	/**
	 * Patterns from all stop-on-pattern selectors are collected in element order and passed to
	 * waitForEvent, with the timeout argument null when none is given; the unique label makes
	 * plain breaks inside the elements leave the switch, and the previous label is restored
	 * afterwards for nested expects.
	 */
	private void gen_expectStatement(SeJava5.SE_ExpectEventStatement node) {
		// gather patterns for expectInvoke call:
		LinkedList<Java5.Expression> patterns = new LinkedList<Java5.Expression>(); 
		for( SeJava5.SE_EventExpectationElement ev_ex : node.getExpectElementList() ) 
			for( SeJava5.SE_StopExpectSelector stop_sel: ev_ex.getStopSelectorList() ) 
				if( stop_sel.key()==59 )  // stop on pattern
					patterns.add( ((SeJava5.SE_StopExpectOnPattern)stop_sel).getPattern() ); // patterns kept in corresponding order  
		// header
		Object old_expect_label = setVariable("expect_label", "_ll_label_ExpectCount_"+expectCounter); 
		expectCounter ++;
		txt_nl("${.expect_label}:");
		txtAsIs("switch"); indent(); txt("( ${.jtlp}.synchronization.TestManager.getRegistrar().waitForEvent");
		listcolpars( node.getOptTimeoutValue()==null? null : "${optTimeoutValue}", patterns );
		txtAsIs_nl(")"); popIndent();
		block_nl();
		// list 
		Object old_expect_stop_counter = setVariable("expect_stop_counter", 0);
		list(node.getExpectElementList());
		setVariable("expect_stop_counter", old_expect_stop_counter);
		// tail
		unblock_nl();
		setVariable("expect_label", old_expect_label);  // restoring previous label
		 
	}
}
