/*
 * Models a generic class applied to a list of actual type arguments, with a raw-type flag and an
 * optional parent. Equality requires the very same generic class object, equal argument lists, the
 * same raw flag and equal parents. hashCode mixes only the class and the arguments. toString
 * qualifies the class name through the parent, or through the class's own parent unless that is
 * the storage root, then adds the arguments unless the type is raw.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.Utility;

import java.util.ArrayList;

public class JavaParameterizedType extends Descriptor implements
		IJavaParameterizedType {

	private IJavaClass genericClass;
	private ArrayList<IJavaType> actualArgs = new ArrayList<IJavaType>();
	private boolean rawTypeFlag;

	public JavaParameterizedType() {
	}

	public JavaParameterizedType(IJavaClass genericClass) {
		this();
		this.genericClass = genericClass;
	}

	/**
	 * Copies only the generic class; arguments, the raw flag and the parent start empty.
	 */
	public JavaParameterizedType(IJavaParameterizedType pt) {
		this(pt.getGenericClass());
	}

	@Override
	public byte getKind() {
		return 14;
	}

	public IJavaClass getGenericClass() {
		return genericClass;
	}

	public void setGenericClass(IJavaClass cls) {
		genericClass = cls;
	}

	public int actualArgumentCount() {
		return actualArgs.size();
	}

	public IJavaType getActualArgument(int index) {
		return actualArgs.get(index);
	}

	public void addActualArgument(IJavaType argument) {
		actualArgs.add(argument);
	}

	public IJavaType[] getActualArguments() {
		IJavaType[] res = new IJavaType[actualArgs.size()];
		return actualArgs.toArray(res);
	}

	public void setActualArguments(IJavaType[] arguments) {
		actualArgs.clear();
		for (IJavaType argument : arguments)
			this.addActualArgument(argument);
	}

	public boolean isRawType() {
		return rawTypeFlag;
	}

	public void setRawType(boolean rawTypeFlag) {
		this.rawTypeFlag = rawTypeFlag;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IJavaParameterizedType))
			return false;
		IJavaParameterizedType pt = (IJavaParameterizedType) obj;
		// Compared by reference, not with equals.
		if (genericClass != pt.getGenericClass())
			return false;
		if (actualArgumentCount() != pt.actualArgumentCount())
			return false;
		if (isRawType() != pt.isRawType())
			return false;
		for (int i = 0; i < actualArgumentCount(); i++) {
			IJavaType arg = getActualArgument(i);
			// A null argument on this side makes the types unequal even when the other side also
			// holds null.
			if (arg == null || !arg.equals(pt.getActualArgument(i)))
				return false;
		}
		// Parents match when both are null or both are present and equal.
		if (this.parent == null)
			return pt.getParent() == null;
		return (pt.getParent() == null) ? false : this.parent.equals(pt.getParent());
	}

	@Override
	public int hashCode() {
		// Raw flag and parent are left out, which still agrees with equals because they only add
		// conditions there. A null argument throws here.
		int res = this.genericClass.hashCode();
		for (IJavaType arg : this.getActualArguments())
			res ^= arg.hashCode();
		return res;
	}

	@Override
	public String toString() {
		String res;
		// With no parent, a class directly under the storage root prints as its bare name;
		// otherwise its parent's string is prefixed, e.g. "Outer.Inner".
		if (this.parent == null)
			res = (genericClass.getParent() == Storage.getRoot()) ? genericClass
					.getName() : genericClass.getParent() + "."
					+ genericClass.getName();
		else
			res = parent + "." + genericClass.getName();
		// Raw types print without arguments even if some are stored.
		if (rawTypeFlag)
			return res;
		return (actualArgumentCount() == 0) ? res : res
				+ Utility.actualArgsToString(this);
	}

}
