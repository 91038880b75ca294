/*
 * Decides which constructor and method calls are routed through wrapping, and writes the cast text
 * that surrounds a call to a wrapped implementation method so that its result gets back a usable
 * static type. startCastOfWrappedImplMethodCall writes the opening text through the translator and
 * returns a cast code. finalizeCastOfWrappedImplCall must then be given that same code and return
 * type after the call text is written, so the parentheses balance. When the returned type is a
 * converted wildcard or an array of them, the cast type comes from the node that uses the call's
 * result: a declared variable, a parameter, an assignment target and so on. If that type still
 * cannot be printed, it is narrowed to a matching upper bound.
 */
package com.galdafen.javatesk.translation.mediator;

import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.TreeClass;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaBoundable;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattMethod;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;
import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.common.Utils;

import java.util.ArrayList;

public class WrapUtils {

	/**
	 * Array parents are only accepted for clone(), which always gets wrapped. Constructors are
	 * wrapped only when the declaring class is not an IJattClass. IJattMethod instances are always
	 * wrapped, apart from the asserted scenario kind. Other methods are wrapped only outside
	 * IJattClass classes. Any other executable kind is reported as an error and yields false.
	 */
	public static boolean isExecutableSubjectToWrapping(IJavaExecutable exec) {
		int kind = exec.getKind();

		IDescriptor parent = exec.getParent();
		// 13: array, 6: constructor, 7: method
		if (parent.getKind() == IJavaType.ARRAY) {
			DebugUtils.checkTrue(exec.getKind() == 7
					&& exec.getName().equals("clone"),
					"only 'clone()' method may have array as parent");
			return true;
		}

		// After the array case, the parent is assumed to be a class, so this cast fails for any
		// other descriptor kind.
		IJavaClass clazz = (IJavaClass) parent;

		if (kind == 6) {
			DebugUtils
					.checkTrue(
							((IJavaConstructor) exec).getDeclarationDescriptor() == exec,
							"not initial ctor declaration given");
			return !(clazz instanceof IJattClass);
		}

		if (kind == 7) {
			IJavaMethod method = (IJavaMethod) exec;
			DebugUtils.checkTrue(method.isDeclared()
					&& method.getDeclarationDescriptor() == exec,
					"not initial method declaration given");
			if (method instanceof IJattMethod) {
				IJattMethod jattMethod = (IJattMethod) method;
				DebugUtils.checkTrue(
						jattMethod.getMethodKind() != 3,
						"scenario methods cannot be invoked directly");
				return true;
			}
			return !(clazz instanceof IJattClass); 
		}

		DebugUtils.error("unknown executable kind : " + kind);
		return false;

	}

	/**
	 * A declared method yields a one-element list holding its declaration descriptor. Otherwise
	 * the result is whatever Utility returns as the methods overridden by the declaration
	 * descriptor; the caller in case 117 checks that result for null before using it.
	 */
	public static ArrayList<IJavaMethod> findAllDeclarationDescriptors(
			IJavaMethod method) {
		ArrayList<IJavaMethod> res = null;
		if (method.isDeclared()) {
			res = new ArrayList<IJavaMethod>();
			res.add(method.getDeclarationDescriptor());
		}
		else {
			res = Utility.getOverridenMethods(method.getDeclarationDescriptor());
		}
		return res; 
	}

	/**
	 * Cast codes returned by startCastOfWrappedImplMethodCall and read back by
	 * finalizeCastOfWrappedImplCall to write the matching closing text.
	 */
	public static final int NO_CAST = 0; 
	public static final int SIMPLE_CAST = 1;
	public static final int CAST_TO_PRIMITIVE = 2;

	/**
	 * There are three early exits with NO_CAST: a void or Object result, a call nested directly in
	 * another wrapped implementation call, and a result that is thrown away. A primitive result
	 * writes a boxed cast, and the closing text later unboxes it. Every other result writes "(("
	 * plus the cast type plus ")", and the finalizer's ")" turns this into ((T) call).
	 */
	public static int startCastOfWrappedImplMethodCall(Java5.MethodInvocation call_node, IJavaType ra, MediatorTranslator trans) {

		if (ra == IJavaType.VOID || ra == Storage.java_lang_Object) {
			return NO_CAST;
		}

		if (((TreeClass.NodeClass)Utils.getUnParenthesizedParent(call_node))
				.hasAttribute("isWrappedImplCall")) {
			// no casting in case of nested call of the implementation method
			return NO_CAST;
		}

		if (isSideEffectOnlyUsage(call_node)) {
			return NO_CAST;
		}

		int ra_kind = ra.getKind();
		// 11: primitive type
		if (ra_kind == IJavaType.PRIMITIVE) {
			// The template variable is set only for this one txt call and then restored, so any
			// value an enclosing template relies on is kept.
			Object old_ra = trans.setVariable("ra", ra);
			trans.txt("( ((java.lang.${wrapPrim:.ra})"); 
			trans.setVariable("ra", old_ra);
			return CAST_TO_PRIMITIVE;
		}

		// The second parenthesis opens the cast expression. The finalizer closes the first one
		// after the call text.
		trans.txtAsIs("((");

		IJavaType cast_target = null; 

		// 15: wildcard
		DebugUtils.checkTrue(ra_kind != IJavaType.WILDCARD, "no wildcards should appear 'on top' of expressions algebra due to capture conversion");

		// Plain types are used as they are. Arrays whose component is a converted wildcard, and
		// the converted wildcard itself, need a cast type worked out from the surrounding
		// expression.
		if (!TypeUtils.isConvertedWilcard(ra) && ra.getKind() != IJavaType.WILDCARD) {
			if (ra_kind == IJavaType.ARRAY && (
					TypeUtils.isConvertedWilcard(((IJavaArrayType)ra).getComponentType()) 
					|| ((IJavaArrayType)ra).getComponentType().getKind() == IJavaType.WILDCARD) ){
				cast_target = calcArrayOfWildCardsCastTarget((IJavaArrayType)ra, call_node, trans.getCurMedMethodReturnType());
			}
			else {
				cast_target = ra; 
			}
		} 
		else {
			cast_target = calcWildCardCastTarget((IJavaBoundable)ra, call_node, trans.getCurMedMethodReturnType());
		}

		Object old_ct = trans.setVariable("cast_tgt", cast_target);
		trans.txt("${ctp:.cast_tgt})");
		trans.setVariable("cast_tgt", old_ct);
		return SIMPLE_CAST;
	}

	/**
	 * A wildcard with no upper bounds casts to Object. Otherwise the unparenthesized parent of the
	 * call picks the target: a variable or array-initializer type, a parameter type, the declaring
	 * class of a member reached through the result, an array or Iterable bound for enhanced for, a
	 * conditional's type, an assignment's left side, the mediator's return type, or Throwable.
	 */
	public static IJavaType calcWildCardCastTarget(IJavaBoundable boundable, Node node, IJavaType mm_return_type) {

		if (boundable.upperBoundsCount() == 0) {
			return Storage.java_lang_Object;
		}

		IJavaType cast_target = null;
		Utils.ParentAndSubTreeRootPair ps_pair = Utils
				.getUnParenthesizedParentAndSubTreePair(node);
		Node parent = ps_pair.getParent();
		Node subTreeRoot = ps_pair.getSubTreeRoot();

		switch (parent.key()) {
		case 50: {
			Java5.ExpressionVariableInitializer evi = (Java5.ExpressionVariableInitializer) parent;
			Node n = (Node) evi.getParent();
			// 47: variable declarator, 51: array initializer, 122: array creation with initializer
			if (n.key() == 47) {
				// The call's value initializes a variable directly, so the declarator's type is
				// the target.
				cast_target = Utils.getTypeFromVarDecl(n);
			}
			else if (n.key() == 51) {
				// Each enclosing array initializer removes one dimension. For example, a
				// declarator of type T[][][] with the call inside two nested initializers gives a
				// count of 2, so the target is T[] (3 - 2 = 1). Nodes that are neither
				// initializers nor the two stop kinds are passed over on the way up.
				IJavaArrayType array_type = null;
				int array_init_nesting_count = 1;
				while (true) { 
					n = (Node) n.getParent();
					if (n.key() == 51) {
						++array_init_nesting_count;
						continue;
					}

					if (n.key() == 47) {
						IJavaType vd_type = Utils.getTypeFromVarDecl(n);
						DebugUtils.checkTrue(vd_type.getKind() == IJavaType.ARRAY, "var of array type expected");
						array_type = (IJavaArrayType) vd_type;
					} 
					else if (n.key() == 122) { 
						Java5.InitArrayCreationExpression iac = (Java5.InitArrayCreationExpression) n;
						array_type = (IJavaArrayType) iac.getExpressionType();
					} else {
						continue;
					}
					cast_target = new JavaArrayType(array_type.getComponentType(), 
							array_type.getDimension() - array_init_nesting_count);
					break;
				}
			}
		} break;

		case 111: {
			Java5.PrimaryClassInstanceCreationExpression pcice = (Java5.PrimaryClassInstanceCreationExpression) parent;
			IJavaConstructor outer_called_ctor = pcice.getCalledConstructor();
			IJavaConstructor outer_ctor_decl = outer_called_ctor.getDeclarationDescriptor();
			DebugUtils.checkTrue(!((IJavaClass)outer_ctor_decl.getParent()).isStatic(), 
			"constructor of static nested class is invoked via method call");
			int arg_index = -1;
			// The call qualifies an inner class creation. The bound must be a subtype of the class
			// that encloses the created class, so the outer instance fits.
			if (pcice.getQualification() == subTreeRoot){
				IJavaClass created_class_container = (IJavaClass) outer_ctor_decl.getParent().getParent(); 
				cast_target = chooseBoundForGuidedCast(boundable, created_class_container);
			}
			else if ((arg_index = pcice.getOptArgumentList().indexOf(subTreeRoot)) != -1) {
				cast_target = calcParticularArgType(boundable, arg_index, outer_called_ctor);
			} 
			else {
				DebugUtils.error("wrong subTreeRoot calculation");
			}
		}; break;
		case 113: {
			Java5.PrimaryFieldAccess pfa = (Java5.PrimaryFieldAccess) parent;
			IJavaClass jf_parent = (IJavaClass) pfa.getName().getDescriptor().getParent();
			// The result is used as the receiver of a field access, so the bound is chosen to be a
			// subtype of the field's declaring class.
			cast_target = chooseBoundForGuidedCast(boundable, jf_parent);
		}; break;
		case 117: {
			Java5.PrimaryMethodInvocation pmi = (Java5.PrimaryMethodInvocation) parent;
			IJavaMethod outer_called_method = (IJavaMethod) pmi.getName().getDescriptor();
			int arg_index = -1;
			if (subTreeRoot == pmi.getExpression()){
				// For a receiver, each declaration the invoked method goes back to is tried in
				// list order. The first one whose declaring class has a matching upper bound
				// decides the cast.
				ArrayList<IJavaMethod> base_decls = WrapUtils.findAllDeclarationDescriptors(outer_called_method);
				if (base_decls != null) {
					for (IJavaMethod decl: base_decls) {
						IJavaClass decl_parent = (IJavaClass) decl.getParent();
						cast_target = WrapUtils.chooseBoundForGuidedCast(boundable, decl_parent);
						if (cast_target != null) {
							break;
						}
					}
				}
			}
			else if ((arg_index = pmi.getOptArgumentList().indexOf(subTreeRoot)) != -1) {
				cast_target = calcParticularArgType(boundable, arg_index, outer_called_method);
			} 
			else {
				DebugUtils.error("wrong subTreeRoot calculation");
			}
		}; break;

		case 89: {
			// enhanced for statement: an array or Iterable bound is needed
			for (int i = 0; i < boundable.upperBoundsCount(); ++i) {
				IJavaType upper_bound = boundable.getUpperBound(i).getType(); 
				if (upper_bound.getKind() == IJavaType.ARRAY) {
					cast_target = upper_bound;
					break;
				}
				if (TypeManager.isSubType(upper_bound, Storage.java_lang_Iterable)) {
					cast_target = upper_bound;
					break;
				}
			}
		}; break;

		case 166: {
			Java5.StrictConditionalExpression sce = (Java5.StrictConditionalExpression) parent;
			cast_target = sce.getExpressionType();
		}; break;

		case 170: {
			Java5.Assignment a = (Java5.Assignment) parent;
			DebugUtils.checkTrue(a.getRight() == subTreeRoot, "result of method invocation cannot be assigned to");
			cast_target = a.getLeft().getExpressionType();
		}; break; 

		case 92: {
			// returned from the mediator method
			cast_target = mm_return_type;
		}; break; 

		case 93: {
			// This parent kind always gets Throwable as its target, whatever the bounds are.
			cast_target = Storage.java_lang_Throwable; 
		}; break; 

		default: {
			DebugUtils
					.error("unexpected usage of method call returning a wildcard");
		}
		}

		DebugUtils.checkTrue(cast_target != null, "appropriate wildcard cast target type not found");

		// A target that still cannot be printed, such as a wildcard or an array of wildcards, is
		// replaced by the first upper bound that is a subtype of it. The check that follows makes
		// sure the replacement worked.
		if (!TypeUtils.isTopLevelPrintableType(cast_target)) {
			for (IJavaTypeWrapper upper_bound_wrapper : boundable.getUpperBounds()) {
				if (TypeManager.isSubType(upper_bound_wrapper.getType(), cast_target)) {
					cast_target = upper_bound_wrapper.getType();
					break;
				}
			}
		}
		DebugUtils.checkTrue(TypeUtils.isTopLevelPrintableType(cast_target), "wildcard cast target is wildcard too or an array of wildcards"); 
		return cast_target;
	}

	/**
	 * Works like calcWildCardCastTarget for arrays of converted wildcards. Some contexts fix only
	 * the element type (ct_elem), and the target is then built as an array of it with the source's
	 * dimension count.
	 */
	public static IJavaType calcArrayOfWildCardsCastTarget(IJavaArrayType array_of_wildcards, Node node, IJavaType mm_return_type) {

		IJavaBoundable boundable = (IJavaBoundable) array_of_wildcards.getComponentType();

		IJavaType cast_target = null;
		int ct_dims = array_of_wildcards.getDimension();
		IJavaType ct_elem = null; 
		Utils.ParentAndSubTreeRootPair ps_pair = Utils.getUnParenthesizedParentAndSubTreePair(node);
		Node parent = ps_pair.getParent();
		Node subTreeRoot = ps_pair.getSubTreeRoot();

		switch (parent.key()) {
		case 50: {
			Java5.ExpressionVariableInitializer evi = (Java5.ExpressionVariableInitializer) parent;
			Node n = (Node) evi.getParent();
			if (n.key() == 47) {
				cast_target = Utils.getTypeFromVarDecl(n);
			}
			else if (n.key() == 51) {
				IJavaArrayType array_type = null;
				int array_init_nesting_count = 1;
				while (true) { 
					n = (Node) n.getParent();
					if (n.key() == 51) {
						++array_init_nesting_count;
						continue;
					}

					if (n.key() == 47) {
						IJavaType vd_type = Utils.getTypeFromVarDecl(n);
						DebugUtils.checkTrue(vd_type.getKind() == IJavaType.ARRAY, "var of array type expected");
						array_type = (IJavaArrayType) vd_type;
					} 
					else if (n.key() == 122) { 
						Java5.InitArrayCreationExpression iac = (Java5.InitArrayCreationExpression) n;
						array_type = (IJavaArrayType) iac.getExpressionType();
					} else {
						continue;
					}
					cast_target = new JavaArrayType(array_type.getComponentType(), 
							array_type.getDimension() - array_init_nesting_count);
					break;
				}
			}
		} break;
		case 111: {
			Java5.PrimaryClassInstanceCreationExpression pcice = (Java5.PrimaryClassInstanceCreationExpression) parent;
			int arg_index = -1;
			IJavaConstructor outer_called_ctor = pcice.getCalledConstructor();
			if ((arg_index = pcice.getOptArgumentList().indexOf(subTreeRoot)) != -1) {
				cast_target = calcParticularArgType(boundable, arg_index, outer_called_ctor);
			} 
			else {
				DebugUtils.error("wrong subTreeRoot calculation");
			}
		}; break;
		case 113: {
			// A field accessed on an array result (presumably length) needs only an Object-element
			// array of the same dimensions.
			ct_elem = Storage.java_lang_Object;
		}; break;
		case 117: {
			Java5.PrimaryMethodInvocation pmi = (Java5.PrimaryMethodInvocation) parent;
			IJavaMethod outer_called_method = (IJavaMethod) pmi.getName().getDescriptor();
			int arg_index = -1;
			if (subTreeRoot == pmi.getExpression()){
				ct_elem = Storage.java_lang_Object;
			}
			else if ((arg_index = pmi.getOptArgumentList().indexOf(subTreeRoot)) != -1) {
				cast_target = calcParticularArgType(boundable, arg_index, outer_called_method);
			} 
			else {
				DebugUtils.error("wrong subTreeRoot calculation");
			}
		}; break;

		case 89: {
			Java5.EnhancedForStatement efs = (Java5.EnhancedForStatement) parent;
			// A loop variable of array type contributes its component type. Any other type is used
			// as it is, and both become the element type of an array with the source's dimensions.
			IJavaType loop_var_type = efs.getParameter().getType().getDescriptor();
			if (loop_var_type.getKind() == IJavaType.ARRAY) {
				ct_elem = ((IJavaArrayType) loop_var_type).getComponentType();
			}
			else {
				ct_elem = loop_var_type;
			}
		}; break;

		case 166: {
			Java5.StrictConditionalExpression sce = (Java5.StrictConditionalExpression) parent;
			cast_target = sce.getExpressionType();
		}; break;

		case 170: {
			Java5.Assignment a = (Java5.Assignment) parent;
			DebugUtils.checkTrue(a.getRight() == subTreeRoot, "result of method invocation cannot be assigned to");
			cast_target = a.getLeft().getExpressionType();
		}; break; 

		case 92: {
			cast_target = mm_return_type;
		}; break; 

		case 119: {
			// access to element of current array of wildcards
			int rest_dims = array_of_wildcards.getDimension(); 
			Utils.ParentAndSubTreeRootPair most_outer_array_access = null;
			for (Utils.ParentAndSubTreeRootPair tmp_ps_pair = ps_pair;
					tmp_ps_pair.getParent().key() == 119;
					tmp_ps_pair = Utils.getUnParenthesizedParentAndSubTreePair(tmp_ps_pair.getParent())) {
				--rest_dims;
				most_outer_array_access = tmp_ps_pair; 
			}
			
			if (rest_dims == 0) {
				cast_target = calcWildCardCastTarget(boundable, most_outer_array_access.getParent(), mm_return_type);
			}
			else {
				IJavaArrayType rest_array_of_wildcards = new JavaArrayType(boundable, rest_dims);
				cast_target = calcArrayOfWildCardsCastTarget(rest_array_of_wildcards, most_outer_array_access.getParent(), mm_return_type);
			}
		}; break;

		default: {
			DebugUtils
					.error("unexpected usage of method call returning a wildcard array");
		}
		}

		// Cases that only set an element type get their full array target here, using the original
		// dimension count.
		if (cast_target == null && ct_elem != null) {
			cast_target = new JavaArrayType(ct_elem, ct_dims);
		}

		DebugUtils.checkTrue(cast_target != null, "appropriate wildcard array cast target type not found");

		if (!TypeUtils.isTopLevelPrintableType(cast_target)) {
			// A type-variable target with exactly one lower bound is replaced by the first source
			// upper bound whose array of the same dimension is a subtype of that lower bound.
			if (cast_target.getKind() == IDescriptor.TYPE_VARIABLE) {
				IJavaBoundable target_boundable = (IJavaBoundable) cast_target; 
				if (target_boundable.lowerBoundsCount() == 1) {
					IJavaType tgt_lower_bound = target_boundable.getLowerBound(0).getType();
					for (int i = 0; i < boundable.upperBoundsCount(); ++i) {
						IJavaType src_upper_bound_i = boundable.getUpperBound(i).getType();
						IJavaType src_ub_i_array = TypeUtils.createArray(src_upper_bound_i, array_of_wildcards.getDimension());
						if (TypeManager.isSubType(src_ub_i_array, tgt_lower_bound)) {
							cast_target = src_ub_i_array;
							break;
						}
					}
				}
			}
			else if (cast_target.getKind() == IJavaType.ARRAY) {
				// An array whose component has one lower bound is compared as arrays. The lower
				// bound is raised to the target's dimension, and each source upper bound to the
				// source's dimension, before the subtype test.
				IJavaArrayType target_array = (IJavaArrayType) cast_target;
				IJavaBoundable tgt_wildcard_elem = (IJavaBoundable) target_array.getComponentType();
				if (tgt_wildcard_elem.lowerBoundsCount() == 1) {
					IJavaType tgt_wc_lower_bound = tgt_wildcard_elem.getLowerBound(0).getType();
					IJavaType tgt_wc_lb_array = TypeUtils.createArray(tgt_wc_lower_bound, target_array.getDimension());
					for (int i = 0; i < boundable.upperBoundsCount(); ++i) {
						IJavaType src_upper_bound_i = boundable.getUpperBound(i).getType();
						IJavaType src_ub_i_array = TypeUtils.createArray(src_upper_bound_i, array_of_wildcards.getDimension());
						if (TypeManager.isSubType(src_ub_i_array, tgt_wc_lb_array)) {
							cast_target = src_ub_i_array;
							break;
						}
					}
				}
			}
		}

		DebugUtils.checkTrue(TypeUtils.isTopLevelPrintableType(cast_target), "wildcard array cast target is wildcard too or an array of wildcards");
		return cast_target;
	}

	/**
	 * Returns the first upper bound, in declaration order, that is a subtype of super_type, or
	 * null when none is. Callers treat null as "try the next candidate" or let the later non-null
	 * check report it.
	 */
	public static IJavaType chooseBoundForGuidedCast(IJavaBoundable boundable, IJavaClass super_type) {
		for (int i = 0; i < boundable.upperBoundsCount(); ++i) {
			IJavaType ub = boundable.getUpperBound(i).getType();
			DebugUtils.checkTrue(ub.getKind() != IJavaType.WILDCARD, "upper bound of a converted wildcard is a wildcard too :-(");
			if (TypeManager.isSubType(ub, super_type)) {
				return ub;
			}
		}
		return null;
	}

	/**
	 * A method with (int a, String... s) has last_index 1. Index 0 returns int. Index 2 or higher
	 * returns the last parameter's type, which is wrapped in a one-dimensional array below for
	 * variable arity. Index 1 on a variable-arity parameter returns the array type when the
	 * argument's type fits it, and otherwise the element type.
	 */
	public static IJavaType calcParticularArgType(IJavaType inv_arg_type, int arg_index, IJavaExecutable invoked) {
		int last_index = invoked.parameterCount() - 1;
		DebugUtils.checkTrue(last_index != -1, "executable with no pars given");
		if (arg_index < last_index) {
			return invoked.getParameter(arg_index).getType().getType(); 
		}
		IJavaParameter last_par = invoked.getParameter(last_index);
		IJavaType last_par_type = invoked.getParameter(last_index).getType().getType(); 
		if (arg_index > last_index) {
			return last_par_type;
		}
		// The argument in the variable-arity position may be passed as a whole array or as one
		// element, so the array form is tested first.
		if (last_par.isVariableArity()) {
			// test whether type of the given expression is subtype of array type
			IJavaArrayType var_arg_array = new JavaArrayType(last_par_type, 1);
			if (TypeManager.isSubType(inv_arg_type, var_arg_array)) {
				return var_arg_array;
			}
			if (TypeManager.isSubType(inv_arg_type, last_par_type)) {
				return last_par_type;
			}
			DebugUtils.error("given arg type is subsyte of neither var_arg type or corresponging array type");
			return null;
		}
		else {
			return invoked.getParameter(arg_index).getType().getType(); 
		}
	}

	/**
	 * Closes what the start method opened. For a primitive it also calls the unboxing method,
	 * whose name is built from ra's string form followed by "Value". Any other code is reported as
	 * an error.
	 */
	public static void finalizeCastOfWrappedImplCall(int wrapping_method, MediatorTranslator trans, IJavaType ra) {
		switch (wrapping_method) {
		case NO_CAST: 
			break;
		case SIMPLE_CAST: 
			trans.txtAsIs(")");
			break;
		case CAST_TO_PRIMITIVE:
			trans.txtAsIs(").");
			trans.txtAsIs(ra.toString());
			trans.txtAsIs("Value() )");
			break;
		default:
			DebugUtils.error("unexpected call result cast");
		}
	}

	/**
	 * The listed parent kinds count as uses that throw away the call's value, so no cast is
	 * needed. A basic for statement counts only when the call sits in its update list, since its
	 * other parts use the value. All other parents use the result.
	 */
	public static boolean isSideEffectOnlyUsage(Node impl_call) {
		Utils.ParentAndSubTreeRootPair ps_pair = Utils.getUnParenthesizedParentAndSubTreePair(impl_call);
		switch (ps_pair.getParent().key()) {
			case 74:
			case 87:
			case 94:
			case 150:
				return true;
			case 85: {
				// basic for statement: only its update part ignores the result
				Java5.BasicForStatement bfs = (Java5.BasicForStatement)ps_pair.getParent();
				return bfs.getOptForUpdateStatementExpressionList().contains(ps_pair.getSubTreeRoot());
			}
			default:
				return false;
		}
	}

	/**
	 * Only static members, so no instances are made.
	 */
	private WrapUtils() {}
}
