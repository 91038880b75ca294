package com.galdafen.javatesk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Default {@link IInputStreamProvider} implementation, that provides input streams based on files.
 */
public class DefaultInputStreamProvider implements IInputStreamProvider {

	/**
	 * @see IInputStreamProvider#getInputStream(File)
	 */
	@Override
	public InputStream getInputStream(File file) throws IOException {
		// Each call opens a new stream; the caller must close it, as JattParser.parse does through
		// its reader.
		return new FileInputStream(file);
	}
}
