package com.galdafen.javatesk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for providers of input streams.
 */
public interface IInputStreamProvider {

	/**
	 * Gets the stream to get the data from for a specified file.
	 */
	public InputStream getInputStream(File file) throws IOException;
}
