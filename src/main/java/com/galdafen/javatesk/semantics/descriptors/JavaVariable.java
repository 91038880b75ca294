package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaVariable;

/**
 * Shared base for variable descriptors that holds the final flag and the declared type.
 */
public abstract class JavaVariable extends JavaNamed implements IJavaVariable {
	protected boolean finalFlag;

	/**
	 * Null until setType is called; no default type is given.
	 */
	protected IJavaTypeWrapper type;

	public JavaVariable() {
	}

	public JavaVariable(String name, Node sourceNode) {
		super(name, sourceNode);
	}

	/**
	 * Returns true if this variable is final.
	 *
	 * @return true if this variable is final.
	 */
	public boolean isFinal() {
		return finalFlag;
	}

	/**
	 * Sets final flag for this variable.
	 *
	 * @param finalFlag
	 *            final flag's value to set.
	 */
	public void setFinal(boolean finalFlag) {
		this.finalFlag = finalFlag;
	}

	/**
	 * Returns variable type.
	 *
	 * @return variable type.
	 */
	public IJavaTypeWrapper getType() {
		return type;
	}

	/**
	 * Sets variable type.
	 *
	 * @param type
	 *            variable type.
	 */
	public void setType(IJavaTypeWrapper type) {
		this.type = type;
	}
}
