package com.galdafen.atp.text.location;

/**
 * A position given as a character offset from the start of a text.
 */
public class OffsetPosition {

	public OffsetPosition(int offset) {
		this.offset = offset;
	}

	public String toString() {
		// Prints as "@" followed by the offset, for example "@42".
		return "@" + offset;
	}

	private final int offset;
}
