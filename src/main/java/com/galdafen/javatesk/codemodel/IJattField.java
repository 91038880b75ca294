/*
 * Field descriptor joining this model's base interface with the Java field interface.
 */
package com.galdafen.javatesk.codemodel;

import com.galdafen.java5.codemodel.IJavaField;

public interface IJattField extends IJattDescriptor, IJavaField {
}
