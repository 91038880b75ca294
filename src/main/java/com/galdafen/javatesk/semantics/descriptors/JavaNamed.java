package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaNamed;

/**
 * Base class for descriptors that have a simple name.
 */
public abstract class JavaNamed extends Descriptor implements IJavaNamed {
    /**
     * Simple name; the root package has the empty name.
     */
    protected String name;

    /**
     * Creates descriptor instance without name.
     */
    public JavaNamed() {
    }

    /**
     * Creates descriptor instance.
     * @param name Descriptor name.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaNamed(String name, Node sourceNode) {
        super(sourceNode);
        // setName is an overridable call made from the constructor, so a subclass override runs
        // before that subclass's own field initializers.
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name; subclasses with qualified or structured names print those instead.
     */
    public String toString() {
        // Returns null when no name was set, as after the no-argument constructor.
        return name;
    }
}
