/*
 * Base for this model's descriptors; it adds the REFINEMENT kind code 18.
 */
package com.galdafen.javatesk.codemodel;

import com.galdafen.java5.codemodel.IDescriptor;

public interface IJattDescriptor extends IDescriptor {
	static public final byte REFINEMENT = 18;
}
