package com.galdafen.javatesk.translation.specification;

import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.cmutil.MethodJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.common.BaseMiner;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.DynAttrs;
import com.galdafen.javatesk.translation.common.Utils;
import com.galdafen.javatesk.translation.common.sw.CaseLabelBlock;
import com.galdafen.javatesk.translation.common.sw.HandySwitch;
import com.galdafen.javatesk.translation.specification.coverage.CoverageAnalyzer;
import com.galdafen.javatesk.translation.specification.coverage.Flow;
import com.galdafen.javatesk.translation.specification.coverage.FlowBuilder;
import com.galdafen.javatesk.translation.specification.coverage.FormulaBuilder;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class SpecificationDataMiner extends BaseMiner {
	public SpecificationDataMiner(final IJattClass specClass) {
		super(specClass);
		do_disjunct_analysis = SpecificationTranslator.doCoverageAnalysis();
	}

	// name of Java static synchronization manager entity
	private String staticSynchManagerName = null;

	private int lastUniqueSpecOpOrderingNumber = -1;
	private Hashtable<IJattMethod, Integer> specOpsOrderingTable = new Hashtable<IJattMethod, Integer>();
	// SE methods declared in the translated class
	private ArrayList<IJattMethod> declSpecOps = new ArrayList<IJattMethod>();

	private Java5.MethodDeclaration mapClassStateDown = null;
	private ArrayList<SeJava5.SE_InvariantDeclaration> _nonS_nonP_invl = null;
	private ArrayList<SeJava5.SE_InvariantDeclaration> _S_nonP_invl = null;
	private ArrayList<SeJava5.SE_InvariantDeclaration> _nonS_P_invl = null;
	private ArrayList<SeJava5.SE_InvariantDeclaration> _S_P_invl = null;
	private ArrayList<SeJava5.SE_OperationSpecification> staticSpecOps = null;
	private LinkedList<SpecOperationData> specOperationDataList = null;

	@Override
	protected void	initIntraClassData() {
		_nonS_nonP_invl = new ArrayList<SeJava5.SE_InvariantDeclaration>();
		_S_nonP_invl = new ArrayList<SeJava5.SE_InvariantDeclaration>();
		_nonS_P_invl = new ArrayList<SeJava5.SE_InvariantDeclaration>();
		_S_P_invl = new ArrayList<SeJava5.SE_InvariantDeclaration>();
		staticSpecOps = new ArrayList<SeJava5.SE_OperationSpecification>();
		specOperationDataList = new LinkedList<SpecOperationData>();

		super.initIntraClassData();
	}

	@Override
	public void	cleanIntraClassData() {
		declSpecOps = null;
		mapClassStateDown = null;
		_nonS_nonP_invl = null;
		_S_nonP_invl = null;
		_nonS_P_invl = null;
		_S_P_invl = null;
		staticSpecOps = null;
		specOperationDataList = null;

		super.cleanIntraClassData();
	}

	// traversal accessors
	public Java5.MethodDeclaration getMapClassStateDown() {
		return mapClassStateDown;
	}

	public ArrayList<SeJava5.SE_InvariantDeclaration> get_nonS_nonP_invl() {
		return _nonS_nonP_invl;
	}

	public ArrayList<SeJava5.SE_InvariantDeclaration> get_nonS_P_invl(){
		return _nonS_P_invl;
	}

	public ArrayList<SeJava5.SE_InvariantDeclaration> get_S_nonP_invl(){
		return _S_nonP_invl;
	}

	public ArrayList<SeJava5.SE_InvariantDeclaration> get_S_P_invl(){
		return _S_P_invl;
	}

	public ArrayList<SeJava5.SE_OperationSpecification> getStaticSpecOps() {
		return staticSpecOps;
	}

	public ArrayList<IJattMethod> getDeclSpecOps() {
		return declSpecOps;
	}

	public String getStaticSynchManagerName() {
		return staticSynchManagerName;
	}
    
	public SpecOperationData extractNextSpecOperationData() {
		return specOperationDataList.removeFirst();
	}

	// walking override-related stuff: node keys of the members visited by each analysis
	private static final int[] interClassInterestingMembersKeys = {52, 11, 12};

	@Override
	protected int[] getInterClassInterestingMembersKeys() {
		return interClassInterestingMembersKeys	;
	}

	private static final int[] intraClassInterestingMembersKeys = {46, 9, 11, 12};

	@Override
	protected int[] getIntraClassInterestingMembersKeys() {
		return intraClassInterestingMembersKeys;
	}


	// broadcasting of the specification class declaration
	@Override
	public void visitSE_SpecificationClassDeclaration(SeJava5.SE_SpecificationClassDeclaration node) {
		// The super call must come first because the inherited data, including the base miner, is
		// used when computing the synchronization manager name and the ordering numbers.
		super.visitSE_SpecificationClassDeclaration(node); // NB inherited data mining must be done before the calculation of the spec counter;

		if (doInterClassAnalysis()) {
		    calcStaticSynchManagerName();
		    calcDeclSpecMethodsUniqueOrderingNumbers();
		}
	}

	private void calcStaticSynchManagerName() {
		// if Java class has no super-specifiation such class should have constructs translated into
		// the pi-Java static synchronization manager
		// that we get here from field 'mapClassStateDown'

		if (mapClassStateDown != null) {
			staticSynchManagerName = jattClass.getFullName().toString(".");
		}
		else {
			// if Java class has super-specification
			// then either parental or its super class has 'mapClassStateDown'
			// we extracted with inherited 'mined data'

			if (isBaseOfTheSameKind) {
				SpecificationDataMiner baseSpecMiner = (SpecificationDataMiner) getSuperDataMiner();
				staticSynchManagerName = baseSpecMiner.getStaticSynchManagerName();
			}
			else {
				staticSynchManagerName = null;
			}
		}
	}

	/**
	 * Gives every declared spec operation a number that is unique along the specification
	 * hierarchy. An operation that overrides a base operation reuses the base number; any other
	 * operation takes the next free number after the highest one the base used. For example, if
	 * the base used 0..2 and this class adds one new operation and overrides another, the new one
	 * gets 3.
	 */
	private void calcDeclSpecMethodsUniqueOrderingNumbers() {
	    SpecificationDataMiner baseMiner = null;
	    if (isBaseOfTheSameKind) {
	        baseMiner = (SpecificationDataMiner)getSuperDataMiner();
	        lastUniqueSpecOpOrderingNumber = baseMiner.lastUniqueSpecOpOrderingNumber;
	        
            // The base table is copied so that lookups made through this miner also resolve
            // inherited operations.
            specOpsOrderingTable.putAll(baseMiner.specOpsOrderingTable);
	    }

	    for (IJattMethod se_method : declSpecOps) {
			IJattMethod overridden;
			int ordering_number = -1;

			// If a base class has the same Java method (SE operation is mapped onto it)
			if (isBaseOfTheSameKind) {
			    overridden = MethodUtils.getOverridenJattMethod(se_method);
			    
				if (overridden != null) {
				    DebugUtils.checkTrue(overridden.getSourceNode() != null, "really declared base method expected");
				    DebugUtils.checkTrue(baseMiner != null, "spec op unique number should be available from base miner");
				    
				    // then use its ordering number
					ordering_number = baseMiner.getSpecOpUniqueOrderingNumber(overridden);
				}
			}

			// -1 means that no overridden base operation supplied a number.
			if (ordering_number == -1) {
				lastUniqueSpecOpOrderingNumber += 1;
				ordering_number = lastUniqueSpecOpOrderingNumber;
			}
			
			specOpsOrderingTable.put(se_method, ordering_number);
		}
	}
	
	/**
	 * The operation must already have been numbered; this holds for operations of this class or of
	 * an already analyzed base class.
	 */
	public int getSpecOpUniqueOrderingNumber(IJattMethod specOp) {
	    DebugUtils.checkTrue(
	        specOpsOrderingTable.containsKey(specOp),
            MethodJ2PartialPrinter.getInstance().print(specOp) + "\n" +
	        "class declaring spec operation should have been already analyzed"
	    );
	    return specOpsOrderingTable.get(specOp);
	}

	@Override
	public void visitMethodDeclaration(Java5.MethodDeclaration node) {
		if (MethodUtils.checkIfMethodIsMapClassStateDown(node.getDescriptor())) {
			mapClassStateDown = node;
		}
	}

	@Override
	public void visitSE_InvariantDeclaration(SeJava5.SE_InvariantDeclaration node) {
		boolean isStatic = node.getModifiers().contains(Modifier.STATIC);
		boolean isPrime = node.getSeModifiers().contains(SeJava5.SeModifiers.PRIME);

		// invariants should be classified in order to categorize components
		// of the future Java method translation
		// it is important that _S_P_invar is the most specific context
		// and _nonS_nonP_invar is the most general properties context

		if (isStatic) {
			if (isPrime) {
				_S_P_invl.add(node);
			} else {
				_S_nonP_invl.add(node);
			}
		} else {
			if (isPrime) {
				_nonS_P_invl.add(node);
			} else {
				_nonS_nonP_invl.add(node);
			}
		}
	}

	private SpecOperationData spec_od = null;
	private FormulaBuilder formulaBuilder = null;
	private boolean do_disjunct_analysis;
	private FlowBuilder flowBuilder = null;

	@Override
	public void visitSE_MethodSpecification( SeJava5.SE_MethodSpecification node ) {
		visitSE_OperationSpecification( node );
	}

	@Override
	public void visitSE_ReactionSpecification( SeJava5.SE_ReactionSpecification node ) {
		visitSE_OperationSpecification( node );
	}

	public void visitSE_OperationSpecification(SeJava5.SE_OperationSpecification node) {
		if (doInterClassAnalysis()) {
		    declSpecOps.add(node.getDescriptor());
		}
		
		if (!doIntraClassAnalysis()) {
			return;
		}

		// Reactions are excluded from the disjunctive coverage analysis.
		boolean is_reaction = (node.key() == 12);
		// reactions are to be ignored with respect to disjunctive coverage analysis
		boolean saved_do_disjunct_analysis = do_disjunct_analysis;
		if (is_reaction) {
			do_disjunct_analysis = false;
		}

		EnumSet<Modifier> mdf = node.getModifiers();
		if (mdf.contains(Modifier.STATIC)) {
		    staticSpecOps.add(node);
		}

		spec_od = new SpecOperationData(node);
		specOperationDataList.add(spec_od);

		SeJava5.SE_PostCondition post = node.getOptPostCondition();

		orderOperationExceptions(node.getDescriptor(), spec_od);

		formulaBuilder = new FormulaBuilder(spec_od);
		if (do_disjunct_analysis) {
			flowBuilder = new FlowBuilder(spec_od);
		}

		// Satiation is reset for each operation because the field is shared across visits.
		local_branch_satiation_np = false;
		walk(node.getOptPreCondition());

		if (do_disjunct_analysis) {
			flowBuilder.finalizePreCondition();
		}

		// no explicit branches in post: the implicit single branch is added here
		if (post == null || Utility.getBranchesNumber(post) == 0) {
			if (do_disjunct_analysis) {
				flowBuilder.processBranch(0, "Single", null);
			}

			spec_od.addImplicitSingleBranch();
			// NB if no explixit branches are pointed and implicit single branch is not added then branches list is empty
			// NB in such case we should prevent translation of unnecessary mark statements
			// NB this should be done using lbsnp boolean variable which is set to true if branches list is not empty

			local_branch_satiation_np = true; // important to set up this
			// to process postcondition properly (no implicit conjunction is created)
		}

		is_inside_pre_expr = false; // this flag is needed because nested
		// pre expressions (like an expression named \pre()) are not denied
		walk(post);

		// The formulas must be finalized before the disjunct analysis, which reads them from
		// spec_od.
		spec_od.setElementaryFormulas(formulaBuilder.finalizeFormulasBuilding());
		
		if (do_disjunct_analysis) {
			performDisjunctAnalysis();
		}

		//it is critical to restore this boolean
		do_disjunct_analysis = saved_do_disjunct_analysis;

		// Cleared so that a branch or pre expression visited outside an operation fails the null
		// checks.
		spec_od = null; // protection
		formulaBuilder = null;
	}

	private void performDisjunctAnalysis() {
		Flow flow = flowBuilder.finilizeEntireFlow();
		flow.setEFOccurences(formulaBuilder.getEFOccurences());

		flow.getSummary().setElementaryFomulas(spec_od.getElementaryFormulas());

		flow.getSummary().setTautologyFormulas(formulaBuilder.getTautologyFormulas());

		spec_od.setCoverageStorage((new CoverageAnalyzer(flow)).analyzeCoverage());

		flowBuilder = null;
		flow = null;
	}

	/**
	 * Orders the declared exceptions so that subtypes come before their supertypes, and records
	 * whether any of them is a RuntimeException or Error subtype. An empty array is passed on as
	 * is.
	 */
	private void orderOperationExceptions(IJattMethod jattMethod, SpecOperationData spec_od) {
		LinkedList<IJavaTypeWrapper> ex_pool = new LinkedList<IJavaTypeWrapper>();
		IJavaTypeWrapper[] ordering_result = null;

		IJavaTypeWrapper[] exceptions = jattMethod.getExceptions();
		boolean hasRuntimeExcSubType = false;
		boolean hasErrorSubType = false;

		if (exceptions.length == 0) {
			ordering_result = exceptions;
		} else {
			for (int i = 0; i < exceptions.length; i++) {
				IJavaTypeWrapper current = exceptions[i];
				IJavaType cur_type = current.getType();

				if (!hasRuntimeExcSubType) {
					hasRuntimeExcSubType =
							TypeManager.isSubType(cur_type, Storage.java_lang_RuntimeException);
				}

				if (!hasErrorSubType) {
					hasErrorSubType = TypeManager.isSubType(cur_type, Storage.java_lang_Error);
				}

				// subtypes are placed before their supertypes
				int insert_index = 0;
				for (int j = 0; j < ex_pool.size(); j++) {
					IJavaTypeWrapper stored = ex_pool.get(j);
					if (TypeManager.isSubType(stored.getType(), cur_type)) {
						insert_index = j + 1;
					}
				}
				ex_pool.add(insert_index, current);
			}

			ordering_result = ex_pool.toArray(new IJavaTypeWrapper[ex_pool.size()]);
		}
		
		spec_od.setOrderedExceptions(ordering_result);
		spec_od.setHasRuntimeExcSubType(hasRuntimeExcSubType);
		spec_od.setHasErrorSubType(hasErrorSubType);
	}

	private boolean pre_block_now = false;
	private boolean post_block_now = false;

	@Override
	public void visitSE_PreCondition(SeJava5.SE_PreCondition node) {
		pre_block_now = true;
		// The set lives only while the precondition is walked and is cleared afterwards.
		varsDeclaredInPreCond = new HashSet<IJavaVariable>();
		node.getBody().accept(this);
		varsDeclaredInPreCond = null;
		pre_block_now = false;
	}

	private HashSet<IJavaVariable> varsDeclaredInPreCond; 

	@Override
	public void visitQualifiedIdentifier(Java5.QualifiedIdentifier node) {
		// Local variables declared in the precondition are marked when they are used later, using
		// the variable set filled by visitVariableDeclarator.
		IDescriptor first_desc = node.getIdentifierList(0).getDescriptor();
		if (pre_block_now && (first_desc instanceof IJavaVariable)) {
			IJavaVariable first = (IJavaVariable) first_desc;
			if (first.getKind() == 9) {
				if (varsDeclaredInPreCond.contains(first)) {
					node.getIdentifierList(0).addAttribute("preCondLocalVar", DynAttrs.StubAttrValue);
				}
			}
		}
		super.visitQualifiedIdentifier(node);
	}

	@Override
	public void visitVariableDeclarator(Java5.VariableDeclarator node) {
		if (pre_block_now) {
			varsDeclaredInPreCond.add((IJavaVariable) node.getName().getName().getDescriptor());
		}
		super.visitVariableDeclarator(node);
	}

	private Hashtable<Java5.Statement, BitSet> relevantBreakTgtToBranchFlagsTable = null;
	private BitSet branch_flags = null;
	private boolean local_branch_satiation_np = false;
	private int irrelevance_depth_counter = 0;

	private void joinBranchesFlagsForBreakTarget(TreeClass.NodeClass break_target) {
		BitSet saved_node_branches_flags = relevantBreakTgtToBranchFlagsTable.get(break_target);
		saved_node_branches_flags.or(branch_flags);
	}

	@Override
	public void visitSE_PostCondition(SeJava5.SE_PostCondition node) {
		post_block_now = true;
		relevantBreakTgtToBranchFlagsTable = new Hashtable<Java5.Statement, BitSet>();
		branch_flags = new BitSet();
		// With no explicit branches, bit 0 stands for the implicit single branch, so flags are
		// never empty where later statements need them.
		if (Utility.getBranchesNumber(node) == 0) {
			branch_flags.set(0); //NB this is a trick in order to have post_block_now consistent even for
			// the case when we have only mark statements and statements after them requiring branch_flags knowledge
		}
		super.visitSE_PostCondition(node);
		relevantBreakTgtToBranchFlagsTable = null;
		post_block_now = false;
	}

	@Override
	public void visitBlock(Java5.Block node) {
		// Statement lists are walked one by one only in relevant post context before satiation, so
		// the index where satiation first occurs can be recorded.
		if (post_block_now && !local_branch_satiation_np && irrelevance_depth_counter == 0) {
			traverseStatementListFromContainer(node, node.getOptStatementList());
		} else {
			super.visitBlock(node);
		}
	}

	@Override
	public void visitStatementSwitchElement(Java5.StatementSwitchElement node) {
		if (post_block_now) {
			if (local_branch_satiation_np) {
				super.visitStatementSwitchElement(node);
				// After the element is walked satiation is set again, so that the last element can
				// tie paths together without saturating the block.
				local_branch_satiation_np = true; //NB this means that the last element
				// is able to produce tying (BUT NOT BLOCK SATIATION)
			} else {
				if (irrelevance_depth_counter == 0) {
					traverseStatementListFromContainer(node, node.getStatementList());
				} else {
					super.visitStatementSwitchElement(node);
				}
			}
		} else {
			super.visitStatementSwitchElement(node);
		}
	}

	private void traverseStatementListFromContainer(TreeClass.NodeClass node,
			List<Java5.BlockStatement> st_list) {
		for (int i = 0; i < st_list.size(); i++) {
			boolean old_lbsnp = local_branch_satiation_np;
			Java5.BlockStatement statement = st_list.get(i);
			statement.accept(this);
			// Only a switch from not satiated to satiated inside this statement is a satiation
			// point for the container.
			if (local_branch_satiation_np && !old_lbsnp) {
				spec_od.addBranchSatiationPointNumber(node, i);
			}
		}
	}

	@Override
	public void visitSE_BranchStatement(SeJava5.SE_BranchStatement node) {
		DebugUtils.checkTrue(spec_od != null, "spec op data shouldn't be 'null' up to branch traversing");
		DebugUtils.checkTrue(!local_branch_satiation_np, "branch '" + node.getName().getValue()
				+ "': lbsnp should not be true when we encounter branch");

		// Branch numbers are assigned in order, so after setting the bit the highest set bit plus
		// one must equal the number of branches.
		int branch_num = spec_od.addExplicitBranch(node);

		if (do_disjunct_analysis) {
			String branchDesc = null;
			if (node.getOptDescription() != null) {
				if (node.getOptDescription().key() == 103) {
					branchDesc = ((Java5.StringLiteral) (Object) node.getOptDescription()).getValue();
				}
			}
			flowBuilder.processBranch(branch_num, node.getName().getValue(), branchDesc);
		}

		branch_flags.set(branch_num);

		DebugUtils.checkTrue(branch_flags.length() == spec_od.sizeBranchNameList(),
				"branch list size should always be equal with the size of branches list");
		// After a branch, the path counts as satiated until a return, a break or the end of a fork
		// resets it.
		local_branch_satiation_np = true;

		// optional update is walked after the branch has been registered
		if (node.getOptUpdate() != null) {
			node.getOptUpdate().accept(this);
		}
	}

	@Override
	public void visitSE_MarkStatement(SeJava5.SE_MarkStatement node) {
		if (inRelevantContext() && do_disjunct_analysis && !local_branch_satiation_np) {
			flowBuilder.processMark(node.getDescription());
		}
		super.visitSE_MarkStatement(node);
	}

	@Override
	public void visitBreakStatement(Java5.BreakStatement node) {
		if (inRelevantContext() && do_disjunct_analysis && !local_branch_satiation_np) {
			flowBuilder.processBreak(node);
		}

		if (post_block_now) {
			Java5.Statement break_target = node.getDestination();
			// A break to a target recorded in the table carries the current flags to that target.
			// A break to any other target is handled by the default visitor.
			if (relevantBreakTgtToBranchFlagsTable.containsKey(break_target)) {
				// we join branches possibly reachable through this "exit"
				joinBranchesFlagsForBreakTarget(break_target);
				// as soon as we join "branch" flags we lose the fact that there was
				// any branch satiation point
				local_branch_satiation_np = false; // this means we should pave new path
				// A handled break ends the current path, so the default visitor is skipped.
				return;
			}
		}
		super.visitBreakStatement(node);
	}

	@Override
	public void visitReturnStatement(Java5.ReturnStatement node) {
		// note that we KEEP tracks of elementary formulas in pre and post conditions
		if (!post_block_now && !pre_block_now) {
			super.visitReturnStatement(node);
		} else {
			Java5.Expression expr = node.getOptExpression();
			expr.accept(this);

			formulaBuilder.buildFormula(expr, local_branch_satiation_np);

			if (pre_block_now && do_disjunct_analysis) {
				flowBuilder.processReturn(node);
			}

			// A return ends the current path, so the post path is no longer satiated after it.
			if (post_block_now) {
				// a return ends the current path, e.g. in \post { if (false) \branch; return true; }
				local_branch_satiation_np = false;
			}
		}

	}

	@Override
	public void visitSE_ReturnStatement(SeJava5.SE_ReturnStatement node) {
		if (!post_block_now && !pre_block_now) {
			super.visitSE_ReturnStatement(node);
		} else {
			Java5.Expression expr = node.getOptExpression();
			expr.accept(this);
			formulaBuilder.buildFormula(expr, local_branch_satiation_np);

			node.getComment().accept(this);

			if (pre_block_now && do_disjunct_analysis) {
				flowBuilder.processReturn(node);
			}

			// Same rule as for a plain return: the path ends here, so satiation is reset.
			if (post_block_now) {
				local_branch_satiation_np = false;
			}
		}

	}

	// condition might have \pre-expression inside, so it is
	// scanned even in the case of local branch satiation
	@Override
	public void visitIfStatement(Java5.IfStatement node) {
		if (inRelevantContext() && !local_branch_satiation_np) {
			Java5.Expression cond = node.getCondition();
			// The condition is visited once here and not walked again by the default visitor,
			// since this branch does the whole traversal itself.
			cond.accept(this); // NB this allows condition not be scanned twice

			formulaBuilder.buildFormula(node.getCondition(), local_branch_satiation_np);

			spec_od.addRelevantFork(node);

			if (do_disjunct_analysis) {
				flowBuilder.processIf(node);
			}

			// The precondition has no output branches, so the arms are walked without saving or
			// merging any flags.
			if (pre_block_now) {
				// this is simpler situation since we do not have "alternative output branch"
				walkForkSubStatement(node.getThenStatement(), false);
				walkForkSubStatement(node.getOptElseStatement(), false);
			} else if (post_block_now) {
				if (node.getOptElseStatement() != null) {
					// Each arm must start from the same state, so the flags and the satiation
					// value at the fork are saved and restored before the else arm is walked.
					BitSet temp_branch_flags = (BitSet) branch_flags.clone();
					boolean temp_lbsnp = local_branch_satiation_np;

					walkForkSubStatement(node.getThenStatement(), false);
					boolean then_lbsnp = local_branch_satiation_np;
					BitSet then_branch_flags = branch_flags;

					// reset flags
					branch_flags = (BitSet) temp_branch_flags.clone();
					local_branch_satiation_np = temp_lbsnp;

					walkForkSubStatement(node.getOptElseStatement(), false);
					boolean else_lbsnp = local_branch_satiation_np;

					// bound all satiation points and branch flags
					local_branch_satiation_np = (then_lbsnp || else_lbsnp);

					if (then_lbsnp && else_lbsnp) {
						branch_flags.or(then_branch_flags);
					} else if (then_lbsnp) {
						branch_flags = then_branch_flags;
					} else if (else_lbsnp) {
						// current branch flags are what we need
					} else {
						branch_flags = temp_branch_flags;
					}
				} else {
					// NB situation with no "else" statement after the "true-path"
					BitSet temp_branch_flags = (BitSet) branch_flags.clone();
					walkForkSubStatement(node.getThenStatement(), false);
					// An empty sub-path is walked to model the missing else arm in the flow.
					walkForkSubStatement(null, false);

					// simply check 
					DebugUtils.checkTrue(!local_branch_satiation_np,
							"lbsnp should be reached after \"then-only\" if statement");
					// after then-only if statement we need to have restored branch flags
					branch_flags = temp_branch_flags; // just restore branch_flags
				}

			}

			if (do_disjunct_analysis) {
				flowBuilder.closeFork();
			}

		} else {
			// Once a branch is already satiated, the if is not a new fork, but the condition and
			// both arms are still walked so that nested pre expressions and formulas are reached.
			// Satiation is restored to its value at entry whichever arm set it.
			if (post_block_now && local_branch_satiation_np) {

				boolean old_lbsnp = local_branch_satiation_np;

				walk(node.getCondition());

				walk(node.getThenStatement());
				boolean then_lbsnp = local_branch_satiation_np;

				local_branch_satiation_np = old_lbsnp;

				walk(node.getOptElseStatement());

				if (then_lbsnp || local_branch_satiation_np) {
					local_branch_satiation_np = old_lbsnp;
				}

			} else {
				super.visitIfStatement(node);
			}
		}
	}

	private void walkForkSubStatement(Java5.Statement s, boolean hasSeparateTying) {
		// NB even if we do not generate coverage some walks for substatements are needed
		// (they allow to catch \pre-expression inside)
		if (do_disjunct_analysis) {
			flowBuilder.startSubPath();
			walk(s);
			flowBuilder.endSubPath(hasSeparateTying /* join_false_in_entry */);
		} else {
			walk(s);
		}
	}

	/**
	 * Inside a loop, a try or an irrelevant statement nothing counts for the flow, even within pre
	 * or post blocks.
	 */
	private boolean inRelevantContext() {
		return (pre_block_now || post_block_now) && (irrelevance_depth_counter == 0);
	}

	//TBD consider switch statements with computed labels
	@Override
	public void visitSwitchStatement(Java5.SwitchStatement node) {
		if (inRelevantContext() && !local_branch_satiation_np) {
			node.getCondition().accept(this);
			// a switch without elements forms no fork;
			// this check is needed since otherwise HandySwitch will complain
			if (node.sizeOptElementList() == 0) {
				return;
			}

			HandySwitch hsw = new HandySwitch(node);
			formulaBuilder.processSwitch(hsw, local_branch_satiation_np);

			if (do_disjunct_analysis) {
				flowBuilder.processSwtich(hsw);
			}

			spec_od.addRelevantFork(node); // with relevant lbsnp

			boolean has_empty_fall_back_path = (hsw.getDefaultNumber() != -1);

			if (pre_block_now) {
				for (int i = 0; i < hsw.sizeSwitchCases(); i++) {

					if (do_disjunct_analysis) {
						// NB we don't have to do pairing here, because no satiation (between
						// paths) is supported in pre-block
						flowBuilder.startSubPath();
					}

					hsw.getSwitchCase(i).traverseMe(this);

					if (do_disjunct_analysis) {
						flowBuilder.endSubPath(true);
					}
				}
			} else if (post_block_now) {
				// Cases that fall through into the next one form one group; each group is walked
				// as a whole from the entry state, and imcb_start marks where the current group
				// begins. For example, with cases A (falls through), B (breaks) and C, the groups
				// are A..B and then C.
				int imcb_start = 0; // first switch element of the current IMCB
				int last_el_index = hsw.sizeSwitchCases() - 1;

				BitSet temp_branch_flags = (BitSet) branch_flags.clone();

				// the switch node itself serves as the break target collecting branch flags
				if (has_empty_fall_back_path) {
					relevantBreakTgtToBranchFlagsTable.put(node, (BitSet) temp_branch_flags.clone());
				}

				for (int i = 0; i <= last_el_index; i++) {
					CaseLabelBlock clb_i = hsw.getSwitchCase(i);

					// A group ends at a case that cannot fall through, or at the last case, which
					// always closes the final group.
					if (!clb_i.CanFallToNext() || (i == last_el_index)) {

						// reset satiation
						local_branch_satiation_np = false;
						// reset branches to the state at the place of the entry
						branch_flags = (BitSet) temp_branch_flags.clone();

						for (int j = imcb_start; j <= i; j++) {
							if (do_disjunct_analysis) {
								flowBuilder.startSubPath();
							}

							hsw.getSwitchCase(j).traverseMe(this);

							if (do_disjunct_analysis) {
								flowBuilder.endSubPath(true);
							}

							DebugUtils.checkTrue((j == i) || !local_branch_satiation_np,
									"LBSNP cann't be reached after inner part of IMCB");
						}

						DebugUtils.checkTrue((i == last_el_index) || !local_branch_satiation_np,
								"LBSNP cann't be reached just after not the last IMCB");

						// Only with a default and only when the last case can fall off the end is
						// reaching the end equal to a break, so its flags join the switch entry
						// and satiation is cleared.
						if (has_empty_fall_back_path && (i == last_el_index) && local_branch_satiation_np
								&& hsw.getSwitchCase(i).CanFallToNext()) {
							// falling out of the last block acts like a break
							joinBranchesFlagsForBreakTarget(node);
							// reset flag since normal exit was made
							local_branch_satiation_np = false;
						}

						imcb_start = i + 1;
					}
				}

				// retrieve branch flags from table in the case when has_empty_fall_back_path==true
				if (has_empty_fall_back_path) {
					// The switch's entry is removed so that a later lookup in the table sees only
					// enclosing break targets.
					branch_flags = relevantBreakTgtToBranchFlagsTable.remove(node);
				}

				// otherwise we expect that lbsnp shouldn't be true
				else {
					DebugUtils.checkTrue(!local_branch_satiation_np,
							"'lbsnp' is impossible if default block is missing");
					branch_flags = (BitSet) temp_branch_flags.clone();
				}
				// set local_branch_satiation_np in accordance with bits that have "survived"
				local_branch_satiation_np = !branch_flags.isEmpty();
			}

			if (do_disjunct_analysis) {

				// A switch without default gets an empty extra path that models the implicit
				// default.
				if (!has_empty_fall_back_path) {
					// for switches that don't have default block we introduce fake empty
					// path to model implicit default block
					flowBuilder.startSubPath();
					flowBuilder.endSubPath(true);
				}

				flowBuilder.closeFork();
			}

		} else {

			// Same situation for a switch. Each run of statements after a label starts from the
			// satiation at entry. was_label starts true so that consecutive labels collect the
			// satiation of a run only once.
			if (post_block_now && local_branch_satiation_np) {
				boolean was_label = true; // in order to prevent double satiation summary
				// caused by bunch of lbsnp-ended CaseLabels
				boolean lbsnp_summary = false;
				boolean old_lbsnp = local_branch_satiation_np;
				for (int i = 0; i < node.sizeOptElementList(); i++) {
					Java5.SwitchElement sw_el = node.getOptElementList(i);
					switch (sw_el.key()) {
						case 80:
						case 81:
							if (!was_label) {
								lbsnp_summary |= local_branch_satiation_np;
								local_branch_satiation_np = old_lbsnp;
							}
							was_label = true;

							break;

						case 79:
							Java5.StatementSwitchElement sw_stat =
									(Java5.StatementSwitchElement) (Object) sw_el;
							walk(sw_stat.getStatementList());
							was_label = false;
							break;

						default:
							// Only the three switch element kinds handled above are expected here;
							// any other kind stops translation.
							throw new Error("Unexpected SwitchElement: " + sw_el);
					}

				}

				// reset satiation point
				if (lbsnp_summary) {
					local_branch_satiation_np = old_lbsnp;
				}
			} else {
				super.visitSwitchStatement(node);
			}
		}
	}

	@Override
	public void visitLabeledStatement(Java5.LabeledStatement node) {
		if (inRelevantContext() && !local_branch_satiation_np && !Utils.entailsIrrelevantContext(
				node.getStatement())) {
			// remember branch flags at the labeled statement as a break target
			if (post_block_now) {
				// The flags at entry are the starting set that breaks to this label will OR into.
				// The entry is removed after the body is walked.
				relevantBreakTgtToBranchFlagsTable.put(node, (BitSet) branch_flags.clone());
			}

			if (do_disjunct_analysis) {
				flowBuilder.processLabeled(node);
			}

			walkForkSubStatement(node.getStatement(), false);

			// DO tying via only closing fork
			if (do_disjunct_analysis) {
				flowBuilder.closeFork();
			}

			if (post_block_now) {
				BitSet accumulated_branch_flags =
						relevantBreakTgtToBranchFlagsTable.remove(node);
				// Flags reaching the end of the body normally are merged with those that arrived
				// through breaks. If the body end is not satiated, only the break flags survive.
				if (local_branch_satiation_np) {
					branch_flags.or(accumulated_branch_flags);
				} else {
					branch_flags = accumulated_branch_flags;
				}
				local_branch_satiation_np = !branch_flags.isEmpty();
			}

		} else {
			super.visitLabeledStatement(node);
		}
	}

	private boolean is_inside_pre_expr = false;

	@Override
	public void visitSE_PreExpression(SeJava5.SE_PreExpression node) {
		// A nested pre expression does not register again; only the outermost one gets a number
		// and its branch dependencies.
		if (!is_inside_pre_expr) {
			DebugUtils.checkTrue(spec_od != null, "spec op data shouldn't be 'null' up to pre expr traversing");
			// A pre expression requires that some branch is reachable on the current path.
			DebugUtils.checkTrue(local_branch_satiation_np && !branch_flags.isEmpty(),
					"the mistake is: post-block has some branches, but no normal path contains any up to current pre expression");

			int pre_num = spec_od.addPreExpr(node);

			// the pre expression depends on every branch reachable at this point
			for (int i = branch_flags.nextSetBit(0); i >= 0; i = branch_flags.nextSetBit(i + 1)) {
				spec_od.addPreExprBranchDependency(i, pre_num);
			}

			is_inside_pre_expr = true;
			super.visitSE_PreExpression(node);
			is_inside_pre_expr = false;
		} else {
			super.visitSE_PreExpression(node);
		}

	}

	// loops, try and irrelevant statements make their contents irrelevant
	// for the flow analysis inside pre and post blocks
	@Override
	public void visitBasicForStatement(Java5.BasicForStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitBasicForStatement(node);
		} else {
			// The counter is increased so that nested loops and try blocks keep the context
			// irrelevant until the outermost one ends.
			irrelevance_depth_counter++;
			super.visitBasicForStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitDoStatement(Java5.DoStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitDoStatement(node);
		} else {
			irrelevance_depth_counter++;
			super.visitDoStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitEnhancedForStatement(Java5.EnhancedForStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitEnhancedForStatement(node);
		} else {
			irrelevance_depth_counter++;
			super.visitEnhancedForStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitSE_IrrelevantStatement(SeJava5.SE_IrrelevantStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitSE_IrrelevantStatement(node);
		} else {
			irrelevance_depth_counter++;
			super.visitSE_IrrelevantStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitWhileStatement(Java5.WhileStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitWhileStatement(node);
		} else {
			irrelevance_depth_counter++;
			super.visitWhileStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitTryStatement(Java5.TryStatement node) {
		if (!pre_block_now && !post_block_now) {
			super.visitTryStatement(node);
		} else {
			irrelevance_depth_counter++;
			super.visitTryStatement(node);
			irrelevance_depth_counter--;
		}
	}

	@Override
	public void visitSE_TautologyStatement(SeJava5.SE_TautologyStatement node) {
		// no matter whether branch satiation was or not

		Java5.Expression expr = node.getExpression();
		expr.accept(this);

		// A tautology formula is built whether or not a branch is already satiated.
		formulaBuilder.buildTautologyFormula(expr, local_branch_satiation_np);
	}
}
