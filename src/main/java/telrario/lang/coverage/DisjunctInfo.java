package telrario.lang.coverage;

import telrario.util.TwoBitSet;

/**
 * Describes one disjunct (partition element) of an operation: the branch, marked path and
 * predicate it belongs to, and the values of prime formulas that define it.
 * Formula values are written one character per formula id: '+' for true, '-' for false,
 * '*' for a formula the disjunct does not use. In a {@link TwoBitSet} they are coded as
 * 1 for true, 2 for false and 0 for unused (or not yet recorded).
 */
public class DisjunctInfo {

	int _branchId;
	int _markedPathId;
	int _predicateId;
	/** Formula values as written by the translator. */
	String _formulasValues;
	/** Formula values coded as in {@link DisjunctAnalyser}. */
	TwoBitSet _values;

	/**
	 * Creates new disjunct description.
	 * 
	 * @param formulasValues one character per formula id: '+', '-' or '*'
	 */
	public DisjunctInfo(int branchId, int markedPathId, int predicateId, String formulasValues) {
		_branchId = branchId;
		_markedPathId = markedPathId;
		_predicateId = predicateId;
		_formulasValues = formulasValues;
		_values = new TwoBitSet();
		for (int i = 0; i < formulasValues.length(); i++) {
			char c = formulasValues.charAt(i);
			// Any character other than '+' or '-' is coded 0, like '*'. Example: "+*-" gives 1, 0,
			// 2.
			_values.set(i, c == '+' ? (byte) 1 : c == '-' ? (byte) 2 : (byte) 0);
		}
	}

	public int getBranchId() {
		return _branchId;
	}

	public int getMarkedPathId() {
		return _markedPathId;
	}

	public int getPredicateId() {
		return _predicateId;
	}

	public String getFormulasValues() {
		return _formulasValues;
	}

	public TwoBitSet getValues() {
		return _values;
	}

	/**
	 * Checks if the current situation belongs to the disjunct: every formula the disjunct uses
	 * must have the same value in the situation. Formulas the disjunct does not use may have
	 * any value.
	 * 
	 * @param current formula values recorded during the call
	 * @param disjunct formula values of the disjunct
	 * @return true, if the situation matches the disjunct.
	 */
	public static boolean compareValues(TwoBitSet current, TwoBitSet disjunct) {
		// Only the disjunct's length is walked. Example: disjunct "+*" matches current "+-+" and
		// "++" but not "-+".
		for (int i = 0, n = disjunct.length(); i < n; i++) {
			byte d = disjunct.get(i);
			// An unused formula (0) in the disjunct matches anything; a used formula that current
			// holds as 0 never matches.
			if (d != 0 && current.get(i) != d) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes coded formula values back as a string of '+', '-' and '*'.
	 */
	public static String getString(TwoBitSet values) {
		StringBuffer res = new StringBuffer();
		for (int i = 0, n = values.length(); i < n; i++) {
			byte v = values.get(i);
			// Any code other than 1 or 2 is written as '*', so decoding is the reverse of the
			// constructor's coding.
			res.append(v == 1 ? '+' : v == 2 ? '-' : '*');
		}
		return res.toString();
	}
}
