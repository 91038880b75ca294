package com.galdafen.javatesk;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5ParserStarter;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.javatesk.semantics.GlobalFlags;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * This class runs the parser for Java and Se-Java for given file.
 * Errors are sent to the message box.
 */
public class JattParser {
	public static final String javaSrcExt = ".java";
	public static final String seJavaSrcExt = ".sej";

	private MessageReceiverAdapter mbox;
	private IInputStreamProvider inputStreamProvider;
	private String encoding;
	private Java5StartPositionVisitor startVisitor;
	private Java5EndPositionVisitor endVisitor;
	private HashSet<File> errorFiles;

	public JattParser(MessageReceiverAdapter mbox, Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor) {
		this.mbox = mbox;
		this.startVisitor = startVisitor;
		this.endVisitor = endVisitor;
		this.errorFiles = new HashSet<File>();
		this.inputStreamProvider = new DefaultInputStreamProvider();
	}

	/**
	 * Gets the encoding which is used to create {@link InputStreamReader} instance.
	 * Returns null value if default encoding provided by the JVM will be used.
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets the encoding which is used to create {@link InputStreamReader} instance.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Gets the provider of streams for the files. It's used on each call to {@link #parse(File) parse} method to get input stream
	 * for the specified file and then build its text.
	 */
	public IInputStreamProvider getInputStreamProvider() {
		return inputStreamProvider;
	}

	/**
	 * Sets the provider of streams for the files. It's used on each call to {@link #parse(File) parse} method to get input stream
	 * for the specified file and then build its text.
	 */
	public void setInputStreamProvider(IInputStreamProvider inputStreamProvider) {
		this.inputStreamProvider = inputStreamProvider;
	}

	public Java5.CompilationUnit parse(File file) {
		
		File canonicalFile;
		try {
			// The canonical form lets different spellings of one path share a single entry in
			// errorFiles.
			canonicalFile = file.getCanonicalFile();
		} catch (IOException e) {
			// A path that cannot be canonicalized is neither reported nor remembered, so a later
			// call tries again.
			return null;
		}
		
		// Do not retry files that already failed to be read
		if (errorFiles.contains(canonicalFile)) {
			return null;
		}
		
		try {
			InputStream in = inputStreamProvider.getInputStream(file);
			// A null encoding falls back to the JVM default charset.
			InputStreamReader reader = getEncoding() == null ? new InputStreamReader(in) : new InputStreamReader(in, getEncoding());
			try {
				// The extension is matched case-sensitively on the path as given. An unknown type
				// is reported but not added to errorFiles.
				if (file.getPath().endsWith(javaSrcExt)) {
					return Java5ParserStarter.parseCompilationUnit(reader, GlobalFlags.sourceVersion, mbox, file, startVisitor, endVisitor);
				} else if (file.getPath().endsWith(seJavaSrcExt)) {
					return SeJava5ParserStarter.parseCompilationUnit(reader, GlobalFlags.sourceVersion, mbox, file, startVisitor, endVisitor);
				}
				mbox.error(file, new Messages.UnknownFileType());
				return null;
			} finally {
				// Closing the reader also closes the provider's stream. An IOException here
				// replaces the parse result and marks the file as failed.
				reader.close();
			}
		} catch (FileNotFoundException e) {
			mbox.error(file, new Messages.FileNotFound());
		} catch (IOException e) {
			//ignore
		}
		// Only read failures reach here. Once added, the file is skipped silently by every later
		// call on this parser.
		errorFiles.add(canonicalFile);
		return null;
	}
}
