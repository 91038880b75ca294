package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaLabel;

/**
 * Labels.
 *
 */
public class JavaLabel extends JavaNamed implements IJavaLabel {
    /**
     * Creates descriptor instance.
     */
    public JavaLabel() {
    }

    /**
     * Creates descriptor instance.
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaLabel(String name, Node sourceNode) {
        super(name, sourceNode);
    }

    /**
     * Descriptor kind value for labels.
     */
    public byte getKind() {
        return 10;
    }
}
