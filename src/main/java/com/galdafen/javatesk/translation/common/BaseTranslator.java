/*
 * Generates Java source for one specification class declaration by walking its syntax tree and
 * printing text, where text given to txt may hold ${...} placeholders that the printer resolves
 * against the current node, while txtAsIs output is printed literally. processSE_ClassDeclaration
 * binds the class's data miner and the template variables and functions, processes the tree, then
 * clears them all, so the generators that read miner or ${.jtlp}, ${.der_cn} and ${.der_act_cn}
 * work only inside that call. Formatting helpers wrap indent and newline handling, and the gen*
 * methods emit whole members such as shallow clone, equals, assign and field dumping from the
 * miner's field lists. The visitor overrides rewrite specification constructs like mediator
 * creation, channel blocks, event patterns and expect statements. They track nesting in tr_cont
 * and pass per-node values to templates through variables they save and restore.
 */
package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5Printer;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.cmutil.ContextualTypePrinter;
import com.galdafen.javatesk.translation.cmutil.InitExpressionFunction;
import com.galdafen.javatesk.translation.cmutil.PrettyMethodJ2Printer;
import com.galdafen.javatesk.translation.cmutil.PrimitiveWrapperFunction;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.mediator.MediatorDataMiner;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides common structure and methods for generating code 
 * from JTS specifications.
 * Type parameter <code>T</code> relates to the miner 
 * implementation class.
 * This allows writing accessors with a narrower return type.
 */
public abstract class BaseTranslator<T extends BaseMiner> extends SeJava5Printer {
    /**
     * Set by initSE_ClassTranslation and nulled by resetSE_ClassTranslation, so it is non-null
     * only while processSE_ClassDeclaration runs; genCopyCtor, genShallowEquals, genShallowAssign
     * and genAppendFields all dereference it.
     */
    protected T miner;
    /**
     * Updated by enter/leave pairs in visitTypeBody and the type-declaration visitors, and read by
     * visitLocalVariableDeclaration to decide whether a declaration is rewritten.
     */
    protected TraverseContext tr_cont = new TraverseContext(); 
    
    /**
     * A flag that indicates whether the variable _lv_synch_object is defined in the context.
     * TODO This flag should be moved to TraverseContext
     */
    protected boolean is_lv_synch_object_defined = false;
    
    //----------Top-level generators section-------------------------------------
    
    public final void processSE_ClassDeclaration(SeJava5.SE_ClassDeclaration node) {
        // Order matters: the generators reached through process read miner and the template
        // variables, so setup must come first and the reset must follow to drop the per-class
        // state before the next class.
        initSE_ClassTranslation(node);
        process( node );
        resetSE_ClassTranslation();
    }
    
    protected void initSE_ClassTranslation(SeJava5.SE_ClassDeclaration node) {
        // The declaration's descriptor must be an IJattClass; any other descriptor makes this cast
        // throw.
        IJattClass jattClass = (IJattClass) node.getDescriptor();
        miner = BaseMiner.getDataMiner( jattClass, 2 );
        // These values back the ${.jtlp}, ${.der_cn}, ${.der_act_cn} and ${.jtc} placeholders used
        // throughout the generators; der_cn is the declared simple name and der_act_cn the
        // trivially actualized form TypeUtils gives for the class.
        setVariable( "jtlp", "telrario.lang" );
        setVariable( "der_cn", node.getName().getValue() );
        setVariable( "der_act_cn", TypeUtils.getTrivialActualization( jattClass ) );
        setVariable( "jtc", jattClass );
        // Registers template functions under the names ctp, wrapPrim and initExpr for use inside
        // placeholders.
        setFunction( "ctp", ContextualTypePrinter.getInstance() );
        setFunction( "wrapPrim", PrimitiveWrapperFunction.getInstance() );
        setFunction( "initExpr", InitExpressionFunction.getInstance() );
    }
    
    protected void resetSE_ClassTranslation() {
        // Clears exactly the variables and functions set in initSE_ClassTranslation, so no
        // placeholder from one class resolves while another is printed.
        setVariable( "jtlp", null );
        setVariable( "der_cn", null );
        setVariable( "der_act_cn", null );
        setVariable( "jtc", null );
        setFunction( "ctp", null );
        setFunction( "wrapPrim", null );
        setFunction( "initExpr", null );
        // Intra-class data is released through the miner before the reference is dropped, since
        // nothing can reach it afterwards.
        miner.cleanIntraClassData();
        miner = null;
    }
    
    /**
     * Processes source object. Supports Nodes and Strings,
     * outputs other objects as is (uses their toString method).
     */
    @Override
    public void process(Object obj) {
        // Anything other than a Node, a List of nodes or a String is printed through toString, and
        // a null obj fails there.
        if( obj instanceof Node || obj instanceof List ) super.process( obj );
        else if( obj instanceof String ) txt( (String) obj );
        else txtAsIs( obj.toString() );
    }

    @Override
    public void list(List<? extends Node> list, String separator) {
        super.list( list, separator );
    }
    
    
    
    //-----------Formatting helpers section------------------------------------
    
    /**
     * Updates the current indent
     * and causes the new line
     */
    public void indent() {
        // incIndent runs before nl so the new line already starts at the deeper level.
        incIndent();
        nl();
    }
    
    /**
     * Updates the current indent
     * and causes the new line
     */
    public void outdent() {
        // popIndent runs before nl so the next line starts at the restored level.
        popIndent();
        nl();
    }
    
    /**
     * Updates the current indent specified number of times
     * and causes the new line
     */
    public void outdent(int n) {
        // Pops the indent n times, so outdent(2) closes two levels; with n of zero or less nothing
        // is popped but a newline is still written.
        while( n > 0 ) { n--; popIndent(); }
        nl();
    }
    
    /**
     * Outputs text followed by the new line
     * @param s
     */
    public void txt_nl(String s) {
        txt( s );
        nl();
    }
    
    /**
     * Outputs text after indent 
     * and causes outdent after that
     * @param s
     */
    public void txt_ind(String s) {
        // The text lands on its own line one level deeper and output continues on a fresh line at
        // the old level; e.g. txtAsIs("if( c )") then txt_ind("return;") gives "if( c )", an
        // indented "return;" line, then a new line.
        indent();
        txt( s );
        outdent();
    }
    
    /**
     * Outputs text as is with indent 
     * and causes outdent after that
     * @param s
     */
    public void txtAsIs_ind(String s) {
        indent();
        txtAsIs( s );
        outdent();
    }

    public void txtAsIs_nl(String s) {
        txtAsIs( s );
        nl();
    }
    
    /**
     * The newline is written whatever cond is, after either exp or _else.
     */
    public void txtif_nl(boolean cond, String exp, String _else) {
        txtif( cond, exp, _else );
        nl();
    }

    /**
     * Unlike the three-argument form, a false cond writes no newline either.
     */
    public void txtif_nl(boolean cond, String exp) {
        txtif( cond, exp );
        if( cond ) nl();
    }
 
    /**
     * Writes formatted list of strings in round brackets
     * @param gen_semicolon if <code>true</code>, semicolon is generated after the enclosing brackets
     * @param strs
     */
    public void listpars(boolean gen_semicolon, String ... strs) {
        // Items are written inline on the current line.
        list_strings_in_round_brackets( gen_semicolon, false, strs );
    }

    /**
     * The opening bracket starts on a new line one level deeper, each item ends its own line, and
     * outdent returns to the old level.
     */
    public void listcolpars(boolean gen_semicolon, String ... strs) {
        indent();
        list_strings_in_round_brackets( gen_semicolon, true, strs );
        outdent();
    }

    /**
     * Trace: {"a","b"} inline gives "( a, b )", in column gives "( a", ", b", ")" on three lines;
     * an empty array gives "()" in both modes, plus ";" when gen_semicolon is true.
     */
    protected void list_strings_in_round_brackets(boolean gen_semicolon, boolean in_column, String[] strs) {
        txtAsIs( "(" );
        if( strs.length > 0 ) txtAsIs( " " );
        // The flag turns true after the first item, so the separator is written before every later
        // item and never before the first.
        boolean was_first = false;
        for( String s : strs ) { 
            // Separator and items go through txt, so items may contain placeholders that are
            // resolved here.
            if( was_first ) txt( ", " ); 
            was_first = true;
            txt( s );
            if( in_column ) nl();
        }
        // The space before the closing bracket is only used inline; in column mode the bracket
        // follows the last item's newline.
        if( !in_column && strs.length > 0 ) txtAsIs( " " );
        txtAsIs( ")" );
        if( gen_semicolon ) txtAsIs( ";" );
    }

    
    
    /**
     * Writes formatted list of parameters in round brackets
     * @param args_list
     */
    public void listpars(List<? extends Node> args_list) {
        // A null first parameter means only the node list is printed.
        listpars( null, args_list );
    }

    /**
     * Writes formatted list of parameters in round brackets,
     * places first parameter before argument list
     * @param first_par
     * @param args_list
     */
    public void listpars(String first_par, List<? extends Node> args_list) {
        // Items are written inline on the current line.
        list_nodes_in_round_brackets( first_par, false, args_list );
    }
    
    /**
     * Writes formatted list of parameters in round brackets in column,
     * places first parameter before argument list
     * @param first_par
     * @param args_list
     */
    public void listcolpars(String first_par, List<? extends Node> args_list) {
        // The opening bracket starts on a new line one level deeper, and outdent returns to the
        // old level afterwards.
        indent();
        list_nodes_in_round_brackets( first_par, true, args_list );
        outdent();
    }
    
    private void list_nodes_in_round_brackets(String first_par, boolean in_column, List<? extends Node> args_list) {
        // A first parameter alone makes the list non-empty; e.g. first_par "p" with nodes x and y
        // inline gives "( p, x, y )", while no first parameter and no nodes gives "()".
        boolean list_not_empty = args_list.size() > 0 || first_par != null;
        txtAsIs( "(" );
        if( list_not_empty ) txtAsIs( " " );
        // The first parameter goes through txt, so it may be a placeholder template such as the
        // ModelEventProperties text from get_ModelOpProperties.
        if( first_par != null ) { txt( first_par ); if( in_column ) nl(); }
        boolean was_first_par = (first_par != null);
        for( Node n : args_list) {
            // When a first parameter was written, every node is preceded by ", "; otherwise only
            // nodes after the first are.
            if( was_first_par ) txtAsIs( ", " );
            else was_first_par = true;
            process( n );
            if( in_column ) nl();
        }
        if( list_not_empty && !in_column ) txtAsIs( " " );
        txtAsIs( ")" );
    }
        
    
    //-----------Common generators section------------------------------------
    
    protected void gen_throw_jtlp_Exception(String exceptionClassName, String ... strs) {
        // The exception class is named under the ${.jtlp} package and its constructor arguments
        // are printed in column form with a closing semicolon, so the whole statement ends there.
        txt( "throw new ${.jtlp}."+exceptionClassName );
        listcolpars( true, strs );
    }
    
    
    /**
     * Performs common iteration and represents it as
     * a multicolumn list
     * @param index
     * @param start
     * @param end
     * @param open
     * @param t
     * @param separator
     * @param close
     */
    public void listcol(String index, int start, int end, String open, String t, String separator, String close) {
        indent();
        txtAsIs( open );
        // The ${.endl} placeholder is prepended to the separator before it is handed to the
        // superclass list, and after the last item a newline comes before the closing text.
        separator = "${.endl}" + separator;
        list( index, start, end, t, separator );
        nl();
        txtAsIs( close );
        outdent();
    }
    
    public void listcol(String index, int end, String open, String t, String separator, String close) {
        // Same as the full form with the index starting at 0.
        listcol( index, 0, end, open, t, separator, close );
    }
    
    
    /**
     * Each node is processed in list order with no separator.
     */
    protected void traverseNodeList(List<? extends Node> list) {
        for (Node node : list) {
            process(node);
        }
    }
    
    
    
    /**
     * Generates default constructor.
     * @param isDer - generating derived class constructor or base one
     */
    protected void genDefaultCtor(boolean isDer) {
        // Derived mode names the constructor after ${.der_cn}, otherwise after ClassModel; it is
        // marked with the JTSInternal annotation.
        nl();
        txt_internal();
        txtAsIs( "public " );
        txtif( isDer, "${.der_cn}", "ClassModel" );
        txtAsIs( "() {}" );
        nl();
    }
    
    protected void gen_lv_RegistrarDecl() {
        // Declares a local _lv_registrar holding the result of TestManager.getRegistrar().
        txt( "${.jtlp}.synchronization.TestManager _lv_registrar = " );
        gen_getRegistrar();
        txtAsIs_nl( ";" );
    }
    
    protected String getThisOrClassName(boolean isStatic) {
        // A static context has no this, so the class's name string, built from ${.der_cn}, is
        // returned instead.
        return isStatic ? "${.der_cn}.class.getName()" : "this"; 
    }
    
    /**
     * For each exception the header declares, emits a check and rethrow with the declared type, so
     * generated code holding a caught _lv_error can rethrow it under that type.
     */
    protected void gen_declExceptionsDispatch(Java5.MethodHeader header) {
        for (int i = 0; i < header.sizeOptExceptionList(); i++) {
            Java5.QualifiedIdentifier qid = header.getOptExceptionList(i);
            // ex_qid is bound for the two templates below and cleared right after, so it never
            // leaks into the next exception or later output.
            setVariable( "ex_qid", qid  );
            txt("if( _lv_error instanceof ${.ex_qid} )" );
            indent();
            txt( "throw (${.ex_qid})_lv_error;" );
            outdent();
            setVariable( "ex_qid", null );
        }
    }
    
    protected void txt_try() {
        txtAsIs_nl("try");
    }
    
    /**
     * The statement goes through txt, so it may hold placeholders; it sits alone inside the braced
     * finally block.
     */
    protected void txt_finally(String fin_statement) {
        txtAsIs_nl("finally");
        block_nl();
        txt_nl(fin_statement);
        unblock_nl();
    }
    
    protected void txt_override() {
        // Emitted on its own line ahead of a generated member.
        txtAsIs_nl("@Override");
    }
    
    protected void txt_internal() {
        txtAsIs_nl("@telrario.lang.annotation.JTSInternal");
    }
    
    protected void txt_override_internal() {
        txt_override();
        txt_internal();
    }
    
    
    /**
     * Emits a constructor taking a DummyClass and an object of the actualized derived type; when
     * the base is of the same kind it chains to the base's constructor with the same two
     * arguments, otherwise it copies fields through _ts_shallowAssign.
     */
    protected void genCopyCtor() {
        nl();
        txt_internal();
        txt("public ${.der_cn}");
        listcolpars( false, "${.jtlp}.DummyClass _par_dummy", "${.der_act_cn} _par_obj");
        block_nl();
        if( miner.isBaseOfTheSameKind() ) 
            txtAsIs_nl("super( _par_dummy, _par_obj );");
        else 
            txtAsIs_nl("this._ts_shallowAssign( _par_obj );");
        unblock_nl();
    }


    /**
     * Generates the cast of <code>_par_obj</code> to the generated class
     * into the local variable <code>_lv_other</code>
     * 
     * @param der_class_mode
     */
    protected void gen_ParObjCast (boolean der_class_mode) {
        // The same choice of ${.der_act_cn} or ClassModel is used for the declared type and for
        // the cast, so both always agree.
        txtif( der_class_mode, "${.der_act_cn}", "ClassModel" );
        txtAsIs( " _lv_other = (" );
        txtif( der_class_mode, "${.der_act_cn}", "ClassModel" );
        txtAsIs_nl( ")_par_obj;" );
        // The cast local is passed to DummyClass.dummy in every method that uses this helper.
        txt_nl( "${.jtlp}.DummyClass.dummy( _lv_other );" );
    }
    
    
    /**
     * Generates <code>_ts_shallowClone</code>, which returns
     * a copy made by the copy constructor
     */
    protected void genShallowClone() {
        nl();
        txt_override_internal();
        txt_nl( "public ${.jtlp}.services.DeepSubject _ts_shallowClone()" );
        block_nl();
        // Calls the constructor from genCopyCtor, passing DummyClass.dummyObject() to fill its
        // first parameter and this as the object whose fields are copied.
        txt_nl( "return new ${.der_act_cn}( ${.jtlp}.DummyClass.dummyObject(), this );" );
        unblock_nl();
    }
    
    
    /**
     * Generates the following:
     * 
     * <pre>
     * public boolean _ts_shallowEquals( Object _par_obj ) {
     *     if( _par_obj == null ) return false;
     *     if( _par_obj == this ) return true;
     *     if( !( super._ts_shallowEquals( _par_obj ) ) )
     *         return false;
     *     <derClass_name>|ClassModel _lv_other = ( <derClass_name>|ClassModel )_par_obj;
     *     <for each non-final field> if( <field_name> != _lv_other.<field_name> ) return false; </for>
     *     return true;
     * }
     * </pre> 
     * 
     * @param der_class_mode
     */
    protected void genShallowEquals(boolean der_class_mode) {
        // The generated method returns true for the same object, false for null, and otherwise
        // compares field by field after the cast.
        nl();
        txt_override_internal();
        txtAsIs_nl( "public boolean _ts_shallowEquals( Object _par_obj )" );
        block_nl();
        txtAsIs( "if( _par_obj == null )" ); txtAsIs_ind( "return false;" );
        txtAsIs( "if( _par_obj == this )" ); txtAsIs_ind( "return true;" );
        // The base comparison is added under the same condition genCopyCtor uses to chain to
        // super, so inherited fields are compared by the base.
        if( miner.isBaseOfTheSameKind() ) {
            txtAsIs( "if( !(super._ts_shallowEquals( _par_obj )) )" ); txtAsIs_ind( "return false;" );
        }
        
        gen_ParObjCast( der_class_mode );
        
        // Derived mode compares instance fields, the other mode static ones; genShallowAssign uses
        // the same lists, which leave out final fields, which Java forbids assigning in a method.
        ArrayList<IJavaField> fields = der_class_mode ? 
                                       miner.getInstanceNonFinalFields() : miner.getStaticNonFinalFields();

        for( int i = 0; i < fields.size(); i++ ) {
            IJavaField f = fields.get( i );
            IJavaType ft = f.getType().getType();
            // Floating fields need care because NaN != NaN is true in Java, so a plain != check
            // would call two NaN fields unequal.
            boolean isFloat = (ft == IJavaType.FLOAT);
            boolean isDouble = (ft == IJavaType.DOUBLE);
            setVariable( "field", f );
            // Emits: if the own field is NaN, return false unless the other is NaN too; else
            // return false when the values differ. Example: both NaN gives equal, NaN and 1.0
            // gives unequal.
            if( isFloat || isDouble ) {
                if( isFloat ) setVariable( "fwt", "Float" );
                else if( isDouble ) setVariable( "fwt", "Double" );
                txt_nl( "if( ${.fwt}.isNaN( ${.field.name} ) )" );
                block_nl();
                txt( "if( !(${.fwt}.isNaN( _lv_other.${.field.name} )) )" ); txtAsIs_ind( "return false;" );
                unblock_nl();
                txt( "else if( ${.field.name} != _lv_other.${.field.name} )" ); txtAsIs_ind( "return false;" );
                // fwt and field are cleared after use so they cannot leak into later templates.
                setVariable( "fwt", null );
            }
            else {
                // For reference fields != compares identities, so the check is shallow: equal
                // contents in distinct objects count as different.
                txt( "if( ${.field.name} != _lv_other.${.field.name} )" ); 
                txtAsIs_ind( "return false;" );
            }
            setVariable( "field", null );
        }
        
        txtAsIs_nl( "return true;" );
        unblock_nl();
    }
    
    /**
     * Generates a <code>_ts_shallowAssign</code> method for
     * a generated class, that is responsible 
     * for assigning fields without invocations 
     * of _ts_deepCopy methods
     * 
     * @param der_class_mode
     */
    protected void genShallowAssign(boolean der_class_mode) {
        nl();
        txt_override_internal();
        txtAsIs_nl( "public void _ts_shallowAssign( Object _par_obj )" );
        block_nl();
        // Null or self needs no copying, so the generated method returns at once.
        txtAsIs( "if( _par_obj == null || _par_obj == this )" ); txtAsIs_ind( "return;" );
        if( miner.isBaseOfTheSameKind() ) {
            // Inherited fields are assigned by the base first, then this class's own fields.
            txtAsIs_nl( "super._ts_shallowAssign( _par_obj );" );
        }
        
        gen_ParObjCast( der_class_mode );
        
        ArrayList<IJavaField> fields = der_class_mode ? 
                                       miner.getInstanceNonFinalFields() : miner.getStaticNonFinalFields();
        
        for( IJavaField ijf : fields ) {
            String ijf_name = ijf.getName();
            // Each field is copied by plain assignment, so reference fields end up sharing the
            // same objects.
            txtAsIs( ijf_name ); txtAsIs( " = " ); txtAsIs( "_lv_other." ); txtAsIs( ijf_name ); txtAsIs_nl( ";" );
        }
        //So we should emphasize that assignation is ended
        nl();
        unblock_nl();
    }
    
    
    
    
    /**
     * The generated method appends "name = value" pairs joined by ","; when the base is of the
     * same kind, the base's fields come first followed by ", ".
     */
    protected void genAppendFields(boolean der_class_mode) {
        nl(); 
        txt_override_internal();
        txtAsIs_nl( "protected void _ts_appendFields( StringBuffer _par_buf )" );
        block_nl();
        if( miner.isBaseOfTheSameKind() ) {
            txtAsIs_nl( "super._ts_appendFields( _par_buf );" );
            txtAsIs_nl( "_par_buf.append( \", \" );" );
        }
        
        ArrayList<IJavaField> fields = der_class_mode ? 
                                       miner.getInstanceNonFinalFields() : miner.getStaticNonFinalFields();
        
        for( int i = 0; i < fields.size(); i++ ) {
            IJavaField ijf = fields.get( i );
            String f_name = ijf.getName();
            IJavaType f_type = ijf.getType().getType();
            txtAsIs_nl("_par_buf.append( \"" + f_name + " = \" );");
            // Reference fields other than String go through Utils.getSimpleString; String and
            // primitive fields are appended directly. Example: fields n (int) and s (String) give
            // "n = 3,s = abc".
            if( TypeUtils.isReferenceType( f_type ) && 
                f_type != Storage.java_lang_String ) {
                txtAsIs_nl("_par_buf.append( telrario.util.Utils.getSimpleString( " + f_name + " ) );");
            }  
            else {
                txtAsIs_nl("_par_buf.append( " + f_name + " );");
            }
            // The comma goes between pairs only, never after the last one.
            if( i != fields.size() - 1 )
                txtAsIs_nl("_par_buf.append( \",\" );");
        }
        
        unblock_nl();
    }
    
    
    /**
     * Forwards both String arguments to the superclass constructor unchanged.
     */
    protected void genCMInhCtor() {
        nl();
        txt_internal();
        txt_nl( "protected ClassModel( String _par_name, String _par_smname )" );
        block_nl();
        txtAsIs_nl( "super( _par_name, _par_smname );" );
        unblock_nl();
    }
    

    
    /**
     * Emits a protected _ts_implementation_<name> method that copies the strictfp, synchronized
     * and final flags of the operation and forwards to ${.der_cn}._ts_implementation_<name> with
     * the same parameter names.
     */
    protected void genCMModelOpImpl(Java5.MethodHeader header) {
        IJattMethod sod = (IJattMethod) header.getName().getDescriptor();
        nl();
        txt_internal();
        txtAsIs( "protected " );
        txtif( sod.isStrictfp(), "strictfp " );
        txtif( sod.isSynchronized(), "synchronized " );
        txtif( sod.isFinal(), "final " );
        gen_methodHeaderWithPrefixedName( header, "_ts_implementation_" );
        block_nl();
        // "return " is written only for non-void operations, so a void one forwards as a bare call
        // statement.
        txtif( sod.getReturnType().getType() != IJavaType.VOID, "return " );
        txt( "${.der_cn}._ts_implementation_" + header.getName().getValue() );
        gen_fpNamesList( null, header.getOptFormalParameterList() );
        txtAsIs_nl( ";" );
        unblock_nl();
    }
    

    //
    //------------------------------methods that are used
    //------------------------------within an op. impl. generator
    //

    protected void gen_catchTestException() {
        // Rethrows the test exception as is; Java requires a catch of a subclass to come before a
        // catch of Throwable in the same try.
        txt_nl( "catch( ${.jtlp}.TestException _lv_error )" );
        block_nl();
        txtAsIs_nl( "throw _lv_error;" );
        unblock_nl();
    }

    protected void gen_catchThrowableHeader() {
        txtAsIs_nl( "catch( Throwable _lv_error )" );
    }
    
    
    /**
     * Generates the names of the formal parameters in round brackets:
     * when there is no parameters 
     *     ()
     * otherwise
     *     ( <name>, <name>,... )
     * @param formalParsList
     */
    protected void gen_fpNamesList(List<Java5.OperationFormalParameter> formalParsList) {
        gen_fpNamesList( null, formalParsList );
    }

    /**
     * Writes names only, no types. Example: first_par "p" with parameters a and b gives "( p, a, b
     * )"; no first_par and no parameters gives "()".
     */
    protected void gen_fpNamesList(String first_par, List<Java5.OperationFormalParameter> formalParsList) {
        boolean list_not_empty = formalParsList.size() > 0 || first_par != null;
        txtAsIs( "(" );
        if( list_not_empty ) txtAsIs( " " );
        if( first_par != null ) { 
            txt( first_par );
            // The comma after the first parameter is written only when more names follow, so "( p
            // )" has none.
            if( formalParsList.size() > 0 ) txtAsIs( ", " ); 
            }  
        boolean was_first_par = false;
        for( Java5.OperationFormalParameter ofp : formalParsList) {
            if( was_first_par ) txtAsIs( ", " );
            else was_first_par = true;
            txtAsIs( ofp.getName().getValue() );
        }
        if( list_not_empty ) txtAsIs( " " );
        txtAsIs( ")" );
    }
    
    protected void gen_typeParsList(Java5.TypeParameters typePars) {
        // A missing or empty type parameter list prints nothing; otherwise e.g. "<T,U> " with a
        // trailing space before the result type.
        if ( typePars == null ) return;
        if ( typePars.sizeOptTypeParameterList() > 0 ) {
            txtAsIs("<");
            list(typePars.getOptTypeParameterList(), ",");
            txtAsIs("> ");
        }
    }
    
    
    protected void gen_derivedAnnotations(List<Java5.Annotation> anns) {
            if (anns.size() > 0)
                list(anns);
    }

    protected void gen_derivedModifiers(EnumSet<Modifier> mod) {
        // public is always written, followed by the given modifiers and a newline.
        txtAsIs("public ");
        if( mod.size() > 0 )
            txtAsIs( Modifier.toString( mod ) );
        nl();
    }    
    
    protected void gen_exceptionsList( List<Java5.QualifiedIdentifier> exceptList) {
        // Nothing is printed without exceptions; otherwise a throws clause is written and outdent
        // ends it with a newline.
        if (exceptList.size() > 0) {
            incIndent(); 
            txtAsIs("throws ");
            list(exceptList, ", ");
            outdent();
        }
    }
    
    protected void gen_methodHeaderWithPrefixedName(Java5.MethodHeader header, 
                                                    String name_prefix) {
        // pushNode makes ${resultType} and ${name.value} resolve against the header; popNode must
        // pair with it to restore the previous node.
        pushNode( header );
        gen_typeParsList( header.getOptTypeParameters() );
        // Example: prefix "_ts_implementation_" and method int foo( int a ) give "int
        // _ts_implementation_foo( int a )".
        txt( "${resultType} "+name_prefix+"${name.value}" );
        listpars( header.getOptFormalParameterList() );
        nl();
        gen_exceptionsList( header.getOptExceptionList() );
        popNode();
    }
    

    
    /**
     * Generates the given <code>Statement</code>, if it is a <code>Block</code>,
     * generates statements from it, otherwise - just a statement.
     * Appends the new scope with braces around, that is 
     * useful when an expansion of the statement is involved.  
     * @param stmt
     */
    protected void gen_statement_in_block(Java5.Statement stmt) {
        // Braces are always emitted, so a single statement gets its own scope; a block's
        // statements are listed directly to avoid doubled braces.
        block_nl();
        // 65 is the node key of a block
        if( stmt.key() == 65 ) {
            list( ((Java5.Block)stmt).getOptStatementList() );
        }
        else {
            txt( "${statement}" );
        }
        unblock_nl();
    }
    


    protected void gen_getRegistrar() {
        txt( "${.jtlp}.synchronization.TestManager.getRegistrar()" );
    }
    
    /**
     * Example: "pushChannelId( ${optChannelID} )" gives "<registrar>.pushChannelId( <expr> );" and
     * a newline; the argument goes through txt, so placeholders in it are resolved.
     */
    protected void gen_invokeOnRegistrar(String toInvoke) {
        gen_getRegistrar();
        txtAsIs( "." ); txt( toInvoke );
        txtAsIs_nl( ";" );
    }
 
    
 
    
    
    
    // -----------Travers methods ------------------------------
    
    @Override
    public void visitFormalParameter(Java5.FormalParameter node) {
        // Annotations start on a new line; modifiers are followed by a space only when there are
        // any, so an unmodified parameter prints just type and name.
        if( node.sizeOptAnnotationList() > 0) nl();
        list( node.getOptAnnotationList());
        String mods = Modifier.toString( node.getModifiers() );
        if( mods.length() > 0 ) mods = mods + " ";
        txtAsIs( mods );
        txt( "${type} ${name}" );
    }

    @Override
    public void visitVariableArityFormalParameter(
            Java5.VariableArityFormalParameter node) {
        if( node.sizeOptAnnotationList() > 0) nl();
        list( node.getOptAnnotationList());
        String mods = Modifier.toString( node.getModifiers() );
        if( mods.length() > 0 ) mods = mods + " ";
        txtAsIs( mods );
        // Same layout as a plain parameter, with "..." after the type.
        txt( "${type}... ${name}" );
    }

    @Override
    public void visitSimpleClassInstanceCreationExpression(
            Java5.SimpleClassInstanceCreationExpression node) {
        txt( "new ${optConstructorTypeArguments?}" );
        // The qualification and its dot are printed only when present.
        txtif( node.getOptQualification(), "${optQualification}." );
        txt( "${type}${optTypeArguments?}( ");
        list( node.getOptArgumentList(), ", ");
        txt( " )" );
        // An anonymous class body is printed inside braces starting on a new line.
        if( node.getOptTypeBody() != null) {
            nl();
            block_nl();
            txt( "${optTypeBody}" );
            unblock_nl();
        }
    }    
    
    @Override
    public void visitIfStatement(Java5.IfStatement node) {
        txt( "if( ${condition} )" );
        // A block then-branch starts on the next line at the same level; any other statement is
        // put on its own line one level deeper by txt_ind. The else branch follows the same rule.
        if( node.getThenStatement().key() == 65 ) {
            nl();
            txt( "${thenStatement}" );
        }
        else txt_ind( "${thenStatement}" );
        if( node.getOptElseStatement() != null ) {
            txtAsIs( "else" );
            if( node.getOptElseStatement().key() == 65 ) {
                nl();
                txt( "${optElseStatement}" );
            }
            else txt_ind( "${optElseStatement}" );
        }
    }
    
    @Override
    public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
        // Switch element bodies are printed one level deeper than the superclass would place them.
        incIndent();
        super.visitStatementSwitchElement( node );
        popIndent();
    }
    
    @Override
    public void visitLocalVariableDeclaration(Java5.LocalVariableDeclaration node) {
        // inside an SE member (but not inside an inline class body) a declaration
        // whose parent has key 67 loses its 'final' modifier and gets
        // a default initializer where none is given
        if( tr_cont.isInsideSEMember() && 
            !tr_cont.isInsideInlineClassBody() && 
            node.getParent().key() == 67 ) {
            // Computed once per declaration from the declared type and reused for each declarator
            // without an initializer; e.g. "final int a, b = 2;" becomes "int a = <default>, b =
            // 2".
            String init_expr = InitExpressionFunction.getInstance().processType( node.getType().getDescriptor() );
            // The modifier set is cloned so removing FINAL does not alter the node in the tree.
            EnumSet<Modifier> new_mods = node.getModifiers().clone();
            new_mods.remove( Modifier.FINAL );
            list( node.getOptAnnotationList() );
            txtAsIs( Modifier.toString( new_mods ) );
            nl();
            txt("${type} ");
            for (int i = 0; i < node.sizeDeclaratorList(); i++) {
                if (i > 0) txtAsIs( ", " );
                Java5.VariableDeclarator vd = node.getDeclaratorList( i );
                process( vd );
                if( vd.getOptInitializer() == null ) 
                    txtAsIs( " = " + init_expr );
            }
        }
        else
            super.visitLocalVariableDeclaration( node );
    }
    
    @Override
    public void visitSE_MediatorCreationExpression(SeJava5.SE_MediatorCreationExpression node) {
        // The raw class supplies the qualified name; type arguments are printed separately by
        // printParameters.
        IJavaType med_type = node.getType().getDescriptor();
        IJavaClass med_class = TypeManager.getRawClass( med_type );
        txtAsIs( med_class.getFullName().toString( "." ) + "." );
        printParameters(node.getExpressionType());
        txtAsIs( "_ts_create_" + med_class.getName() + "( ");
        // Arguments are emitted in the order of the parameters of _ts_create_, not the order
        // written: one for each implementation field, those of the base mediators first, as the
        // mediator's miner lists them. A field left out gets its initializer.
        List<IJavaField> fields = ((MediatorDataMiner) BaseMiner.getDataMiner(
            (IJattClass) med_class, BaseMiner.InterClassMode )).getAllImplFields();
        for (int i = 0; i < fields.size(); i++) { 
            if (i > 0) txtAsIs(",");
            // Each field starts with its initializer as value; a parameter with the same name
            // replaces it, and if a name occurs twice the later parameter wins.
            Node value = Utility.getInitializer( fields.get( i ) );
            for (int j = 0; j < node.getOptParameterList().size(); j++) {
                SeJava5.SE_MediatorCreationParameter param = node.getOptParameterList(j);
                if ( fields.get( i ).getName().equals( param.getName().getValue() ) ) {
                    value = param.getValue();
                }
            }
            txtAsIs(" "); process( value ); txtAsIs(" ");
        }
        txtAsIs( " )" );
    }
    
    /**
     * Only parameterized types print anything: e.g. two arguments A and B give "<A,B>" before the
     * method name; other types print nothing.
     */
    private void printParameters(IJavaType type) {
        if ( type instanceof JavaParameterizedType ){
            JavaParameterizedType jParameterize = (JavaParameterizedType) type;
            txtAsIs("<");
            for (int i = 0; i < jParameterize.actualArgumentCount() - 1; i++) {
                txtAsIs(jParameterize.getActualArgument(i).toString() + ",");
            }
            txtAsIs(jParameterize.getActualArgument(jParameterize.actualArgumentCount() - 1).toString());
            txtAsIs(">");
        }
    }

    @Override
    public void visitSE_ChannelizeEventsStatement(SeJava5.SE_ChannelizeEventsStatement node) {
        // { <registrar>.pushChannelId( ... );
        // try { ... }
        // finally { 
        //     <registrar>.popChannelId();
        // }
        // }
        block_nl();
        // The default channel pushes the object itself; otherwise the given expression is pushed.
        // With neither, an error is reported and no push is emitted, though the try block still
        // follows.
        if( node.isDefaultChannel() ) {
            gen_invokeOnRegistrar( "pushSelfAsChannelId()" );
        }
        else {
            if( node.getOptChannelID() != null ) {
                gen_invokeOnRegistrar( "pushChannelId( ${optChannelID} )" );
            }
            else DebugUtils.error( "neither 'default' nor expression is present as channel id" );
        }
        txt_try();
        gen_statement_in_block( node.getBlock() );
        // The pop sits in finally, so in the generated code the pushed channel is removed even
        // when the block throws.
        txt_finally( "${.jtlp}.synchronization.TestManager.getRegistrar().popChannelId();" );
        unblock_nl();
    }


    
    
    /**
     * True only when the name resolves to an IJattMethod whose method kind is 1, 7 or 2; any other
     * descriptor gives false.
     */
    protected boolean isModelOperationInvoked(Java5.MethodInvocation mi) {
        IDescriptor idesc = mi.getName().getDescriptor();
        if( !(idesc instanceof IJattMethod) ) return false;
        IJattMethod ijm = (IJattMethod) idesc;
        byte mk = ijm.getMethodKind();
        return mk == 1 || 
               mk == 7 || 
               mk == 2;
    }
    
    protected String get_ModelOpProperties(Node channelId) {
        // Returns null when there is no channel and no _lv_synch_object, so the callers below,
        // which pass null, rewrite a call only when the synch object is defined.
        if( channelId == null && !is_lv_synch_object_defined ) return null;
        // Example: synch object defined and channel given gives "new
        // ${.jtlp}.ModelEventProperties( _lv_synch_object, ${channelId} )"; no synch object gives
        // null as the first argument.
        StringBuffer sb = new StringBuffer( "new ${.jtlp}.ModelEventProperties( " );
        if( is_lv_synch_object_defined ) sb.append( "_lv_synch_object" );
        else sb.append( "null" );
        if( channelId != null ) {
            sb.append( ", ");
            sb.append( "${channelId}" );
        }
        sb.append( " )" );
        return sb.toString();
    }
    
    protected void gen_invokeModelOperation(String me_props, Java5.MethodInvocation node) {
        // The call is renamed to _ts_register_<name> with the properties as an extra first
        // argument; e.g. foo( a ) becomes "_ts_register_foo( <props>, a )".
        txt( "_ts_register_${name}" );
        listpars( me_props, node.getOptArgumentList() );
    }
    
    @Override
    public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
        // Calls that are not model operations, or that get no properties, are printed unchanged by
        // the superclass.
        if( isModelOperationInvoked( node ) ) {
            String me_props = get_ModelOpProperties( null );
            if( me_props != null ) {
                // The receiver expression stays before the renamed call.
                txt( "${expression}." );
                txt( "${optTypeArguments?}" );
                gen_invokeModelOperation( me_props, node );
                return;
            }
        }
        super.visitPrimaryMethodInvocation(node);
    }

    @Override
    public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
        if( isModelOperationInvoked( node ) ) {
            String me_props = get_ModelOpProperties( null );
            if( me_props != null ) {
                // Printed only when the invocation is qualified.
                txtif( node.getOptQualification(), "${optQualification}." );
                txt( "${optTypeArguments?}" );
                gen_invokeModelOperation( me_props, node );
                return;
            }
        }
        super.visitQualifiedMethodInvocation(node);
    }

    @Override
    public void visitSuperMethodInvocation(Java5.SuperMethodInvocation node) {
        if( isModelOperationInvoked( node ) ) {
            String me_props = get_ModelOpProperties( null );
            if( me_props != null ) {
                // A class name before super is kept when present.
                txtif( node.getOptClassName(), "${optClassName}." );
                txt( "super." );
                txt( "${optTypeArguments?}" );
                gen_invokeModelOperation( me_props, node );
                return;
            }
        }
        super.visitSuperMethodInvocation(node);
    }
    

    // type body && class body
    
    @Override
    public void visitTypeBody(Java5.TypeBody node) {
        // A body counts as inline when it belongs to an instance creation expression or to a class
        // declared as a statement; the enter/leave pair around the superclass call lets
        // visitLocalVariableDeclaration skip its rewrite inside such bodies.
        boolean is_inline = node.getParent() instanceof Java5.ClassInstanceCreationExpression || 
                            node.getParent().getParent() instanceof Java5.ClassDeclarationStatement;
        if( is_inline ) tr_cont.enterInlineClassBody();
        super.visitTypeBody(node);
        if( is_inline ) tr_cont.leaveInlineClassBody();
    }


    
    // Type declaration; parent key 2 means a top-level declaration
    @Override
    public void visitAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration node) {
        boolean is_nested = node.getParent().key() != 2;
        // Only non-top-level declarations are tracked, with enter before and leave after the
        // superclass visit so the nesting count stays balanced.
        if( is_nested ) tr_cont.enterNestedTypeDeclaration();
        super.visitAnnotationTypeDeclaration(node);
        if( is_nested ) tr_cont.leaveNestedTypeDeclaration();
    }
    
    @Override
    public void visitClassDeclaration(Java5.ClassDeclaration node) {
        boolean is_nested = node.getParent().key() != 2;
        // Same pairing as for annotation types, applied to classes.
        if( is_nested ) tr_cont.enterNestedTypeDeclaration();
        super.visitClassDeclaration(node);
        if( is_nested ) tr_cont.leaveNestedTypeDeclaration();
    }
    
    @Override
    public void visitEnumDeclaration(Java5.EnumDeclaration node) {
        boolean is_nested = node.getParent().key() != 2;
        // Same pairing, applied to enums.
        if( is_nested ) tr_cont.enterNestedTypeDeclaration();
        super.visitEnumDeclaration(node);
        if( is_nested ) tr_cont.leaveNestedTypeDeclaration();
    }
    
    @Override
    public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
        boolean is_nested = node.getParent().key() != 2;
        // Same pairing, applied to interfaces.
        if( is_nested ) tr_cont.enterNestedTypeDeclaration();
        super.visitInterfaceDeclaration(node);
        if( is_nested ) tr_cont.leaveNestedTypeDeclaration();
    }

    
    /**
     * TODO combine typed pattern arguments that go continuously
     * to avoid iteration through all arguments list
     * 
     * @param matched
     * @param arguments
     */
    protected void gen_argsInEventPattern(IJattMethod matched, List<SeJava5.SE_PatternArgument> arguments) {
        // No arguments means nothing is emitted, and the matched operation must not end in a
        // variable-arity parameter.
        if( arguments.size() == 0 ) return;
        IJavaParameter[] pars = matched.getParameters();
        DebugUtils.checkTrue( !pars[ pars.length - 1 ].isVariableArity() , "translation is done only for operations with fixed args" );
        // check if any of the arguments has values bounds
        boolean any_arg_value_given = false;
        for( SeJava5.SE_PatternArgument spa : arguments ) { 
            // A key 71 argument, or a key 69 (qid) argument that is an expression, counts as
            // constraining a value; typed arguments do not.
            if( spa.key() == 71 ) {
                any_arg_value_given = true;
                break;
            }
            else if( spa.key() == 69 &&
                     ((SeJava5.SE_QIDPatternArgument)spa).isExpression() ) {
                // short-cut, TODO fully analyze qid-pattern argument including resolving to constant
                any_arg_value_given = true;
                break;
            }
        }
        // Only when some argument constrains a value are setArgsNum and the per-argument calls
        // emitted. Example: a two-parameter operation with a typed argument and then a value 5
        // gives ".setArgsNum( 2 )" and ".withArg( 1, 5 )", since the typed one prints nothing.
        if( any_arg_value_given ) {
            nl();
            txtAsIs( ".setArgsNum( " + pars.length + " )" );
            for( int i = 0; i < pars.length; i++ ) {
                // arg_num is set to the argument's position and restored to its previous value
                // afterwards, since setVariable returns the old one.
                Object old_arg_num = setVariable( "arg_num", i );
                process( arguments.get( i ) );
                setVariable( "arg_num", old_arg_num );
            }
        }
    }
    
    @Override
    public void visitSE_QIDPatternArgument(SeJava5.SE_QIDPatternArgument node) {
        // A qid argument emits a withArg constraint only when it is an expression.
        if( node.isExpression() ) {
            nl();
            txt( ".withArg( ${.arg_num}, ${qID} )" );
        }
    }

    @Override
    public void visitSE_TypedPatternArgument(SeJava5.SE_TypedPatternArgument node) {
        // typed arguments put no constraint on the value, nothing is generated
    }

    @Override
    public void visitSE_ValuePatternArgument(SeJava5.SE_ValuePatternArgument node) {
        nl();
        txt( ".withArg( ${.arg_num}, ${value} )" );
    }


    @Override
    public void visitSE_PrimaryEventPatternExpression(SeJava5.SE_PrimaryEventPatternExpression node) {
        // Builds a chain on AttributeEventPattern: the name, the signature text from
        // PrettyMethodJ2Printer, the receiver, an optional channel and argument constraints, each
        // call on its own line one level deeper.
        IJattMethod matched = node.getInvokedMethod();
        txt( "new ${.jtlp}.patterns.AttributeEventPattern( " );
        txt( "\"${name.value}\" )" );
        incIndent();
        nl();
        txtAsIs( ".withSignature( " + PrettyMethodJ2Printer.getInstance().print( matched ) + " )" );
        nl();
        txt( ".invokedOn( ${expression} )" );
        if( node.getOptChannelID() != null ) {
            nl();
            txt( ".inChannel( ${optChannelID} )" );
        }
        gen_argsInEventPattern( node.getInvokedMethod(), node.getOptArgumentList() );
        nl();
        // A trailing marker comment ends the chain, and popIndent undoes the incIndent above.
        txtAsIs( "/* primary event */" );
        popIndent();
    }

    @Override
    public void visitSE_QualifiedEventPatternExpression(SeJava5.SE_QualifiedEventPatternExpression node) {
        IJattMethod matched = node.getInvokedMethod();
        txt( "new ${.jtlp}.patterns.AttributeEventPattern( " );
        txt( "\"${name.value}\" )" );
        incIndent();
        nl();
        txtAsIs( ".withSignature( " + PrettyMethodJ2Printer.getInstance().print( matched ) + " )" );
        if( node.getOptQualification() != null ) {
            IDescriptor desc = node.getOptQualification().getDescriptor();
            // A qualification that resolves to a type names no receiver, so no invokedOn is
            // emitted; any other qualification is the receiver.
            if( !(desc instanceof IJavaType) ) {
                nl();
                txt( ".invokedOn( ${optQualification} )" );
            }
        }
        else {
            // no qualification specified - 
            // instance methods are taken implicitly as invoked on this
            if( !matched.isStatic() ) {
                nl();
                txtAsIs( ".invokedOn( this )" );
            }
        }
        if( node.getOptChannelID() != null ) {
            nl();
            txt( ".inChannel( ${optChannelID} )" );
        }
        gen_argsInEventPattern( node.getInvokedMethod(), node.getOptArgumentList() );
        nl();
        txtAsIs( "/* qid event */" );
        popIndent();
    }
    
    private void gen_expectInit() {
        gen_invokeOnRegistrar( "initEventWaiting()" );
    }
    
    @Override
    public void visitSE_ExpectInitializeStatement(SeJava5.SE_ExpectInitializeStatement node) {
        // Emits a registrar call to initEventWaiting() as one statement.
        gen_expectInit();
    }
    
    
    private void gen_expectStatement(SeJava5.SE_ExpectEventStatement node) {
        // patterns should be collected anyway in advance 
        // to be introduced in the registrar's waitForEvent invocation 
        // within the switch selector
        LinkedList<Java5.Expression> patterns = new LinkedList<Java5.Expression>();
        // Patterns are collected from key 59 selectors in source order;
        // visitSE_EventExpectationElement numbers selectors in that same order from 0, skipping
        // key 60. Example: elements [p1], [p2, default] give waitForEvent( p1, p2 ), "case 0:",
        // "case 1:", "default:".
        for( SeJava5.SE_EventExpectationElement ev_ex : node.getExpectElementList() ) {
            for( SeJava5.SE_StopExpectSelector stop_sel : ev_ex.getStopSelectorList() ) {
                if( stop_sel.key() == 59 ) {
                    patterns.add( ((SeJava5.SE_StopExpectOnPattern)stop_sel).getPattern() );
                }
            }
        }
        txtAsIs( "switch" );
        indent();
        txt( "( ${.jtlp}.synchronization.TestManager.getRegistrar().waitForEvent" );
        // the timeout, if given, goes first
        listcolpars( node.getOptTimeoutValue() == null ? null : "${optTimeoutValue}" , patterns );
        txtAsIs_nl( ")" );
        popIndent();
        block_nl();
        // The counter starts at 0 and the previous value is restored after the elements, so a
        // nested expect statement does not disturb an outer count.
        Object old_expect_stop_counter = setVariable( "expect_stop_counter", 0 );
        list( node.getExpectElementList() );
        setVariable( "expect_stop_counter", old_expect_stop_counter );
        unblock_nl();
    }
    
    @Override
    public void visitSE_EventExpectationElement(SeJava5.SE_EventExpectationElement node) {
        // Reads the running counter and writes it back after this element, so numbering continues
        // across elements.
        int expect_stop_counter = ((Integer)getVariable( "expect_stop_counter" )).intValue();
        for( SeJava5.SE_StopExpectSelector stop_sel : node.getStopSelectorList() ) {
            if( stop_sel.key() == 60 ) {
                txtAsIs_nl( "default:" );
            }
            else {
                txtAsIs_nl( "case " + expect_stop_counter + ":" );
                expect_stop_counter++;
            }
        }
        setVariable( "expect_stop_counter", expect_stop_counter );
        if( node.sizeOptStatementList() > 0 ) {
            incIndent();

            // Generate for each pattern argument variable declaration from this pattern.
            // It works only if exactly one pattern was selected. 
            if (node.sizeStopSelectorList() == 1 && node.getStopSelectorList(0).key() == 59) {
                SeJava5.SE_StopExpectOnPattern seop = (SeJava5.SE_StopExpectOnPattern)node.getStopSelectorList(0);
                if (seop.getPattern() instanceof SeJava5.SE_EventPatternExpression) {
                    SeJava5.SE_EventPatternExpression pattern = (SeJava5.SE_EventPatternExpression)seop.getPattern();
                    for (int i = 0; i < pattern.sizeOptArgumentList(); i++) {
                        SeJava5.SE_PatternArgument pat_arg = pattern.getOptArgumentList(i);
                        // A key 70 argument with a name becomes a local holding argument i of the
                        // registrar's last matched event, i being its position in the pattern.
                        if (pat_arg.key() == 70) {
                            SeJava5.SE_TypedPatternArgument typed_pat_arg = (SeJava5.SE_TypedPatternArgument) pat_arg;
                            if( typed_pat_arg.getOptName() != null ) {
                                Object old_tpa = setVariable( "tpa", typed_pat_arg );
                                IJavaType arg_type = typed_pat_arg.getType().getDescriptor();
                                // Primitive types get a cast to the java.lang wrapper named by
                                // PrimitiveWrapperFunction, from which the value is unboxed into
                                // the primitive local.
                                if( !TypeUtils.isReferenceType( arg_type ) ) {
                                    String refAnalog = "java.lang." + PrimitiveWrapperFunction.getInstance().processType( arg_type );
                                    txt_nl("${.tpa.type} ${.tpa.optName} = (" + refAnalog + ")${.jtlp}.synchronization.TestManager");

                                } else {
                                    txt_nl("${.tpa.type} ${.tpa.optName} = ${.jtlp}.synchronization.TestManager");
                                }
                                txtAsIs_nl("    .getRegistrar().getLastMatchedEvent().getArgument( " + i + " );");
                                // tpa is restored to its previous value once the declaration is
                                // printed.
                                setVariable( "tpa", old_tpa );
                            }
                        }
                    }
                }
            }
            list(node.getOptStatementList());
            popIndent();
        }
    }
    
    @Override
    public void visitSE_GeneralExpectEventStatement(SeJava5.SE_GeneralExpectEventStatement node) {
        // Prints a marker comment, then wraps the switch in an extra braced scope.
        txt_nl( "//GeneralExpectEventStatement was generated" );
        block_nl();
        gen_expectStatement( node );
        unblock_nl();
    }
    
    @Override
    public void visitSE_ExpectEventAfterStimulusStatement(SeJava5.SE_ExpectEventAfterStimulusStatement node) {
        txt_nl( "//ExpectEventAfterStimulusStatement" );
        block_nl();
        // The stimulus invocation is printed as a statement ahead of the switch, so in the
        // generated code it runs before waitForEvent is called.
        txt_nl( "${modelInvocation};" );
        gen_expectStatement( node );
        unblock_nl();
    }
}
