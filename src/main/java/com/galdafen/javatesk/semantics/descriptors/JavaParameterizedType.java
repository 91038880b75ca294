package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.Utility;

import java.util.ArrayList;

/**
 * Parameterized type descriptor.
 *
 */
public class JavaParameterizedType extends Descriptor implements IJavaParameterizedType {
	private IJavaClass genericClass;
	private ArrayList<IJavaType> actualArgs = new ArrayList<IJavaType>();
	private boolean rawTypeFlag;

	public JavaParameterizedType() {
	}

	/**
	 * Creates new parameterized type descriptor for the given generic type
	 * descriptor.
	 *
	 * @param genericClass
	 *            generic class for parameterized type to create.
	 */
	public JavaParameterizedType(IJavaClass genericClass) {
		this();
		this.genericClass = genericClass;
	}

	/**
	 * Copies only the generic class. Actual arguments start empty, the raw flag starts false and
	 * the parent is unset.
	 */
	public JavaParameterizedType(IJavaParameterizedType pt) {
		this(pt.getGenericClass());
	}

	/**
	 * Returns the descriptor kind of parameterized types.
	 *
	 * @return always returns the descriptor kind of parameterized types.
	 */
	@Override
	public byte getKind() {
		return PARAMETERIZED;
	}

	/**
	 * Returns generic descriptor for this parameterized type.
	 *
	 * @return generic descriptor for this parameterized type.
	 */
	public IJavaClass getGenericClass() {
		return genericClass;
	}

	public void setGenericClass(IJavaClass cls) {
		genericClass = cls;
	}

	/**
	 * Returns count of actual arguments of this descriptor.
	 *
	 * @return count of actual arguments of this descriptor.
	 */
	public int actualArgumentCount() {
		return actualArgs.size();
	}

	/**
	 * Returns actual argument with the given index.
	 *
	 * @param index
	 *            index of the argument to return.
	 * @return actual argument with the given index.
	 */
	public IJavaType getActualArgument(int index) {
		return actualArgs.get(index);
	}

	/**
	 * Adds new actual argument to the list of arguments of this descriptor.
	 *
	 * @param argument
	 *            argument to add.
	 */
	public void addActualArgument(IJavaType argument) {
		actualArgs.add(argument);
	}

	/**
	 * Returns list of all actual arguments of this descriptor.
	 *
	 * @return array of actual arguments of this descriptor.
	 */
	public IJavaType[] getActualArguments() {
		IJavaType[] res = new IJavaType[actualArgs.size()];
		return actualArgs.toArray(res);
	}

	/**
	 * Sets actual arguments.
	 *
	 * @param arguments
	 *            arguments to set.
	 */
	public void setActualArguments(IJavaType[] arguments) {
		actualArgs.clear();
		for (IJavaType argument : arguments)
			addActualArgument(argument);
	}

	/**
	 * Returns true if this parameterized type is raw.
	 *
	 * @return true if this parameterized type is raw.
	 */
	public boolean isRawType() {
		return rawTypeFlag;
	}

	/**
	 * Sets raw type flag.
	 *
	 * @param rawTypeFlag
	 *            raw type flag's value to set.
	 */
	public void setRawType(boolean rawTypeFlag) {
		this.rawTypeFlag = rawTypeFlag;
	}

	/**
	 * Returns true if following conditions hold: <ul> <li/> this type and the
	 * given argument are parameterized types; <li/> both descriptors represent
	 * the same generic type; <li/> both descriptors have the same number of
	 * arguments and actual arguments are equal (as Java objects); <li/> both
	 * are raw or both are not raw; <li/> their parents are equal. </ul>
	 *
	 * @return true if this parameterized type and the given one are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IJavaParameterizedType))
			return false;
		IJavaParameterizedType pt = (IJavaParameterizedType) obj;
		// Generic classes are compared by identity, not equals.
		if (genericClass != pt.getGenericClass() ||
			actualArgumentCount() != pt.actualArgumentCount() ||
			isRawType() != pt.isRawType())
			return false;
		for (int i = 0; i < actualArgumentCount(); ++i) {
			IJavaType arg = getActualArgument(i);
			// A null argument in this descriptor always compares unequal.
			if (arg == null || !arg.equals(pt.getActualArgument(i)))
				return false;
		}
		// Parents match when both are null or when they are equal by equals.
		if (parent == null)
			return pt.getParent() == null;
		return pt.getParent() == null ? false : parent.equals(pt.getParent());
	}

	/**
	 * Combines the hashes by XOR, so argument order does not change the result. For example,
	 * A<X,Y> and A<Y,X> hash alike and only equals tells them apart. A null generic class or null
	 * argument throws here. The raw flag and the parent are not part of the hash.
	 */
	@Override
	public int hashCode() {
		int res = genericClass.hashCode();
		for (IJavaType arg : getActualArguments())
			res ^= arg.hashCode();
		return res;
	}

	/**
	 * Returns string representation for the given parameterized type.
	 *
	 * @return string representation for the given parameterized type.
	 */
	@Override
	public String toString() {
		String res = "";
		// Without a parent, a class placed directly under the Storage root prints by its simple
		// name; otherwise its parent's string form is the prefix. With a parent, the parent's
		// toString is the prefix.
		if (parent == null)
			res = genericClass.getParent() == Storage.getRoot() ? genericClass
					.getName() : genericClass.getParent() + "."
					+ genericClass.getName();
		else
			res = parent + "." + genericClass.getName();
		// Raw types, and types with no arguments, omit the argument list.
		if (!rawTypeFlag && actualArgumentCount() != 0)
			res = res + Utility.actualArgsToString(this);
		return res;
	}
}
