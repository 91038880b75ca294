/*
 * A commons-cli option that always requires an argument and accepts at most one value through
 * addValue, refusing any later addition.
 */
package com.galdafen.javatesk;

import org.apache.commons.cli.Option;

/**
 * Option with an argument that accepts one added value.
 */
public class MultiValueOption extends Option {

	private boolean canAdd = true;

	public MultiValueOption(String opt, String description) throws IllegalArgumentException {
		super(opt, true, description);
	}

	public MultiValueOption(String opt, String longOpt, String description) throws IllegalArgumentException {
		super(opt, longOpt, true, description);
	}

	public boolean addValue(String v) {
		// Refuses if a value was already added, if the argument count isn't exactly one, or if a
		// value separator is set. A second call therefore returns false and leaves the values
		// unchanged.
		if (!canAdd || getArgs() != 1 || getValueSeparator() > 0) {
			return false;
		}
		getValuesList().add(v);
		canAdd = false;
		return true;
	}
	
	@Override
	public Object clone() {
		
		// The copy has canAdd reset to true and does not carry over values already added.
		Option ret = new MultiValueOption(getOpt(), getDescription());

		ret.setOptionalArg(hasOptionalArg());
		ret.setRequired(isRequired());
		ret.setLongOpt(getLongOpt());
		ret.setType(getType());
		ret.setValueSeparator((char)getValueSeparator());
		
		return ret;
	}
}
