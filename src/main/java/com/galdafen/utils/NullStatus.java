package com.galdafen.utils;

/**
 * Null-ness of a pair of references, as checked before comparing two values.
 */
public enum NullStatus {
	/** Both references are null. */
	NULLS,
	/** Neither reference is null. */
	NOT_NULLS,
	/** Exactly one of the references is null. */
	DISCREPANCY;

	/**
	 * Tells which of the references are null.
	 *
	 * @param a a reference, maybe {@code null}
	 * @param b another reference, maybe {@code null}
	 * @return {@link #NULLS}, {@link #DISCREPANCY} or {@link #NOT_NULLS}
	 */
	public static NullStatus check(Object a, Object b) {
		// The result is symmetric: swapping a and b gives the same status.
		if (a == null) {
			return b == null ? NULLS : DISCREPANCY;
		}
		// From here on a is not null.
		return b == null ? DISCREPANCY : NOT_NULLS;
	}
}
