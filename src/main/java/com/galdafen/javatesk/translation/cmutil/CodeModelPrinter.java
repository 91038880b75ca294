/*
 * Shared base of the printing functions; it holds the Generator that their process methods write
 * text into.
 */
package com.galdafen.javatesk.translation.cmutil;

import com.galdafen.atp.text.generation.Function;
import com.galdafen.atp.text.generation.Generator;

public abstract class CodeModelPrinter implements Function
{
	/**
	 * Null until setGenerator is called, and the process methods use it, so setGenerator must come
	 * first.
	 */
	protected Generator gen = null; // required for text-function's process method
	
	public void setGenerator(Generator gen)
	{
		this.gen = gen;
	}
}
