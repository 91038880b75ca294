/*
 * Computes a least upper bound for a list of types. lub gathers every supertype of each input,
 * keeps the erasures common to all inputs, reduces them to the most specific ones, and builds a
 * candidate from each. A generic candidate takes its arguments from all parameterizations of that
 * class found among the supertypes, merged by lci and lcta. Several candidates are intersected by
 * InferringProcessor.glb. lcta calls lub again on argument bounds, so the two fields track nested
 * runs: a request matching a running list gets an empty wildcard that is filled in when that run
 * finishes.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.JavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LUB {
	
	/**
	 * Argument lists whose lub is in progress: each is added on entry and removed just before the
	 * normal return. A nested request for the same types is recognised here instead of recursing
	 * without end.
	 */
	private Set<List<IJavaType>> runnedLUBs = new HashSet<List<IJavaType>>();
	/**
	 * Wildcards handed out while a lub for the key list was still running. When that lub yields
	 * its result, each wildcard gets the result as an upper bound and the key is removed.
	 */
	private Map<List<IJavaType>, Set<IJavaWildcardType>> suspendedUpperBoundsSettings =
	  new HashMap<List<IJavaType>, Set<IJavaWildcardType>>();
	
	/**
	 * A single type is its own bound and bypasses the bookkeeping below.
	 */
	public IJavaType lub(List<IJavaType> types) {
		if (types.size() == 1)
			return types.get(0);
		
		//Run recursion
		assert(!runnedLUBs.contains(types));
		// Registering the list before any lcta call lets nested calls find it in runnedLUBs and
		// suspend instead of recursing.
		runnedLUBs.add(types);
		
		// EC stays null until the first type seeds it, then shrinks by intersection to the
		// erasures shared by every input. ST keeps the unerased supertypes of all inputs, needed
		// later to pick parameterizations.
		Set<IJavaType> EC = null;
		Set<IJavaType> ST = new HashSet<IJavaType>();
		
		for (IJavaType type : types) {
			Set<IJavaType> ST_i = getAllSuperTypes(type);
			ST.addAll(ST_i);
			
			Set<IJavaType> EST_i = new LinkedHashSet<IJavaType>();
			for (IJavaType stype : ST_i) {
				EST_i.add(TypeManager.getErasure(stype));
			}
			
			if (EC == null) {
				EC = new LinkedHashSet<IJavaType>();
				EC.addAll(EST_i);
			}
			else {
				// retainAll keeps the first type's insertion order from the LinkedHashSet, so
				// later steps see the erased types in a stable order.
				EC.retainAll(EST_i);
			}
		}
		
		// An element is dropped when isSubType(ec2, ec) holds for some other element, leaving only
		// the most specific shared erasures. For erased supertypes {Object, Serializable,
		// Comparable}, Object goes and the two interfaces remain.
		List<IJavaType> MEC = new ArrayList<IJavaType>();
		
		EC_loop:
		for (IJavaType ec : EC) {
			for (IJavaType ec2 : EC) {
				if (ec != ec2 && TypeManager.isSubType(ec2, ec))
					continue EC_loop;
			}
			
			MEC.add(ec);
		}
		
		List<IJavaType> Candidates = new ArrayList<IJavaType>();
		
		for (IJavaType W_i : MEC) {
			// 4: class type, 13: array type
			assert( W_i.getKind() == IDescriptor.CLASS ||
					W_i.getKind() == IJavaType.ARRAY);
			
			// An erased array of a generic class is taken with the raw type as its component.
			if (W_i.getKind() == IJavaType.ARRAY) {
				IJavaArrayType array = (IJavaArrayType)W_i;
				Candidates.add(new JavaArrayType(TypeManager.getRawType(array.getComponentType()),
					array.getDimension()));
				continue;
			}
			
			assert( W_i.getKind() == IDescriptor.CLASS );
			IJavaClass G = (IJavaClass)W_i;
			
			// A non-generic erasure is a candidate as it stands. For a generic one, every
			// parameterization of that class reached from any input is merged into one.
			if (G.typeVariableCount() == 0)
				Candidates.add(G);
			else {
				HashSet<IJavaParameterizedType> Inv = new HashSet<IJavaParameterizedType>();
				for (IJavaType V : ST) {
					// 14: parameterized type
					if (V.getKind() == IJavaType.PARAMETERIZED &&
						((IJavaParameterizedType)V).getGenericClass().equals(G))
					    Inv.add((IJavaParameterizedType)V);
				}
				
				IJavaType tt = lci(Inv);
				Candidates.add(tt);
			}
		}
		
		try {
			IJavaType res;
			
			// With two or more candidates the result is their glb, an intersection. A JavaClass
			// result is then renamed after its members by getIntersectionName.
			if (Candidates.size() == 1)
				res = Candidates.get(0);
			else
				res = InferringProcessor.glb(null, Candidates.get(0), 
					Candidates.toArray(new IJavaType[0]));
			
			// Wildcards suspended on this very list now receive the finished result as their upper
			// bound.
			if (suspendedUpperBoundsSettings.containsKey(types)) {
				for (IJavaWildcardType param : suspendedUpperBoundsSettings.get(types)) {
					param.addUpperBound(new JavaTypeWrapper(res));
				}
				suspendedUpperBoundsSettings.remove(types);
			}
			if (Candidates.size() != 1 && res instanceof JavaClass)
				((JavaClass)res).setName(TypeManager.getIntersectionName((JavaClass)res));
			// Removing the list means a later, unrelated call with the same types is not taken for
			// a cycle.
			runnedLUBs.remove(types);
			return res;
		}
		catch(Messages.CheckerMessage m) {
			throw new Error("!!!!");
		}
	}
	
	/**
	 * Folds the set pairwise, left to right in HashSet iteration order. The first next() needs at
	 * least one element.
	 */
	private IJavaParameterizedType lci(HashSet<IJavaParameterizedType> typeSet) {
		Iterator<IJavaParameterizedType> it = typeSet.iterator();
		IJavaParameterizedType res = it.next();
		
		while (it.hasNext()) {
			res = lci(res, it.next());
		}
		
		return res;
	}
	
	/**
	 * Builds a new parameterization of the shared generic class, merging arguments position by
	 * position. It reads as many arguments from type2 as type1 has.
	 */
	private IJavaParameterizedType lci(IJavaParameterizedType type1, IJavaParameterizedType type2) {
		assert(type1.getGenericClass().equals(type2.getGenericClass()));
		
		IJavaParameterizedType res = new JavaParameterizedType(type1.getGenericClass());
		
		for (int i = 0; i < type1.actualArgumentCount(); i++) {
			res.addActualArgument(lcta(type1.getActualArgument(i), type2.getActualArgument(i)));
		}
	 	return res;
	}
	
	/**
	 * Equal arguments are kept as they are. The wildcard branches below return early for the cases
	 * they handle, and all other pairs reach the ? extends lub form at the end.
	 */
	private IJavaType lcta(IJavaType type1, IJavaType type2) {
		if (type1.equals(type2))
			return type1;
		
		// 15: wildcard type
		if (type2.getKind() == IJavaType.WILDCARD) {
			IJavaWildcardType wt2 = (IJavaWildcardType)type2;
			
			if (type1.getKind() == IJavaType.WILDCARD) {
				IJavaWildcardType wt1 = (IJavaWildcardType)type1;
				
				// Two lower-bounded wildcards merge into one wildcard carrying both lists of lower
				// bounds, so ? super A and ? super B give ? super A, B.
				if (wt1.lowerBoundsCount() != 0) {
					if (wt2.lowerBoundsCount() != 0) {
						IJavaWildcardType res = new JavaWildcardType();
						
						for (int i = 0; i < wt1.lowerBoundsCount(); i++)
							res.addLowerBound(wt1.getLowerBound(i));
						for (int i = 0; i < wt2.lowerBoundsCount(); i++)
							res.addLowerBound(wt2.getLowerBound(i));
						
						return res;
				    }
				}
				else if (wt1.upperBoundsCount() != 0) {
				    if (wt2.lowerBoundsCount() != 0) {
						// Bounds are compared position by position. ? extends T against ? super T
						// yields T itself, and any mismatch yields an unbounded wildcard.
						boolean equals = (wt1.upperBoundsCount() == wt2.lowerBoundsCount());
					    if (equals) {					    
							for (int i = 0; i < wt1.upperBoundsCount(); i++) {
								if (!wt1.getUpperBound(i).equals(wt2.getLowerBound(i))) {
									equals = false;
									break;
								}
							}
							if (equals)
								return wt1.getUpperBound(0).getType();
					    }
					    	
					    return new JavaWildcardType();
				    }
				    else if (wt2.upperBoundsCount() != 0) {
						// Both upper-bounded: the result is ? extends the lub of all bounds of
						// both.
						List<IJavaType> l = new ArrayList<IJavaType>();
						
						for (IJavaTypeWrapper upBound : wt1.getUpperBounds())
							l.add(upBound.getType());
						for (IJavaTypeWrapper upBound : wt2.getUpperBounds())
							l.add(upBound.getType());

						IJavaWildcardType res = new JavaWildcardType();
						
						// A running list matches when it holds the same types in any order, tested
						// by removing each match from a copy of l. The empty wildcard is then
						// registered and returned, to be bounded when that run completes.
						OUTER:
						for(List<IJavaType> LUB1 : runnedLUBs) {
							if (LUB1.size() == l.size()) {
								List<IJavaType> remaining = new ArrayList<IJavaType>(l);
								for (IJavaType tLUB : LUB1) {
									if (!remaining.contains(tLUB))
										continue OUTER; 
									remaining.remove(tLUB);
								}
								
								Set<IJavaWildcardType> oldSuspends;
								if (suspendedUpperBoundsSettings.containsKey(LUB1))
									oldSuspends = suspendedUpperBoundsSettings.get(LUB1);
								else
									oldSuspends = new HashSet<IJavaWildcardType>();
								oldSuspends.add(res);
								suspendedUpperBoundsSettings.put(LUB1, oldSuspends);
										
								return res;
							}
						}

						res.addUpperBound(new JavaTypeWrapper(lub(l)));
							
						return res;
				    }
				}
			}
			else {
				// Here type1 is not a wildcard, and a lower-bounded wt2 absorbs it as an extra
				// lower bound.
				if (wt2.lowerBoundsCount() != 0) {
					IJavaWildcardType res = new JavaWildcardType();
					res.addLowerBound(new JavaTypeWrapper(type1));
					for (IJavaTypeWrapper bound : wt2.getLowerBounds())
						res.addLowerBound(bound);
					return res;
				}
				else if (wt2.upperBoundsCount() != 0) {
					// Against ? extends B, the bound comes from lub(type1, type2) with the
					// wildcard itself as input; getAllSuperTypes expands the wildcard through its
					// upper bounds.
					IJavaWildcardType res = new JavaWildcardType();
					
					// A running two-element list holding both types in either order means this lub
					// is already in progress, so the wildcard is suspended rather than recomputed.
					for(List<IJavaType> LUB1 : runnedLUBs) {
						if (LUB1.size() == 2 &&
							(LUB1.get(0).equals(type1) && LUB1.get(1).equals(type2) ||
							 LUB1.get(0).equals(type2) && LUB1.get(1).equals(type1))) {
							Set<IJavaWildcardType> oldSuspends;
							if (suspendedUpperBoundsSettings.containsKey(LUB1))
								oldSuspends = suspendedUpperBoundsSettings.get(LUB1);
							else
								oldSuspends = new HashSet<IJavaWildcardType>();
							oldSuspends.add(res);
							suspendedUpperBoundsSettings.put(LUB1, oldSuspends);
								
							return res;
						}
					}
					
					List<IJavaType> l = new ArrayList<IJavaType>();
					l.add(type1);
					l.add(type2);
					
					res.addUpperBound(new JavaTypeWrapper(lub(l)));
					return res;
				}
			}
		}
		
		// Fallback, for example two distinct class arguments: Integer and String become ? extends
		// lub(Integer, String). It uses the same suspension check as above.
		IJavaWildcardType res = new JavaWildcardType();
		
		for(List<IJavaType> LUB1 : runnedLUBs) {
			if (LUB1.size() == 2 &&
				(LUB1.get(0).equals(type1) && LUB1.get(1).equals(type2) ||
				 LUB1.get(0).equals(type2) && LUB1.get(1).equals(type1))) {
				Set<IJavaWildcardType> oldSuspends;
				if (suspendedUpperBoundsSettings.containsKey(LUB1))
					oldSuspends = suspendedUpperBoundsSettings.get(LUB1);
				else
					oldSuspends = new HashSet<IJavaWildcardType>();
				oldSuspends.add(res);
				suspendedUpperBoundsSettings.put(LUB1, oldSuspends);
						
				return res;
			}
		}
		
		List<IJavaType> l = new ArrayList<IJavaType>();
		l.add(type1);
		l.add(type2);
		
		res.addUpperBound(new JavaTypeWrapper(lub(l)));
		return res;
	}

	/**
	 * Object is always added first, so a set is never empty. Any super-class, interface or bound
	 * whose lookup throws SemanticException is left out, and other kinds throw
	 * IllegalArgumentException.
	 */
	private static Set<IJavaType> getAllSuperTypes(IJavaType type) {
		Set<IJavaType> res = new LinkedHashSet<IJavaType>();
		
		res.add(Storage.java_lang_Object);

		switch(type.getKind()) {
			case IDescriptor.CLASS : { // class type
				res.add(type);
				IJavaClass cls = (IJavaClass)type;
				
				try {
					IJavaType superClass = Routines.getSuperClass(cls);
					res.addAll(getAllSuperTypes(superClass));
				}
				catch (SemanticException e) {}

				for (int i = 0; i < cls.superInterfaceCount(); i++) {
					try {
						IJavaType superInterface = Routines.getSuperInterface(cls, i);
						res.addAll(getAllSuperTypes(superInterface));
					}
					catch (SemanticException e) {}
				}
				break;
			}
			// Arrays contribute the array type itself plus Object, Cloneable and Serializable.
			case IJavaType.ARRAY : { // array type
				res.add(type);
				res.add(Storage.java_lang_Cloneable);
			    res.add(Storage.java_io_Serializable);
			    break;
			}
			case IJavaType.PARAMETERIZED : { // parameterized type
				res.add(type);

				IJavaClass cls = TypeManager.getRawClass(type);
				
				try {
					// Supertypes are resolved through the raw class but actualized with this
					// type's arguments, so inherited parameterizations carry the real arguments.
					IJavaType superClass = Routines.getActualizedSuperClass(cls, type);
					res.addAll(getAllSuperTypes(superClass));
				}
				catch (SemanticException e) {}
				
				for (int i = 0; i < cls.superInterfaceCount(); i++) {
					try {
						IJavaType superInterface = Routines.getActualizedSuperInterface(cls, i, type);
						res.addAll(getAllSuperTypes(superInterface));
					}
					catch (SemanticException e) {}
				}
				break;
			}
			case IJavaType.WILDCARD : { // wildcard type
				// The wildcard itself is not added, only the supertypes of its upper bounds. With
				// no upper bounds the result is just Object.
				IJavaWildcardType wt = (IJavaWildcardType)type;

				for (int i = 0; i < wt.upperBoundsCount(); i++)
					res.addAll(getAllSuperTypes(wt.getUpperBound(i).getType()));
				break;
			}
			case IDescriptor.TYPE_VARIABLE : { // type variable
				// A type variable counts as its own supertype, and its bounds are then followed.
				res.add(type);
				IJavaTypeVariable var = (IJavaTypeVariable)type;
				
		        for (int i = 0; i < var.upperBoundsCount(); i++) {
		        	try {
		        		IJavaType bound = Routines.getBound(var, i);
		        		res.addAll(getAllSuperTypes(bound));
		        	}
		        	catch (SemanticException e) {}
		        }
		        break;
		   }
		   default:
			   throw new IllegalArgumentException("invalid type kind");
		}
		
		return res;
	}

}
