/*
 * Holds what is known about one method: access, a bit set of modifiers, return type, flags for
 * having a default value and being declared, and an optional link to a declaration descriptor. The
 * abstract, final, native, static, strictfp and synchronized getters and setters each read or
 * toggle one bit of the same int that setModifiers replaces whole, so calling setModifiers after a
 * flag setter discards that flag. getDeclarationDescriptor falls back to this instance when no
 * link is set.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;

/**
 * Java method descriptor.
 *
 */
public class JavaMethod extends JavaExecutable implements IJavaMethod {
	private JavaAccess access;
	/**
	 * Bits used here: 1 abstract, 2 final, 4 native, 8 static, 0x10 strictfp, 0x20 synchronized;
	 * flag setters leave all other bits untouched. Example: 0x09 reads as abstract and static, and
	 * setStatic(false) turns it into 0x01.
	 */
	private int modifiers;
	private IJavaTypeWrapper returnType;
	private boolean hasDefaultValue, declared;
	private IJavaMethod declaredDescriptor;

	public JavaMethod() {
	}

	public JavaMethod(String name, Node sourceNode) {
		super(name, sourceNode);
	}

	/**
	 * Returns the descriptor kind of methods.
	 *
	 * @return the descriptor kind of methods.
	 */
	public byte getKind() {
		return 7;
	}

	/**
	 * Returns method access.
	 *
	 * @return method access.
	 */
	public JavaAccess getAccess() {
		return access;
	}

	/**
	 * Sets method access.
	 *
	 * @param access
	 *            the access to set
	 */
	public void setAccess(JavaAccess access) {
		this.access = access;
	}

	/**
	 * Returns method modifiers.
	 *
	 * @return method modifiers.
	 */
	public int getModifiers() {
		return modifiers;
	}

	/**
	 * Sets method modifiers.
	 *
	 * @param modifiers
	 *            modifiers to set
	 */
	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}

	public boolean isAbstract() {
		return (modifiers & 1) != 0;
	}

	public void setAbstract(boolean abstractFlag) {
		// Clearing with the complement mask removes only this bit, so other flags survive.
		if (abstractFlag) modifiers |= 1;
		else modifiers &= ~1;
	}

	public boolean isFinal() {
		return (modifiers & 2) != 0;
	}

	public void setFinal(boolean finalFlag) {
		if (finalFlag) modifiers |= 2;
		else modifiers &= ~2;
	}

	public boolean isNative() {
		return (modifiers & 4)!=0;
	}

	public void setNative(boolean nativeFlag) {
		if (nativeFlag) modifiers |= 4;
		else modifiers &= ~4;
	}

	public boolean isStatic() {
		return (modifiers & 8)!=0;
	}

	public void setStatic(boolean staticFlag) {
		if (staticFlag) modifiers |= 8;
		else modifiers &= ~8;
	}

	public boolean isStrictfp() {
		return (modifiers & 0x10)!=0;
	}

	public void setStrictfp(boolean strictfpFlag) {
		if (strictfpFlag) modifiers |= 0x10;
		else modifiers &= ~0x10;
	}

	public boolean isSynchronized() {
		return (modifiers & 0x20)!=0;
	}

	public void setSynchronized(boolean synchronizedFlag) {
		if (synchronizedFlag) modifiers |= 0x20;
		else modifiers &= ~0x20;
	}

	public IJavaTypeWrapper getReturnType() {
		return returnType;
	}

	public void setReturnType(IJavaTypeWrapper returnType) {
		this.returnType = returnType;
	}

	public boolean hasDefaultValue() {
		return hasDefaultValue;
	}

	/**
	 * Stores only whether a default exists; the value itself is not kept here.
	 */
	public void setDefaultValue(boolean hasDefaultValue) {
		this.hasDefaultValue = hasDefaultValue;
	}

	public boolean isDeclared() {
		return declared;
	}

	public void setDeclared(boolean declared) {
		this.declared = declared;
	}

	public IJavaMethod getDeclarationDescriptor() {
		// A null link means this method is its own declaration, so callers never receive null.
		return declaredDescriptor == null ? this : declaredDescriptor;
	}

	/**
	 * Passing null restores the fallback to this instance.
	 */
	public void setDeclarationDescriptor(IJavaMethod descriptor) {
		declaredDescriptor = descriptor;
	}
}
