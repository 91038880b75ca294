/*
 * Expands templates: txt sends text through a PatternFilter whose delimited parameters come back
 * to param, which picks a named function and an argument, then lets that function write output.
 * Functions and variables live in two maps keyed by names that mustBeID checks, and the empty name
 * is the default for both. The variable map is also wrapped as an Attributed, so paths can be
 * resolved against it.
 */
package com.galdafen.atp.text.generation;

import com.galdafen.atp.dynattrs.Accessor;
import com.galdafen.atp.dynattrs.Attributed;
import com.galdafen.atp.dynattrs.MapAttributed;
import com.galdafen.atp.text.filters.PatternFilter;
import com.galdafen.atp.text.filters.TextReceiver;

import java.util.HashMap;
import java.util.Map;

public class BasicGenerator implements Generator, PatternFilter.ParameterProcessor {

	public BasicGenerator(TextReceiver client) {
		this(client, new DefaultFunction(), "${", "}");
	}

	public BasicGenerator(TextReceiver client, Function defaultFunction, String parameterStart, String parameterEnd) {
		if (client == null) {
			throw new NullPointerException();
		}
		this.client = client;
		pattern_filter = new PatternFilter(client, this, parameterStart, parameterEnd);
		setFunction(DEFAULT_NAME, defaultFunction);
	}

	// Generator

	public Function setFunction(String name, Function func) {
		mustBeID(name);
		Function res;
		if (func != null) {
			func.setGenerator(this);
			res = (Function) name_to_func.put(name, func);
		} else
			res = (Function) name_to_func.remove(name);
		// A function that is replaced or removed is detached from this generator; re-registering
		// the same object under the same name leaves it attached.
		if (res != null && res != func)
			res.setGenerator(null);
		return res;
	}

	public Function getFunction(String name) {
		mustBeID(name);
		return (Function) name_to_func.get(name);
	}

	public Object setVariable(String name, Object var) {
		mustBeID(name);
		if (var != null)
			return name_to_var.put(name, var);
		else
			return name_to_var.remove(name);
	}

	public Object getVariable(String name) {
		mustBeID(name);
		return name_to_var.get(name);
	}

	public void txt(String str) {
		pattern_filter.txt(str);
	}

	public void txtAsIs(String str) {
		client.txt(str);
	}

	/**
	 * Example with default delimiters: "${user:name?anon}" gives "user:name?anon", so function
	 * "user" receives the name attribute of the default variable, or the text "anon" if that is
	 * null; without a colon the default function is used.
	 */
	public void param(String param) {
		// parse func
		int colon = param.indexOf(':');
		String funcId;
		int argPos;
		if (colon == -1) {
			funcId = Generator.DEFAULT_NAME;
			argPos = 0;
		} else {
			funcId = param.substring(0, colon);
			argPos = colon + 1;
		}

		Function f;
		try {
			f = getFunction(funcId);
		} catch (IllegalArgumentException e) { // because of invalid id
			f = null;
		}
		if (f == null)
			throw new UndefinedFunctionException(param, funcId);
		final int paramLen = param.length();

		// parse arg
		Object varObj, argObj;
		// A leading dot resolves the path from the variable map itself rather than from the
		// default variable; an empty path passes the chosen object unchanged.
		if (argPos < paramLen && param.charAt(argPos) == '.') {
			varObj = this.variable_map;
			argPos++;
		} else
			varObj = getVariable(Generator.DEFAULT_NAME);
		if (argPos == paramLen)
			argObj = varObj;
		else {
			int optionPos = param.indexOf("?", argPos);
			String argStr;
			if (optionPos != -1)
				argStr = param.substring(argPos, optionPos);
			else
				argStr = param.substring(argPos);
			argObj = Accessor.getAttribute(varObj, argStr, variable_map);
			if (argObj == null && optionPos != -1)
				argObj = param.substring(optionPos + 1);
		}

		// process
		f.process(argObj);
	}

	/**
	 * The empty string is accepted here so the default name passes.
	 */
	protected void mustBeID(String id) {
		if (id.length() > 0 && !Accessor.isID(id))
			throw new IllegalArgumentException(id);
	}

	protected Map name_to_func = new HashMap();

	protected Map name_to_var = new HashMap();

	protected Attributed variable_map = new MapAttributed(this.name_to_var);

	protected PatternFilter pattern_filter;

	protected TextReceiver client;

}
