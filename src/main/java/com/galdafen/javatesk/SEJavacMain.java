/*
 * Runs the command-line compiler front end. main hands the raw arguments to
 * parseOptionsAndCreateCompiler, which builds an SEJavac with a fresh Ant Project and passes it to
 * parseOptionArgs. parseOptionArgs first runs expandArguments to inline @file contents, then
 * parses the options and applies each one to the compiler. Whatever is left on the command line
 * becomes the compile list, and main maps the result or exception to one of the exit codes below.
 */
package com.galdafen.javatesk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class SEJavacMain {
	public static final String JAVA_VERSION = System.getProperty("java.version");
	
	private static final String DEBUG_OPTION = "g";
	private static final String OPTIMIZE_OPTION = "O";
	private static final String NO_WARN_OPTION = "nowarn";
	private static final String VERBOSE_OPTION = "verbose";
	private static final String DEPRECATION_OPTION = "deprecation";
	private static final String CLASS_PATH_OPTION = "classpath";
	private static final String SOURCE_PATH_OPTION = "sourcepath";
	private static final String TARGET_DIR_OPTION = "d";
	private static final String ENCODING_OPTION = "encoding";
	private static final String SOURCE_OPTION = "source";
	private static final String HELP_OPTION = "help";
	private static final String NO_DISJUNCTS_OPTION_LONG = "nodisjuncts";
	private static final String NO_DISJUNCTS_OPTION = "nd";
	private static final String TRANSLATE_ONLY_OPTION_LONG = "translate";
	private static final String TRANSLATE_ONLY_OPTION = "t";
	private static final String TARGET_CLASS_DIR_OPTION = "dd";
	
	/**
	 * Process exit codes: 0 for success or nothing to do, 1 for bad arguments, 2 for a compiler
	 * BuildException or errors in the sources, 3 for anything else.
	 */
	private static final int OK = 0, CLI_ERROR = 1, SE_JAVAC_ERROR = 2, UNKNOWN_ERROR = 3;
	
	public static void usage() {
		System.out.println("Usage: jtsc [options] [source files]");
		System.out.println("  -g                        Generate all debugging info");
		System.out.println("  -g:none                   Generate no debugging info");
		System.out.println("  -g:{lines,vars,source}    Generate only some debugging info");
		System.out.println("  -O                        Optimize; may hinder debugging or enlarge class file");
		System.out.println("  -nowarn                   Generate no warnings");
		System.out.println("  -verbose                  Output messages about what the tool is doing");
		System.out.println("  -deprecation              Output source locations where deprecated APIs");
		System.out.println("                            are used");
		System.out.println("  -classpath <path>         Specify where to find user class files");
		System.out.println("  -sourcepath <path>        Specify where to find input source files");
		System.out.println("  -d <directory>            Specify where to place generated java sources");
		System.out.println("                            (and class files generated from it when -dd isn't used)");
		System.out.println("  -dd <directory>           Specify where to place generated class files");
		System.out.println("                            (if not specified, then -d used)");
		System.out.println("  -t --translate            Translate only (without generating class files)");
		System.out.println("  -encoding <encoding>      Specify character encoding used by source files");
		System.out.println("  -source <release>         Provide source compatibility with specified release");
		System.out.println("  -nd --nodisjuncts         Disable disjunct table construction");
		System.out.println("  -J<option>                Execute JVM (running se_javac tool) with specified");
		System.out.println("                            option");
		System.out.println("  -javahome <dir>           Compile test with JDK from specified javahome");
		System.out.println("  -help                     Print a synopsis of standard options");
		System.out.println("   @< file>                  Read file for more options and source files");
	}
	
	public static void main(String[] args) {
		// With no arguments at all, print the synopsis and treat it as a successful run, not a
		// usage error.
		if (args.length == 0) {
			usage();
			System.exit(OK);
		}
		
		try {
			SEJavac se_javac = parseOptionsAndCreateCompiler(args);
			// A null compiler means there were no source files, for example a bare "-help", so
			// there is nothing to compile.
			if (se_javac == null) {
				System.exit(OK);
			}
			se_javac.compile();
			// Errors in the sources are reported through this flag rather than an exception, so
			// they get exit code 2 here.
			if (!se_javac.isLastCompileWasSuccessful()) {
				System.exit(SE_JAVAC_ERROR);
			}
		} catch (ParseException e) {
			System.err.println();
			System.err.println(e.getMessage());
			usage();
			System.exit(CLI_ERROR);
		} catch (BuildException e) {
			// Prefer the wrapped cause's message when the BuildException carries one, since it is
			// the more specific text.
			Throwable t = e.getException();
			System.err.println();
			if (t == null) {
				System.err.println(e.getMessage());
			} else {
				System.err.println(t.getMessage());
			}
			System.exit(SE_JAVAC_ERROR);
		} catch (Throwable e) {
			System.err.println();
			System.err.println("Internal error in thread \"" + Thread.currentThread().getName() + "\"");
			e.printStackTrace();
			System.exit(UNKNOWN_ERROR);
		}
	}
	
	/**
	 * The Project is attached before any options are applied, so every setter and path creation in
	 * parseOptionArgs runs on a compiler that already has it.
	 */
	public static SEJavac parseOptionsAndCreateCompiler(String[] args)
		throws ParseException, BuildException {
		SEJavac se_javac = new SEJavac();
		se_javac.setProject(new Project());		
		CommandLine commandLine = parseOptionArgs(se_javac, args);
		String[] nonOptionArgs = commandLine.getArgs();
		// When -help was given, parseOptionArgs has already printed the usage, so it is not
		// printed twice. Either way null is returned and main exits with 0.
		if (nonOptionArgs.length == 0) {
			if (!commandLine.hasOption(HELP_OPTION)) {
				usage();
			}
			return null;
		}
		// Each non-option argument becomes a File exactly as written, resolved against the working
		// directory. Existence is not checked here.
		File[] compileList = new File[nonOptionArgs.length];
		for (int i = 0; i < nonOptionArgs.length; i++) {
			compileList[i] = new File(nonOptionArgs[i]);
		}
		se_javac.setCompileList(compileList);
		return se_javac;
	}
	
	public static CommandLine parseOptionArgs(SEJavac se_javac, String[] args)
		throws ParseException {
		// Options that take a value are registered as MultiValueOption and flags as plain Option.
		// Each repeated value is then either applied in turn (classpath, sourcepath) or validated,
		// with only the last one used (-g, -d, -dd, -encoding, -source).
		Options options = new Options();
		options.addOption(new MultiValueOption(DEBUG_OPTION, null));
		options.addOption(new Option(OPTIMIZE_OPTION, null));
		options.addOption(new Option(NO_WARN_OPTION, null));
		options.addOption(new Option(VERBOSE_OPTION, null));
		options.addOption(new Option(DEPRECATION_OPTION, null));
		options.addOption(new MultiValueOption(CLASS_PATH_OPTION, null));
		options.addOption(new MultiValueOption(SOURCE_PATH_OPTION, null));
		options.addOption(new MultiValueOption(TARGET_DIR_OPTION, null));
		options.addOption(new MultiValueOption(ENCODING_OPTION, null));
		options.addOption(new MultiValueOption(SOURCE_OPTION, null));
		options.addOption(new MultiValueOption(TARGET_CLASS_DIR_OPTION, null));
		options.addOption(new Option(HELP_OPTION, null));
		options.addOption(new Option(NO_DISJUNCTS_OPTION, NO_DISJUNCTS_OPTION_LONG, false, null));
		options.addOption(new Option(TRANSLATE_ONLY_OPTION, TRANSLATE_ONLY_OPTION_LONG, false, null));
		CommandLine commandLine = new SEJavacCommandLineParser().parse(options, expandArguments(args));
		if (commandLine.hasOption(DEBUG_OPTION)) {
			se_javac.setDebug(true);
			// Every -g value is validated, but only the last one survives the loop. For example,
			// "-g:lines,vars" splits into "lines" and "vars", both are accepted, and "lines,vars"
			// is passed on. "-g:none" passes through unchanged as "none".
			String[] values = commandLine.getOptionValues(DEBUG_OPTION);
			String debugLevel = null;
			for (int i = 0; i < values.length; i++) {
				debugLevel = values[i];
				if (!debugLevel.equals("none") && !debugLevel.equals("all")) {
					StringTokenizer t = new StringTokenizer(debugLevel, ",");
					while (t.hasMoreTokens()) {
						String s = t.nextToken();
						if (!s.equals("lines") && !s.equals("vars") && !s.equals("source")) {
							throw new ParseException("Unrecognized option: -g:" + debugLevel);
						}
					}
				}
			}
			// A final value of "all" leaves the level unset, so only debug=true applies.
			if (!debugLevel.equals("all")) {
				se_javac.setDebugLevel(debugLevel);
			}
		}
		if (commandLine.hasOption(OPTIMIZE_OPTION)) {
			se_javac.setOptimize(true);
		}
		if (commandLine.hasOption(NO_WARN_OPTION)) {
			se_javac.setNowarn(true);
		}
		if (commandLine.hasOption(VERBOSE_OPTION)) {
			se_javac.setVerbose(true);
		}
		if (commandLine.hasOption(DEPRECATION_OPTION)) {
			se_javac.setDeprecation(true);
		}
		if (commandLine.hasOption(CLASS_PATH_OPTION)) {
			String[] values = commandLine.getOptionValues(CLASS_PATH_OPTION);
			for (int i = 0; i < values.length; i++) {
				// Each occurrence gets its own createClasspath call, so every -classpath value is
				// kept rather than only the last.
				se_javac.createClasspath().setPath(values[i]);
			}
		}
		if (commandLine.hasOption(SOURCE_PATH_OPTION)) {
			String[] values = commandLine.getOptionValues(SOURCE_PATH_OPTION);
			for (int i = 0; i < values.length; i++) {
				se_javac.createSourcepath().setPath(values[i]);
			}
		}
		if (commandLine.hasOption(TARGET_DIR_OPTION)) {
			String[] values = commandLine.getOptionValues(TARGET_DIR_OPTION);
			// The last -d wins. A directory that does not exist yet is accepted; only an existing
			// non-directory is rejected.
			File outputDir = new File(values[values.length - 1]);
			if (outputDir.exists() && !outputDir.isDirectory()) {
				throw new ParseException(outputDir + " is not a directory");
			}
			se_javac.setDestdir(outputDir);
		}
		if (commandLine.hasOption(TARGET_CLASS_DIR_OPTION)) {
			String[] values = commandLine.getOptionValues(TARGET_CLASS_DIR_OPTION);
			File outputDir = new File(values[values.length - 1]);
			if (outputDir.exists() && !outputDir.isDirectory()) {
				throw new ParseException(outputDir + " is not a directory");
			}
			se_javac.setClassDestdir(outputDir);
		} else if (commandLine.hasOption(TARGET_DIR_OPTION)) {
			se_javac.setClassDestdir(se_javac.getDestdir());
		}
		if (commandLine.hasOption(ENCODING_OPTION)) {
			String[] values = commandLine.getOptionValues(ENCODING_OPTION);
			se_javac.setEncoding(values[values.length - 1]);
		}
		if (commandLine.hasOption(SOURCE_OPTION)) {
			String[] values = commandLine.getOptionValues(SOURCE_OPTION);
			for (int i = 0; i < values.length; i++) {
				// Every -source value must be valid even though only the last is applied. "-source
				// 1.4 -source 1.6" fails on 1.6.
				if (!values[i].equals("1.3") && !values[i].equals("1.4") && !values[i].equals("1.5") &&
						!values[i].equals("5")) {
					throw new ParseException("Invalid source release: " + values[i]);
				}
			}
			se_javac.setSource(values[values.length - 1]);
		}
		if (commandLine.hasOption(NO_DISJUNCTS_OPTION)) {
			se_javac.setNoDisjuncts(true);
		}
		if (commandLine.hasOption(TRANSLATE_ONLY_OPTION)) {
			se_javac.setTranslateOnly(true);
		}
		// The usage is printed here, but compilation still proceeds if source files were also
		// given.
		if (commandLine.hasOption(HELP_OPTION)) {
			usage();
		}
		return commandLine;
	}
	
	public static String[] expandArguments(String[] args) throws ParseException {
		ArrayList<String> result = new ArrayList<String>();
		for (String arg : args) {
			if (arg.startsWith("@")) {
				File argumentsFile = new File(arg.substring(1));
				try {
					BufferedReader in = new BufferedReader(new FileReader(argumentsFile));
					String line = null;
					while ((line = in.readLine()) != null) {
						line = line.trim();
						// Lines are trimmed, and blank lines contribute nothing.
						if (line.equals("")) {
							continue;
						}
						boolean quoteEncountered = false;
						String argument = "";
						// Splits only on spaces outside double quotes and drops the quote
						// characters themselves. The quote state resets on each line, so a quote
						// cannot span lines. Example: the line -d "out dir" A.java yields [-d, out
						// dir, A.java]. An empty "" yields nothing, because empty tokens are
						// skipped. Tabs are not separators.
						for (int j = 0; j < line.length(); j++) {
							char c = line.charAt(j);
							if (c == ' ') {
								if (!quoteEncountered) {
									if (!argument.equals("")) {
										result.add(argument);
									}
									argument = "";
								} else {
									argument += c;
								}
							} else if (c == '"') {
								quoteEncountered = !quoteEncountered;
							} else {
								argument += c;
							}
						}
						if (!argument.equals("")) {
							result.add(argument);
						}
					}
				} catch (FileNotFoundException e) {
					// A missing file surfaces as a ParseException, so main treats it as a
					// command-line error and exits with 1.
					throw new ParseException("Can not open file " + argumentsFile.getPath());
				} catch (IOException e) {
					throw new ParseException(e.getMessage());
				}
			} else {
				result.add(arg);
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
