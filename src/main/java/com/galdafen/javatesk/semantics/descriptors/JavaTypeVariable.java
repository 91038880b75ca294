package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.semantics.Utility;

import java.util.Collection;

/**
 * Descriptor for type variables.
 *
 */
public class JavaTypeVariable extends JavaNamed implements IJavaTypeVariable {
	/**
	 * Only setCapture changes this, and nothing resets it to false.
	 */
	private boolean is_capture_result = false;

	/**
	 * Bounds start as empty arrays, not null, so both counts are 0 on a new variable.
	 */
	private IJavaTypeWrapper[] upperBounds = new IJavaTypeWrapper[0];

	private IJavaTypeWrapper[] lowerBounds = new IJavaTypeWrapper[0];

	public JavaTypeVariable() {
	}

	public JavaTypeVariable(String name, Node sourceNode) {
		super(name, sourceNode);
	}

	/**
	 * Returns the descriptor kind of type variables.
	 *
	 * @return always returns the descriptor kind of type variables.
	 */
	public byte getKind() {
		return TYPE_VARIABLE;
	}

	/**
	 * Returns count of upper bounds of this variable.
	 *
	 * @return count of upper bounds of this variable.
	 */
	public int upperBoundsCount() {
		return upperBounds.length;
	}

	/**
	 * Adds new type bound for this variable.
	 *
	 * @param bound
	 *            bound to add.
	 */
	public void addUpperBound(IJavaTypeWrapper bound) {
		upperBounds = Utility.addElement(upperBounds, bound);
	}

	/**
	 * Returns upper bounds of this variable.
	 *
	 * @return upper bounds of this variable.
	 */
	public IJavaTypeWrapper[] getUpperBounds() {
		// Returns the field itself, so writing into the array changes this variable's bounds.
		return upperBounds;
	}

	/**
	 * Sets type bounds for this type variable.
	 *
	 * @param bounds
	 *            bounds to set.
	 */
	public void setBounds(Collection<IJavaTypeWrapper> bounds) {
		// Replaces only the upper bounds; lower bounds are kept. A null collection throws.
		upperBounds = bounds.toArray(new IJavaTypeWrapper[0]);
	}

	/**
	 * Returns string representation for java type variable.
	 *
	 * @return string representation for java type variable.
	 */
	public String toString() {
		// Prints only the name, without bounds.
		return getName();
	}

	/**
	 * Return count of lower bounds of tis variable.
	 *
	 * @return count of lower bounds of tis variable.
	 */
	public int lowerBoundsCount() {
		return lowerBounds.length;
	}

	/**
	 * Returns lowe bound of this variable for given index.
	 *
	 * @param index
	 *            bound index.
	 * @return lower bound for specified index.
	 */
	public IJavaTypeWrapper getLowerBound(int index) {
		// An index outside 0..lowerBoundsCount()-1 throws ArrayIndexOutOfBoundsException.
		return lowerBounds[index];
	}

	/**
	 * Adds lower bound for this variable.
	 *
	 * @param bound
	 *            lower bound to add.
	 */
	public void addLowerBound(IJavaTypeWrapper bound) {
		lowerBounds = Utility.addElement(lowerBounds, bound);
	}

	/**
	 * Returns all lower bounds for this type variable.
	 *
	 * @return all lower bounds for this type variable.
	 */
	public IJavaTypeWrapper[] getLowerBounds() {
		return lowerBounds;
	}

	/**
	 * Sets lower bounds for this variable
	 *
	 * @param bounds
	 *            bounds to be set.
	 */
	public void setLowerBounds(Collection<IJavaTypeWrapper> bounds) {
		lowerBounds = bounds.toArray(new IJavaTypeWrapper[0]);
	}

	/**
	 * Returns bound with specified index.
	 *
	 * @param index
	 *            bound index.
	 * @return bound for specified index.
	 */
	public IJavaTypeWrapper getUpperBound(int index) {
		return upperBounds[index];
	}

	public void setCapture() {
		is_capture_result = true;
	}

	public boolean isCaptureResult() {
		return is_capture_result;
	}
}
