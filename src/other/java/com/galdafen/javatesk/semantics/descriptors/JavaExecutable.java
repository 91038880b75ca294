/*
 * Base for executable members. It keeps an ordered parameter list and a list of thrown exception
 * types on top of the type variables from JavaGeneric, and renders a signature string. Adding a
 * parameter also sets this executable as its parent, while exceptions are stored with no
 * back-link. toString combines the type variables, the name and the parameter types into one line.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class JavaExecutable extends JavaGeneric implements
		IJavaExecutable {

	/**
	 * List position is the parameter's declaration position, which getParameter and toString rely
	 * on.
	 */
	protected List<IJavaParameter> parameters = new ArrayList<IJavaParameter>();
	protected List<IJavaTypeWrapper> exceptions = new ArrayList<IJavaTypeWrapper>();

	public JavaExecutable() {
	}

	public JavaExecutable(String name, Node sourceNode) {
		this();
		this.setName(name);
		this.setSourceNode(sourceNode);
	}

	public int parameterCount() {
		return parameters.size();
	}

	public IJavaParameter getParameter(int index) {
		return parameters.get(index);
	}

	public void addParameter(IJavaParameter parameter) {
		parameters.add(parameter);
		// The back-link lets a parameter find its owning executable.
		parameter.setParent(this);
	}

	public IJavaParameter[] getParameters() {
		IJavaParameter[] res = new IJavaParameter[parameters.size()];
		// toArray fills a newly sized array, so callers changing the result leave the list
		// untouched.
		return parameters.toArray(res);
	}

	public void setParameters(IJavaParameter[] parameters) {
		// Clearing first means the new array replaces the old parameters entirely, and each one is
		// re-parented through addParameter. A null array throws only after the clear.
		this.parameters.clear();
		for (IJavaParameter parameter : parameters)
			this.addParameter(parameter);
	}

	public int exceptionCount() {
		return exceptions.size();
	}

	public IJavaTypeWrapper getException(int index) {
		return exceptions.get(index);
	}

	public void addException(IJavaTypeWrapper exception) {
		exceptions.add(exception);
	}

	public IJavaTypeWrapper[] getExceptions() {
		IJavaTypeWrapper[] res = new IJavaTypeWrapper[exceptions.size()];
		return exceptions.toArray(res);
	}

	public void setExceptions(IJavaTypeWrapper[] exceptions) {
		this.exceptions.clear();
		for (IJavaTypeWrapper exception : exceptions)
			this.addException(exception);
	}

	@Override
	public String toString() {
		String res = "";
		// Type variables come first as a comma-separated list in angle brackets, e.g. "<T,U>".
		if (typeVars.size() != 0) {
			res += "<";
			for (int i = 0; i < this.typeVariableCount(); i++) {
				if (i != 0)
					res += ',';
				res += this.getTypeVariable(i);
			}
			res += '>';
		}
		res += this.name + '(';
		for (int i = 0; i < this.parameterCount(); i++) {
			IJavaParameter parameter = this.getParameter(i);
			if (i != 0)
				res += ',';
			// A variable-arity parameter's type prints with a trailing "[]". Those two characters
			// are cut and "..." appended, so "String[]" becomes "String..." and the result looks
			// like "<T>m(int,String...)".
			if (parameter.isVariableArity()) {
				String paramType = parameter.getType().getType().toString();
				res += paramType.substring(0, paramType.length() - 2) + "...";
			} else
				res += parameter.getType().getType();
		}
		res += ')';
		return res;
	}
}
