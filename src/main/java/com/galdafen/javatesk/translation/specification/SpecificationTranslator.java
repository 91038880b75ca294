/*
 * Generates Java source text for a specification class by walking its parsed declaration and
 * printing template text through the inherited printing helpers.
 * visitSE_SpecificationClassDeclaration lays out the class skeleton, its static bookkeeping
 * members and a nested ClassModel. Member visitors expand each invariant, and each method or
 * reaction specification, into a family of generated methods: registering, precondition,
 * partition-element, oracle, implementation and init. The per-operation data spec_od, the mode
 * spec_op_trans_mode and the pre_block_now/post_block_now flags are shared state. The generator
 * methods set them, and the statement visitors further down read them to decide how returns,
 * branches, marks and switches are printed. Generators reset this state when they finish, because
 * a leftover mode changes how later ordinary code is printed.
 */
package com.galdafen.javatesk.translation.specification;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.translation.cmutil.ErasedTypePrinter;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.BaseTranslator;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.LightweightExprPrinter;
import com.galdafen.javatesk.translation.common.Utils;
import com.galdafen.javatesk.translation.specification.coverage.CoverageStorage;
import com.galdafen.javatesk.translation.specification.coverage.DisjunctInfo;
import com.galdafen.javatesk.translation.specification.coverage.FlowSummary;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Specialises the base translator with the data miner that supplies per-class facts consulted
 * throughout: base class kind, invariant lists, declared specification operations and their
 * ordering numbers.
 */
public class SpecificationTranslator extends BaseTranslator<SpecificationDataMiner> {

    /**
     * Static switch shared by every translator instance; it decides whether genInitMethod emits
     * the marked-path, predicate and disjunct tables for method specifications. doCoverageAnalysis
     * reports the same flag.
     */
    private static boolean do_disjunct_analysis = false;

    static public void setDoDisjunctAnalysis(boolean b) {
        do_disjunct_analysis = b;
    }

    static public boolean doCoverageAnalysis() {
        return do_disjunct_analysis;
    }

    /**
     * Suffix for the _ts_addBranch/_ts_addFormula/_ts_addMarkedPath/_ts_addDisjunct helper
     * methods. genInitMethod uses it and then increments it, so the first operation translated
     * gets _ts_addBranch0 and the next gets _ts_addBranch1, keeping helper names distinct within
     * one translator instance.
     */
    int id_Method=0;

    /**
     * Publishes template variables for the class being translated. baseFullName is set only when
     * the base is of the same kind, since only then do generated calls chain to the base;
     * der_fullcn is set to the dot-separated full name.
     */
    protected void initSE_ClassTranslation(SeJava5.SE_ClassDeclaration node) {
        super.initSE_ClassTranslation(node);
        if (miner.isBaseOfTheSameKind()) {
            setVariable("baseFullName", miner.getBaseFullName());
        }
        setVariable("der_fullcn", miner.getJattClass().getFullName().toString("."));
    }

    /**
     * Clears the variables under the same condition in which they were set, before the base class
     * resets its own state.
     */
    protected void resetSE_ClassTranslation() {
        if (miner.isBaseOfTheSameKind())
            setVariable("baseFullName", null);
        setVariable("der_fullcn", null);
        super.resetSE_ClassTranslation();
    }

    /**
     * Emits the whole specification class in a fixed order: header, static fields, invariant
     * checkers, class-model and oracle accessors, operation-info lookups, then the translated body
     * and finally the nested ClassModel.
     */
    public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
        nl();
        txtif_nl(node.getJavadoc()!=null, "${javadoc}");
        list(node.getOptAnnotationList());
        txtAsIs_nl("@telrario.lang.annotation.SpecificationClass");
        gen_derivedModifiers(node.getModifiers());
        // Without an explicit superclass, the generated class extends ModelObject under the
        // ${.jtlp} prefix.
        txt("class ${name}${optTypeParameters?}"); indent(); txtAsIs("extends "); txtif(node.getOptSuperClass()!=null,"${optSuperClass}","${.jtlp}.ModelObject");
        if(node.sizeOptInterfaceList()>0) { nl(); txtAsIs("implements "); list(node.getOptInterfaceList(),", "); }
        outdent();
        block_nl();
        genClassModelField();
        genClassLevel();
        // The static initializer calls _ts_initSpecificationOperations, which genInitSpecOps emits
        // under the same size check, so the call never lacks its target.
        if(miner.getDeclSpecOps().size()>0) {
            genSpecOpsMap();
            genStaticInit();
        }
        // A no-argument constructor is generated only when the declaration lacks one, which avoids
        // a duplicate signature.
        if(!TypeUtils.hasCtorWithNoPars(node.getDescriptor())) {
            genDefaultCtor(true);
        }
        genAllChecksInvariants();
        genGetClassModel();
        genSetClassModel();
        genAttachClassOracle();
        genAttachClassOracleFlagged();
        genRemoveClassOracle();
        if(miner.getDeclSpecOps().size()>0) {
            genInitSpecOps();
            genGetClassOperationInfo();
            genGetOperationInfo();
        }
        // Translating the body is where the member visitors below run and append the invariant and
        // per-operation methods that the checkers and _ts_initSpecificationOperations call.
        txt("${typeBody}");
        genClassModel(node);
        unblock_nl();
    }

    /**
     * Each generated class holds its own ClassModel instance. _ts_setClassModel can replace it,
     * and the attach and remove oracle methods act on whichever instance the field holds at the
     * time.
     */
    private void genClassModelField() {
        nl();
        txt_internal();
        txt_nl("private static ClassModel _ts_classModel = new ClassModel();");
    }

    private void genSpecOpsMap() {
        nl();
        txt_internal();
        txt("protected static");
        txt_ind("${.jtlp}.coverage.OperationMap _ts_specificationOperations;");
    }

    private void genClassLevel() {
        nl();
        txt_internal();
        txtAsIs("protected static int _ts_classLevel = ");
        // Class level counts same-kind ancestors at run time: 0 for a root, base level + 1
        // otherwise, so a class two levels below a root gets 2. The oracle and the invariant
        // checks pass this level to the registrar.
        txtif_nl(miner.isBaseOfTheSameKind(),"${.baseFullName}._ts_classLevel + 1;","0;");
    }

    private void genStaticInit() {
        nl(); txtAsIs_nl("static"); block_nl();
        txtAsIs_nl("_ts_initSpecificationOperations();");
        unblock_nl();
    }

    /**
     * Emits up to four checkers, one for each combination of static and prime; genSingleInvCheck
     * skips empty lists.
     */
    private void genAllChecksInvariants() {
        genSingleInvCheck(false, false, miner.get_nonS_nonP_invl());
        genSingleInvCheck(true,  false, miner.get_S_nonP_invl());
        genSingleInvCheck(false, true,  miner.get_nonS_P_invl());
        genSingleInvCheck(true,  true,  miner.get_S_P_invl());
    }
    
    /**
     * The method name is assembled from the flags: static and prime give
     * _ts_checkClassPrimeInvariants, and neither gives _ts_checkInvariants. Only instance checkers
     * get the override marker, since static methods cannot override.
     */
    private void genSingleInvCheck(boolean isStatic, boolean isPrime, ArrayList<SeJava5.SE_InvariantDeclaration> invs) {
        if (invs.size() == 0)
            return;
        String mn = "_ts_check";
        if(isStatic)
            mn = mn+"Class";
        if(isPrime)
            mn = mn+"Prime";
        mn = mn+"Invariants";
        nl();
        if(!isStatic)
            txt_override();
        txt_internal(); txtAsIs("public ");
        txtif(isStatic,"static ");
        txtAsIs_nl("void "+mn+"()");
        block_nl();
        // Ancestor invariants are checked before this class's own: static checkers call through
        // the base class name, instance checkers through super.
        if(miner.isBaseOfTheSameKind()) {
            txtif(isStatic,"${.baseFullName}.", "super.");
            txtAsIs_nl(mn+"();");
        }
        for(SeJava5.SE_InvariantDeclaration inv:invs) {
            // The call target matches the name visitSE_InvariantDeclaration gives each invariant
            // method: _ts_<der_cn>_<invariant name>.
            txt("_ts_${.der_cn}_"); txtAsIs(inv.getName().getValue()); txtAsIs_nl("();");
        }
        unblock_nl();
    }

    private void genGetClassModel() {
        nl();
        txt_internal();
        txt_nl("protected static ${.jtlp}.ModelClass _ts_getClassModel()");
        block_nl();
        txtAsIs_nl("return _ts_classModel;");
        unblock_nl();
    }

    private void genSetClassModel() {
        nl();
        txt_internal();
        txt_nl("protected static");
        txt_nl("void _ts_setClassModel( ClassModel _par_model )");
        block_nl();
        txtAsIs_nl("_ts_classModel = _par_model;");
        unblock_nl();
    }

    /**
     * The no-argument attach passes true for the read-only access check; the flagged variant
     * generated next lets the caller choose.
     */
    private void genAttachClassOracle() {
        nl();
        txt_internal();
        txtAsIs_nl("public static void _ts_attachClassOracle()");
        block_nl();
        txtAsIs_nl("_ts_classModel.attachOracle( true );");
        unblock_nl();
    }

    private void genAttachClassOracleFlagged() {
        nl();
        txt_internal();
        txtAsIs_nl("public static void _ts_attachClassOracle( boolean _par_ro_access_check )");
        block_nl();
        txtAsIs_nl("_ts_classModel.attachOracle( _par_ro_access_check );");
        unblock_nl();
    }

    private void genRemoveClassOracle() {
        nl();
        txt_internal();
        txtAsIs_nl("public static void _ts_removeClassOracle()");
        block_nl();
        txtAsIs_nl("_ts_classModel.removeOracle();");
        unblock_nl();
    }

    /**
     * Calls one init method per declared operation. The name _ts_init_<name>_<ordering number>
     * must match what genInitMethod emits for the same operation.
     */
    private void genInitSpecOps() {
        nl();
        txt_internal();
        txtAsIs_nl("protected static void _ts_initSpecificationOperations()");
        block_nl();
        if(miner.getDeclSpecOps().size()>0) {
            txt_nl("_ts_specificationOperations = new ${.jtlp}.coverage.OperationMap();");
            nl();
            for(IJattMethod se_method:miner.getDeclSpecOps()) {
                txt("_ts_init_"+ se_method.getName() +"_");
                txt_nl(miner.getSpecOpUniqueOrderingNumber(se_method) +  "();");
            }
        }
        unblock_nl();
    }

    /**
     * Looks the signature up in this class's OperationMap. When the base is of the same kind and
     * nothing is found locally, it delegates to the base, so a lookup walks up the specification
     * hierarchy until it finds a match or reaches the root's map result.
     */
    private void genGetClassOperationInfo() {
        nl();
        txt_internal();
        txtAsIs_nl("public static");
        txt_nl("${.jtlp}.coverage.SEOperationInfo _ts_getClassOperationInfo( String _par_signature )");
        block_nl();
        if(miner.isBaseOfTheSameKind()) {
            txtAsIs("if( _ts_specificationOperations.get( _par_signature ) == null )");
            txt_ind("return ${.baseFullName}._ts_getClassOperationInfo( _par_signature );");
        }
        txt_nl("return _ts_specificationOperations.get( _par_signature );");
        unblock_nl();
    }

    /**
     * The instance form forwards to the static lookup of the class it is generated in.
     */
    private void genGetOperationInfo() {
        nl();
        txt_override_internal();
        txtAsIs_nl("public");
        txt_nl("${.jtlp}.coverage.SEOperationInfo _ts_getOperationInfo( String _par_signature )");
        block_nl();
        txtAsIs_nl("return _ts_getClassOperationInfo( _par_signature );");
        unblock_nl();
    }

    /**
     * The nested ClassModel mirrors the outer inheritance: it extends the base's ClassModel when a
     * same-kind base exists, otherwise ModelClass. It is declared final when the outer class is.
     */
    private void genClassModel(SeJava5.SE_SpecificationClassDeclaration node) {
        nl();
        list(node.getOptAnnotationList());
        txt_internal();
        txtif(node.getModifiers().contains(Modifier.FINAL),"final ");
        txtAsIs("public static class ClassModel");
            indent(); txtAsIs("extends "); txtif(miner.isBaseOfTheSameKind(),"${.baseFullName}.ClassModel","${.jtlp}.ModelClass");
        outdent();
        block_nl();
        genDefaultCtor(false);
        genCMInhCtor();
        if(miner.getStaticNonFinalFields().size()>0) {
        }
        // These forwarders are emitted only when the matching static invariant lists are
        // non-empty, which is exactly when genSingleInvCheck produced the outer static methods
        // they call.
        if(miner.get_S_nonP_invl().size()>0)
            genCMCheckInvariants();
        if(miner.get_S_P_invl().size()>0)
            genCMCheckPrimeInvariants();
        // Each static operation gets, inside ClassModel, an oracle forwarder and a model
        // implementation.
        for(SeJava5.SE_OperationSpecification sso:miner.getStaticSpecOps()) {
            genCMSpecOpOracle(sso);
            genCMModelOpImpl(sso.getHeader());
        }
        unblock_nl();
    }

    private void genCMCheckInvariants() {
        nl(); txt_override_internal(); txtAsIs_nl("public void _ts_checkInvariants ( )"); block_nl();
        txt_nl("${.der_cn}._ts_checkClassInvariants();");
        unblock_nl();
    }

    private void genCMCheckPrimeInvariants() {
        nl(); txt_override_internal(); txtAsIs_nl("public void _ts_checkPrimeInvariants()"); block_nl();
        txt_nl("${.der_cn}._ts_checkClassPrimeInvariants();");
        unblock_nl();
    }

    /**
     * Generates an instance oracle on the model that forwards its arguments to the outer class's
     * static _ts_oracle_<name>. The operation node is pushed and sm_name is set only for the span
     * of this method, so the templates resolve against this operation.
     */
    private void genCMSpecOpOracle(SeJava5.SE_OperationSpecification node) {
        Java5.MethodHeader header = node.getHeader();
        IJattMethod smd = (IJattMethod)header.getName().getDescriptor();
        pushNode(node);
        setVariable("sm_name", smd.getName());
        nl(); txt_internal(); txtAsIs("protected ");
        txtif(smd.isStrictfp(),"strictfp ");
        gen_typeParsList(header.getOptTypeParameters()); nl();
        txt("boolean _ts_oracle_${.sm_name}"); listpars(header.getOptFormalParameterList()); nl();
        block_nl();
        txt("return ${.der_cn}._ts_oracle_${.sm_name}"); gen_fpNamesList(header.getOptFormalParameterList()); txtAsIs_nl(";");
        unblock_nl();
        setVariable("sm_name", null);
        popNode();
    }

    /**
     * Non-null only while an invariant body is traversed; the return visitors use it to turn
     * returns into invariant-violation throws.
     */
    private InvariantTraverseContext invariant_tr_context = null;
    /**
     * Generates _ts_<der_cn>_<name>, annotated with the invariant's name and prime flag. Its body
     * runs between the registrar's invariantEnter and invariantExit, and any throwable other than
     * the test exception is wrapped in InvariantException.
     */
    public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
        boolean isStatic = node.getModifiers().contains(Modifier.STATIC);
        boolean isPrime  = node.getSeModifiers().contains(SeJava5.SeModifiers.PRIME);
        nl();
        txtif_nl(node.getJavadoc()!=null, "${javadoc}");
        list(node.getOptAnnotationList());
        txt_nl("@telrario.lang.annotation.Invariant( jtsName = \"${name}\", prime = " + isPrime + " )");
        txtAsIs("protected "+Modifier.toString(node.getModifiers())+" ");
        txt_nl("void _ts_${.der_cn}_${name}()");
        block_nl();
        gen_lv_RegistrarDecl();
        txtAsIs("_lv_registrar.invariantEnter");
        listcolpars(true, getThisOrClassName(isStatic), "\"${.der_cn}.${name}\"", "${optDescription?null}");
        txt_try(); block_nl();
            // The member bracket and the context field together make return statements in the body
            // print as checks that throw InvariantException. The field is cleared right after
            // traversal so that later returns translate normally.
            tr_cont.enterSEMember();
                invariant_tr_context = new InvariantTraverseContext(node);
                traverseNodeList(node.getBody().getOptStatementList());
                invariant_tr_context = null;
            tr_cont.leaveSEMember();
        unblock_nl(); gen_catchTestException(); gen_catchThrowableHeader(); block_nl();
            gen_throw_jtlp_Exception("InvariantException",
                getThisOrClassName(isStatic),"\"${name}\"", "_lv_error");
        unblock_nl();
        txt_finally("_lv_registrar.invariantExit();");
        unblock_nl();
    }

    /**
     * Data for the operation currently being translated. The specification visitors set it, and
     * every generator and statement visitor reads it until the operation ends.
     */
    public SpecOperationData spec_od = null;

    /**
     * When true, mark statements are printed behind a dummy call and a line comment. This is used
     * in the precondition and partition-element methods, where marks are not recorded.
     */
    private boolean ignoreMARK = false;

    /**
     * Each flag is set only while a precondition or postcondition body is printed. Together with
     * spec_op_trans_mode, they decide how returns, branches, ifs and switches inside that body are
     * printed.
     */
    private boolean pre_block_now = false;
    private boolean post_block_now = false;

    /**
     * Names the generated method being printed: PRE_COND, PART_ELEM, ORACLE, INIT_METHOD or
     * PREDICATES_PRINT. It is null outside those spans.
     */
    private SpecOpTranslateMode spec_op_trans_mode = null;

    public SpecOpTranslateMode getSpecOpTransMode() {
        return spec_op_trans_mode;
    }
    
    /**
     * Numbers the temporaries that hold relevant switch selectors; each generator that prints a
     * condition body resets it to 1.
     */
    private int relevant_switch_counter = 1;

    /**
     * Emits the full method family for a method specification. The precondition method is skipped
     * only when the operation refines its super and adds no precondition of its own, which leaves
     * the inherited one in force.
     */
    public void visitSE_MethodSpecification(SeJava5.SE_MethodSpecification node) {
        // Takes the miner's next prepared entry, so this relies on operations being visited in the
        // order the miner prepared them.
        spec_od = miner.extractNextSpecOperationData();
        tr_cont.enterSEMember();
            setVariable("spec_od", spec_od);
            genInterfaceMethod(node);
            genRegisteringMethod(node);
            if(!spec_od.refinesSuper() || node.getOptPreCondition()!=null)
                genPreConditionMethod(node);
            genGetPartitionElementMethod(node);
            genOracleMethod(node);
            genImplementationMethod(node);
            genInitMethod(node);
            setVariable("spec_od", null);
            spec_op_trans_mode = null;
        tr_cont.leaveSEMember();
        spec_od = null;
    }

    /**
     * Same sequence as for a method specification, minus the partition-element method, which is
     * generated only for methods.
     */
    public void visitSE_ReactionSpecification(SeJava5.SE_ReactionSpecification node) {
        spec_od = miner.extractNextSpecOperationData();
        tr_cont.enterSEMember();
            setVariable("spec_od", spec_od);
            genInterfaceMethod(node);
            genRegisteringMethod(node);
            if(!spec_od.refinesSuper() || node.getOptPreCondition()!=null)
                genPreConditionMethod(node);
            genOracleMethod(node);
            genImplementationMethod(node);
            genInitMethod(node);
            setVariable("spec_od", null);
            spec_op_trans_mode = null;
        tr_cont.leaveSEMember();
        spec_od = null;
    }

    /**
     * Public method with the declared header whose body forwards to _ts_register_<name> with empty
     * event properties, returning its value unless the operation is void. Key 11 gets the
     * method-specification annotation; any other key gets the reaction one.
     */
    private void genInterfaceMethod(SeJava5.SE_OperationSpecification node) {
        Java5.MethodHeader header = node.getHeader();
        nl(); txtAsIs_nl("// interface method");
        txtif_nl(node.getJavadoc()!=null, "${javadoc}");
        list(node.getOptAnnotationList());
        if(node.key() == 11) {
            txtAsIs_nl("@telrario.lang.annotation.MethodSpecification");
        }
        else {
            txtAsIs_nl("@telrario.lang.annotation.ReactionSpecification");
        }
        gen_derivedModifiers(node.getModifiers());
        txt("${header}");
        nl(); block_nl();
            if(!spec_od.isVoid()) txtAsIs("return ");
            txt("_ts_register_${header.name}"); gen_fpNamesList("${.jtlp}.ModelEventProperties.Empty", header.getOptFormalParameterList()); txtAsIs_nl(";");
        unblock_nl();
    }

    /**
     * Builds an event carrying the target (the class model for static operations, this otherwise),
     * the operation's info from the map and the arguments in an Object array. It registers the
     * event, then rethrows any recorded error cast to its matching type, so callers see the
     * declared exception types.
     */
    private void genRegisteringMethod(SeJava5.SE_OperationSpecification node) {
        Java5.MethodHeader header = node.getHeader();
        pushNode(header);
        nl(); txtAsIs_nl("// registering method");
        list(node.getOptAnnotationList()); txt_internal(); txtAsIs("public "); txtAsIs(Modifier.toString(node.getModifiers())); nl();
        txtif(header.getOptTypeParameters(),"${optTypeParameters} ");
        txt("${resultType} _ts_register_${name}( ");
        txt("${.jtlp}.ModelEventProperties _par_me_props");
        if(header.sizeOptFormalParameterList()>0) { txtAsIs(", "); list(header.getOptFormalParameterList(), ", "); }
        txtAsIs(" )"); nl();
        gen_exceptionsList(header.getOptExceptionList());
        popNode();
        block_nl();
            // instantiating event
            txt("${.jtlp}.ModelEvent _lv_event = "); indent();
                txtAsIs("new ");
                // Key 11 yields a ModelCall event and key 12 a ModelReaction.
                if(node.key() == 11)      { txt("${.jtlp}.ModelCall");       }
                else if(node.key() == 12) { txt("${.jtlp}.ModelReaction");   }
                indent();
                    txtAsIs("( "); txtif(spec_od.isStatic(),"_ts_classModel","this"); nl();
                    txtAsIs_nl(", _ts_specificationOperations.get( " + spec_od.getReflectSignature() + " )");
                    txtAsIs(", new Object[]{ ");
                    for (int i=0;i<node.getHeader().sizeOptFormalParameterList();++i) {
                        if(i!=0) txtAsIs(", ");
                        txtAsIs(node.getHeader().getOptFormalParameterList(i).getName().getValue());
                    }
                    txtAsIs_nl(" }");
                    txtAsIs(");");
                outdent(2);
            gen_invokeOnRegistrar("registerModelEvent( _lv_event, _par_me_props )"); txtAsIs_nl("Throwable _lv_error = _lv_event.getException();");
            txtAsIs_nl("if( _lv_error != null )"); block_nl();
                // Declared exceptions are tested in the order spec_od gives; each matching error
                // is rethrown with a cast to that exception type.
                for(int i=0;i<spec_od.getOrderedExceptions().length;++i) {
                    String exc_wrap_to_string = spec_od.getOrderedExceptions()[i].toString();
                    txtAsIs("if( _lv_error instanceof " + exc_wrap_to_string + " ) "); txt_ind("throw (" + exc_wrap_to_string + ")_lv_error;");
                }
                // The generic RuntimeException and Error rethrows are added only when
                // hasRuntimeExcSubType and hasErrorSubType, respectively, are false.
                txtif_nl(!spec_od.hasRuntimeExcSubType(),"if( _lv_error instanceof RuntimeException ) throw (RuntimeException)_lv_error;");
                txtif_nl(!spec_od.hasErrorSubType(),"if( _lv_error instanceof Error ) throw (Error)_lv_error;");
            unblock_nl();
            // Non-void operations return the event's result, converted by gen_resultCast.
            if(spec_od.getReturnType() != IJavaType.VOID) {
                txtAsIs("return "); gen_resultCast("_lv_event");
            }
        unblock_nl();
    }

    /**
     * Generates the boolean _ts_precondition_<name>. For a refining operation, the base
     * precondition is asked first and a true result short-circuits, so the effective precondition
     * is the base one or this one. The common block runs before the precondition, and
     * _lv_exec_context records which part was running so that a wrapped exception names it.
     */
    private void genPreConditionMethod(SeJava5.SE_OperationSpecification node) {
        nl();
        Java5.MethodHeader header = node.getHeader();
        nl();
        list(node.getOptAnnotationList());
        txt_internal(); txtAsIs("public "); txtAsIs(Modifier.toString(node.getModifiers())); nl();
        gen_typeParsList(header.getOptTypeParameters());     txtAsIs("boolean ");
        txt("_ts_precondition_${header.name}"); listpars(header.getOptFormalParameterList()); nl();
        block_nl();
        gen_lv_RegistrarDecl();
        txtAsIs_nl("_lv_registrar.preconditionEnter();");
        txtAsIs_nl("ExecContext _lv_exec_context = ExecContext.None;");
        if(spec_od.refinesSuper()) {
            gen_lv_BasePreResult(); txtAsIs_nl("if( _lv_base_pre_result ) return true;");
        }
        txt_try();
            block_nl();
                if(node.sizeOptCommonStatementList()>0) {
                    txtAsIs_nl("_lv_exec_context = ExecContext.CommonBlock;");
                    list(node.getOptCommonStatementList());
                }
                // PRE_COND mode keeps returns in the precondition as plain returns, so the
                // condition's own return value becomes the method's result; marks are neutralised
                // for this span.
                if(node.getOptPreCondition()!=null) {
                    spec_op_trans_mode = SpecOpTranslateMode.PRE_COND;
                    txtAsIs_nl("_lv_exec_context = ExecContext.PreCondition;");
                    ignoreMARK = true;
                        txt("${optPreCondition}");
                    ignoreMARK = false;
                }
                else {
                    // Without a precondition, every call is allowed.
                    txtAsIs_nl("return true;");
                }
            unblock_nl();
            gen_catchTestException(); gen_throwRuntimeSpecMethEx();
            txt_finally("_lv_registrar.preconditionExit();");
        unblock_nl();
    }

    /**
     * Static operations cannot use super, so the base precondition is called through the base
     * class's full name.
     */
    private void gen_lv_BasePreResult() {
        txtAsIs("boolean _lv_base_pre_result = "); txtif(spec_od.isStatic(),miner.getBaseFullName(),"super"); txt("._ts_precondition_${header.name}");
        gen_fpNamesList(null,spec_od.getHeader().getOptFormalParameterList());
        txtAsIs_nl(";");
    }

    private void gen_throwRuntimeSpecMethEx() {
        gen_throwRuntimeSpecMethEx(false);
    }

    /**
     * Wraps any throwable other than the test exception in RuntimeSpecificationMethodException.
     * With the flag set, an exception thrown while the oracle's precondition ran first reports
     * oraclePreconditionExit(false), because the throw skips the normal exit call that follows the
     * precondition.
     */
    private void gen_throwRuntimeSpecMethEx(boolean gen_checked_precond_exit) {
        gen_catchThrowableHeader();
        block_nl();
            if(gen_checked_precond_exit) {
                txtAsIs_nl("if( _lv_exec_context == ExecContext.PreCondition )");
                block_nl();
                    txtAsIs_nl("_lv_registrar.oraclePreconditionExit( false );");
                unblock_nl();
            }
            gen_throw_jtlp_Exception("RuntimeSpecificationMethodException",
                getThisOrClassName(spec_od.isStatic()), spec_od.getPrettySignature(), "\"Exception in \" + _lv_exec_context","_lv_error");
        unblock_nl();
    }

    /**
     * Generates int _ts_getPartitionElement_<name>(coverage id, parameters), which runs the pre-
     * and postcondition in PART_ELEM mode. A false return becomes "return -1", and each branch
     * statement returns the analyzer's partition index for the coverage id. Statements after a
     * branch's satiation point are dropped by visitBlock and visitStatementSwitchElement.
     */
    private void genGetPartitionElementMethod(SeJava5.SE_MethodSpecification node) {

        Java5.MethodHeader header = node.getHeader();

        relevant_switch_counter = 1;
        
        nl();
        list(node.getOptAnnotationList());
        txt_internal(); txtAsIs("public ");
        txtif(spec_od.isStatic(), "static ");
        txtif(node.getModifiers().contains(Modifier.STRICTFP),"strictfp ");
        gen_typeParsList(header.getOptTypeParameters()); txt("int _ts_getPartitionElement_${header.name}");
            listpars("String _par_coverage_id", header.getOptFormalParameterList()); nl();
        block_nl();

            gen_lv_RegistrarDecl();
            txtAsIs_nl("_lv_registrar.coverageAnalysisPreconditionEnter();");

            // analyzer
            txt("${.jtlp}.coverage.DisjunctAnalyser _lv_analyzer = ");
            txt_ind("new ${.jtlp}.coverage.DisjunctAnalyser( _ts_specificationOperations.get( " + spec_od.getReflectSignature() + " ) );");
            txt_nl("${.jtlp}.DummyClass.dummy( _lv_analyzer );");

            txtAsIs_nl("ExecContext _lv_exec_context = ExecContext.None;");

            txt_try();
                block_nl();
                    if(node.sizeOptCommonStatementList()>0) {
                        txtAsIs_nl("_lv_exec_context = ExecContext.CommonBlock;");
                        list(node.getOptCommonStatementList());
                    }
                    spec_op_trans_mode = SpecOpTranslateMode.PART_ELEM;
                    ignoreMARK = true;
                    relevant_switch_counter = 1;
                        // The precondition sits in its own try/finally, so
                        // coverageAnalysisPreconditionExit is reported whether the precondition
                        // completes or returns -1. Without a precondition, the exit is reported
                        // directly.
                        if(node.getOptPreCondition()!=null) {
                            txt_try();
                                block_nl();
                                    txtAsIs_nl("_lv_exec_context = ExecContext.PreCondition;");
                                    txt("${optPreCondition}");
                                unblock_nl();
                            txt_finally("_lv_registrar.coverageAnalysisPreconditionExit();");
                        }
                        else {
                            txtAsIs_nl("_lv_registrar.coverageAnalysisPreconditionExit();");
                        }
                    // A postcondition that is absent or has no branch statements describes a
                    // single partition, so the method returns 0.
                    if(node.getOptPostCondition()!=null && Utility.getBranchesNumber(node.getOptPostCondition())!=0) {
                        txtAsIs_nl("_lv_exec_context = ExecContext.PostCondition;");
                        txt("${optPostCondition}");
                    }
                    else {
                        txtAsIs_nl("return 0;");
                    }
                    // Mode and mark suppression are cleared before the catch and finally clauses
                    // are printed, so those clauses get the default translation.
                    spec_op_trans_mode = null;
                    ignoreMARK = false;
                unblock_nl();
                gen_catchTestException(); gen_throwRuntimeSpecMethEx();
                txt_finally("_lv_registrar.coverageAnalysisPostconditionExit();");
        unblock_nl();
    }

    /**
     * In the partition method's postcondition, a block is cut after the statement index that
     * getBranchSatiationPointNumber returns, inclusive. With five statements and stop index 2,
     * statements 0 to 2 are printed and 3 and 4 are not.
     */
    public void visitBlock(Java5.Block node) {
        if(spec_op_trans_mode == SpecOpTranslateMode.PART_ELEM && post_block_now) {
            int stop_index = spec_od.getBranchSatiationPointNumber(node,node.sizeOptStatementList()-1);
            block_nl();
            for(int i=0;i<=stop_index;++i) {
                process(node.getOptStatementList(i));
            }
            unblock_nl();
        }
        else {
            super.visitBlock(node);
        }
    }

    /**
     * Inside a condition body, an if that spec_od marks as fork-relevant has its condition printed
     * as the formula recorded for it instead of the source expression; the then and else parts go
     * through the templates as usual.
     */
    public void visitIfStatement(Java5.IfStatement node) {
        if((pre_block_now || post_block_now) && spec_od.isForkRelevant(node)) {
            txtAsIs("if( "); spec_od.getFormulaForExpression(node.getCondition()).print(this); txtAsIs_nl(" )");
            txt("${thenStatement}");
            txtif(node.getOptElseStatement(),"else ${optElseStatement}");
        }
        else {
            super.visitIfStatement(node);
        }
    }

    /**
     * Relevant switches in postconditions, and in precondition bodies outside PRE_COND mode, are
     * rewritten. The selector is stored in a typed temporary, each case label's formula is printed
     * as a statement, and the switch then dispatches on the temporary. All other switches use the
     * base translation.
     */
    public void visitSwitchStatement(Java5.SwitchStatement node) {
        if((pre_block_now || post_block_now) && spec_od.isForkRelevant(node) && spec_op_trans_mode != SpecOpTranslateMode.PRE_COND) {

            block_nl();

            txt("${ctp:condition.expressionType} ");

            // The switch selector is evaluated once into a numbered temporary so each label
            // formula can be printed against it; relevant_switch_counter restarts at 1 per
            // generated method, giving distinct names within one method.
            // Advanced before the switch body is emitted, so nested relevant switches get later
            // numbers than their enclosing switch.
            String var_name = REL_SWITCH_VAR_PREFIX + relevant_switch_counter++;
            txt_nl(var_name + " = ${condition};");

            nl();

            // Elements with key 80 are the labelled ones and are cast to SwitchLabel.
            for(Java5.SwitchElement sw_el:node.getOptElementList()) {
                if(sw_el.key()==80) {
                    Java5.SwitchLabel sw_l = (Java5.SwitchLabel)sw_el;
                    spec_od.getFormulaForExpression(sw_l.getLabel()).print(this);
                    txtAsIs_nl(";");
                    spec_od.getFormulaForExpression(sw_l.getLabel());
                }
            }

            txtAsIs_nl("switch( " + var_name + " )");
            block_nl();
                list(node.getOptElementList());
            unblock_nl();

            unblock_nl();
        }
        else {
            super.visitSwitchStatement(node);
        }
    }

    /**
     * Same truncation as in visitBlock, applied to the statements of one switch case, with an
     * extra indent level instead of braces.
     */
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        if(spec_op_trans_mode == SpecOpTranslateMode.PART_ELEM && post_block_now) {
            int stop_index = spec_od.getBranchSatiationPointNumber(node,node.sizeStatementList()-1);
            incIndent();
            for(int i=0;i<=stop_index;++i) {
                process(node.getStatementList(i));
            }
            popIndent();
        }
        else {
            super.visitStatementSwitchElement(node);
        }
    }

    /**
     * Generates the boolean _ts_oracle_<name>. It computes the precondition into _lv_pre_result by
     * breaking out of _ll_pre_label, then the postcondition into _lv_verdict by breaking out of
     * _ll_post_label. A false precondition either records a violation and returns false or, when
     * the operation refines or extends a super operation, returns the super oracle's verdict. A
     * false verdict records a postcondition violation and returns false; otherwise the method
     * returns true.
     */
    private void genOracleMethod(SeJava5.SE_OperationSpecification node) {
        Java5.MethodHeader header = node.getHeader();
        boolean isStatic = spec_od.isStatic();
        nl();
        list(node.getOptAnnotationList());
        txt_internal(); txtAsIs("protected ");
        txtif(isStatic,"static ");
        txtif(node.getModifiers().contains(Modifier.STRICTFP),"strictfp ");
        gen_typeParsList(header.getOptTypeParameters()); txt("boolean _ts_oracle_${header.name}");
            listpars(header.getOptFormalParameterList()); nl();
        block_nl();
            gen_lv_RegistrarDecl();
            txtAsIs_nl("ExecContext _lv_exec_context = ExecContext.None;");
            txt_nl("_lv_registrar.oraclePreconditionEnter( _ts_classLevel );");
            // _lv_base_verdict is declared only for refining operations, because only their
            // branches assign it through gen_callSuperOracle(false).
            if(spec_od.refinesSuper())
                txtAsIs_nl("boolean _lv_base_verdict = true; ");
            txtAsIs_nl("boolean _lv_verdict = true;");
            txt_nl("${.jtlp}.DummyClass.dummy( _lv_verdict );");
            txt_try();
            block_nl();
                // ORACLE mode turns returns into verdict assignments followed by a break to the
                // labels printed below, so each label must come directly before its condition
                // body.
                spec_op_trans_mode = SpecOpTranslateMode.ORACLE;
                relevant_switch_counter = 1;
                if(node.sizeOptCommonStatementList()>0) {
                    txtAsIs_nl("_lv_exec_context = ExecContext.CommonBlock;");
                    list(node.getOptCommonStatementList());
                }
                if(node.getOptPreCondition()!=null) {
                    txtAsIs_nl("boolean _lv_pre_result = true;");
                    txtAsIs_nl("_lv_exec_context = ExecContext.PreCondition;");
                    txtAsIs_nl("_ll_pre_label:");
                    txt("${optPreCondition}");
                    txtAsIs_nl("_lv_registrar.oraclePreconditionExit( _lv_pre_result );");
                    txtAsIs_nl("if( !(_lv_pre_result) )"); block_nl();
                        if(!spec_od.refinesSuper() && !spec_od.extendsSuper())
                        {
                            txtAsIs_nl("_lv_registrar.preconditionViolation( "+isStatic+" );");
                            txtAsIs_nl("return false;");
                        }
                        else
                        {
                            gen_callSuperOracle(true);
                        }
                    unblock_nl();
                }
                else {
                    txtAsIs_nl("_lv_registrar.oraclePreconditionExit( true );");
                }
                txt_nl("_lv_registrar.oraclePostconditionEnter( _ts_classLevel );");
                // Without a postcondition, the operation has one implicit branch, numbered -1 and
                // reported to the registrar as Single.
                if(node.getOptPostCondition()==null) {
                    gen_branchInOracle(-1,null,null);
                }
                else {
                    if(spec_od.getReturnType() != IJavaType.VOID) {
                        // _lv_result starts from the type's default initializer and receives the
                        // event's result inside each branch; references to the method name in the
                        // postcondition read it (see visitQualifiedIdentifier).
                        txt_nl("${header.resultType} _lv_result = ${initExpr:.spec_od.returnType};");
                        txt_nl("${.jtlp}.DummyClass.dummy( _lv_result );");
                    }
                    txtAsIs_nl("_lv_exec_context = ExecContext.PostCondition;");
                    // Declares one variable per pre expression (_lv_pre_variable_0,
                    // _lv_pre_variable_1, ...) with a default initial value. gen_branchInOracle
                    // fills the ones a branch depends on, and visitSE_PreExpression reads them
                    // back by position. The pre_type variable is restored afterwards.
                    for(int i=0;i<spec_od.sizePreExprList();++i) {
                        Object old_pre_type = setVariable("pre_type", spec_od.getPreExpr(i).getExpressionType());
                            txt_nl("${ctp:.pre_type} "+ PRE_VAR_NAME_PREFIX + i + " = ${initExpr:.pre_type};");
                        setVariable("pre_type", old_pre_type);
                    }
                    // A postcondition without branch statements still has to run the
                    // implementation, so branch 0 is emitted ahead of the label, before the
                    // postcondition checks.
                    if(Utility.getBranchesNumber(node.getOptPostCondition())==0) {
                        gen_branchInOracle(0,null,null);
                    }
                    txtAsIs_nl("_ll_post_label:");
                    txt("${optPostCondition}");
                    txtAsIs_nl("if( !(_lv_verdict) )"); block_nl();
                        txtAsIs_nl("_lv_registrar.postconditionViolation( _ts_classLevel, "+isStatic+" );");
                        txtAsIs_nl("return false;");
                    unblock_nl();
                    spec_op_trans_mode = null;
                }
                txtAsIs_nl("return true;");
            unblock_nl();
            // Passing whether a precondition exists lets the catch report a failed precondition
            // exit when the exception arose there.
            gen_catchTestException(); gen_throwRuntimeSpecMethEx(node.getOptPreCondition()!=null);
            txt_finally("_lv_registrar.oraclePostconditionExit();");
        unblock_nl();
    }

    private void gen_invokeEventImpl() {
        txtAsIs_nl("_lv_registrar.invokeEventImplementation();");
    }

    private void gen_call_checkInvariants() {
        txtAsIs_nl("_lv_registrar.checkInvariants( _ts_classLevel );");
    }

    /**
     * Static operations reach the base oracle through the base class name. isReturn chooses
     * between returning the base verdict and storing it in _lv_base_verdict.
     */
    private void gen_callSuperOracle( boolean isReturn) {
        Java5.MethodHeader header = spec_od.getHeader();
        if(isReturn)
            txtAsIs("return ");
        else
            txtAsIs("_lv_base_verdict = ");
        txtif(spec_od.isStatic(),miner.getBaseFullName(),"super"); txtAsIs("._ts_oracle_" + spec_od.getJattMethod().getName());
            gen_fpNamesList(header.getOptFormalParameterList()); txtAsIs_nl(";");
    }

    /**
     * The flag is true only while the precondition body is printed, so the visitors called from
     * the template know they are inside it.
     */
    public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
        pre_block_now = true;
            txt("${body}");
        pre_block_now = false;
    }

    private int visited_branch_counter = -1;
    private int visited_pre_expr_counter = -1;
    private boolean trans_pre_expr_internal = false;

    public static final String PRE_VAR_NAME_PREFIX = "_lv_pre_variable_";
    public static final String REL_SWITCH_VAR_PREFIX = "_lv_switch_tmp_var_";

    /**
     * The branch and pre-expression counters restart at 0 for every postcondition body, matching
     * the numbering spec_od uses for branch names and pre variables.
     */
    public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
        post_block_now = true;
            visited_branch_counter = 0;
            visited_pre_expr_counter = 0;
            txt("${body}");
        post_block_now = false;
    }

    /**
     * Generates the implementation stub. For method specifications (key 11) it throws
     * ImplicitMethodCallException when invoked; other operation kinds get an empty body.
     */
    private void genImplementationMethod(SeJava5.SE_OperationSpecification node) {
        nl(); Java5.MethodHeader header = node.getHeader();
        txt_internal(); txtAsIs("protected ");
        txtAsIs(Modifier.toString(node.getModifiers())); nl();
        gen_methodHeaderWithPrefixedName(header,"_ts_implementation_");
        block_nl();
            if(node.key() == 11)
                gen_throw_jtlp_Exception("ImplicitMethodCallException", getThisOrClassName(spec_od.isStatic()), spec_od.getPrettySignature());
        unblock_nl();
    }

    /**
     * Reference results are cast to the return type. Primitive results go through a
     * telrario.util.Utils conversion named after the wrapper type, which the extra parenthesis
     * closes.
     */
    private void gen_resultCast(String event_string) {
        boolean is_reference = TypeUtils.isReferenceType(spec_od.getReturnType());
        if(is_reference)
            txt("(${ctp:.spec_od.returnType})");
        else
            txt("telrario.util.Utils.to${wrapPrim:.spec_od.returnType}( ");
        txtAsIs(event_string + ".getResult()");
        txtif(!is_reference, " )");
        txtAsIs_nl(";");
    }

    /**
     * Wraps the collected lines in private static void _ts_addBranch<id>(SEOperationInfo). Lines
     * are printed verbatim, one per line, and an empty list yields an empty method.
     */
    private void genBranchMethod(ArrayList<String> Text,int id){
        nl(); txt_internal();
        txt("private static void _ts_addBranch"+id+"(telrario.lang.coverage.SEOperationInfo _lv_current)");
        block_nl();
        for(int i=0; i<Text.size();i++){
            txtAsIs(Text.get(i));
            nl();
        }
        nl(); unblock_nl();
    }

    /**
     * Same wrapper for elementary-formula lines, named _ts_addFormula<id>.
     */
    private void genFormulaMethod(ArrayList<String> Text,int id){
        nl(); txt_internal();
        txt("private static void _ts_addFormula"+id+"(telrario.lang.coverage.SEOperationInfo _lv_current)");
        block_nl();
        for(int i=0; i<Text.size();i++){
            txtAsIs(Text.get(i));
            nl();
        }
        nl(); unblock_nl();
    }

    /**
     * Same wrapper for marked-path lines, named _ts_addMarkedPath<id>.
     */
    private void genMarkedPathMethod(ArrayList<String> Text,int id){
        nl(); txt_internal();
        txt("private static void _ts_addMarkedPath"+id+"(telrario.lang.coverage.SEOperationInfo _lv_current)");
        block_nl();
        for(int i=0; i<Text.size();i++){
            txtAsIs(Text.get(i));
            nl();
        }
        nl(); unblock_nl();
    }

    /**
     * Same wrapper for disjunct lines, named _ts_addDisjunct<id>.
     */
    private void genDisjunctMethod(ArrayList<String> Text,int id){
        nl(); txt_internal();
        txt("private static void _ts_addDisjunct"+id+"(telrario.lang.coverage.SEOperationInfo _lv_current)");
        block_nl();
        for(int i=0; i<Text.size();i++){
            txtAsIs(Text.get(i));
            nl();
        }
        nl(); unblock_nl();
    }

    /**
     * Generates _ts_init_<name>_<ordering number>, which builds this operation's SEOperationInfo,
     * stores it in the OperationMap under the reflect signature and fills it through the numbered
     * helpers. Lines for the helpers are collected in the four lists while the init body is
     * printed. The helpers themselves are emitted after the init method closes, so they sit beside
     * it at class level.
     */
    private void genInitMethod(SeJava5.SE_OperationSpecification node) {

        // filling lines arrays
        ArrayList<String> arrayBranch = new ArrayList<>();  // branches
        ArrayList<String> arrayMarkedPath = new ArrayList<>(); // marked paths
        ArrayList<String> arrayFormula = new ArrayList<>(); // elementary formulas
        ArrayList<String> arrayDisjunct = new ArrayList<>(); // disjuncts

        nl(); txt_internal();
        txt("private static void _ts_init_${header.name.value}_");
        int spec_op_number = miner.getSpecOpUniqueOrderingNumber(spec_od.getJattMethod());
        txtAsIs_nl(spec_op_number + "()");
        block_nl();

        String refined_operation_parameter= null;
        // A refining or extending operation links to the refined operation's info, looked up
        // through that method's declaring class when the init method runs. Any other operation
        // passes the literal null.
        if(spec_od.refinesSuper() || spec_od.extendsSuper()) {
            IJattMethod refined = spec_od.getRefinedMethod();
            String refined_str = SpecOperationData.getReflectSignature(refined);
            String refined_class_str = ErasedTypePrinter.getSourceErasedTP().printTypeName((IJavaType)refined.getParent());
            refined_operation_parameter = refined_class_str + "._ts_getClassOperationInfo( " + refined_str + " )";
        }
        else {
            refined_operation_parameter = "null";
        }
        txt("${.jtlp}.coverage.SEOperationInfo _lv_current = "); indent();
            txt("new ${.jtlp}.coverage.SEOperationInfo"); listcolpars(true,"_ts_classLevel",
                MethodUtils.extendReflectSignature(spec_od.getReflectSignature(),spec_od.getJattMethod()),
                refined_operation_parameter);
        outdent();
        txtAsIs_nl("_ts_specificationOperations.put( " + spec_od.getReflectSignature() + ", _lv_current );");

        boolean is_method = (node.key() == 11);

        spec_op_trans_mode = SpecOpTranslateMode.INIT_METHOD;

        List<ElementaryFormula> ef_list = spec_od.getElementaryFormulas();
        if(ef_list.size()>0) nl();
        // Each elementary formula becomes an addFormula line keyed by its ID; an ID of 3 gives
        // _lv_current.addFormula( 3, "<text>" );.
        for(ElementaryFormula ef:ef_list) {
            arrayFormula.add("_lv_current.addFormula( " + ef.getID() + ", \"" + ef.getSlashingStringForm() + "\" );");
        }
        // The formula and branch helper calls are printed even when their lists are empty, since
        // those helpers are always generated.
        txtAsIs("_ts_addFormula"+ id_Method +"( _lv_current );");
        nl();

        if(spec_od.sizeBranchNameList()>0) nl();
        // Branch indexes follow spec_od's branch-name order, which is the same numbering the
        // oracle passes to gen_branchInOracle.
        for(int i=0;i<spec_od.sizeBranchNameList();++i) {
            arrayBranch.add("_lv_current.addBranch( " + i + "," + " \"" + spec_od.getBranchName(i) + "\" );");
        }
        txt("_ts_addBranch"+ id_Method +"( _lv_current );");
        nl();

        if(is_method) {
            nl();

            // Coverage tables are produced only for method specifications with the global flag on.
            // The marked-path and disjunct helpers are generated either way, but otherwise they
            // have empty bodies and no caller.
            if(do_disjunct_analysis) {
                if(ef_list.size()>0) nl();

                CoverageStorage cov_s = spec_od.getCoverageStorage();
                FlowSummary flow_s = cov_s.getFlowSummary();

                for(int i=0;i<cov_s.sizeMarkedPaths();++i) {
                    String markedPath = "";
                    List<String> mp = cov_s.getMarkedPath(i);
                    markedPath = "_lv_current.addMarkedPath( " + i + ", ";
                    boolean was_first_gm = false;
                    // Path elements are inserted as written, with a "; " separator expression
                    // between them; elements a and b give _lv_current.addMarkedPath( 0, a + "; " +
                    // b );.
                    for(String m:mp) {
                        if(was_first_gm)
                            markedPath += " + \"; \" + ";
                        markedPath += m;
                        was_first_gm = true;
                    }
                    markedPath += " );";
                    arrayMarkedPath.add(markedPath);
                }

                txt("_ts_addMarkedPath"+ id_Method +"( _lv_current );");
                nl();

                // Predicates are printed straight into the init body instead of into a helper.
                // PREDICATES_PRINT mode is set while their formulas print, and INIT_METHOD is
                // restored afterwards.
                spec_op_trans_mode = SpecOpTranslateMode.PREDICATES_PRINT;
                for(int i=0;i<cov_s.sizeFullPredicates();++i) {
                    BitSet fp = cov_s.getFullPredicate(i);
                    String predicate = "";
                    txtAsIs("_lv_current.addPredicate( " + i + ", \"");
                    boolean was_frst_fp = false;
                    // Set bits index flow-summary predicates and are joined with &&. Bits at or
                    // beyond the predicate count are ignored, and a predicate with no usable bit
                    // is written as true.
                    for(int k=fp.nextSetBit(0); k>=0 && k<flow_s.sizePredicates(); k=fp.nextSetBit(k+1)) {
                        if(was_frst_fp)
                            txtAsIs(" && ");
                        flow_s.getPredicate(k).getFormula().print(this);
                        was_frst_fp = true;
                    }
                    if(!was_frst_fp)
                        txtAsIs("true");
                    txtAsIs_nl("\" );");
                }
                nl();

                spec_op_trans_mode = SpecOpTranslateMode.INIT_METHOD;

                // Each disjunct ties together a branch, a marked path and a full predicate by
                // their IDs, plus a usage string.
                for(int i=0;i<cov_s.sizeDisjunctInfoList();++i) {
                    DisjunctInfo di = cov_s.getDisjunctInfo(i);
                    String disjunct = "_lv_current.addDisjunct( " + i + ", "+
                        "new telrario.lang.coverage.DisjunctInfo( " + di.getBranchID() + ", "
                        + di.getMarkedPathID() + ", " + di.getFullPredicateID() + ", " + di.getUsageString() + " ) );";
                    arrayDisjunct.add(disjunct);
                }
                txt("_ts_addDisjunct" + id_Method + "( _lv_current );");
            }
        } 
        spec_op_trans_mode = null;
        unblock_nl();

        // print for each method
        genBranchMethod(arrayBranch, id_Method);
        genMarkedPathMethod(arrayMarkedPath,id_Method);
        genFormulaMethod(arrayFormula, id_Method);
        genDisjunctMethod(arrayDisjunct,id_Method);

        // Advanced only after all four helpers are printed, so they share one suffix.
        id_Method++;
    }
    
    /**
     * Returns are rewritten by context. In an invariant body outside inline or nested classes, a
     * return of expr throws InvariantException when expr is false. Outside condition bodies, the
     * base translation applies. Inside one, PART_ELEM returns -1 when the formula is false, ORACLE
     * stores the formula in _lv_pre_result or _lv_verdict and breaks to the matching label, and
     * PRE_COND keeps a plain return. Any other mode is reported as an error.
     */
    public void visitReturnStatement(Java5.ReturnStatement node) {
        if(invariant_tr_context != null && !tr_cont.isInsideInlineClassBody() && !tr_cont.isInsideNestedTypeDeclaration()) {
            txt("if( !(${optExpression}) )"); indent(); gen_throw_jtlp_Exception("InvariantException",
                getThisOrClassName(invariant_tr_context.isStatic()),"\"" + invariant_tr_context.getInvariantName() + "\""
            ); outdent();
        }
        else if(!pre_block_now && !post_block_now) {
            super.visitReturnStatement(node);
        }
        else {
            Formula f = spec_od.getFormulaForExpression(node.getOptExpression());
                if(spec_op_trans_mode == SpecOpTranslateMode.PART_ELEM) {
                    txtAsIs("if( !("); spec_od.getFormulaForExpression(node.getOptExpression()).print(this); txtAsIs_nl(") ) return -1;");
                }
                else if(spec_op_trans_mode == SpecOpTranslateMode.ORACLE) {
                    block_nl();
                        if(pre_block_now) {
                            txtAsIs("_lv_pre_result = "); f.print(this); txtAsIs_nl(";");
                            txtAsIs_nl("break _ll_pre_label;");
                        }
                        else if(post_block_now) {
                            txtAsIs("_lv_verdict = "); f.print(this); txtAsIs_nl(";");
                            txtAsIs_nl("break _ll_post_label;");
                        }
                    unblock_nl();
                }
                else if(spec_op_trans_mode == SpecOpTranslateMode.PRE_COND) {
                    super.visitReturnStatement(node);
                }
                else {
                   DebugUtils.error("unexpected return occurence");
                }
        }
    }

    /**
     * Same dispatch as visitReturnStatement, for returns that carry a comment. The comment becomes
     * the InvariantException message, and in the oracle it is passed to the registrar as a failure
     * comment only when the computed result is false.
     */
    public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
        if(invariant_tr_context != null && !tr_cont.isInsideInlineClassBody() && !tr_cont.isInsideNestedTypeDeclaration()) {
            txt("if( !(${optExpression}) )"); indent(); gen_throw_jtlp_Exception("InvariantException",
                getThisOrClassName(invariant_tr_context.isStatic()),"\"" + invariant_tr_context.getInvariantName() + "\"", "${comment}"
            ); outdent();
        }
        else if(!pre_block_now && !post_block_now) {
            super.visitReturnStatement(node);
        }
        else {
            Formula f = spec_od.getFormulaForExpression(node.getOptExpression());
                if(spec_op_trans_mode == SpecOpTranslateMode.PART_ELEM) {
                    txtAsIs("if( !("); spec_od.getFormulaForExpression(node.getOptExpression()).print(this); txtAsIs_nl(") ) return -1;");
                }
                else if(spec_op_trans_mode == SpecOpTranslateMode.ORACLE) {
                    block_nl();
                        if(pre_block_now) {
                            txtAsIs("_lv_pre_result = "); f.print(this); txtAsIs_nl(";");
                            txtAsIs("if( !(_lv_pre_result) )");
                                txt_ind("_lv_registrar.addPreVerdictFailureComment( ${comment} );");
                            txtAsIs_nl("break _ll_pre_label;");
                        }
                        else if(post_block_now) {
                            txtAsIs("_lv_verdict = "); f.print(this); txtAsIs_nl(";");
                            txtAsIs("if( !(_lv_verdict) )");
                                txt_ind("_lv_registrar.addPostVerdictFailureComment( ${comment} );");
                            txtAsIs_nl("break _ll_post_label;");
                        }
                    unblock_nl();
                }
                else if(spec_op_trans_mode == SpecOpTranslateMode.PRE_COND) {
                    super.visitReturnStatement(node);
                }
                else {
                   DebugUtils.error("unexpected return occurence");
                }
        }
    }

    /**
     * Emits only the wrapped statement.
     */
    public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
        txt("${statement}");
    }

    /**
     * In the oracle's condition bodies, a mark is reported to the registrar with its name (or
     * null) and its description. Otherwise, when ignoreMARK is set, a dummy call and a line
     * comment are printed first, so the default translation that follows on that line is commented
     * out.
     */
    public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
        if(spec_op_trans_mode == SpecOpTranslateMode.ORACLE && (pre_block_now || post_block_now)) {
            txtAsIs("_lv_registrar.markExecution( "); txtif(node.getOptName(),"\"${optName}\"", "null"); txt_nl(", ${description} );");
            return;
        }
        txtif(ignoreMARK, "${.jtlp}.DummyClass.dummy(); // ");
        super.visitSE_MarkStatement(node);
    }

    /**
     * A tautology becomes a runtime check that is skipped when the NoTautologiesCheck test
     * property is set. On failure it throws RuntimeTautologyFailureException, whose message is the
     * expression's source text with quotes replaced, wrapped in string quotes.
     */
    public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
        block_nl();
            txt_nl("if(    !(${.jtlp}.TestProperty.NoTautologiesCheck.isSet())");
            txt_nl("    && !(${expression})");
            txtAsIs_nl("  )");
            block_nl();
                String expr_str = Utils.replaceQuotes(LightweightExprPrinter.printNode(node.getExpression()));
                expr_str = "\"" + expr_str + "\"";
                gen_throw_jtlp_Exception("RuntimeTautologyFailureException",
                    getThisOrClassName(spec_od.isStatic()), spec_od.getPrettySignature(), expr_str);
            unblock_nl();
        unblock_nl();
    }

    /**
     * In a postcondition, a branch statement ends the partition method with the analyzer's index.
     * In the oracle it expands into that branch's execution with the next number: the first branch
     * visited is 0, the second 1. In other modes inside a postcondition, nothing is printed.
     */
    public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
        if(post_block_now) {
            if(spec_op_trans_mode == SpecOpTranslateMode.PART_ELEM) {
                txtAsIs_nl("return _lv_analyzer.getPartitionElementIndex( _par_coverage_id );");
            }
            else if(spec_op_trans_mode == SpecOpTranslateMode.ORACLE) {
                gen_branchInOracle(visited_branch_counter++, node.getOptDescription(), node.getOptUpdate());
            }
        }
        else {
            super.visitSE_BranchStatement(node);
        }
    }

    /**
     * Prints one oracle branch; -1 is the implicit single branch. For a numbered branch, the pre
     * expressions it depends on are evaluated before the implementation runs, so they see the
     * state before the call. Then the branch is reported, and the implementation runs, or the
     * super oracle for operations that only refine. The result is captured if no exception was
     * recorded, and the update runs. For refining operations, a failed base verdict with failed
     * postconditions returns false. Invariants are checked last.
     */
    private void gen_branchInOracle(int branch_num, Java5.Expression description, SeJava5.SE_UpdateStatement update) {
        if(branch_num == -1) {
            txtAsIs_nl("_lv_registrar.branchExecution( \"Single\", null );");
            if(!spec_od.refinesSuper()) { gen_invokeEventImpl(); }
            else                   {
                gen_callSuperOracle(false);
                txtAsIs_nl("if( !(_lv_base_verdict) && _lv_registrar.isAnyPostFails() )"); block_nl();
                    txtAsIs_nl("return false;");
                unblock_nl();
            }
            gen_call_checkInvariants();
        }
        else {
            block_nl();
                BitSet dep_pre_expr = spec_od.getPreExprsDependentOnBranch(branch_num);
                // While this is set, visitSE_PreExpression prints the inner expression instead of
                // a pre variable, so each assignment computes the value.
                trans_pre_expr_internal = true;
                // Only set bits below the pre-expression count are used.
                for(int i=dep_pre_expr.nextSetBit(0);i>=0 && i<spec_od.sizePreExprList();i=dep_pre_expr.nextSetBit(i+1)) {
                    SeJava5.SE_PreExpression pre_expr = spec_od.getPreExpr(i);
                    txtAsIs(PRE_VAR_NAME_PREFIX + i + " = "); process(pre_expr); txtAsIs_nl(";");
                }
                trans_pre_expr_internal = false;
                txtAsIs("_lv_registrar.branchExecution( ");
                    txtAsIs("\"" + spec_od.getBranchName(branch_num) + "\", ");
                    if(description==null) { txtAsIs("null"); }
                    else             { process(description); }
                txtAsIs_nl(" );");
                if(spec_od.refinesSuper() && !spec_od.extendsSuper())
                    gen_callSuperOracle(false);
                else
                    gen_invokeEventImpl();
                IJavaType ret_type = spec_od.getReturnType();
                if(ret_type != IJavaType.VOID) {
                    txtAsIs_nl("if( _lv_registrar.getCurrentEvent().getException() == null )");
                        block_nl();
                            txtAsIs("_lv_result = "); gen_resultCast("_lv_registrar.getCurrentEvent()");
                        unblock_nl();
                }
                if(update!=null)
                    process(update);
                if(spec_od.refinesSuper()) {
                    txtAsIs_nl("if( !(_lv_base_verdict) && _lv_registrar.isAnyPostFails() )"); block_nl();
                        txtAsIs_nl("return false;");
                    unblock_nl();
                }
                gen_call_checkInvariants();
            unblock_nl();
        }
    }

    /**
     * In the oracle's postcondition, each pre expression is replaced by the next pre variable in
     * visit order, so the first becomes _lv_pre_variable_0. This relies on the visit order
     * matching spec_od's pre-expression list.
     */
    public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
        if(trans_pre_expr_internal) {
            process(node.getExpression());
        }
        else {
            if(spec_op_trans_mode == SpecOpTranslateMode.ORACLE && post_block_now) {
                txtAsIs(PRE_VAR_NAME_PREFIX + visited_pre_expr_counter);
                visited_pre_expr_counter++;
            }
            else {
                DebugUtils.error("translating pre epxression as is");
            }
        }
    }

    /**
     * In the oracle's postcondition, an update statement runs inside a try, and any throwable is
     * wrapped in StateSynchronizationMethodException with an extra true argument. Elsewhere the
     * base translation applies.
     */
    public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
        if(spec_op_trans_mode!=SpecOpTranslateMode.ORACLE || !post_block_now) {
            super.visitSE_UpdateStatement(node);
        }
        else {
            txt_try();
                gen_statement_in_block(node.getStatement());
            gen_catchThrowableHeader(); block_nl();
                gen_throw_jtlp_Exception("StateSynchronizationMethodException",
                    getThisOrClassName(spec_od.isStatic()), spec_od.getPrettySignature(), "_lv_error", "true");
            unblock_nl();
        }
    }

    /**
     * In the oracle's postcondition, the thrown expression reads the exception recorded on the
     * registrar's current event.
     */
    public void visitSE_ThrownExpression(SeJava5.SE_ThrownExpression node) {
        if(spec_op_trans_mode != SpecOpTranslateMode.ORACLE || !post_block_now) {
            super.visitSE_ThrownExpression(node);
        }
        else {
            txtAsIs("_lv_registrar.getCurrentEvent().getException()");
        }
    }

    /**
     * In the oracle's postcondition of a non-void operation, an identifier whose first segment is
     * the operation's name stands for its result: for an operation named size, size.x prints as
     * _lv_result.x. Everything else uses the base translation.
     */
    public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
        if(spec_op_trans_mode != SpecOpTranslateMode.ORACLE || !post_block_now || 
           spec_od.getReturnType() == IJavaType.VOID || 
           !node.getIdentifierList(0).getValue().equals(spec_od.getJattMethod().getName()) ) 
        {
            super.visitQualifiedIdentifier(node);
        }
        else {
            txtAsIs("_lv_result");
            for(int i=1;i<node.sizeIdentifierList();++i) {
                txtAsIs("." + node.getIdentifierList(i).getValue());
            }
        }
    }
}
