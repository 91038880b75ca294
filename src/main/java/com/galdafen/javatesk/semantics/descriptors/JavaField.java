/*
 * Describes a field as a variable with access, a modifier int and an enum-constant flag, plus an
 * optional declaration descriptor. The setters set or clear final as bit 2, static as 8, transient
 * as 0x40 and volatile as 0x80.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.JavaAccess;

/**
 * The Java field descriptor.
 *
 */
public class JavaField extends JavaVariable implements IJavaField {
    /**
     * Field access.
     */
    private JavaAccess access;
    /**
     * Field modifiers.
     */
    private int modifiers;
    /**
     * Whether field is and enum constant.
     */
    private boolean enumConstant;
    /**
     * Field declaration descriptor.
     */
    private IJavaField declaredDescriptor;

    /**
     * Creates descriptor instance.
     */
    public JavaField() {
    }

    /**
     * Creates descriptor instance.
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaField(String name, Node sourceNode) {
        super(name, sourceNode);
    }

    public byte getKind() {
        return 5;
    }

    public JavaAccess getAccess() {
        return this.access;
    }

    public void setAccess(JavaAccess access) {
        this.access = access;
    }

    public int getModifiers() {
        return this.modifiers;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public void setFinal(boolean finalFlag) {
        // Keeps the inherited finalFlag and bit 2 of modifiers in step; setModifiers changes only
        // the bits and leaves finalFlag as it was.
        this.finalFlag = finalFlag;
        if (finalFlag)
            this.modifiers |= 2;
        else
            this.modifiers &= ~2;
    }

    public boolean isStatic() {
        return (this.modifiers & 8) != 0;
    }

    public void setStatic(boolean staticFlag) {
        // Each setter touches only its own bit and leaves the other bits in modifiers as they are.
        if (staticFlag)
            this.modifiers |= 8;
        else
            this.modifiers &= ~8;
    }

    public boolean isTransient() {
        return (this.modifiers & 0x40) != 0;
    }

    public void setTransient(boolean transientFlag) {
        if (transientFlag)
            this.modifiers |= 0x40;
        else
            this.modifiers &= ~0x40;
    }

    public boolean isVolatile() {
        return (this.modifiers & 0x80) != 0;
    }

    public void setVolatile(boolean volatileFlag) {
        if (volatileFlag)
            this.modifiers |= 0x80;
        else
            this.modifiers &= ~0x80;
    }

    public boolean isEnumConstant() {
        // Kept apart from the modifier bits, so setModifiers does not change it.
        return this.enumConstant;
    }

    public void setEnumConstant(boolean enumConstantFlag) {
        this.enumConstant = enumConstantFlag;
    }

    public IJavaField getDeclarationDescriptor() {
        // Falls back to this field when no declaration descriptor has been set, so the result is
        // never null.
        return this.declaredDescriptor == null ?
                this : this.declaredDescriptor;
    }

    public void setDeclarationDescriptor(IJavaField descriptor) {
        this.declaredDescriptor = descriptor;
    }
}
