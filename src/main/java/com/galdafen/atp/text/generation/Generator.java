/*
 * Template-expansion contract: named functions and variables, where the empty name is the default,
 * plus patterned and literal text output.
 */
package com.galdafen.atp.text.generation;

public interface Generator {
	public static final String DEFAULT_NAME = "";

	Function setFunction(String name, Function func);

	Function getFunction(String name);

	Object setVariable(String name, Object var);

	Object getVariable(String name);

	void txt(String str);

	void txtAsIs(String str);
}
