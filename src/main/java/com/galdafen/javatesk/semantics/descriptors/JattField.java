package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.codemodel.IJattField;

/**
 * This class implements {@link IJattField} interface.
 */
public class JattField extends JavaField implements IJattField {
    /**
     * Creates an empty instance of JattField
     */
    public JattField() {}

    /**
     * Creates new instance of JattField with given name and source node.
     * @param name name of the field
     * @param sourceNode parse node for declaration of the field.
     */
    public JattField(String name, Node sourceNode) {
        // This adds no state to JavaField and only marks the field with the IJattField interface.
        super(name, sourceNode);
    }
}
