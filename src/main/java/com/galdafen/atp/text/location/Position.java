package com.galdafen.atp.text.location;

/**
 * A line and column in a text: lines count from 1, columns from 0. Positions are mutable, so
 * whoever hands out a stored position for changing should hand out a copy.
 */
public class Position {

	public Position(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public Position(Position p) {
		this(p.line, p.column);
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * This changes the hash code, so a position must not be changed while it is a key of a hash
	 * map or set.
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	public boolean equals(Object o) {
		return o instanceof Position && ((Position) o).line == line && ((Position) o).column == column;
	}

	public int hashCode() {
		// Position 2:5 hashes to 2 * 31 + 5 = 67.
		return line * 31 + column;
	}

	public String toString() {
		return line + ":" + column;
	}

	private int line;

	private int column;
}
