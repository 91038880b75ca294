package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.javatesk.semantics.Utility;

/**
 * Wildcard type descriptor.
 *
 */
public class JavaWildcardType extends Descriptor implements IJavaWildcardType {
	/**
	 * Bounds start as empty arrays. The bound setters store the given array as is, so a null array
	 * makes the counts, equals and hashCode throw.
	 */
	private IJavaTypeWrapper[] lowerBounds = new IJavaTypeWrapper[0];
	private IJavaTypeWrapper[] upperBounds = new IJavaTypeWrapper[0];

	/**
	 * Returns the descriptor kind of wildcard types.
	 *
	 * @return always returns the descriptor kind of wildcard types.
	 */
	public byte getKind() {
		return WILDCARD;
	}

	/**
	 * Returns count of lower bounds for this type.
	 *
	 * @return count of lower bounds for this type.
	 */
	public int lowerBoundsCount() {
		return lowerBounds.length;
	}

	/**
	 * Returns lower bound with the given index for this type.
	 *
	 * @param index
	 *            index of the bound to return.
	 * @return lower bound with the given index.
	 */
	public IJavaTypeWrapper getLowerBound(int index) {
		return lowerBounds[index];
	}

	/**
	 * Adds lower bound for this wildcard type.
	 *
	 * @param bound
	 *            lower bound to add.
	 */
	public void addLowerBound(IJavaTypeWrapper bound) {
		lowerBounds = Utility.addElement(lowerBounds, bound);
	}

	/**
	 * Gets all lower bounds of this wildcard type.
	 *
	 * @return array of all lower bounds of this wildcard type.
	 */
	public IJavaTypeWrapper[] getLowerBounds() {
		return lowerBounds;
	}

	/**
	 * Sets lower bounds for this wildcard type.
	 *
	 * @param bounds
	 *            bounds to set.
	 */
	public void setLowerBounds(IJavaTypeWrapper[] bounds) {
		this.lowerBounds = bounds;
	}

	/**
	 * Returns number of upper bounds.
	 *
	 * @return number of bounds
	 */
	public int upperBoundsCount() {
		return upperBounds.length;
	}

	/**
	 * Returns upwer bound.
	 *
	 * @param index
	 *            index of bound
	 * @return bound
	 */
	public IJavaTypeWrapper getUpperBound(int index) {
		return upperBounds[index];
	}

	/**
	 * Adds upper bound.
	 *
	 * @param bound
	 *            upper bound.
	 */
	public void addUpperBound(IJavaTypeWrapper bound) {
		upperBounds = Utility.addElement(upperBounds, bound);
	}

	/**
	 * Returns array of upper bounds.
	 *
	 * @return array of upper bounds.
	 */
	public IJavaTypeWrapper[] getUpperBounds() {
		return upperBounds;
	}

	/**
	 * Sets upper bounds for this variable.
	 *
	 * @param bounds
	 *            upper bounds.
	 */
	public void setUpperBounds(IJavaTypeWrapper[] bounds) {
		this.upperBounds = bounds;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof IJavaWildcardType))
			return false;
		IJavaWildcardType wt = (IJavaWildcardType) obj;
		// Bounds are compared pairwise in order, so the same bounds in a different order are
		// unequal. Source node and parent are not compared. A null bound in this wildcard throws.
		if (lowerBoundsCount() != wt.lowerBoundsCount() ||
			upperBoundsCount() != wt.upperBoundsCount())
			return false;
		for (int i = 0; i < lowerBoundsCount(); ++i)
			if (!getLowerBound(i).equals(wt.getLowerBound(i)))
				return false;
		for (int i = 0; i < upperBoundsCount(); ++i)
			if (!getUpperBound(i).equals(wt.getUpperBound(i)))
				return false;
		return true;
	}

	public int hashCode() {
		// XOR makes the hash independent of bound order and of which list a bound sits in.
		int res = super.hashCode();
		for (IJavaTypeWrapper lowerBound : getLowerBounds())
			res ^= lowerBound.hashCode();
		for (IJavaTypeWrapper upperBound : getUpperBounds())
			res ^= upperBound.hashCode();
		return res;
	}

	/**
	 * Returns string representation.
	 *
	 * @return string representation.
	 */
	public String toString() {
		String res = "?";
		Node n = getSourceNode();
		// A source node of any other kind prints a bare "?" whatever the bounds. With no source
		// node, the bounds decide the output.
		if (n != null &&
			!(n instanceof Java5.ExtendsWildcardActualTypeArgument) &&
			!(n instanceof Java5.SuperWildcardActualTypeArgument))
			return res;

		// Lower bounds take precedence. Any lower bound gives "? super A,B" and the upper bounds
		// are then not printed. Only upper bounds give "? extends A,B", and neither gives "?".
		if (lowerBoundsCount() == 0) {
			if (upperBoundsCount() != 0) {
				res += " extends ";
				for (int i = 0; i < upperBoundsCount(); ++i) {
					if (i != 0)
						res += ",";
					res += getUpperBound(i);
				}
			}
		} else if (lowerBoundsCount() != 0) {
			res += " super ";
			for (int i = 0; i < lowerBoundsCount(); ++i) {
				if (i != 0)
					res += ",";
				res += getLowerBound(i);
			}
		}
		return res;
	}
}
