/*
 * Drives a compile of .sej and .java sources as an Ant javac task. execute gathers the stale
 * sources into compileList. compile then resets the shared static checker state, builds the
 * message chain and the class loader, and runs check, translate and compileGeneratedJava in turn.
 * Checking loads every requested file and checks class headers, then checks bodies in passes until
 * no new dependency units appear. Translation drops units from erroneous files, and the units that
 * depend on them, before generating Java. A nested Javac task compiles that generated Java
 * together with the plain .java sources, and lastSuccessful follows the error count after each
 * stage.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.messages.FilterSeverityMessageReceiver;
import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.messages.PrintStreamMessageReceiver;
import com.galdafen.atp.messages.StatisticsMessageReceiver;
import com.galdafen.java5.FatalErrorException;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.Message;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.javatesk.events.ICompileEvent;
import com.galdafen.javatesk.events.ICompileListener;
import com.galdafen.javatesk.semantics.BodyChecker;
import com.galdafen.javatesk.semantics.CheckingProgress;
import com.galdafen.javatesk.semantics.ContainerHeaderChecker;
import com.galdafen.javatesk.semantics.GlobalFlags;
import com.galdafen.javatesk.semantics.InferringProcessor;
import com.galdafen.javatesk.semantics.InterfaceChecker;
import com.galdafen.javatesk.semantics.JattClassLoader;
import com.galdafen.javatesk.semantics.NameTable;
import com.galdafen.javatesk.semantics.SearchEngine;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.dataFlow.DataFlowChecker;
import com.galdafen.javatesk.semantics.dataFlow.DoubleAssignmentChecker;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaImport;
import com.galdafen.javatesk.semantics.descriptors.Storage;
import com.galdafen.javatesk.translation.DispatcherVisitor;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;
import org.apache.tools.ant.util.GlobPatternMapper;
import org.apache.tools.ant.util.SourceFileScanner;

/**
 * Ant task that checks .sej and .java sources, translates the checked units to Java and then
 * compiles the generated Java with a plain Javac task. Checking state lives in static registries,
 * so one build should run at a time; each compile starts with reset().
 */
public class SEJavac extends Javac {
	/**
	 * Stored here without reaching the superclass, because compileGeneratedJava hands compiler,
	 * executable and fork straight to the nested Javac task.
	 */
	private String compiler;
	private String executable;
	private boolean fork;
	/**
	 * Handed to DispatcherVisitor.processCompilationUnits during translation.
	 */
	private boolean noDisjuncts;
	/**
	 * translateOnly skips only the nested javac run, while checkOnly also skips translation, so
	 * checkOnly wins when both are set.
	 */
	private boolean translateOnly = false;
	private boolean checkOnly = false;
	/**
	 * Files for the final javac run: files queued by check while the loader is still in Java mode,
	 * plus the files generated by translate. check rebuilds the list, and compileGeneratedJava
	 * empties it once the files are handed over.
	 */
	private ArrayList<File> javaFiles;
	/**
	 * Volatile so that a terminate() from another thread is seen by the loops in check between
	 * units.
	 */
	private volatile boolean terminate;
	/**
	 * Handed to the parser starter at the start of each compile.
	 */
	private int tabSize = 4;

	/**
	 * Output directory of the nested javac run; destdir is separate and is what translation and
	 * the up-to-date checks use.
	 */
	private File classDestDir;
	/**
	 * Units whose bodies were checked in this compile. translate reads the set and then sets it
	 * back to null, and a null value makes translate consider every stored unit.
	 */
	private Set<ICompilationUnit> allUnitsForTranslating = null;

	/**
	 * smbox counts messages for the statistics and for lastSuccessful; mbox is the front of the
	 * chain that every stage reports to.
	 */
	protected StatisticsMessageReceiver smbox;
	protected MessageReceiverAdapter mbox;
	protected JattClassLoader classLoader;
	protected Java5StartPositionVisitor startVisitor;
	protected Java5EndPositionVisitor endVisitor;

	public SEJavac() {
		terminate = false;
	}

	public void setMessageBox(MessageReceiver mbox) {
		// compile calls this with its own filter chain, so a receiver set before compile ends up
		// at the far end of that chain, behind the statistics counter.
		this.mbox = new MessageReceiverAdapterCallback(mbox);
	}
	
	public MessageReceiver getMessageBox() {
		return mbox;
	}
	
	@Override
	public void setCompiler(String compiler) {
		this.compiler = compiler;
	}

	@Override
    public String getCompiler() {
		return compiler;
	}

	@Override
    public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getJavacExecutable() {
		return executable;
	}

	@Override
    public void setFork(boolean fork) {
		this.fork = fork;
	}

	public boolean isForkedJavac() {
		return fork;
	}

	public void setCompileList(File[] compileList) {
		// compile and check work from this array, so a caller that bypasses execute can supply the
		// files here.
		this.compileList = compileList;
	}

	// the following attributes are not supported by this task

	/**
	 * {@inheritDoc}
	 * <p/>
	 * This method is overriden to disable setting
	 * the attribute.
	 */
	public void setBootclasspath(Path bootclasspath) throws BuildException {
		throw new BuildException("The <sejavac> task doesn't support the \"bootclasspath\" attribute.");
	}

	/**
	 * {@inheritDoc}
	 * <p/>
	 * This method is overriden to disable setting
	 * the attribute.
	 */
	public void setBootClasspathRef(Reference r) {
		throw new BuildException("The <sejavac> task doesn't support the \"bootclasspathref\" attribute.");
	}

	/**
	 * {@inheritDoc}
	 * <p/>
	 * This method is overriden to disable setting
	 * the attribute.
	 */
	public void setExtdirs(Path extdirs) throws BuildException {
		throw new BuildException("The <sejavac> task doesn't support the \"extdirs\" attribute.");
	}

	/**
	 * {@inheritDoc}
	 * <p/>
	 * This method is overriden to disable setting
	 * the attribute.
	 */
	public void setTarget(String target) throws BuildException {
		throw new BuildException("The <sejavac> task doesn't support the \"target\" attribute.");
	}

	@Override
    public void setSource(String sourceVersion) {
		// Maps the level onto the static GlobalFlags. null, "1.5" or "5" give level 5 with boxing
		// and variable arity on, "1.3" gives level 3, and any other value, "1.6" included, gives
		// level 4 with both features off.
		super.setSource(sourceVersion);
		if (sourceVersion == null || sourceVersion.equals("1.5") || sourceVersion.equals("5")) {
		    GlobalFlags.sourceVersion = 5;
		    GlobalFlags.boxingEnabled = true;
		    GlobalFlags.parameterArityEnabled = true;
		} else if (sourceVersion.equals("1.3")) {
		    GlobalFlags.sourceVersion = 3;
		    GlobalFlags.boxingEnabled = false;
		    GlobalFlags.parameterArityEnabled = false;
		} else { // including "1.4", "4", "1.2", "2"
			GlobalFlags.sourceVersion = 4;
		    GlobalFlags.boxingEnabled = false;
		    GlobalFlags.parameterArityEnabled = false;
		}
	}
	
	public boolean isNoDisjuncts() {
		return noDisjuncts;
	}

	public void setNoDisjuncts(boolean noDisjuncts) {
		this.noDisjuncts = noDisjuncts;
	}
	
	public boolean isTranslateOnly() {
		return translateOnly;
	}

	public void setTranslateOnly(boolean translateOnly) {
		this.translateOnly = translateOnly;
	}

	public boolean isCheckOnly() {
		return checkOnly;
	}

	public void setCheckOnly(boolean checkOnly) {
		this.checkOnly = checkOnly;
	}

	public int getTabSize() {
		return tabSize;
	}

	public void setTabSize(int tabSize) {
		this.tabSize = tabSize;
	}

	public void setClassDestdir(File dir) {
		this.classDestDir = dir;
	}
	
	/**
	 * Entry point for building.
     *
     * @exception BuildException if an error occurs.
	 */
	@Override
    public void execute() throws BuildException {
		// first off, make sure that we've got a srcdir and destdir
		seJavaCheckParameters();

		// Starts compileList afresh, so each srcdir scan below appends to it.
		resetFileLists();

		// scan source directories and dest directory to build up
		// compile lists
        String[] list = getSrcdir().list();
		// Each srcdir entry is resolved against the project; without a destdir, sources are
		// compared with class files in their own directory.
		for (int i = 0; i < list.length; i++) {
			File srcDir = getProject().resolveFile(list[i]);
			if (!srcDir.exists()) {
				throw new BuildException("srcdir \"" + srcDir.getPath() + "\" does not exist!", getLocation());
			}
			DirectoryScanner ds = getDirectoryScanner(srcDir);
            String[] files = ds.getIncludedFiles();
            scanDir(srcDir, getDestdir() != null ? getDestdir() : srcDir, files);
		}

        // When nothing in any srcdir is stale, no checking or translation happens and the task
        // succeeds.
        if (compileList.length == 0) {
            System.err.println("Nothing to make");
            return;
		}

		compile();
		if (!lastSuccessful && getFailonerror()) {
			throw new BuildException("Compile failed; see the compiler error output for details.", getLocation());
		}
	}

	/**
	 * The source must end in .sej and lie under srcDir, since the loop climbs its parents until it
	 * meets srcDir. Example: srcDir /s, source /s/a/b/X.sej and dstDir /d give path "a/b//", and
	 * File collapses the doubled separator to check /d/a/b/X.class. With no dstDir, the class file
	 * is looked for beside the source. A missing class leaves dt at 0, so the source counts as
	 * stale unless its own time is also 0.
	 */
	public static boolean isUpToDate(File source, File srcDir, File dstDir) {
                String className = source.getName();
                className = className.substring(0, className.length() - ".sej".length());
                String path = "";
                File dest = dstDir;
                if (dest == null) {
                        dest = source.getParentFile();
                } else {
                        File d = source.getParentFile();
                        while (!d.equals(srcDir)) {
                                path = d.getName() + File.separator + path;
                                d = d.getParentFile();
                        }
                        path = path + File.separator;
                }
                long dt = 0;
                File destinationFile = new File(dest, path + className + ".class");
                if (destinationFile.exists()) {
                        long lmod = destinationFile.lastModified();
                        if (lmod > dt) {
                                dt = lmod;
                        }
                }

                return source.lastModified() <= dt;
	}

	/**
	 * Calls reset on every static registry that the checking stages share. compile runs this
	 * first, so units and flags from an earlier build in the same JVM are not carried over.
	 */
	public static void reset() {
		Storage.reset();
		CheckingProgress.reset();
		TypeManager.reset();
		SearchEngine.reset();
		NameTable.reset();
		ConstExprManager.reset();
		JavaArrayType.reset();
		ContainerHeaderChecker.reset();
		InterfaceChecker.reset();
		BodyChecker.reset();
		DataFlowChecker.reset();
		DoubleAssignmentChecker.reset();
		InferringProcessor.reset();
		JavaClass.reset();
		GlobalFlags.reset();
	}

	protected void seJavaCheckParameters() throws BuildException {
		if (getSrcdir() == null || getSrcdir().size() == 0) {
			throw new BuildException("srcdir attribute must be set!", getLocation());
		}

		File destDir = getDestdir();
		// destdir need not exist yet; it is rejected only when it exists as something other than a
		// directory.
		if (destDir != null && destDir.exists() && !destDir.isDirectory()) {
			throw new BuildException(destDir + " is not a " + "directory", getLocation());
		}
	}

	/**
	 * Scans the directory looking for source files to be compiled.
	 * The results are returned in the class variable compileList
	 */
	protected void scanDir(File srcDir, File destDir, String[] files) {
		// SourceFileScanner keeps the files whose mapped target is absent or older, with .java
		// mapped to .class; the .sej candidates are then filtered again by isUpToDate against
		// destdir.
		GlobPatternMapper m = new GlobPatternMapper();
		m.setFrom("*.sej");
		SourceFileScanner sfs = new SourceFileScanner(this);
		File[] newFilesSej = sfs.restrictAsFiles(files, srcDir, destDir, m);

		m.setFrom("*.java");
		m.setTo("*.class");
		File[] newFilesJava = sfs.restrictAsFiles(files, srcDir, destDir, m);

		if (newFilesSej.length != 0) {
			ArrayList<File> tmp_v = new ArrayList<File>();
			for (int i = 0; i < newFilesSej.length; ++i)
				if (!(isUpToDate(newFilesSej[i], srcDir, getDestdir())))
					tmp_v.add(newFilesSej[i]);
			newFilesSej = tmp_v.toArray(new File[tmp_v.size()]);
		}
		if ((newFilesSej.length + newFilesJava.length) > 0) {
			// Appends this directory's .java files ahead of its .sej files; check re-sorts the
			// whole array in any case.
			File[] newCompileList = new File[compileList.length + newFilesSej.length + newFilesJava.length];
			System.arraycopy(compileList, 0, newCompileList, 0, compileList.length);
			System.arraycopy(newFilesJava, 0, newCompileList, compileList.length, newFilesJava.length);
			System.arraycopy(newFilesSej, 0, newCompileList, compileList.length + newFilesJava.length, newFilesSej.length);
			compileList = newCompileList;
		}
	}

	/**
	 * Executes the task.
	 */
	@Override
    public void compile() throws BuildException {
		try {
			// Passes null so the parser of the class loader keeps its default input.
			compile(null);
		}
		catch (Messages.ParserMessage pm) {
			mbox.error(pm);
			lastSuccessful = false;
			// A parser message ends the build: it is reported along with statistics instead of
			// being rethrown.
			mbox.put(new Message.Statistics(smbox));
		}
	}

	/**
	 * Set from smbox's error count after check and after translate, and ANDed with the nested
	 * javac result; execute fails the build on false when failonerror is set.
	 */
	private boolean lastSuccessful = true;

	public boolean isLastCompileWasSuccessful() {
		return lastSuccessful;
	}

	/**
	 * Executes the task.
	 *
	 * @exception BuildException if an error occurs.
	 */
	public void compile(IInputStreamProvider inputStreamProvider) throws BuildException, Messages.ParserMessage {
		// Units and flags of an earlier compile in this JVM are dropped; the source level is set again.
		reset();
		// Cleared so that a terminate() left over from an earlier run does not stop this one.
		terminate = false;
		// Reapplies the source level to GlobalFlags, because reset has just called
		// GlobalFlags.reset.
		setSource(getSource());
		SeJava5ParserStarter.setTabSize(tabSize);
		// Without a classpath, the CLASSPATH passed in as a system property is used, and an empty
		// or absent value falls back to the current directory; the sourcepath then defaults to the
		// classpath.
		if (getClasspath() == null) {
			String envSet = System.getProperty("environment.variable.CLASSPATH");
			if (envSet != null) {
				setClasspath(envSet.equals("") ? new Path(getProject(), ".") : new Path(getProject(), envSet));
			} else {
				setClasspath(new Path(getProject(), "."));
			}
		}

		if (getSourcepath() == null) {
			setSourcepath(getClasspath());
		}

		if (mbox == null) {
			// Without a receiver from the caller, errors and warnings go to System.err and info
			// goes to System.out.
			Map<com.galdafen.atp.messages.Message.Severity, PrintStream> outMap = new HashMap<com.galdafen.atp.messages.Message.Severity, PrintStream>();
			outMap.put(com.galdafen.atp.messages.Message.ERROR, System.err);
			outMap.put(com.galdafen.atp.messages.Message.WARNING, System.err);
			outMap.put(com.galdafen.atp.messages.Message.INFO, System.out);
			smbox = new StatisticsMessageReceiver(new PrintStreamMessageReceiver(outMap));
		} else {
			smbox = new StatisticsMessageReceiver(mbox);
		}

		FilterSeverityMessageReceiver messageBox = new FilterSeverityMessageReceiver(smbox);
		// The filter sits in front of the statistics receiver, so warnings dropped under nowarn
		// are never counted.
		messageBox.setEnabled(com.galdafen.atp.messages.Message.WARNING, !getNowarn());

		startVisitor = new SeJava5StartPositionVisitor();
		endVisitor = new SeJava5EndPositionVisitor();

		// From here on mbox is the callback adapter around the filter, and the class loader
		// reports through it.
		setMessageBox(messageBox);
		setStartVisitor(startVisitor);
		setEndVisitor(endVisitor);
		classLoader = new JattClassLoader(mbox, startVisitor, endVisitor, getClasspath().toString());
		classLoader.setSourcePath(getSourcepath().toString());
		classLoader.setEncoding(getEncoding());
		// Java mode starts on, and check turns it off at the first .sej file.
		classLoader.setJavaMode(true);

		if (inputStreamProvider != null) {
			classLoader.getSourceParser().setInputStreamProvider(inputStreamProvider);
		}
		// Storage keeps this loader in static state for the checking stages to use.
		Storage.setClassLoader(classLoader);

		File outputDir = getDestdir();
		log("Compiling " + compileList.length + (compileList.length == 1 ? " source file"
				: " source files") + (outputDir != null ? " to " + outputDir : ""));

		if (getListfiles()) {
			for (int i = 0; i < compileList.length; i++) {
				String filename = compileList[i].getAbsolutePath();
				log(filename);
			}

		}

		lastSuccessful = true;

		try{
			check();
		}
		finally {
			// Statistics are posted and success is recomputed even when check throws, so the
			// counts are reported before the exception leaves.
			mbox.put(new Message.Statistics(smbox));
			lastSuccessful = smbox.getErrorCount() == 0;
		}

		// After terminate(), or when a class of the basis libraries is missing, the translation and
		// javac steps are skipped. lastSuccessful still reflects the errors seen so far.
		if (terminate || classLoader.isBasisClassMissing()) {
			return;
		}
		if (!isCheckOnly()) {
			try{
				translate();
			}
			finally {
				mbox.put(new Message.Statistics(smbox));
				lastSuccessful = smbox.getErrorCount() == 0;
			}

			if (!isTranslateOnly()) {
				compileGeneratedJava();
			}
		}
	}

	public void check() throws Messages.ParserMessage {
		// Every file of compileList is loaded once, after sorting. Files are queued in javaFiles
		// only while the loader is still in Java mode, so only the files sorted ahead of the first
		// .sej are queued.
		mbox.info(new Messages.NewLine());
		mbox.info(new Messages.Checking());

		// The sort puts all .java files before any .sej file, and Arrays.sort on objects is
		// stable, so the order within each group is kept.
		Arrays.sort(compileList, new FileSorter());

		// Guards against the same file appearing twice in compileList.
		HashSet<File> processed = new HashSet<File>();
		javaFiles = new ArrayList<File>();
		for (File file : compileList) {
			if (terminate) {
			    return;
			}
			// skip files that were already loaded
			if (!processed.contains(file)) {
				if (classLoader.isJavaMode()) {
					if (file.getName().endsWith(".sej")) {
						classLoader.setJavaMode(false);
					} else {
						javaFiles.add(file);
					}
				}
				classLoader.loadSourceFile(file);
				processed.add(file);
			}
		}
		try {
			classLoader.initClassCache();

            // A copy, so that units loaded into Storage by the header checks do not change the
            // list being iterated.
            List<ICompilationUnit> cached_cuds = new ArrayList<ICompilationUnit>(Storage.getCompilationUnits());

                // Do not really check the contracts.
                // Just check the contract headers.

                for (ICompilationUnit cud : cached_cuds) {
                    if (terminate) {
                        return;
                    }

                	// A unit without classes is header-checked as a whole; otherwise each class is
                	// checked on its own.
                	if (cud.classCount() == 0) {
                            ContainerHeaderChecker.check(cud);
                    }
                    else {
                        for (IJavaClass cls : cud.getClasses()) {
                            if (terminate) {
                                return;
                            }

                            ContainerHeaderChecker.check(cls);
                        }
                    }
                }

                // This local shadows the field and holds the units loaded from the requested
                // files. Units pulled in later are body-checked too, unless their generated
                // target is up to date.
                List<ICompilationUnit> compileList = new ArrayList<ICompilationUnit>(cached_cuds);
                // cached_cuds now holds every stored unit, including those loaded during header
                // checks, and forms the first pass of the body loop.
                cached_cuds.clear();
                cached_cuds.addAll(Storage.getCompilationUnits());
                List<ICompilationUnit> ready_cuds = new ArrayList<ICompilationUnit>();
                allUnitsForTranslating = new HashSet<ICompilationUnit>();
                // Each pass checks the units it has not seen yet, then collects the units those
                // checks loaded into Storage, and the loop ends when a pass adds none. Example:
                // pass 1 checks A and B, whose bodies load C; pass 2 checks only C, and if that
                // loads nothing the loop stops.
                do {
                    for (ICompilationUnit cud : cached_cuds) {
                        if (terminate) {
                            return;
                        }

                        try {
                                // A unit that was not requested is skipped when its target exists
                                // and is at least as new as its source, so it is neither checked
                                // nor translated.
                                File targetFile = Utility.getTargetFileWithoutMkDirs(cud, getDestdir());

                                if (!compileList.contains(cud) &&
                                        (targetFile).exists() &&
                                        targetFile.lastModified() >= cud.getFile().lastModified()) {
                                        continue;
                                }

                                // excludes cud's that were already checked for contract bodies
                                // compiled ones and those that were checked
                                if (cud.classCount() != 0) {
                                    for (IJavaClass cls : cud.getClasses()) {
                                        if (terminate) {
                                            return;
                                        }

                                        // Units loaded as dependencies are translated too,
                                        // so their bodies are checked as well.
                                        BodyChecker.check(cls);
                                        if (!allUnitsForTranslating.contains(cud)) {
                                            allUnitsForTranslating.add(cud);
                                        }
                                    }
                                } else {
                                    InterfaceChecker.check(cud);
                                    BodyChecker.check(cud);
                                    if (!allUnitsForTranslating.contains(cud)) {
                                        allUnitsForTranslating.add(cud);
                                    }
                                }
                                // Unused-import warnings are given only for requested units and
                                // for units without classes; imports whose name starts with
                                // java.lang, and imports that do not resolve, get none.
                                if (cud.classCount() == 0 || compileList.contains(cud)) {
                                        for (final IJavaImport importDirective : cud.getImports()) {

                                            if ((!((JavaImport)importDirective).isUsed()) && (!importDirective.getName().toString().startsWith("java.lang"))) {
                                                if (((JavaImport)importDirective).isExists()) {
                                                    mbox.warning(
                                                            cud.getFile(),
                                                            importDirective.getPosition(),
                                                            new Messages.UnusedImportDirective(importDirective.getName().toString()));
                                                }
                                            }
                                        }
                                }
                        }
                        catch (IOException e) {
                                // Rethrown unchecked, which ends check and leaves compile after
                                // the statistics are posted.
                                throw new RuntimeException(e);
                        }
                    }
                    // Units checked in this pass are recorded so they are removed from the next
                    // pass.
                    ready_cuds.addAll(cached_cuds);
                    cached_cuds.clear();
                    cached_cuds.addAll(Storage.getCompilationUnits());
                    cached_cuds.removeAll(ready_cuds);
                } while (cached_cuds.size() != 0);

                // Runs once, after every pass has finished, so the annotations of all checked
                // bodies are seen.
                BodyChecker.checkAnnotationsApplicability();
		} catch (Messages.ParserMessage ex) {
			throw ex;
        } catch (FatalErrorException ex) {
        	// Ends checking quietly; compile still posts statistics and then goes on to translate
        	// unless terminate or a missing basis class stops it.
        	return;
        }
	}

	protected void translate() {
		mbox.info(new Messages.NewLine());
		mbox.info(new Messages.Translating());
		Set<ICompilationUnit> prevstepUnableSet = new HashSet<ICompilationUnit>();
		Set<ICompilationUnit> allAbleSet = new HashSet<ICompilationUnit>();
		HashMap<File, ICompilationUnit> CUsCache = new HashMap<File, ICompilationUnit>();
		// Units from erroneous files start as unable to translate, and the files with dependency
		// errors are flagged on their units.
		for (ICompilationUnit cud : (allUnitsForTranslating == null ? Storage.getCompilationUnits() : allUnitsForTranslating)) {
			if (Storage.getErroneousFiles().contains(cud.getFile())) {
				prevstepUnableSet.add(cud);
				cud.setUnableForTranslate();
			}
			else {
				allAbleSet.add(cud);
			}
			// Maps each file to its unit so dependency files can be resolved; a dependency outside
			// this set maps to null and never matches.
			CUsCache.put(cud.getFile(), cud);
			if (Storage.getErroneousFilesWithDependencyErrors().contains(cud.getFile())) {
				cud.containsDependencyError();
			}
		}
		// Cleared so that a later compile that never reaches the body phase falls back to all
		// stored units.
		allUnitsForTranslating = null;
		// Each round marks the able units that depend on a unit marked in the previous round,
		// until a round marks none. Example: A has errors, B depends on A and C depends on B;
		// round 1 marks B, round 2 marks C, and round 3 marks nothing.
		do {
			Set<ICompilationUnit> curstepUnableSet = new HashSet<ICompilationUnit>();
			for (ICompilationUnit cu: allAbleSet) {
				for (File dep: Storage.getCompilationUnitDependencies(cu)) {
					ICompilationUnit cud = CUsCache.get(dep);
					if (prevstepUnableSet.contains(cud) && allAbleSet.contains(cu)) {
						curstepUnableSet.add(cu);
						cu.setUnableForTranslate();
						break;
					}
				}
			}
			allAbleSet.removeAll(curstepUnableSet);
			prevstepUnableSet = curstepUnableSet;
		}
		while (!prevstepUnableSet.isEmpty());
		List<ICompilationUnit> unitsForTranslating = new ArrayList<ICompilationUnit>();
		// The remaining units are walked for constructs the translator does not support, and any
		// unit that has one is left out.
		for (ICompilationUnit cu: allAbleSet) {
			UnsupportedVisitor unsvisitor = new UnsupportedVisitor(cu.getFile(), mbox, new SeJava5StartPositionVisitor());
			new SeJava5DepthFirstVisitor(unsvisitor, null).walk(cu.getSourceNode());
			if (!unsvisitor.hasUnsupported()) {
				unitsForTranslating.add(cu);
			}
		}
		// Generated files are queued after the plain .java sources for compileGeneratedJava.
		javaFiles.addAll(DispatcherVisitor.processCompilationUnits(unitsForTranslating, getDestdir(), noDisjuncts, getEncoding()));
	}

	protected void compileGeneratedJava() {
		mbox.info(new Messages.NewLine());
		mbox.info(new Messages.CompilingGeneratedJava());
		mbox.info(new Messages.NewLine());

		// Sources with errors are not compiled.
		javaFiles.removeAll(Storage.getErroneousFiles());
		if (javaFiles.size() > 0) {
			// The nested task copies this task's settings; the file array is taken before
			// javaFiles is emptied, so a later run starts with an empty queue.
			Javac javac = new Javac();
			javac.setCreateMissingPackageInfoClass(false);
			// Classes go to classDestdir, created when missing; when none is set, the nested task
			// gets a null destdir.
			File outputDir = classDestDir;
			if (outputDir != null) {
				outputDir.mkdirs();
			}
			javac.setFiles(javaFiles.toArray(new File[javaFiles.size()]));

			javaFiles.clear();
			javac.setProject(getProject());
			javac.setTaskName("javac");
			javac.setClasspath(getClasspath());
			javac.setCompiler(compiler);
			javac.setDebug(getDebug());
			javac.setDebugLevel(getDebugLevel());
			javac.setDeprecation(getDeprecation());
			javac.setDestdir(outputDir);
			javac.setEncoding(getEncoding());
			javac.setExecutable(executable);
			javac.setFailonerror(getFailonerror());
			javac.setFork(fork);
			javac.setListfiles(getListfiles());
			javac.setMemoryInitialSize(getMemoryInitialSize());
			javac.setMemoryMaximumSize(getMemoryMaximumSize());
			javac.setNowarn(getNowarn());
			javac.setOptimize(getOptimize());
			// The source level names the language checked; the javac of this JDK compiles the
			// generated Java at its own level (it takes no level below 7).
			javac.setSourcepath(getSourcepath());
			// With an output directory set, the sourcepath is replaced by it, so the nested javac
			// resolves sources from there instead.
			if (outputDir != null) {
			    javac.setSourcepath(new Path(getProject(), outputDir.getPath()));
            }
			javac.setVerbose(getVerbose());
			javac.execute();
			// ANDed with the earlier result, so a successful javac run does not clear an error
			// from checking or translation.
			lastSuccessful &= javac.getTaskSuccess();
		}
	}

        /**
         * Orders files that are neither .sej nor .java first, then .java, then .sej, and treats
         * files in the same group as equal. Example: [X.sej, Y.java, Z.txt] sorts to [Z.txt,
         * Y.java, X.sej].
         */
        class FileSorter implements Comparator<File> {
                @Override
                public int compare(File f1, File f2)
                    {
                        if (f1.getName().endsWith(".sej")) {
                                if (f2.getName().endsWith(".sej")) {
                                        return 0;
                                } else {
                                        return 1;
                                }
                        } else if (f1.getName().endsWith(".java")) {
                                if (f2.getName().endsWith(".java")) {
                                        return 0;
                                } else if (f2.getName().endsWith(".sej")) {
                                        return -1;
                                } else {
                                        return 1;
                                }
                        } else {
                                if (f2.getName().endsWith(".sej") || f2.getName().endsWith(".java")) {
                                        return -1;
                                } else {
                                        return 0;
                                }
                        }
                    }
        }

        public Java5StartPositionVisitor getStartVisitor() {
        	return startVisitor;
        }

        public void setStartVisitor(Java5StartPositionVisitor startVisitor) {
			this.startVisitor = startVisitor;
		}

		public Java5EndPositionVisitor getEndVisitor() {
			return endVisitor;
		}

		public void setEndVisitor(Java5EndPositionVisitor endVisitor) {
			this.endVisitor = endVisitor;
		}

		// fire events here
		private static Set<ICompileListener> listeners = new HashSet<ICompileListener>();

		public static void addListener(ICompileListener listener) {
			listeners .add(listener);
		}

		public static void removeListener(ICompileListener listener) {
			listeners.remove(listener);
		}

		/**
		 * Calls each registered listener in HashSet iteration order, which is unspecified.
		 */
		public static void fireEvent(ICompileEvent<?>  event) {
			for (ICompileListener listener : listeners) {
				listener.processEvent(event);
			}
		}

		/**
		 * Only sets the flag; check tests it between files, units and classes and returns early,
		 * after which compile skips translation and javac.
		 */
		public synchronized void terminate() {
			terminate = true;
		}
}
