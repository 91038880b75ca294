/*
 * Rewrites the debug flag before parsing: a bare "-g" becomes "-g" and "all", and "-g:lines" is
 * split into "-g" and "lines" by dropping index 2.
 */
package com.galdafen.javatesk;

import java.util.ArrayList;

import org.apache.commons.cli.Options;
import org.apache.commons.cli.Parser;

public class SEJavacCommandLineParser extends Parser {
	private static final String OPTION_DEBUG = "-g";

	protected String[] flatten(Options options, String[] arguments, boolean stopAtNonOption) {
		ArrayList<String> result = new ArrayList<String>();
		for (String arg : arguments) {
			if (arg.equals(OPTION_DEBUG)) {
				result.add(arg);
				result.add("all");
			} else if (arg.startsWith(OPTION_DEBUG) && arg.length() > 3) {
				result.add(arg.substring(0, 2));
				result.add(arg.substring(3));
			} else {
				result.add(arg);
			}
		}
		// An equal size means no argument was split, so the original array is returned.
		return (result.size() == arguments.length) ? arguments : result.toArray(new String[result.size()]);
	}
}
