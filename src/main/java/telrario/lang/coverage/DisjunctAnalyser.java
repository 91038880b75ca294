package telrario.lang.coverage;

import telrario.lang.RuntimeSpecificationMethodException;
import telrario.util.TwoBitSet;

/**
 * This class analyses situation during operation call, compares it with stored
 * ones and returns selected partition element.
 */
public class DisjunctAnalyser {
	
	private SEOperationInfo _info = null;
	
	/**
	 * Temporary storage array for prime formula values which are discovered
	 * during current partitioning.
	 * Used in method {@link #getPartitionElementIndex(String)} for disjunct search.
	 */
	private TwoBitSet _formulasSet = new TwoBitSet();
	
	/**
	 * Creates new instance of class.
	 */
	public DisjunctAnalyser(SEOperationInfo info) {
		_info = info;
	}

	/**
	 * Records given prime formula current truth value and returns value given to it.
	 * Throws {@link RuntimeSpecificationMethodException} if formula has different value within one situation.
	 */
	public boolean recordFormulaValue(int id, boolean value) {
		byte old_value = _formulasSet.get(id);
		// True is stored as 1 and false as 2, so 0 in the set means the formula has not been
		// recorded yet in this situation.
		byte new_value = value ? (byte)1 : (byte)2;
		
		// Recording the same value twice is allowed; only a second, different value for one
		// formula in one situation is an error.
		if (old_value != 0
			&& old_value != new_value) {
			throw new RuntimeSpecificationMethodException(
				"Prime formula has two different values in one situation",
				new String[] {"class", "method", "formula", "old value", "new value"},
				new String[] {_info.getDeclaringClass(), _info.getPrettySignature(),
				_info._formulas.get(id),
				(old_value == 1 ? "true" : "false"), "" + value});
		}
		
		_formulasSet.set(id, new_value);
		
		return value;
	}
	
	/**
	 * Checks formulas values array against array for each disjunct and
	 * returns only matching disjunct.
	 * Fails if several disjuncts match the current situation.
	 *  
	 * @return index of disjunct matching {@link #_formulasSet} array content.
	 */
	public int getPartitionElementIndex(String coverage) {
		int disjunct = -1;
		
		DisjunctsMap map = _info.getDisjunctsMap();
		DisjunctsMap.DisjunctMapEnumerator en = map.getEnumerator();
		while(en.moveNext())
		{
			DisjunctsMap.Entry e = en.current();
			
			// All disjuncts are scanned, not just up to the first match, so that an ambiguous
			// partition is reported instead of silently choosing one element.
			if (DisjunctInfo.compareValues(_formulasSet, e.value.getValues())) {
				if (disjunct != -1) {
					throw new RuntimeSpecificationMethodException(
						"Several disjuncts match the situation",
						new String[] {"class", "method", "current situation",
						"disjunct 1", "disjunct 1 situation",
						"disjunct 2", "disjunct 2 situation"},
						new String[] {_info.getDeclaringClass(), _info.getPrettySignature(),
						DisjunctInfo.getString(_formulasSet),
						"" + disjunct, _info._disjuncts.get(disjunct).getFormulasValues(),
						"" + e.key, e.value.getFormulasValues()});
				}
					
				disjunct = e.key;
			}
		}
		
		if (disjunct == -1) {
			throw new RuntimeSpecificationMethodException(
				"No suitable disjuncts found for the situation",
				new String[] {"class", "method", "current situation"},
				new String[] {_info.getDeclaringClass(), _info.getPrettySignature(),
				DisjunctInfo.getString(_formulasSet)});
		}
		else {
			// A null coverage mode only selects nothing; the matching disjunct has still been
			// checked to be unique, and 0 is returned. An unrecognised mode string also falls
			// through to the final return 0.
			if (coverage == null) {
				return 0;
			}
			else if (coverage.equals(SEOperationInfo.BRANCHES)) {
				// For the non-disjunct modes the result is the branch, marked path or predicate id
				// of the matching disjunct, not the disjunct key itself.
				return map.get(disjunct).getBranchId();
			}
			else if (coverage.equals(SEOperationInfo.MARKS)) {
				return map.get(disjunct).getMarkedPathId();
			}
			else if (coverage.equals(SEOperationInfo.PREDICATES)) {
				return map.get(disjunct).getPredicateId();
			}
			else if (coverage.equals(SEOperationInfo.DISJUNCTS)){
				return disjunct;
			}
		}
		return 0;
	}

}
