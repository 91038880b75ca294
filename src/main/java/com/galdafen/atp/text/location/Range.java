package com.galdafen.atp.text.location;

/**
 * A span of text between two line/column positions.
 */
public class Range {

	public Range(Position start, Position end) {
		this.start = start;
		this.end = end;
	}

	public Position getStart() {
		return start;
	}

	public Position getEnd() {
		return end;
	}

	public String toString() {
		// For example "1:0-1:7". A null end prints as "null".
		return start + "-" + end;
	}

	private final Position start;

	private final Position end;
}
