package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.JavaAccess;

/**
 * The Java constructor descriptor.
 */
public class JavaConstructor extends JavaExecutable implements IJavaConstructor {
    /**
     * Constructor access.
     */
    private JavaAccess access;
    /**
     * Constructor declaration descriptor.
     */
    private IJavaConstructor declaredDescriptor;

    /**
     * Creates descriptor instance.
     */
    public JavaConstructor() {
    }

    /**
     * Creates descriptor instance.
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaConstructor(String name, Node sourceNode) {
        super(name, sourceNode);
    }

    /**
     * Descriptor kind value for constructors.
     */
    public byte getKind() {
        return 6;
    }

    public JavaAccess getAccess() {
        return this.access;
    }

    public void setAccess(JavaAccess access) {
        this.access = access;
    }

    /**
     * Without an explicit declaration descriptor, the constructor is its own declaration.
     */
    public IJavaConstructor getDeclarationDescriptor() {
        return this.declaredDescriptor == null ?
                this : 
                this.declaredDescriptor;
    }

    /**
     * Set declaration descriptor.
     * @param descriptor The declaration descriptor.
     */
    public void setDeclarationDescriptor(IJavaConstructor descriptor) {
        this.declaredDescriptor = descriptor;
    }
}
