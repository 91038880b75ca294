/*
 * Translates a mediator class declaration into plain Java source by writing text and ${...}
 * templates. visitSE_MediatorClassDeclaration writes the class header, then the generated members
 * (mediator set, static initializer, field comparison, constructors, factory, implementation
 * initializer), then the translated body and a nested static ClassModel. Each mediator method
 * becomes a protected "_ts_implementation_" method whose body runs in a try block that wraps
 * failures in runtime exceptions. Inside it, calls and constructor invocations subject to wrapping
 * are routed through _lv_registrar.implMethod or implCtor. initSE_ClassTranslation must run before
 * the class is visited, because every generator reads the implementation field counts and the
 * all_IF variable it sets.
 */
package com.galdafen.javatesk.translation.mediator;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.translation.cmutil.ArgsPassingKind;
import com.galdafen.javatesk.translation.cmutil.ConstructorJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.ErasedTypePrinter;
import com.galdafen.javatesk.translation.cmutil.MethodJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.cmutil.PrettyMethodJ2Printer;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.Utils;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;

/**
 * Besides its fields, the translator keeps template variables: all_IF and srcetp for the whole
 * class, med_md for the current mediator method, and decl_desc and last_pt for the current
 * invocation. Each is set before the templates that read it and restored or cleared afterwards.
 */
public class MediatorTranslator extends BaseMediatorTranslator<MediatorDataMiner> {
	/**
	 * The value of mode while the members of the mediator class itself are being generated;
	 * genClassModel restores it after the nested class is done.
	 */
	private static final int MED_MEMBERS = 1;

	/**
	 * The value of mode only while genClassModel emits the members of the nested ClassModel class.
	 */
	private static final int CLASS_MODEL = 2;

	int mode;

	/**
	 * Number of implementation fields, including inherited ones, from miner.getAllImplFields(); it
	 * sets the length of every generated field list and parameter list.
	 */
	int allImplFieldCount = 0;

	/**
	 * The generators treat the first inheritedImplFieldCount entries of all_IF as inherited and
	 * the rest as declared by this class, so every list splits at this index.
	 */
	int inheritedImplFieldCount = 0;

	@Override
	protected void initSE_ClassTranslation(SeJava5.SE_ClassDeclaration node) {
		super.initSE_ClassTranslation(node);
		// Example: 5 fields in total and 2 declared here give inheritedImplFieldCount = 3. If
		// getDeclImplFields() returns null, the subtraction is skipped and the field keeps its
		// current value.
		allImplFieldCount = miner.getAllImplFields().size();
		if (miner.getDeclImplFields() != null) {
			inheritedImplFieldCount =
				allImplFieldCount - miner.getDeclImplFields().size();
		}
		// Exposes the field list to templates as ${.all_IF[i].name}/${.all_IF[i].type}, and the
		// source-erased type printer as the ${srcetp:...} function.
		setVariable("all_IF", miner.getAllImplFields());
		setFunction("srcetp", ErasedTypePrinter.getSourceErasedTP());
	}

	@Override
	protected void resetSE_ClassTranslation() {
		// Clears the per-class template bindings before the base reset, in the reverse order of
		// initSE_ClassTranslation.
		setVariable("all_IF", null);
		setFunction("srcetp", null);
		super.resetSE_ClassTranslation();
	}

	@Override
	public void visitSE_MediatorClassDeclaration(
		SeJava5.SE_MediatorClassDeclaration node) {
		nl();
		txtif_nl(node.getJavadoc() != null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.MediatorClass");
		gen_derivedModifiers(node.getModifiers());
		txt("class ${name}${optTypeParameters?}");
		indent();
		txt_nl("extends ${ctp:.jtc.superClass}");
		txt("implements ${.jtlp}.MediatorInterface");
		list(
			"i",
			0,
			miner.getJattClass().superInterfaceCount(),
			", ${ctp:.jtc.superInterfaces[i]}",
			"");
		outdent();
		block_nl();
		// The mediator set field is emitted only when this class declares at least one
		// implementation field of its own; with only inherited fields, no new set is declared.
		if (allImplFieldCount > inheritedImplFieldCount) {
			gen_MedSet();
		}
		genStaticInit();
		if (allImplFieldCount > inheritedImplFieldCount) {
			genCompareImplementationFields();
		}
		// The no-argument constructor is emitted only when none exists, because the generated
		// _ts_shallowClone instantiates the class with new ${.der_act_cn}().
		if (!TypeUtils.hasCtorWithNoPars(node.getDescriptor())) {
			genDefaultCtor(true);
		}
		genProtectedCtor();
		// The static factory instantiates the class with new, so abstract mediator classes get
		// none.
		if (!miner.isAbstract()) {
			genCreateMediator(node);
		}
		// The override that calls the numbered _ts_initImpl_ methods is only needed when
		// implementation initializer blocks exist.
		if (miner.getNumberOfImplInitBlocks() > 0) {
			genImplInitialize();
		}
		// The translated user members come after the generated ones and before the nested
		// ClassModel.
		txt("${typeBody}");
		genClassModel(node);
		unblock_nl();
	}

	/**
	 * Declares the static set that later maps implementation field values to mediator objects;
	 * genStaticInit assigns it.
	 */
	private void gen_MedSet() {
		txt_internal();
		txt_nl("protected static ${.jtlp}.MediatorSet _ts_mediatorSet;");
	}

	/**
	 * Emits _ts_compareImplementationFields, which returns false when the array length differs
	 * from allImplFieldCount and otherwise chains the checks with &&. The checks are the super
	 * call for the inherited slice and then an == identity test for each field declared here.
	 */
	private void genCompareImplementationFields() {
		nl();
		txt_override_internal();
		txtAsIs_nl(
			"public boolean _ts_compareImplementationFields( Object[] _par_objects )");
		block_nl();
		txtAsIs("if( _par_objects.length != ");
		txt("" + allImplFieldCount);
		txtAsIs(" )");
		indent();
		txtAsIs_nl("return false;");
		outdent();
		txtAsIs("return ");
		incIndent();
		// Inherited fields are checked by the base class over the leading slice of the array; with
		// 3 inherited and 2 declared, elements 0..2 go to super and elements 3..4 are compared
		// against this class's fields.
		if (inheritedImplFieldCount > 0) {
			txtAsIs("super._ts_compareImplementationFields");
			indent();
			txtAsIs("( new Object[]");
			listcol(
				"i",
				inheritedImplFieldCount,
				"{",
				"_par_objects[${.i}]",
				", ",
				"}");
			outdent();
			txtAsIs_nl(")");
			txtAsIs_nl("&&");
		}
		// Each declared field is compared at its own index in the array. With 0 inherited fields,
		// no super call is emitted and all fields are compared here.
		list(
			"i",
			inheritedImplFieldCount,
			allImplFieldCount,
			"this.${.all_IF[i].name} == _par_objects[ ${.i} ]",
			"${.endl}&& ");
		txtAsIs_nl(";");
		popIndent();
		unblock_nl();
	}

	/**
	 * The emitted static block creates a ClassModel and installs it when none is set or the
	 * current one has no static update manager. It throws AmbigousStaticSynchronizationException
	 * when the two managers differ, and otherwise leaves the existing model in place.
	 */
	private void genStaticInit() {
		nl();
		txtAsIs_nl("static");
		block_nl();
		txt_nl(
			"ClassModel _lv_local_class_model = new ClassModel();");
		txtAsIs_nl("if(    _ts_getClassModel() == null");
		txtAsIs_nl("    || _ts_getClassModel()._ts_getStaticUpdateManager() == null");
		txtAsIs("  )");
		indent();
		txtAsIs("_ts_setClassModel( _lv_local_class_model );");
		outdent();
		txtAsIs_nl("else");
		txtAsIs_nl("if(    _ts_getClassModel()._ts_getStaticUpdateManager()");
		txtAsIs_nl("    != _lv_local_class_model._ts_getStaticUpdateManager()");
		txtAsIs_nl("  )");
		block_nl();
		gen_throw_jtlp_Exception(
			"AmbigousStaticSynchronizationException",
			"${.der_cn}.class.getName()",
			"_ts_getClassModel()._ts_getStaticUpdateManager()",
			"_lv_local_class_model._ts_getStaticUpdateManager()");
		unblock_nl();
		// The new set is linked to the superclass's set when fields are inherited, and gets null
		// as its parent otherwise. It is created only when the class declares fields of its own,
		// the same condition gen_MedSet uses.
		if (allImplFieldCount > inheritedImplFieldCount) {
			txt("_ts_mediatorSet = new ${.jtlp}.MediatorSet");
			listcolpars(
				true,
				"_lv_local_class_model",
				inheritedImplFieldCount > 0
					? "${srcetp:.jtc.superClass}._ts_mediatorSet"
					: "null");
		}
		// Every implementation operation invoked by the class is registered in one
		// addImplOperations call, using the reflection signature extended with its executable.
		Hashtable<String, IJavaExecutable> invokedImplOps =
			miner.getInvokedImplOperations();
		int inv_size = invokedImplOps.size();
		if (inv_size > 0) {
			nl();
			txtAsIs_nl(
				"telrario.lang.synchronization.TestManager.addImplOperations");
			txtAsIs("    ( ");
			// was_first is false only before the first signature is printed; every later signature
			// starts on a new line with a leading comma.
			boolean was_first = false;
			for (String reflectSignature : invokedImplOps.keySet()) {
				String extendedReflectSignature =
					MethodUtils.extendReflectSignature(
						reflectSignature,
						invokedImplOps.get(reflectSignature));
				if (was_first) {
					nl();
					txtAsIs("    , ");
				} else {
					was_first = true;
				}
				txtAsIs(extendedReflectSignature);
			}
			// A single signature closes the call on the same line; several signatures put the
			// closing parenthesis on its own line.
			if (inv_size == 1) {
				txtAsIs_nl(" );");
			} else {
				nl();
				txtAsIs_nl("    );");
			}
		}
		// Closes the static block opened at the start of this method.
		unblock_nl();
	}

	// protected constructor with all implementation fields
	// including inherited ones
	private void genProtectedCtor() {
		// The two leading DummyClass parameters give this constructor a signature that user
		// constructors cannot collide with. The factory and the dummy-parameter user constructors
		// call it with DummyClass.dummyObject().
		nl();
		txt_internal();
		txt("protected ${.der_cn}");
		indent();
		txt_nl("( ${.jtlp}.DummyClass _par_dummy_parameter_1");
		txt_nl(", ${.jtlp}.DummyClass _par_dummy_parameter_2");
		list(
			"i",
			0,
			allImplFieldCount,
			", ${ctp:.all_IF[i].type} _par_${.all_IF[i].name}" + endl,
			"");
		txtAsIs(")");
		outdent();
		block_nl();
		// call base constructor if any
		if (miner.isBaseOfTheSameKind()) {
			txtAsIs("super");
			indent();
			txtAsIs_nl("( _par_dummy_parameter_1");
			txtAsIs_nl(", _par_dummy_parameter_2");
			// just pass initializers from super from
			// the encounted range
			list(
				"i",
				0,
				inheritedImplFieldCount,
				", _par_${.all_IF[i].name}",
				"${.endl}");
			nl();
			txtAsIs(");");
			outdent();
		}
		// then initialize fields of this class from
		// the remaining range
		list(
			"i",
			inheritedImplFieldCount,
			allImplFieldCount,
			"this.${.all_IF[i].name} = _par_${.all_IF[i].name};" + endl,
			"");
		unblock_nl();
	}

	/**
	 * Emits a static _ts_create_ factory that builds the object through the dummy-prefixed
	 * constructor and runs the implementation initializers. If an object with the same field
	 * values is already in the mediator set, the factory returns that object. Otherwise it maps
	 * the new object's state up.
	 */
	private void genCreateMediator(SeJava5.SE_MediatorClassDeclaration node) {
		nl();
		txt_internal();
		txtAsIs("public static ");
		gen_typeParsList(node.getOptTypeParameters());
		nl();
		txt("${.der_act_cn} _ts_create_${.der_cn}");
		txtAsIs("( ");
		list(
			"i",
			0,
			allImplFieldCount,
			"${ctp:.all_IF[i].type} _par_${.all_IF[i].name}",
			", ");
		txtAsIs_nl(" )");
		block_nl();
		txt("${.der_act_cn} _lv_result = new ${.der_act_cn}");
		indent();
		txt_nl("( ${.jtlp}.DummyClass.dummyObject()");
		txt_nl(", ${.jtlp}.DummyClass.dummyObject()");
		list("i", 0, allImplFieldCount, ", _par_${.all_IF[i].name}", "");
		txtAsIs(" );");
		outdent();
		txtAsIs_nl("_lv_result._ts_initializeImplementation();");
		// With no implementation fields there is no set lookup, and _ts_mapStateUp is always
		// called on the new object.
		if (allImplFieldCount > 0) {
			// export to mediator set
			txt("${.jtlp}.ModelObject _lv_obj =");
			indent();
			txtAsIs(
				"_ts_mediatorSet.add( _lv_result, new Object[]{ ");
			list(
				"i",
				0,
				allImplFieldCount,
				"_par_${.all_IF[i].name}",
				", ");
			txtAsIs(" } );");
			outdent();
			txtAsIs("if( _lv_obj != null )");
			indent();
			// A non-null result from add means an object with these field values already exists;
			// that object is returned in place of the new one.
			txt("_lv_result = (${.der_act_cn})_lv_obj;");
			outdent();
			// The dangling else and the four-space prefix make the _ts_mapStateUp line below the
			// else branch, so it runs only for a newly added object.
			txtAsIs_nl("else");
			txtAsIs("    ");
		}
		txtAsIs_nl("_lv_result._ts_mapStateUp();");
		txtAsIs_nl("return _lv_result;");
		unblock_nl();
	}

	@Override
	protected void genShallowClone() {
		nl();
		txt_override_internal();
		txt_nl("public ${.jtlp}.services.DeepSubject _ts_shallowClone()");
		block_nl();
		txt_nl(
			"${.der_act_cn} _lv_res = new ${.der_act_cn}();");
		txtAsIs_nl("_lv_res._ts_shallowAssign( this );");
		txtAsIs_nl("return _lv_res;");
		unblock_nl();
	}

	/**
	 * Calls _ts_initImpl_<class>_1 through _ts_initImpl_<class>_N in order. TestException passes
	 * through unchanged; any other Throwable is wrapped in ImplementationInitializerException.
	 */
	private void genImplInitialize() {
		nl();
		txt_override_internal();
		txtAsIs_nl("public void _ts_initializeImplementation()");
		block_nl();
		txt_try();
		block_nl();
		// The numbering from 1 must match impl_init_counter in visitSE_ImplementationInitializer,
		// which names the methods in the order they are visited.
		for (int i = 1; i <= miner.getNumberOfImplInitBlocks(); i++) {
			txt_nl("_ts_initImpl_${.der_cn}_" + i + "();");
		}
		unblock_nl(); // try
		txt_nl("catch( ${.jtlp}.TestException _lv_error )");
		block_nl();
		txtAsIs_nl("throw _lv_error;");
		unblock_nl();
		gen_catchThrowableHeader();
		block_nl();
		gen_throw_jtlp_Exception(
			"ImplementationInitializerException",
			getThisOrClassName(true),
			"_lv_error");
		unblock_nl();
		unblock_nl();
	}

	/**
	 * Emits the nested static ClassModel. It extends the base class's ClassModel, and becomes
	 * final when the mediator class is final.
	 */
	private void genClassModel(final SeJava5.SE_MediatorClassDeclaration node) {
		nl();
		list(node.getOptAnnotationList());
		txt_internal();
		txtif(
			node.getModifiers().contains(Modifier.FINAL),
			"final ");
		txtAsIs("public static class ClassModel");
		indent();
		txtAsIs_nl(
			"extends " + miner.getBaseFullName() + ".ClassModel");
		txt("implements ${.jtlp}.MediatorInterface");
		outdent();
		block_nl();
		genCMDefCtor();
		genCMInhCtor();
		// mode is CLASS_MODEL only while the ClassModel members below are generated.
		mode = CLASS_MODEL;
		if (miner.getMapClassStateDown() != null) {
			genCMMapClassStateDown(miner.getMapClassStateDown());
		}
		// Each static mediator method gets an operation implementation inside ClassModel.
		for (final SeJava5.SE_MediatorMethodDeclaration smd : miner.getStaticMedMethods()) {
			genCMModelOpImpl(smd.getHeader());
		}
		if (miner.hasStaticUpdate()) {
			genCMStaticUpdate();
		}
		mode = MED_MEMBERS;
		unblock_nl();
	}

	/**
	 * Passes the class name and the static synchronization manager name to the base ClassModel
	 * constructor. The name is written as a quoted string literal, or null when the miner has
	 * none.
	 */
	private void genCMDefCtor() {
		nl();
		txt_internal();
		txtAsIs_nl("public ClassModel()");
		block_nl();
		txtAsIs("super");
		listpars(
			true,
			"${.der_cn}.class.getName()",
			miner.getStaticSynchManagerName() != null
				? "\"" + miner.getStaticSynchManagerName() + "\""
				: "null");
		nl();
		unblock_nl();
	}

	/**
	 * ClassModel.mapStateDown forwards to the class's static mapClassStateDown, copying the final
	 * modifier from that method.
	 */
	private void genCMMapClassStateDown(final Java5.MethodDeclaration node) {
		nl();
		txt_override_internal();
		txtAsIs("public ");
		txtif(
			node.getModifiers().contains(Modifier.FINAL),
			"final ");
		txtAsIs_nl("void mapStateDown()");
		block_nl();
		txt_nl("${.der_cn}.mapClassStateDown();");
		unblock_nl();
	}

	/**
	 * Forwards to the static _ts_mapClassStateUp that visitSE_UpdateBlockDeclaration emits for a
	 * static update block.
	 */
	private void genCMStaticUpdate() {
		nl();
		txt_override_internal();
		txtAsIs_nl("public void _ts_mapStateUp()");
		block_nl();
		txt_nl("${.der_cn}._ts_mapClassStateUp();");
		unblock_nl();
	}

	/**
	 * Valid only while visitSE_MediatorMethodDeclaration is running, because mm_decl is null
	 * outside it.
	 */
	public IJavaType getCurMedMethodReturnType() {
		return mm_decl.getDescriptor().getReturnType().getType();
	}

	@Override
	public void visitSE_MediatorMethodDeclaration(final SeJava5.SE_MediatorMethodDeclaration node) {
		// for easy use in sub-generators
		IJavaMethod med_method = node.getDescriptor();
		setVariable("med_md", med_method);
		mm_decl = node;
		// A static mediator method also gets a forwarding method with its original header, in
		// addition to the implementation method.
		if (med_method.isStatic()) {
			gen_StaticInterfaceMethod();
		}
		initPrinters();
		// The printed signature is used as the method description in the exceptions built by
		// gen_MedMethodExceptionThrow.
		mm_string_representation =
			PrettyMethodJ2Printer.getInstance().print(med_method);
		// The enter/leave pairs bracket genImplMethod, so that visitThrowStatement sees
		// isInsideMediatorMethod() as true during body traversal.
		tr_cont.enterSEMember();
		tr_cont.enterMediatorMethod();
		genImplMethod();
		tr_cont.leaveMediatorMethod();
		tr_cont.leaveSEMember();
		// clear fields
		mm_string_representation = null;
		resetPrinters();
		mm_decl = null;
		// for easy use in sub-generators
		setVariable("med_md", null);
	}

	/**
	 * Emits a method with the original header whose body calls the same-named method on the base
	 * class's full name, passing the parameter names through.
	 */
	private void gen_StaticInterfaceMethod() {
		nl();
		Java5.MethodHeader header = mm_decl.getHeader();
		list(mm_decl.getOptAnnotationList());
		txt_internal();
		gen_derivedModifiers(mm_decl.getModifiers());
		process(header);
		nl();
		block_nl();
		// result type other than void
		if (header.getResultType().key() != 12) {
			txtAsIs("return ");
		}
		txtAsIs(miner.getBaseFullName());
		txtAsIs(".");
		txtAsIs(header.getName().getValue());
		gen_fpNamesList(header.getOptFormalParameterList());
		txtAsIs_nl(";");
		unblock_nl();
	}

	private void initPrinters() {
	}

	private void resetPrinters() {
	}

	/**
	 * A static mediator method is identified by its class name and an instance method by this. The
	 * exception also gets the method signature and the caught _lv_error.
	 */
	private void gen_MedMethodExceptionThrow(final String exception_name) {
		gen_throw_jtlp_Exception(
			exception_name,
			getThisOrClassName(mm_decl.getModifiers().contains(Modifier.STATIC)),
			mm_string_representation,
			"_lv_error ");
	}

	/**
	 * Per-method flags, set at the start of genImplMethod and read by visitThrowStatement while
	 * the body is traversed.
	 */
	private boolean trackManualThrowsOutsideUpdate = false;

	private boolean hasPlainManualThrows = false;

	private boolean hasTrackedThrowsInImplementation = false;

	private void genImplMethod() {
		nl();
		hasPlainManualThrows = miner.hasPlainManualThrows((SeJava5.SE_MediatorMethodDeclaration)mm_decl);
		hasTrackedThrowsInImplementation = miner.hasTrackedThrowsInImplementation((SeJava5.SE_MediatorMethodDeclaration)mm_decl);
		// The non-short-circuit | evaluates both operands; either kind of tracked throw requires
		// _lv_createdException.
		trackManualThrowsOutsideUpdate = hasPlainManualThrows | hasTrackedThrowsInImplementation;
		txtif_nl(
			mm_decl.getJavadoc() != null,
			"${javadoc}");
		list(mm_decl.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.MediatorMethod( jtsName = \""
			+ mm_decl.getHeader().getName().getValue() + "\" )");
		// Generated implementation methods are always protected and keep the original modifiers;
		// their name gets the "_ts_implementation_" prefix.
		txtAsIs("protected ");
		txtAsIs(Modifier.toString(mm_decl.getModifiers()));
		nl();
		Java5.MethodHeader header = mm_decl.getHeader();
		gen_methodHeaderWithPrefixedName(header, "_ts_implementation_");
		// Abstract mediator methods produce only the prefixed header, with no try/catch wrapper.
		if (mm_decl.getModifiers().contains(Modifier.ABSTRACT)) {
			txtAsIs_nl(";");
			return;
		}
		block_nl();
		// The registrar is declared before the try, so that the catch block can compare the caught
		// error with its implementation exception.
		gen_lv_RegistrarDecl();
		if (trackManualThrowsOutsideUpdate) {
			// Declared only when throws are tracked; visitThrowStatement assigns it before each
			// rewritten throw.
			txtAsIs_nl("Throwable _lv_createdException = null;");
		}
		txt_try();
		block_nl();
		traverseNodeList(mm_decl.getOptBody().getOptStatementList());
		unblock_nl();
		gen_catchTestException();
		gen_catchThrowableHeader();
		block_nl();
		// Only errors that came from the implementation, or, with plain manual throws, from a
		// rewritten throw, enter the dispatch to declared exceptions. Every other error reaches
		// the RuntimeMediatorMethodException throw.
		if (!hasPlainManualThrows) {
			txtAsIs_nl("if( _lv_error == _lv_registrar.getImplementationException() )");
		} else {
				txtAsIs_nl("if(    _lv_error == _lv_registrar.getImplementationException()");
				txtAsIs_nl("    || _lv_error == _lv_createdException");
				txtAsIs_nl("  )");
		}
		block_nl();
		// generate dispatch to declared exceptions
		if (mm_decl.getHeader().sizeOptExceptionList() > 0) {
			gen_declExceptionsDispatch(mm_decl.getHeader());
			nl();
		}
		// generate standard dispatch to UnexpectedImplExc
		if (hasPlainManualThrows) {
			txtAsIs_nl("if( _lv_error == _lv_registrar.getImplementationException() )");	// pure manual throws without catch by throw
			block_nl();			
			gen_MedMethodExceptionThrow("UnexpectedImplementationException");
			unblock_nl();
		} else {
			gen_MedMethodExceptionThrow("UnexpectedImplementationException");	
		}
		unblock_nl(); // end of case of exception not declared
		gen_MedMethodExceptionThrow("RuntimeMediatorMethodException");
		unblock_nl(); // end of catch Throwable
		unblock_nl(); // end of method body
		// reset per-method flags
		trackManualThrowsOutsideUpdate = false;
		hasPlainManualThrows = false;
		hasTrackedThrowsInImplementation = false;
	}

	@Override
	public void visitSE_ImplementationStatement(
		final SeJava5.SE_ImplementationStatement node) {
		// Marks the statement in the generated code; enterImplementation stays in effect until the
		// leave call at the end.
		txtAsIs_nl("// implementation statement");
		tr_cont.enterImplementation();
		// With an exception list, an error from the implementation (or a tracked created
		// exception) that is not an instance of any listed type becomes
		// UnexpectedImplementationException. Any other caught error is rethrown unchanged.
		if (node.sizeOptExceptionList() > 0) {
			txt_try();
			gen_statement_in_block(node.getStatement());
			gen_catchThrowableHeader();
			block_nl();
			if (miner.hasTrackedManualThrowsInside(node)) {
				txtAsIs_nl("if(    _lv_error == _lv_registrar.getImplementationException()");
				txtAsIs_nl("    || _lv_error == _lv_createdException");
				txtAsIs_nl("  )");
			} else {
				txtAsIs_nl("if( _lv_error == _lv_registrar.getImplementationException() )");
			}
			block_nl();
			txtAsIs("if( !( ");
			// The extra spaces align the instanceof alternatives when there are two or more.
			// Example with A and B: "if( !(    _lv_error instanceof A", then "    || _lv_error
			// instanceof B", then "   ) )".
			if (node.sizeOptExceptionList() > 1) {
				txtAsIs("   ");
			}
			list(
				"i",
				0,
				node.sizeOptExceptionList(),
				"_lv_error instanceof ${optExceptionList[i]}",
				endl + "    || ");
			if (node.sizeOptExceptionList() > 1) {
				nl();
				txtAsIs("  ");
			}
			txtAsIs_nl(" ) )");
			block_nl();
			gen_MedMethodExceptionThrow("UnexpectedImplementationException");
			unblock_nl();
			unblock_nl();
			// rethrow lv_error without wrapping
			txtAsIs_nl("throw _lv_error;");
			unblock_nl();
		} else {
			// Without an exception list, the statement is emitted as translated, with no wrapper.
			txt("${statement}");
		}
		tr_cont.leaveImplementation();
	}

	@Override
	public void visitThrowStatement(final Java5.ThrowStatement node) {
		// A throw is rewritten only inside a mediator method body that tracks throws, and not
		// inside an inline class body or an update block. The thrown value is stored in
		// _lv_createdException so the method's catch can recognize it by identity. The braces keep
		// the two statements together when the throw is the body of an if or a loop.
		if (    trackManualThrowsOutsideUpdate
			 && tr_cont.isInsideMediatorMethod() 
		     && !tr_cont.isInsideInlineClassBody()
		     && !tr_cont.isInsideUpdate() )
		{
			block_nl();
			txt_nl( "_lv_createdException =  ${expression};");
		    txtAsIs_nl("throw _lv_createdException;"); 
		    unblock_nl();
		}
		else {
			super.visitThrowStatement(node);
		}
	}
	
	// implementation methods invocation
	//    instance invocations
	@Override
	public void visitQualifiedMethodInvocation(
		final Java5.QualifiedMethodInvocation node) {
		// Only calls whose declaration descriptor is subject to wrapping are replaced by
		// _lv_registrar.implMethod(signature, receiver, args array). All other calls take the
		// default translation.
		if (tr_cont.controlExecutablesInvocation()) {
			IJavaMethod invoked = (IJavaMethod) node.getName().getDescriptor();
			// filtering out non-implementation functions
			IJavaMethod decl_desc = invoked.getDeclarationDescriptor();
			if (WrapUtils.isExecutableSubjectToWrapping(decl_desc)) {
				// The previous decl_desc is saved and restored, because nested wrapped calls in
				// the arguments overwrite it.
				Object old_decl_desc = setVariable("decl_desc", decl_desc);
				IJavaType normal_return_type =
					TypeManager.deIntersection(invoked.getReturnType().getType());
				// The value returned here must be passed to finalizeCastOfWrappedImplCall, so that
				// the opening and closing parts of the result cast match.
				int wrapping_method =
					WrapUtils.startCastOfWrappedImplMethodCall( //
						node, //
						normal_return_type, //
						this);
				txtAsIs("_lv_registrar.implMethod( ");
				txtAsIs(
					MethodJ2PartialPrinter.getInstance().print(decl_desc));
				txtAsIs(", ");
				// An unqualified call uses this as the receiver.
				if (node.getOptQualification() == null) {
					txtAsIs("this");
				} else {
					// processing all cases of qualification by descriptor kind
					int left_side_kind =
						node.getOptQualification().getDescriptor().getKind();
					// The first group of descriptor kinds prints the qualification as the
					// receiver. A class or type-variable qualification passes null, and any other
					// kind reports an error.
					if (    left_side_kind == 5
						 || left_side_kind == 9
						 || left_side_kind == 8
						 || left_side_kind == IJavaType.PARAMETERIZED) 
					{
						txt("${optQualification}");
					} else 
					if (    left_side_kind == IDescriptor.CLASS
						 || left_side_kind == IJavaType.PARAMETERIZED
					     || left_side_kind == IDescriptor.TYPE_VARIABLE )
					{
						txt("null");	// will be never used
					}
					else DebugUtils.error( "unexpected result of qid");
				}
				txtAsIs(", ");
				txtAsIs("new Object[]{");
				printWrappedInvocationArgs(node.getOptArgumentList(), invoked);
				txtAsIs("} )");
				WrapUtils.finalizeCastOfWrappedImplCall(
					wrapping_method,
					this,
					normal_return_type);
				setVariable("decl_desc", old_decl_desc);
				return;
			}
		}
		super.visitQualifiedMethodInvocation(node);
	}

	@Override
	public void visitPrimaryMethodInvocation(
		final Java5.PrimaryMethodInvocation node) {
		if (tr_cont.controlExecutablesInvocation()) {
			IJavaMethod invoked = (IJavaMethod) node.getName().getDescriptor();
			// filtering out non-implementation functions
			IJavaMethod decl_desc = invoked.getDeclarationDescriptor();
			if (WrapUtils.isExecutableSubjectToWrapping(decl_desc)) {
				Object old_decl_desc = setVariable("decl_desc", decl_desc);
				IJavaType normal_return_type =
					TypeManager.deIntersection(invoked.getReturnType().getType());
				int wrapping_method =
					WrapUtils.startCastOfWrappedImplMethodCall( //
						node, //
						normal_return_type, //
						this);
				// Marks the node so that later processing can tell this call was replaced by a
				// registrar call.
				node.addAttribute(
					"isWrappedImplCall",
					new Boolean(true));
				txtAsIs("_lv_registrar.implMethod( ");
				txtAsIs(
					MethodJ2PartialPrinter.getInstance().print(decl_desc));
				txtAsIs(", ");
				// For a primary invocation, the evaluated primary expression is the receiver.
				txt("${expression}, ");
				txtAsIs("new Object[]{");
				printWrappedInvocationArgs(node.getOptArgumentList(), invoked);
				txtAsIs("} )");
				WrapUtils.finalizeCastOfWrappedImplCall(
					wrapping_method,
					this,
					normal_return_type);
				setVariable("decl_desc", old_decl_desc);
				return;
			}
		}
		super.visitPrimaryMethodInvocation(node);
	}

	//     primary constructor invocation
	@Override
	public void visitPrimaryClassInstanceCreationExpression(
		final Java5.PrimaryClassInstanceCreationExpression node) {
		// Creations with an anonymous class body are never wrapped and take the default
		// translation.
		if (tr_cont.controlExecutablesInvocation()
			&& node.getOptTypeBody() == null) {
			IJavaConstructor decl_desc =
				node.getCalledConstructor().getDeclarationDescriptor();
			if (WrapUtils.isExecutableSubjectToWrapping(decl_desc)) {
				Object old_decl_desc = setVariable("decl_desc", decl_desc);
				// The registrar result is cast back to the expression type only when the value is
				// used; a statement that only creates the object needs no cast.
				boolean cast_needed = !WrapUtils.isSideEffectOnlyUsage(node);
				txtif(cast_needed, "((${ctp:expressionType})");
				txtAsIs("_lv_registrar.implCtor( ");
				txtAsIs(
					ConstructorJ2PartialPrinter.getInstance().print(
						decl_desc));
				txtAsIs(", ");
				txtAsIs("new Object[]{ ");
				// The qualifying outer instance is the first element of the argument array, and a
				// comma follows only when constructor arguments come after it.
				txt("${qualification}");
				if (node.sizeOptArgumentList() > 0) {
					txtAsIs(",");
				}
				printWrappedInvocationArgs(
					node.getOptArgumentList(),
					node.getCalledConstructor());
				txtAsIs("} )");
				txtif(cast_needed, ")");
				setVariable("decl_desc", old_decl_desc);
				return;
			}
		}
		super.visitPrimaryClassInstanceCreationExpression(node);
	}

	//     simple constructor invocation
	@Override
	public void visitSimpleClassInstanceCreationExpression(
		final Java5.SimpleClassInstanceCreationExpression node) {
		if (tr_cont.controlExecutablesInvocation()
			&& node.getOptTypeBody() == null) {
			IJavaConstructor decl_desc =
				node.getCalledConstructor().getDeclarationDescriptor();
			if (WrapUtils.isExecutableSubjectToWrapping(decl_desc)) {
				Object old_decl_desc = setVariable("decl_desc", decl_desc);
				boolean cast_needed = !WrapUtils.isSideEffectOnlyUsage(node);
				txtif(cast_needed, "((${ctp:expressionType})");
				txtAsIs("_lv_registrar.implCtor( ");
				txtAsIs(
					ConstructorJ2PartialPrinter.getInstance().print(
						decl_desc));
				txtAsIs(", ");
				txtAsIs("new Object[]{");
				// Only a constructor of a nested non-static type receives an enclosing instance:
				// this when unqualified, otherwise the explicit qualification.
				if (MethodUtils.isConstructorOfNestedNonStaticType(
					decl_desc)) {
					if (node.getOptQualification() == null) {
						txtAsIs(" this");
					} else {
						txt(" ${optQualification}");
					}
					if (node.sizeOptArgumentList() > 0) {
						txtAsIs(",");
					}
				}
				printWrappedInvocationArgs(
					node.getOptArgumentList(),
					node.getCalledConstructor());
				txtAsIs("} )");
				txtif(cast_needed, ")");
				setVariable("decl_desc", old_decl_desc);
				return;
			}
		}
		super.visitSimpleClassInstanceCreationExpression(node);
	}

	/**
	 * Writes the call's arguments as the body of an Object[] initializer. ArgsPassingKind decides
	 * how the variable-arity parameter is packed into an explicit array.
	 */
	private void printWrappedInvocationArgs(
		List<Java5.Expression> argList,
		IJavaExecutable invoked)
	{
		// no arguments
		if (invoked.parameterCount() == 0) {
			return;
		}
		txtif(argList.size() > 0, " ");
		final int last_par_index = invoked.parameterCount() - 1;
		ArgsPassingKind howPassed = //
			ArgsPassingKind.howPassed(//
				Utils.getExprTypes(argList), //
				invoked.getParameters());
		if (howPassed == ArgsPassingKind.PLAIN) {
			// print args sequential
			for (int i = 0; i < argList.size(); i++) {
				txtif(i != 0, ", ");
				process(argList.get(i));
			}
		} else {
			// print args before var arity
			int arg_counter = 0;
			boolean printed_first = true;
			// printed_first is true until an argument has been printed, and controls the comma.
			// The loop prints every argument before the last parameter.
			for (; arg_counter <= last_par_index - 1; arg_counter++) {
				txtif(!printed_first, ", ");
				process(argList.get(arg_counter));
				printed_first = false;
			}
			// and var arity argument array according to howPassed flag
			DebugUtils.checkTrue(
				invoked.getParameter(last_par_index).getType().getType() instanceof IJavaArrayType,
				"type of variable arity parameter should be an array type");
			IJavaArrayType var_arg_array =
				(IJavaArrayType) invoked.getParameter(last_par_index).getType().getType();
			IJavaType last_par_type = var_arg_array.getComponentType();
			// last_pt exposes the var-arity component type to ${srcetp:.last_pt}; the previous
			// value is restored at the end.
			Object old_last_pt = setVariable("last_pt", last_par_type);
			// Example for m(int a, String... s): m(1) gives "1, new String[]{}"; m(1, arr) passes
			// arr as is; m(1, "x", "y") gives "1, new String[]{ "x", "y" }".
			if (howPassed == ArgsPassingKind.EMPTY_VAR_ARG) {
				// nothing passed for the var arity parameter
				txtif(!printed_first, ", ");
				txtAsIs("new ");
				txt("${srcetp:.last_pt}");
				txtAsIs("[]{}");
			} else if (howPassed == ArgsPassingKind.ARRAY_VAR_ARG) {
				txtif(!printed_first, ", ");
				process(argList.get(last_par_index));
			} else if (howPassed == ArgsPassingKind.PLAIN_VAR_ARG) {
				DebugUtils.checkTrue(
					argList.size() >= invoked.parameterCount(),
					"inconsistent number of arguments");
				txtif(!printed_first, ", ");
				txtAsIs("new ");
				txt("${srcetp:.last_pt}");
				txtAsIs("[]{ ");
				for (arg_counter = last_par_index; arg_counter < argList.size(); arg_counter++) {
					txtif(arg_counter != last_par_index, ", ");
					process(argList.get(arg_counter));
				}
				txtAsIs(" }");
			} else {
				DebugUtils.error("inconsistent arguments types");
			}
			setVariable("last_pt", old_last_pt);
		}
		txtif(argList.size() > 0, " ");
	}

	// definitions of methods
	@Override
	public void visitMethodDeclaration(Java5.MethodDeclaration node) {
		// Methods of nested type declarations are never wrapped and take the default translation.
		if (tr_cont.isInsideNestedTypeDeclaration()) {
			super.visitMethodDeclaration(node);
			return;
		}
		IJavaMethod md = node.getDescriptor();
		String name = md.getName();
		// Only public, concrete, parameterless void methods without throws clauses named
		// mapClassStateDown (static, see MethodUtils.checkIfMethodIsMapClassStateDown) or
		// mapStateDown (instance, overriding ModelObject's) get the synchronization exception wrapper.
		if (md.getAccess() == JavaAccess.PUBLIC 
		&& !md.isNative() 
		&& !md.isAbstract()
		&& (md.isStatic()
			? name.equals("mapClassStateDown")
			: name.equals("mapStateDown"))
		&& md.getReturnType().getType() == IJavaType.VOID
		&& md.getParameters().length == 0
		&& md.getExceptions().length == 0) {
			// The matching method keeps its header and body, but the body runs in a try.
			// TestException is handled by gen_catchTestException, and any other Throwable becomes
			// StateSynchronizationMethodException naming the method as "name()".
			nl();
			txtif_nl(node.getJavadoc() != null, "${javadoc}");
			list(node.getOptAnnotationList());
			txtAsIs(Modifier.toString(node.getModifiers()) + " ");
			txt_nl("${header}");
			block_nl();
			txtAsIs_nl("try");
			block_nl();
			txt("${optBody.optStatementList}");
			unblock_nl();
			gen_catchTestException();
			gen_catchThrowableHeader();
			block_nl();
			gen_throw_jtlp_Exception(
				"StateSynchronizationMethodException",
				getThisOrClassName(md.isStatic()),
				"\"${header.name.value}()\"",
				"_lv_error");
			unblock_nl();
			unblock_nl();
		} else {
			super.visitMethodDeclaration(node);
		}
	}

	@Override
	public void visitConstructorDeclaration(Java5.ConstructorDeclaration node) {
		if (tr_cont.isInsideNestedTypeDeclaration()) {
			super.visitConstructorDeclaration(node);
			return;
		}
		final String modifiers_str = Modifier.toString(node.getModifiers());
		nl();
		txtif_nl(node.getJavadoc() != null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl(modifiers_str);
		txtif(node.getOptTypeParameters(), "${optTypeParameters} ");
		txt("${name}");
		listpars(node.getOptFormalParameterList());
		nl();
		gen_exceptionsList(node.getOptExceptionList());
		block_nl();
		// generate this call
		txtAsIs("this");
		// The delegating this call passes DummyClass.dummyObject() ahead of the original parameter
		// names, which selects the dummy-prefixed copy emitted below.
		gen_fpNamesList(
			"${.jtlp}.DummyClass.dummyObject()",
			node.getOptFormalParameterList());
		txtAsIs_nl(";");
		txtAsIs_nl("_ts_initializeImplementation();");
		// Unlike the factory, which returns an existing object, a constructor that finds an object
		// with the same field values throws ConflictingMediatorObjectsException, carrying both
		// objects and the values.
		if (allImplFieldCount > 0) {
			txt("${.jtlp}.ModelObject _lv_obj =");
			indent();
			txtAsIs(
				"_ts_mediatorSet.add( this, new Object[]{ ");
			list(
				"i",
				0,
				allImplFieldCount,
				"${.all_IF[i].name}",
				", ");
			txtAsIs(" } );");
			outdent();
			txtAsIs_nl("if( _lv_obj != null )");
			block_nl();
			txt(
				"throw new ${.jtlp}.ConflictingMediatorObjectsException");
			indent();
			txtAsIs_nl("( _lv_obj");
			txtAsIs_nl(", this");
			txtAsIs(", new Object[]");
			listcol(
				"i",
				allImplFieldCount,
				"{ ",
				"${.all_IF[i].name}",
				", ",
				"}");
			txtAsIs(");");
			outdent();
			unblock_nl();
		}
		// State is mapped up only after initialization and registration succeed.
		txtAsIs_nl("_ts_mapStateUp();");
		unblock_nl();
		// generate constructor with dummy parameter
		nl();
		list(node.getOptAnnotationList());
		txt_internal();
		txtAsIs_nl(modifiers_str);
		txtif(node.getOptTypeParameters(), "${optTypeParameters} ");
		txt("${name}");
		listcolpars(
			"${.jtlp}.DummyClass _par_dummy_parameter",
			node.getOptFormalParameterList());
		gen_exceptionsList(node.getOptExceptionList());
		block_nl();
		// The explicit this/super call is emitted through the two visitors below, which forward
		// the dummy argument.
		txt("${optExplicitConstructorInvocation?}");
		list(node.getOptBlockStatementList(), endl);
		unblock_nl();
	}

	@Override
	public void visitSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation node) {
		if (tr_cont.isInsideNestedTypeDeclaration()) {
			super.visitSuperExplicitConstructorInvocation(node);
			return;
		}
		// The dummy argument is forwarded to super only when the base is of the same kind, because
		// only such a base has dummy-prefixed constructors; otherwise null is passed in its place.
		txtif(node.getOptQualification(), "${optQualification}.");
		txt("${optTypeArguments?}super");
		listpars(
			miner.isBaseOfTheSameKind() ? "_par_dummy_parameter" : null,
			node.getOptArgumentList());
		txtAsIs_nl(";");
	}
	@Override
	public void visitThisExplicitConstructorInvocation(
		Java5.ThisExplicitConstructorInvocation node) {
		if (tr_cont.isInsideNestedTypeDeclaration()) {
			super.visitThisExplicitConstructorInvocation(node);
			return;
		}
		// A this call always targets another constructor of this class, so the dummy argument is
		// always forwarded.
		txt("${optTypeArguments?}this");
		listpars(
			"_par_dummy_parameter",
			node.getOptArgumentList());
		txtAsIs_nl(";");
	}
	
	////////// Attributes support
	@Override
	public void visitSE_ImplementationFieldDeclaration(
		SeJava5.SE_ImplementationFieldDeclaration node)
	{
		// An implementation field becomes a public field marked @ImplementationField, keeping its
		// type and declarators.
		nl();
		txtif_nl(node.getJavadoc() != null, "${javadoc}");
		list(node.getOptAnnotationList());
		txtAsIs_nl("@telrario.lang.annotation.ImplementationField");
		txt("public ${type} ");
		list(node.getDeclaratorList(), ", ");
		txtAsIs_nl(";");
	}
	
	@Override
	public void visitSE_UpdateBlockDeclaration(
			SeJava5.SE_UpdateBlockDeclaration node) {
			// A static update block becomes _ts_mapClassStateUp(), which ClassModel._ts_mapStateUp
			// calls; an instance block becomes _ts_mapStateUp(), which the generated constructors
			// and factory call. Failures other than TestException are wrapped in
			// StateSynchronizationMethodException, labelled "static update" or "update" and given
			// a final true argument.
			tr_cont.enterSEMember();
			final EnumSet<Modifier> mdf = node.getModifiers();
			final boolean isStatic = mdf.contains( Modifier.STATIC );
			nl();
			txtif_nl( node.getJavadoc() != null, "${javadoc}" );
			list( node.getOptAnnotationList() );
			txtAsIs_nl("@telrario.lang.annotation.UpdateBlock");
			txtAsIs( "public " + Modifier.toString( mdf ) + " void " );
			txtif_nl(
				isStatic,
				"_ts_mapClassStateUp()",
				"_ts_mapStateUp()" );
			block_nl();
			txt_try();
			block_nl();
			list( node.getBody().getOptStatementList() );
			unblock_nl();
			gen_catchTestException();
			gen_catchThrowableHeader();
			block_nl();
			gen_throw_jtlp_Exception(
				"StateSynchronizationMethodException",
				getThisOrClassName( isStatic ),
				isStatic ? "\"static update\"" : "\"update\"",
				"_lv_error",
				"true" );
			unblock_nl();
			unblock_nl();
			tr_cont.leaveSEMember();
		}

		/**
		 * Numbers the initializer methods from 1 in visiting order; the names must match the calls
		 * genImplInitialize emits for 1..getNumberOfImplInitBlocks().
		 */
		private int impl_init_counter = 1;

		@Override
		public void visitSE_ImplementationInitializer(
			SeJava5.SE_ImplementationInitializer node) {
			nl();
			txtif_nl( node.getJavadoc() != null, "${javadoc}" );
			list( node.getOptAnnotationList() );
			txtAsIs_nl("@telrario.lang.annotation.ImplementationInitializer");
			// Each initializer becomes a private void method and keeps only strictfp from its
			// modifiers; the counter is incremented after the method is written.
			txtAsIs( "private " );
			txtif(
				node.getModifiers().contains( Modifier.STRICTFP ),
				"strictfp " );
			txt_nl(
				"void _ts_initImpl_${.der_cn}_" + impl_init_counter + "()");
			block_nl();
			tr_cont.enterSEMember();
			list(
				node.getBody().getOptStatementList() );
			tr_cont.leaveSEMember();
			unblock_nl();
			impl_init_counter++;
			
		}
	
}
