package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.codemodel.IJattRefinement;

/**
 * This class implements {@link IJattRefinement} interface.
 */
public class JattRefinement extends Descriptor implements IJattRefinement {
    /**
     * Type wrapper for the refined class. 
     */
    private IJavaTypeWrapper refinedClass;

    /**
     * Up mediator of this refinement.
     */
    private IJavaTypeWrapper upMediator;

    /**
     * Down mediator of this refinement.
     */
    private IJavaTypeWrapper downMediator;

    /**
     * Creates new instance of JattRefinement.
     */
    public JattRefinement() {}

    /**
     * Creates new instance of JattRefinement with given source node.
     * @param sourceNode parse node for the declaration of the refinement.
     */
    public JattRefinement(Node sourceNode) {
        super(sourceNode);
    }

    public byte getKind() {
        // Kind code 18 identifies a refinement descriptor.
        return REFINEMENT;
    }

    public IJavaTypeWrapper getRefinedClass() {
        // All three type wrappers stay null until they are set, including when the object was
        // built by the no-argument constructor.
        return refinedClass;
    }

    public void setRefinedClass(IJavaTypeWrapper refinedClass) {
        this.refinedClass = refinedClass;
    }

    public IJavaTypeWrapper getUpMediator() {
        return upMediator;
    }

    public void setUpMediator(IJavaTypeWrapper upMediator) {
        this.upMediator = upMediator;
    }

    public IJavaTypeWrapper getDownMediator() {
        return downMediator;
    }

    public void setDownMediator(IJavaTypeWrapper downMediator) {
        this.downMediator = downMediator;
    }

}
