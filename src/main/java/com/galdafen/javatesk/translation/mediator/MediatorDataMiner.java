/*
 * Gathers per-class facts about a mediator class while visiting its syntax tree, for use later in
 * translation. The intra-class visits collect the class's own implementation fields, the number of
 * implementation initializers, static mediator methods, static update blocks, a mapClassStateDown
 * method, manual throws and invoked operations to wrap. The inter-class pass, run from the class
 * declaration visit, reads declImplFields, __hasStaticUpdate and mapClassStateDown together with
 * the superclass miner's results, so both must be filled first. The throw-tracking counter and
 * flags are shared by nested visits, so method and statement visits set, save and restore them
 * around the traversal of their bodies.
 */
package com.galdafen.javatesk.translation.mediator;

import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.translation.cmutil.ConstructorJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.ExecutablesPrinter;
import com.galdafen.javatesk.translation.cmutil.MethodJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.common.BaseMiner;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.specification.SpecificationDataMiner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class MediatorDataMiner extends BaseMediatorDataMiner {

	//------------------------------------------------------------------------
	public MediatorDataMiner(IJattClass jattClass) {
		super(jattClass);
	}
	
	//------------------------------------------------------------------------
	/*
	 * allImplFields holds the implementation fields of the base mediators
	 * (when the base is a mediator too) followed by the fields declared in
	 * the current mediator.
	 */
	private ArrayList<IJavaField>					allImplFields = new ArrayList<IJavaField>();
	/**
	 * Dotted full name of the class chosen to manage static synchronization; it stays null until
	 * calcStaticSynchManagerName runs in the inter-class pass.
	 */
	private String									staticSynchManagerName = null;
	/**
	 * Implementation fields declared directly in this class, in declaration order;
	 * buildAllImplFieldsList appends them after the base mediator's list.
	 */
	private ArrayList<IJavaField>					declImplFields = new ArrayList<IJavaField>();
	/**
	 * Set once any update block declared here is static, and not reset by cleanIntraClassData.
	 */
	private boolean									__hasStaticUpdate = false;
	/**
	 * The last method declaration that MethodUtils recognizes as mapClassStateDown; a non-null
	 * value makes this class its own static synchronization manager.
	 */
	private Java5.MethodDeclaration					mapClassStateDown = null;
	private int										implInitBlocksNumber = 0;
	/**
	 * These containers stay null until initIntraClassData creates them, so the query methods below
	 * throw NullPointerException if called before that or after cleanIntraClassData.
	 */
	private ArrayList<SeJava5.SE_MediatorMethodDeclaration>	staticMedMethods = null;
	private HashSet<SeJava5.SE_MediatorMethodDeclaration>	medMethodsWithPlainManualThrows = null;
	private HashSet<SeJava5.SE_MediatorMethodDeclaration>	medMethodsWithTrackedThrowsInImplementation = null;	
	private HashSet<SeJava5.SE_ImplementationStatement>		implStatementsWithTrackedManualThrow = null;
	
	/*
	 * Key : String -> ReflectSignatureOfDeclaration
	 * Value : IJavaExecutable -> decl_desc
	 */
	private Hashtable<String, IJavaExecutable> invokedImplOperations = null;
	
	// init inner containers
	@Override
	public void initIntraClassData() {
		// Each intra-class run starts with empty containers, so entries from a class analyzed
		// earlier do not carry over.
		staticMedMethods = new ArrayList<>();
		medMethodsWithPlainManualThrows = new HashSet<>();
		medMethodsWithTrackedThrowsInImplementation = new HashSet<>();
		implStatementsWithTrackedManualThrow = new HashSet<>();
		invokedImplOperations = new Hashtable<>();
		
		super.initIntraClassData();
	}
	
	// release inner containers
	@Override
	public void cleanIntraClassData() {
		// allImplFields, staticSynchManagerName, __hasStaticUpdate and implInitBlocksNumber are
		// not reset here.
		declImplFields = null;
		mapClassStateDown = null;
		staticMedMethods = null;
		medMethodsWithPlainManualThrows = null;
		implStatementsWithTrackedManualThrow = null;
		medMethodsWithTrackedThrowsInImplementation = null;
		invokedImplOperations = null;
		
		super.cleanIntraClassData();
	}
	
	//------------------------------------------------------------------------
	// analysis variables
	private int										trackManualThrows = 0;
	/**
	 * Per-method flag for a counted throw that is not inside an implementation statement which
	 * declares exceptions.
	 */
	private boolean									__hasPlainThrowsOutsideUpdate = false;
	/**
	 * Flag for a counted throw inside an implementation statement that declares exceptions;
	 * visitSE_ImplementationStatement saves, clears and ORs it back around each such statement.
	 */
	private boolean									__hasTrackedManualThrowsInImplementation = false;
	/**
	 * True while the body of an implementation statement that declares exceptions is being
	 * traversed.
	 */
	private boolean									isInsideImplStmtWithThrows = false;

	//========================================================================
	// interface
	public boolean hasStaticUpdate() {
		return __hasStaticUpdate;
	}
	
	public Java5.MethodDeclaration getMapClassStateDown() {
		return mapClassStateDown;
	}

	public ArrayList<IJavaField> getDeclImplFields() {
		return declImplFields;
	}
	
	public ArrayList<IJavaField> getAllImplFields() {
		return allImplFields;
	}
	
	public int getNumberOfImplInitBlocks() {
		return implInitBlocksNumber;
	}
	
	public ArrayList<SeJava5.SE_MediatorMethodDeclaration> getStaticMedMethods() {
		return staticMedMethods;
	}

	public String getStaticSynchManagerName() {
		return staticSynchManagerName;
	}
	
	/**
	 * True for a mediator method with a body in which a counted throw was seen outside any
	 * implementation statement that declares exceptions.
	 */
	public boolean hasPlainManualThrows(SeJava5.SE_MediatorMethodDeclaration mm_decl) {
		return medMethodsWithPlainManualThrows.contains(mm_decl);
	}
	
	public boolean hasTrackedManualThrowsInside(SeJava5.SE_ImplementationStatement stmt) {
		return implStatementsWithTrackedManualThrow.contains(stmt);
	}
	
	public boolean hasTrackedThrowsInImplementation(SeJava5.SE_MediatorMethodDeclaration mm_decl) {
		return medMethodsWithTrackedThrowsInImplementation.contains(mm_decl);
	}
	
	public Hashtable<String, IJavaExecutable> getInvokedImplOperations() {
		return invokedImplOperations;
	}
	
	//========================================================================
	// inter class analysis

	private static final int[] interClassInterestingMembersKeys = new int[] {
		18,
		22,
		52
	};

	/**
	 * The same static array is returned on every call, so a change made by a caller would affect
	 * every instance.
	 */
	@Override
	protected int[] getInterClassInterestingMembersKeys() {
		return interClassInterestingMembersKeys;
	}

	//========================================================================
	// intra class analysis
	
	private static final int[] intraClassInterestingMembersKeys = new int[] {
		21,
		23,
		19
	};
	
	@Override
	protected int[] getIntraClassInterestingMembersKeys() {
		return intraClassInterestingMembersKeys;
	}
	
	//========================================================================
	//
	
	@Override
	public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		
		// The superclass visit runs first, and doInterClassAnalysis then decides whether the
		// derived values are computed.
		super.visitSE_MediatorClassDeclaration(node);
		
		if (doInterClassAnalysis()) {
		
			// Both steps read the superclass miner's results, so the base class must already have
			// been analyzed.
			buildAllImplFieldsList();
			
			calcStaticSynchManagerName();
		}
	}

	private void buildAllImplFieldsList() {

		// Rebuilt from scratch so a repeated run does not duplicate entries; for example, a base
		// mediator list [a, b] and a declared [c] give [a, b, c].
		allImplFields = new ArrayList<IJavaField>();
		
		// When the base is of another kind, only this class's own fields are listed.
		if ( isBaseOfTheSameKind ) {
			MediatorDataMiner base_miner = (MediatorDataMiner) getSuperDataMiner();
			allImplFields.addAll(base_miner.getAllImplFields());
		}
		
		allImplFields.addAll(declImplFields);
	}

	private void calcStaticSynchManagerName() {
		
		// This class owns static synchronization if it declares a static update block or a
		// mapClassStateDown method; otherwise the name comes from the base miner, so a class
		// declaring neither under a base mediator p.M that owns it gets p.M.
		if ( __hasStaticUpdate || mapClassStateDown != null ) {
			staticSynchManagerName = jattClass.getFullName().toString(".");
			
		} else {
			
			BaseMiner base_miner = getSuperDataMiner();
			
			if ( isBaseOfTheSameKind ) {
				staticSynchManagerName = ((MediatorDataMiner)base_miner).getStaticSynchManagerName();
				
			} else {
				// Any base miner of another kind is cast to SpecificationDataMiner, which throws
				// ClassCastException if it is not one.
				staticSynchManagerName = ((SpecificationDataMiner)base_miner).getStaticSynchManagerName();
			}
		}
	}

	//------------------------------------------------------------------------
	// Remember the mapClassStateDown method declaration, if any.
	//
	@Override
	public void visitMethodDeclaration(Java5.MethodDeclaration node) {
		
		// Only the descriptor is checked, and no superclass visit follows; if several declarations
		// match, the last one visited wins.
		if ( MethodUtils.checkIfMethodIsMapClassStateDown(node.getDescriptor()) ) {
			mapClassStateDown = node;
		}
	}
	
	//------------------------------------------------------------------------
	// Intra Class Analysis

	@Override
	public void visitSE_ImplementationFieldDeclaration(SeJava5.SE_ImplementationFieldDeclaration node) {
		// Each declarator adds its own descriptor, so a declaration with two names adds two
		// fields.
		for ( Java5.VariableDeclarator vd : node.getDeclaratorList() ) {
			declImplFields.add((IJavaField) vd.getName().getName().getDescriptor());
		}
	}
	
	//------------------------------------------------------------------------
	@Override
	public void visitSE_ImplementationInitializer(SeJava5.SE_ImplementationInitializer node) {
		// Only counts the block; no superclass visit follows.
		implInitBlocksNumber++;
	}
	
	//------------------------------------------------------------------------
	@Override
	public void visitSE_MediatorMethodDeclaration(SeJava5.SE_MediatorMethodDeclaration node) {
		
		// collect information for static mediator methods only
		if ( node.getModifiers().contains(Modifier.STATIC) ) {
			// The static check comes before the body check, so abstract static methods are
			// recorded too.
			staticMedMethods.add(node);
		}
		
		// check if it is abstract and skip it
		if ( node.getOptBody() == null ) {
			// A method without a body has nothing to scan, so the counter and flags are left as
			// they were.
			return;
		}
		
		// track manual throws only while inside a method with a throws clause
		boolean has_throws_clause = (node.getHeader().sizeOptExceptionList() > 0); 
		
		// A throws clause on the header turns on throw tracking for the whole body.
		if (has_throws_clause) {
			trackManualThrows++;
		}

		// Reset per method so that one method's throws do not mark the next.
		__hasPlainThrowsOutsideUpdate = false;
		__hasTrackedManualThrowsInImplementation = false;
		
		// The enter and leave calls bracket the body traversal, so queries on tr_cont made while
		// visiting the body answer in mediator-method context.
		tr_cont.enterMediatorMethod();
		super.visitSE_MediatorMethodDeclaration(node);	
		tr_cont.leaveMediatorMethod();
		
		if (has_throws_clause) {
			trackManualThrows--;
		}
		
		// Every increment made during a method is matched by a decrement, so the counter must be
		// back at zero once a method is done; DebugUtils.checkTrue reports any mismatch.
		DebugUtils.checkTrue(trackManualThrows == 0, "unbalanced manual throws tracking");
		
		if (__hasPlainThrowsOutsideUpdate) {
			medMethodsWithPlainManualThrows.add(node);
		}
		
		if (__hasTrackedManualThrowsInImplementation) {
			medMethodsWithTrackedThrowsInImplementation.add(node);
		}
	}
	
	//------------------------------------------------------------------------
	@Override
	public void visitSE_ImplementationStatement(SeJava5.SE_ImplementationStatement node) {
	
		// An implementation statement that declares exceptions turns tracking on even when the
		// enclosing method has no throws clause.
		if (node.sizeOptExceptionList() > 0) {			
			
			trackManualThrows++;
			isInsideImplStmtWithThrows = true;
			
			// The outer flag is saved and cleared so the check below sees only throws inside this
			// statement, then ORed back in; for example, outer false plus an inner throw records
			// the statement and leaves the flag true for the method.
			boolean old__hasTrackedManualThrowsInImplementation = __hasTrackedManualThrowsInImplementation;
			__hasTrackedManualThrowsInImplementation = false;
			
			super.visitSE_ImplementationStatement(node);
			
			isInsideImplStmtWithThrows = false;
			
			if (__hasTrackedManualThrowsInImplementation) {
				implStatementsWithTrackedManualThrow.add(node);
			}
			
			// propagate 
			__hasTrackedManualThrowsInImplementation = 
						old__hasTrackedManualThrowsInImplementation 
						|| __hasTrackedManualThrowsInImplementation; 
			
			trackManualThrows--;
		
		} else {
			
			super.visitSE_ImplementationStatement(node);
		}
	}
	
	//------------------------------------------------------------------------
	@Override
	public void visitThrowStatement(Java5.ThrowStatement node) {
		
		// A throw counts only while tracking is on and outside update statements and inline class
		// bodies. Inside an implementation it is tracked if under an implementation statement that
		// declares exceptions; every other counted throw is plain.
		if ( trackManualThrows > 0  
				&& !tr_cont.isInsideUpdate()
				&& !tr_cont.isInsideInlineClassBody() ) {
			
			if (tr_cont.isInsideImplementation()) {
				
				if (isInsideImplStmtWithThrows) {
					__hasTrackedManualThrowsInImplementation = true;
					
				} else {
					__hasPlainThrowsOutsideUpdate = true;
				}
				
			} else {
				__hasPlainThrowsOutsideUpdate = true;
			}
		}
		
		super.visitThrowStatement(node);
	}
	
	//------------------------------------------------------------------------
	@Override
	public void visitSE_UpdateStatement(SeJava5.SE_UpdateStatement node) {
		// The enter and leave calls let visitThrowStatement see isInsideUpdate while the nested
		// statements are visited.
		tr_cont.enterUpdate();
		super.visitSE_UpdateStatement(node);
		tr_cont.leaveUpdate();
	}

	//------------------------------------------------------------------------
	// find out updates and check them on statics

	@Override
	public void visitSE_UpdateBlockDeclaration(SeJava5.SE_UpdateBlockDeclaration node) {
		
		// Only the modifier matters; no superclass visit follows.
		if ( node.getModifiers().contains(Modifier.STATIC) ) {
			__hasStaticUpdate = true;
		}
	}
	
	//------------------------------------------------------------------------
	
	@Override
	public void visitFieldDeclaration(Java5.FieldDeclaration node) {
		// The superclass visit is not called, so nothing inside plain field declarations is
		// visited through this override.
		;
	}

	private void addInvokedImplOperation(IJavaExecutable decl_desc) {
		
		// Only executables that WrapUtils accepts are recorded. Kind 7 selects
		// MethodJ2PartialPrinter and any other kind selects ConstructorJ2PartialPrinter, and the
		// printed signature becomes the map key.
		if (WrapUtils.isExecutableSubjectToWrapping(decl_desc)) {
			
			ExecutablesPrinter ep = null;
			if (decl_desc.getKind() == 7) {
				ep = MethodJ2PartialPrinter.getInstance();
				
			} else {
				ep = ConstructorJ2PartialPrinter.getInstance();  
			}
			
			String reflectSignature = ep.print(decl_desc);
			// The first descriptor recorded for a signature is kept and later duplicates are
			// ignored.
			if (invokedImplOperations.containsKey(reflectSignature)) {
				return;
			}
			
			invokedImplOperations.put(reflectSignature, decl_desc);
		}
	}
	
	@Override
	public void visitQualifiedMethodInvocation(Java5.QualifiedMethodInvocation node) {
		
		if (tr_cont.controlExecutablesInvocation()) { 
			// The name's descriptor is cast to IJavaMethod, and its declaration descriptor is
			// recorded rather than the descriptor itself.
			IJavaMethod invoked = (IJavaMethod) node.getName().getDescriptor();
			addInvokedImplOperation(invoked.getDeclarationDescriptor());
		}
		
		super.visitQualifiedMethodInvocation(node);
	}
	
	@Override
	public void visitPrimaryMethodInvocation(Java5.PrimaryMethodInvocation node) {
		
		if (tr_cont.controlExecutablesInvocation()) { 
			IJavaMethod invoked = (IJavaMethod) node.getName().getDescriptor();
			addInvokedImplOperation(invoked.getDeclarationDescriptor());
		}
		
		super.visitPrimaryMethodInvocation(node);
	}
	
	@Override
	public void visitPrimaryClassInstanceCreationExpression(
			Java5.PrimaryClassInstanceCreationExpression node) {
		
		// Creations with an anonymous class body are skipped, so only plain constructor calls are
		// recorded.
		if ( tr_cont.controlExecutablesInvocation() 
				&& node.getOptTypeBody() == null ) {
			addInvokedImplOperation(node.getCalledConstructor().getDeclarationDescriptor());
		}
		
		super.visitPrimaryClassInstanceCreationExpression(node);
	}
	
	@Override
	public void visitSimpleClassInstanceCreationExpression(
			Java5.SimpleClassInstanceCreationExpression node) {
		
		if ( tr_cont.controlExecutablesInvocation()
				&& node.getOptTypeBody() == null ) {
			addInvokedImplOperation(node.getCalledConstructor().getDeclarationDescriptor());
		}
		
		super.visitSimpleClassInstanceCreationExpression(node);
	}
}
