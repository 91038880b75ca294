/*
 * Wraps Ant's javac task so the caller supplies an explicit file array instead of a scanned source
 * tree. Before compiling, it checks that a compiler adapter can be created.
 */
package com.galdafen.javatesk;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.compilers.CompilerAdapterFactory;

/**
 * This class runs javac on a given list of files.
 */
public class Javac extends org.apache.tools.ant.taskdefs.Javac {

	public void setFiles(File[] files) {
		// Replaces the compile list outright; compile() later compiles exactly these files.
		super.compileList = files;
	}

	@Override
	public void execute() throws BuildException {
		try {
			// The adapter is created only as a probe and then discarded. Ant's failure is replaced
			// by a MissingJavac cause with a classpath hint.
			CompilerAdapterFactory.getCompiler(getCompiler(), this);
		} catch (BuildException e) {
			throw new BuildException(new MissingJavac());
		}
		compile();
	}

	public class MissingJavac extends Exception {
		private static final long serialVersionUID = -2433709498077199555L;

		/**
		 * Constructs exception.
		 */
		public MissingJavac() {
			super("missing or inappropriate java compiler. try to add 'tools.jar' to classpath");
		}
	}
}
