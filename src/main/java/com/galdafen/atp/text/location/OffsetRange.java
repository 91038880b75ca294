/*
 * Holds two offsets of a text as start and end. Message reporting uses it as a place.
 */
package com.galdafen.atp.text.location;

/**
 * A span of text between two character offsets.
 */
public class OffsetRange {

	public OffsetRange(OffsetPosition start, OffsetPosition end) {
		this.start = start;
		this.end = end;
	}

	public OffsetPosition getStart() {
		return start;
	}

	public OffsetPosition getEnd() {
		return end;
	}

	public String toString() {
		// With offsets 4 and 9 this gives "@4-@9". A null end gives "@4-null".
		return start + "-" + end;
	}

	private final OffsetPosition start;

	private final OffsetPosition end;
}
