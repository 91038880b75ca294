package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaParameter;

/**
 * Descriptor for method parameter.
 */
public class JavaParameter extends JavaVariable implements IJavaParameter {
	private boolean variableArity;
	/**
	 * Null means this parameter is its own declaration.
	 */
	private IJavaParameter declaredDescriptor;

	public JavaParameter() {
	}

	public JavaParameter(String name, Node sourceNode) {
		super(name, sourceNode);
	}

	/**
	 * Returns the descriptor kind of parameters.
	 *
	 * @return always returns the descriptor kind of parameters.
	 */
	public byte getKind() {
		return 8;
	}

	/**
	 * Returns true if this parameter is variable arity.
	 *
	 * @return true if this parameter is variable arity.
	 */
	public boolean isVariableArity() {
		return variableArity;
	}

	/**
	 * Sets variable arity flag of this parameter.
	 *
	 * @param variableArity
	 *            value of variable arity flag to set.
	 */
	public void setVariableArity(boolean variableArity) {
		this.variableArity = variableArity;
	}

	/**
	 * Returns this parameter when no declaration descriptor has been set, so the result is never
	 * null.
	 */
	public IJavaParameter getDeclarationDescriptor() {
		return declaredDescriptor == null ? this : declaredDescriptor;
	}

	public void setDeclarationDescriptor(IJavaParameter descriptor) {
		declaredDescriptor = descriptor;
	}
}
