package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.codemodel.IJattRefinement;

import java.io.File;
import java.util.ArrayList;

/**
 * This class implements {@link IJattClass} interface.
 */
public class JattClass extends JavaClass implements IJattClass {  
    private ArrayList<IJattRefinement> refinements = new ArrayList<IJattRefinement>();

    /**
     * Creates new instance.
     * @param file file that defines this class
     */
    public JattClass(File file) {
        super(file);
    }

    /**
     * Creates new instance.
     * @param file file that defines this class
     * @param name name of the class
     * @param sourceNode parse node for the class declaration
     */
    public JattClass(File file, String name, Node sourceNode) {
        // Delegating to the file constructor makes sure the file is set before the name and the
        // source node.
        this(file);
        setName(name);
        setSourceNode(sourceNode);
    }

    /**
     * Returns count of declared refinements in this class.
     * @return the count of declared refinements
     */
    public int refinementCount() {
        return refinements.size();
    }

    /**
     * Returns declared refinement in class by its index.
     * @return the declared refinement.
     */
    public IJattRefinement getRefinement(int index) {
        return refinements.get(index);
    }

    /**
     * Adds given refinement to class as declared.
     * @param refinement the refinement to add
     */
    public void addRefinement(IJattRefinement refinement) {
        refinements.add(refinement);
        // Each added refinement is re-parented to this class.
        refinement.setParent(this);
    }

    /**
     * @return array of declared refinements in this class.
     */
    public IJattRefinement[] getRefinements() {
        // Returns a copy, so changes to the array do not affect the refinement list.
        IJattRefinement[] res = new IJattRefinement[refinements.size()];
        return refinements.toArray(res);
    }

    /**
     * Changes refinements declared in this class.
     * @param refinements new refinements declared in this class.
     */
    public void setRefinements(IJattRefinement[] refinements) {
        // Replaces the current refinements rather than appending to them; the new ones get their
        // parent through addRefinement.
        this.refinements.clear();
        for (int i = 0; i < refinements.length; i++) {
            addRefinement(refinements[i]);
        }
    }
}
