package telrario.util;

import java.util.BitSet;

/**
 * Growable array of 2-bit cells holding 0..3; a cell never set reads 0.
 */
public class TwoBitSet {

	/** Cell i is held in bits 2i and 2i+1. */
	BitSet _bits = new BitSet();

	/**
	 * Creates new set with all cells 0.
	 */
	public TwoBitSet() {
	}

	/**
	 * Gets value of the cell; throws IndexOutOfBoundsException for negative index.
	 */
	public byte get(int index) {
		return (byte) ((_bits.get(2 * index) ? 1 : 0) | (_bits.get(2 * index + 1) ? 2 : 0));
	}

	/**
	 * Sets value of the cell; throws IllegalArgumentException for value outside 0..3.
	 */
	public void set(int index, byte value) {
		if (value < 0 || value > 3) {
			throw new IllegalArgumentException("value " + value + " does not fit in 2 bits");
		}
		// Both bits are always written, so storing 0 clears the cell.
		_bits.set(2 * index, (value & 1) != 0);
		_bits.set(2 * index + 1, (value & 2) != 0);
	}

	/**
	 * Returns index of the last non-zero cell plus one.
	 */
	public int length() {
		// If bit 6 is the highest set bit, the BitSet length is 7 and (7 + 1) / 2 gives 4, one
		// past cell 3.
		return (_bits.length() + 1) / 2;
	}
}
