package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaLocalVariable;

/**
 * The Java local variable descriptor.
 */
public class JavaLocalVariable extends JavaVariable implements IJavaLocalVariable {
    /**
     * Creates descriptor instance.
     */
    public JavaLocalVariable() {
    }

    /**
     * Creates descriptor instance.
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaLocalVariable(String name, Node sourceNode) {
        super(name, sourceNode);
    }

    /**
     * Descriptor kind value for local variables.
     */
    public byte getKind() {
        return 9;
    }
}
