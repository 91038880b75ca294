package com.galdafen.javatesk.translation.common;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.SeJava5DepthFirstVisitorOrdered;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 'Data Miner' visitor is used to gather data from javatesk class nodes 
 * of the tree, for use in further translation stages.
 */
public abstract class BaseMiner extends SeJava5DepthFirstVisitorOrdered{

	/**
	 * Miners are cached in a hash table by class. 
	 */
	protected static Hashtable<IJattClass,BaseMiner> dataMinersTable = null; 
	
	/**
	 * Returns the cached miner for the class, or creates a new one, and runs 
	 * it over the class source when its achieved analysis depth is less than 
	 * the required one.
	 * 
	 * @param ijc - the class to be mined
	 * @param requiredAnalysisDepth - minimal depth of analysis required; 
	 * 			either InterClassMode or IntraClassMode
	 * @return
	 */
	public static <T extends BaseMiner> T getDataMiner(IJattClass ijc, 
			int requiredAnalysisDepth){
		// Requires initStaticData to have run; before it, or after clearStaticData, the table is
		// null and this throws NullPointerException.
		BaseMiner res = null;
		/* fetch the miner or create it */
		if(!dataMinersTable.containsKey(ijc)){
			// The BaseMiner constructor already registers the new miner, so this put stores the
			// same object again.
			res = DataMinerFactory.getNewMiner(ijc); 
			dataMinersTable.put(ijc, res);
		} else {
			res = dataMinersTable.get(ijc);
		}
		/* rerun the miner if the required analysis depth is not achieved yet */
		if(res.achievedAnalysisDepth < requiredAnalysisDepth){
			res.requiredAnalysisDepth = requiredAnalysisDepth;
			// The class must have a source node.
			ijc.getSourceNode().accept(res); // ..let it accept this visitor
			// Updated only after the traversal, because doInterClassAnalysis and
			// doIntraClassAnalysis compare against the old achieved depth while it runs.
			res.achievedAnalysisDepth = requiredAnalysisDepth;
		}
		
		// Unchecked cast; a wrong T fails at the call site with ClassCastException.
		return (T)res;
	}
	
	protected int achievedAnalysisDepth = 0;
	protected int requiredAnalysisDepth = 0;
	
	public static final int InterClassMode = 1;
	public static final int IntraClassMode = 2;
	
	
	protected boolean doInterClassAnalysis(){
		// True only when inter-class data is not collected yet and the current request reaches
		// that level.
		return achievedAnalysisDepth < InterClassMode
		 				&&  InterClassMode <= requiredAnalysisDepth ;
	}
	
	
	protected boolean doIntraClassAnalysis(){
		return achievedAnalysisDepth < IntraClassMode
						&& IntraClassMode <= requiredAnalysisDepth;
	}
	
	protected static void storeNewMiner(IJattClass jattClass, BaseMiner miner){
		// Traverses with the depth fields as they stand and does not raise achievedAnalysisDepth,
		// so a later getDataMiner still reruns the analyses it requires.
		jattClass.getSourceNode().accept(miner); // let miner accept the tree
		dataMinersTable.put(jattClass, miner);
	}
	
	private boolean isAbstract;
	
	protected boolean isBaseOfTheSameKind = false;
	protected String baseFullName; 
	
	public boolean isAbstract() {
		return isAbstract;
	}

	public boolean isBaseOfTheSameKind() {
		return isBaseOfTheSameKind;
	}

	public String getBaseFullName() {
		return baseFullName;
	}
	
	
	/*--- intraclass data */
	private ArrayList<IJavaField> instanceNonFinalFields;
	private ArrayList<IJavaField> staticNonFinalFields;
	
	private boolean _hasInstanceReferenceNonFinalFields=false;
	private boolean _hasStaticReferenceNonFinalFields=false;
	
	protected void initIntraClassData(){
		// Fresh lists on every intra-class pass, so a rerun does not append duplicates.
		this.instanceNonFinalFields = new ArrayList<IJavaField>();
		this.staticNonFinalFields = new ArrayList<IJavaField>();
		this.staticNonFinalFields = new ArrayList<IJavaField>();
	}
	
	public void cleanIntraClassData(){
		// Afterwards the getters return null; the achieved depth is left unchanged.
		this.baseFullName = null;
		this.staticNonFinalFields = null;
		this.instanceNonFinalFields = null;
	}
	
	public ArrayList<IJavaField> getInstanceNonFinalFields() {
		return instanceNonFinalFields;
	}

	public ArrayList<IJavaField> getStaticNonFinalFields() {
		return staticNonFinalFields;
	}

	public boolean hasInstanceReferenceNonFinalFields() {
		return _hasInstanceReferenceNonFinalFields;
	}

	public boolean hasStaticReferenceNonFinalFields() {
		return _hasStaticReferenceNonFinalFields ;
	}
	/*---*/

	public IJattClass getJattClass() {
		return jattClass;
	}

	protected IJattClass jattClass = null;
	
	public BaseMiner(IJattClass jattClass ) {
		// obtainGeneralClassSemanticInfo runs before subclass field initializers, so overrides
		// must not rely on subclass fields; the table must already exist for the self-registration
		// below.
		super(null,null);
		this.jattClass = jattClass;
		obtainGeneralClassSemanticInfo();
		dataMinersTable.put(jattClass, this); // add to cache
	}

	/**
	 * Returns the miner of the raw super class, with inter-class analysis done.
	 */
	public <T extends BaseMiner> T getSuperDataMiner(){
		// The raw super class must be an IJattClass; only inter-class analysis is requested for
		// it.
		return (T)BaseMiner.getDataMiner((IJattClass)TypeUtils.getRawSuperClass(jattClass), 
				InterClassMode);
	}
	
	/**
	 * Collects the general semantics of the class: the abstract flag, whether 
	 * the raw base class is of the same kind, and the base class full name. 
	 */
	protected void obtainGeneralClassSemanticInfo(){
		isAbstract = jattClass.isAbstract();
		// The class must have a super class with a raw class; the kind check compares class kinds
		// directly.
		IJavaClass raw_base = TypeUtils.getRawSuperClass(jattClass);
		isBaseOfTheSameKind = jattClass.getClassKind() == raw_base.getClassKind();
		baseFullName = (raw_base.getFullName()).toString();
	}
	
	/**
	 * @return array of node keys of the members of interest
	 */
	protected abstract int[] getInterClassInterestingMembersKeys();
	
	
	protected abstract int[] getIntraClassInterestingMembersKeys();
	
	
	/**
	 * Visits the member if its key is one of the given keys.
	 */
	private boolean matchMemberNode(Node m, int[] interesting_keys){
		// Visits at most once, on the first matching key, and reports whether it did.
		int m_key = m.key();
		for(int k : interesting_keys){
			if(m_key == k){
				m.accept(this);
				return true;
			}
		}
		return false;
	}
	
	
	protected void traverseSE_ClassDeclaration(SeJava5.SE_ClassDeclaration se_class){
		if(doIntraClassAnalysis()){
			initIntraClassData(); // initialize intra class data
		}
		// Only direct members of the class body are examined here.
		for(Node m : se_class.getTypeBody().getOptMemberList()){
			/* if inter class analysis is requested and member is relevant to it */
			if(doInterClassAnalysis() && matchMemberNode(m, getInterClassInterestingMembersKeys())) {
				/* already visited */
			} else {
				if(doIntraClassAnalysis()){
					matchMemberNode(m, getIntraClassInterestingMembersKeys());
				}
			}
		}
	}
	
	@Override
	public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		traverseSE_ClassDeclaration(node);
	}
	
	@Override
	public void visitSE_ReactionMediatorClassDeclaration(SeJava5.SE_ReactionMediatorClassDeclaration node) {
		traverseSE_ClassDeclaration(node);
	}
	
	@Override
	public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
		traverseSE_ClassDeclaration(node);
	}
	
	@Override
	public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
		 traverseSE_ClassDeclaration(node);
	 }
	 
	
	protected TraverseContext tr_cont = new TraverseContext();
	
	/**
	 * Collects the non-final fields of the class itself; fields of inline 
	 * class bodies and nested type declarations are only traversed.
	 * 
	 * @param node
	 */
	@Override
	public void visitFieldDeclaration(Java5.FieldDeclaration node) {
		// Fields of anonymous, local or nested types are not collected, but their declarations are
		// still traversed so deeper nodes get visited.
		if(tr_cont.isInsideInlineClassBody() || tr_cont.isInsideNestedTypeDeclaration()){
			super.visitFieldDeclaration(node);
			return; // iterate nested declarations
		}
		if(node.getModifiers().contains(Modifier.FINAL)) return;
		// The lists come from initIntraClassData, so this relies on the intra-class pass having
		// run it.
		ArrayList<IJavaField> field_list = null; 
		boolean isReferenceType = TypeUtils.isReferenceType(node.getType().getDescriptor());
		if(node.getModifiers().contains(Modifier.STATIC)){
			field_list = staticNonFinalFields;
			if(isReferenceType) this._hasStaticReferenceNonFinalFields = true;
		} else{
			field_list = instanceNonFinalFields;
			if(isReferenceType) this._hasInstanceReferenceNonFinalFields = true;
		}
		// All declarators of one declaration share its modifiers and type, so they go to the same
		// list, e.g. "int a, b;" adds two fields.
		for(Java5.VariableDeclarator vd : node.getDeclaratorList()){
			IJavaField f_desc = (IJavaField)vd.getName().getName().getDescriptor();
			field_list.add(f_desc);
		}
	}
	
	@Override
	public void visitTypeBody(Java5.TypeBody node) {
	  // A body counts as inline when it belongs to an instance creation expression or to a local
	  // class declaration statement.
	  boolean is_inline = (node.getParent() instanceof Java5.ClassInstanceCreationExpression)
	                    ||  node.getParent().getParent() instanceof Java5.ClassDeclarationStatement;
		// enter and leave are paired around the traversal so the context is restored for sibling
		// nodes.
		if(is_inline) tr_cont.enterInlineClassBody();
		super.visitTypeBody(node);
		if(is_inline) tr_cont.leaveInlineClassBody();
	}
	
	
	@Override
	public void visitAnnotationTypeDeclaration(
			Java5.AnnotationTypeDeclaration node) {
		boolean is_nested =node.getParent().key()!=2; // nested unless the parent node has key 2
		if(is_nested) tr_cont.enterNestedTypeDeclaration();
		super.visitAnnotationTypeDeclaration(node);
		if(is_nested) tr_cont.leaveNestedTypeDeclaration();
	}
	
    
	@Override
	public void visitClassDeclaration(Java5.ClassDeclaration node) {
		boolean is_nested =node.getParent().key()!=2; // nested unless the parent node has key 2
		if(is_nested) tr_cont.enterNestedTypeDeclaration();
		super.visitClassDeclaration(node);
		if(is_nested) tr_cont.leaveNestedTypeDeclaration();
	}
    
	@Override
	public void visitEnumDeclaration(Java5.EnumDeclaration node) {
		boolean is_nested = node.getParent().key()!=2; // nested unless the parent node has key 2
		if(is_nested) tr_cont.enterNestedTypeDeclaration();
		super.visitEnumDeclaration(node);
		if(is_nested) tr_cont.leaveNestedTypeDeclaration();
	}
	
	@Override
	public void visitInterfaceDeclaration(Java5.InterfaceDeclaration node) {
		boolean is_nested = node.getParent().key()!=2; // nested unless the parent node has key 2
		if(is_nested) tr_cont.enterNestedTypeDeclaration();
		super.visitInterfaceDeclaration(node);
		if(is_nested) tr_cont.leaveNestedTypeDeclaration();
	}
	
	@Override
	public void visitSE_ImplementationStatement(
			SeJava5.SE_ImplementationStatement node) {
		// Marks the traversal context as inside an implementation statement for the duration of
		// its traversal.
		tr_cont.enterImplementation();
		super.visitSE_ImplementationStatement(node);
		tr_cont.leaveImplementation();
	}
	
	
	public static void initStaticData(){
		dataMinersTable = new Hashtable<IJattClass,BaseMiner>();
		
	}
	
	public static void clearStaticData(){
		dataMinersTable = null;
	}
}
