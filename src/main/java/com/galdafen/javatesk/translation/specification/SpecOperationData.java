package com.galdafen.javatesk.translation.specification;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Modifier;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.translation.cmutil.ContextualTypePrinter;
import com.galdafen.javatesk.translation.cmutil.MethodJ2PartialPrinter;
import com.galdafen.javatesk.translation.cmutil.MethodUtils;
import com.galdafen.javatesk.translation.cmutil.PrettyMethodJ2Printer;
import com.galdafen.javatesk.translation.specification.coverage.CoverageStorage;
import com.galdafen.javatesk.translation.specification.coverage.ExprToFormulaMapper;
import com.galdafen.javatesk.translation.specification.coverage.formula.ElementaryFormula;
import com.galdafen.javatesk.translation.specification.coverage.formula.Formula;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class SpecOperationData implements ExprToFormulaMapper
{
	/** 
	 * Hashmaps for resulting printed signatures of methods.
	 * These maps are created anew by initStaticData().
	 */
	
	static private Hashtable<IJattMethod,String> reflectSignaturesTable = null;
	static private Hashtable<IJattMethod,String> prettySignaturesTable  = null;
	
	static public void initStaticData()
	{
		// Both caches must be created before any signature lookup or constructor call; while they
		// are null, lookups throw a NullPointerException.
		reflectSignaturesTable = new Hashtable<IJattMethod,String>();
		prettySignaturesTable  = new Hashtable<IJattMethod,String>();
	}
	
	static public void clearStaticData()
	{
		// After this, signature lookups and new instances fail until initStaticData is called
		// again.
		reflectSignaturesTable = null;
		prettySignaturesTable  = null;
	}
	
	static public String getReflectSignature(IJattMethod jattMethod)
	{
		String res = reflectSignaturesTable.get(jattMethod);
		if(res==null) 
		{
			// A method without source is printed as the method it overrides
			if (jattMethod.getSourceNode() == null)
				jattMethod = MethodUtils.getOverridenJattMethod(jattMethod);		
			res = MethodJ2PartialPrinter.getInstance().print(jattMethod);
			// The key used here is the overridden method, not the one looked up, so a later lookup
			// of a source-less method misses the cache and prints it again.
			reflectSignaturesTable.put(jattMethod, res);
		}
		return res;
	}
	
	static public String getPrettySignature(IJattMethod jattMethod)
	{
		String res = prettySignaturesTable.get(jattMethod);
		if(res==null) 
		{
			// A method without source is printed as the method it overrides
			if (jattMethod.getSourceNode() == null)
				jattMethod = MethodUtils.getOverridenJattMethod(jattMethod);		
			res = PrettyMethodJ2Printer.getInstance().print(jattMethod);
			// Same keying as the reflect cache: a method replaced by its overridden one is stored
			// under the replacement.
			prettySignaturesTable.put(jattMethod, res);
		}
		return res;
	}
	
	public SpecOperationData(SeJava5.SE_OperationSpecification node)
	{
		this.declaration = node;
		this.header = node.getHeader();
		this.jattMethod = (IJattMethod)this.header.getName().getDescriptor();
		this.__isStatic = node.getModifiers().contains(Modifier.STATIC);
		this.__isVoid = this.jattMethod.getReturnType().getType()
				         == IJavaType.VOID;
		// This relies on initStaticData having been called.
		this.prettySignature = getPrettySignature(this.jattMethod);
		this.reflectSignature = getReflectSignature(this.jattMethod);
		
		// Refinement
		for( SeJava5.SE_OperationRefinement ref : node.getOptOperationRefinementList() )
		{
			// Key 14 marks a refinement of the super method; the refined method is then the one
			// this operation overrides.
			if(ref.key() == 14) 
			{
				this.__refinesSuper = true;
				this.refinedMethod = MethodUtils.getOverridenJattMethod(this.jattMethod);
			}
		}
		
		// ExtendsSuper annotation
		for( Java5.Annotation a : node.getOptAnnotationList() ) 
		{
			Java5.QualifiedIdentifier qid = a.getTypeName();
			// This is a cheap check on the last name part; the full printed type is compared next,
			// so a different annotation with the same simple name is skipped.
			if(!qid.getIdentifierList(qid.sizeIdentifierList()-1)
				   .getValue().equals("ExtendsSuper")) continue;
			// check if it has AnnotationType
			String ann_type = ContextualTypePrinter.getInstance()
					.printTypeName((IJavaType)qid.getDescriptor());
			if( ann_type.equals("telrario.lang.ExtendsSuper") )
			{
				this.__extendsSuper = true;
				this.refinedMethod = MethodUtils.getOverridenJattMethod(this.jattMethod);
				// Only the first matching annotation counts; refinedMethod may already have been
				// set by the refinement loop and is overwritten with the same overridden method.
				break;
			}
		}
	}
	
	//-------------------------------------------------------------------------

	/**
	 * Specification operation this data refers to
	 */
	private SeJava5.SE_OperationSpecification declaration = null;
	public SeJava5.SE_OperationSpecification getDeclaration() { return this.declaration; }

	/**
	 * method Header based on the operation specification
	 */
	private Java5.MethodHeader header = null;
	public Java5.MethodHeader getHeader() { return this.header; }
	
	/**
	 * true iff operation is static
	 */
	private boolean __isStatic = false;
	public boolean isStatic() { return this.__isStatic; }
	
	/**
	 * true iff operation is void
	 */
	private boolean __isVoid = false;
	public boolean isVoid() { return this.__isVoid; }
	
	/**
	 * The Jatt model of the operation based on the operation specification
	 */
	private IJattMethod jattMethod = null;
	public IJattMethod getJattMethod() { return this.jattMethod; }

	public IJavaType getReturnType()
	{
		return this.jattMethod.getReturnType().getType();
	}
	
	/**
	 * prettified signature of the operation.
	 * use only for the user, not for reflection 
	 */
	private String prettySignature = null;
	public String getPrettySignature() { return this.prettySignature; }
	
	/**
	 * signature of the operation used for reflection.
	 */
	private String reflectSignature = null;
	public String getReflectSignature() { return this.reflectSignature; }
	
	/**
	 * The exceptions that the original method may throw, in order.
	 */
	private IJavaTypeWrapper[] orderedExceptions;
	public IJavaTypeWrapper[] getOrderedExceptions() { return this.orderedExceptions; }
	public void setOrderedExceptions( IJavaTypeWrapper[] orderedExceptions )
	{
		this.orderedExceptions = orderedExceptions; 
	}
	
	private boolean __hasErrorSubType = false;
	public boolean hasErrorSubType() { return this.__hasErrorSubType; }
	public void setHasErrorSubType(boolean hasErrorSubType)
	{
		this.__hasErrorSubType = hasErrorSubType;
	}
	
	private boolean __hasRuntimeExcSubType = false;
	public boolean hasRuntimeExcSubType() { return this.__hasRuntimeExcSubType; }
	public void setHasRuntimeExcSubType(boolean hasRuntimeExcSubType)
	{
		this.__hasRuntimeExcSubType = hasRuntimeExcSubType; 
	}
	
	private boolean __refinesSuper = false;
	public boolean refinesSuper() { return this.__refinesSuper; }
	
	private boolean __extendsSuper = false;
	public boolean extendsSuper() { return this.__extendsSuper; }
		
	/**
	 * original method that is refined or extended by the operation specification.
	 */
	private IJattMethod refinedMethod = null;
	public IJattMethod getRefinedMethod() { return this.refinedMethod; }
	
	private List<String> branchNamesList =  new ArrayList<String>();
	public String getBranchName(int i) { return this.branchNamesList.get(i); }
	public int sizeBranchNameList() { return this.branchNamesList.size(); }
	
	private List<BitSet> preExprBranchDepList = new ArrayList<BitSet>();	
	
	private List<SeJava5.SE_PreExpression> preExprList = new ArrayList<SeJava5.SE_PreExpression>();			
	public SeJava5.SE_PreExpression getPreExpr(int i) { return this.preExprList.get(i); }
	public List<SeJava5.SE_PreExpression> getPreExprList() { return this.preExprList; }
	
	private List<ElementaryFormula> elemFormulas = null;
	public List<ElementaryFormula> getElementaryFormulas() { return this.elemFormulas; }
	public void setElementaryFormulas( List<ElementaryFormula> elemFormulas )
	{
		this.elemFormulas = elemFormulas; 
	}
	
	/** 
	 * Adds information on explicit branch to SpecOperationData.
	 * @param branch branch statement
	 * @return branch number 
	 */
	public int addExplicitBranch(SeJava5.SE_BranchStatement branch)
	{
		// Branch numbers are list indices, so the value returned is the new branch's position.
		int old_size = this.branchNamesList.size();
		this.branchNamesList.add(  branch.getName().getValue() );
		// Each branch gets its own dependency set at the same index, keeping the two lists
		// aligned.
		preExprBranchDepList.add( new BitSet() );
		return old_size;
	}
	
	/**
	 * Adds the single branch to the list as an implicit branch
	 */
	public void addImplicitSingleBranch()
	{
		// No number is returned, but the single branch takes the next index like an explicit one.
		this.branchNamesList.add("Single");
		preExprBranchDepList.add( new BitSet() );
	}
	
	public int sizePreExprList() { return this.preExprList.size(); }
	
	/** 
	 * Adds information on pre-expression to SpecOperationData.
	 * @param pre_expr pre-expression
	 * @return pre-expression number 
	 */
	public int addPreExpr( SeJava5.SE_PreExpression pre_expr )
	{
		int old_size = this.preExprList.size();
 		this.preExprList.add( pre_expr );		
		return old_size;  
	}
	
	/**
	 * Adds information on pre-dependency for branch to 
	 * SpecOperationData.
	 * @param    branch_num the branch number.
	 * @param       pre_num the pre-expression number.
	 */
	public void addPreExprBranchDependency(int branch_num, int pre_num)
	{
		// The branch must already have been added, or this throws IndexOutOfBoundsException; the
		// pre-expression number is only set as a bit and is not checked.
		this.preExprBranchDepList.get(branch_num).set(pre_num);
	}
	
	/**
	 * Return pre-expressions that this branch depends on.
	 * @param branch_num the branch number.
	 */
	public BitSet getPreExprsDependentOnBranch(int branch_num)
	{
		// The set is returned itself, not a copy, so changes to it change the stored dependencies.
		return this.preExprBranchDepList.get(branch_num);
	}
	
	private HashSet<Java5.Statement> relevantForks = new HashSet<Java5.Statement>();
	public void    addRelevantFork(Java5.Statement s) { this.relevantForks.add(s); }
	public boolean isForkRelevant(Java5.Statement s) 
	{ 
		return this.relevantForks.contains(s);
	}
	
	/**
	 * This table maps program points to the corresponding <br>
	 * branch satiation points numbers. Two different program <br>
	 * points can be mapped to the same branch satiation point <br>
	 * number. <b>For example</b>, this situation appears if a branch <br>
	 * statement is located in both the runtime exceptional part <br>
	 * and in the normal part of the specification case and we need to <br>
	 * define only one branch satiation point. 
	 */
	private Hashtable<Node,Integer> branchSatiationPointNumberTable = 
	    new Hashtable<Node,Integer>();
	
	public void addBranchSatiationPointNumber(Node node, int num)
	{
		// Adding the same node again replaces its earlier number.
		this.branchSatiationPointNumberTable.put(node, num);
	}

	/**
	 * Nodes that were never registered get the caller's default, so callers decide what an unknown
	 * point means.
	 */
	public int getBranchSatiationPointNumber(Node node, int default_value)
	{
		Integer i = this.branchSatiationPointNumberTable.get(node);
		if(i == null) return default_value;
		else          return i.intValue();
	}
	
	private Hashtable<Java5.Expression,Formula> exprToFormulaTable = 
		new Hashtable<Java5.Expression,Formula>();
	/**
	 * Adds the formula for the given expression
	 * @param expr Expression to add a formula for
	 */
	public void addFormulaForExpression(Java5.Expression expr, Formula f)
	{
		this.exprToFormulaTable.put(expr, f);
	}
	
	/**
	 * Returns the formula for the given expression
	 * @param expr Expression to return a formula for
	 * @return the formula
	 */
	public Formula getFormulaForExpression(Java5.Expression expr)
	{
		// Returns null for an expression that has no formula.
		return exprToFormulaTable.get(expr);
	}
	
	private CoverageStorage coverageStorage;

	public CoverageStorage getCoverageStorage()
	{
		return this.coverageStorage;
	}
	
	public void setCoverageStorage(CoverageStorage coverageStorage)
	{
		this.coverageStorage = coverageStorage;
	}
}
