/*
 * Records which kinds of region a tree walk is currently inside, so translation code can query it.
 * Each region has an enter and a leave method. Single-level regions are plain flags, so leaving
 * one clears it even if an outer region of the same kind is still open. Inline class bodies and
 * nested type declarations use depth counters, so those regions can nest. Every enter must be
 * paired with a leave in the same walk for the queries to stay correct.
 */
package com.galdafen.javatesk.translation.common;

public class TraverseContext {
    private boolean insideSEMember = false;
    private boolean insideMediatorMethod = false;
    private boolean insideReactionMediatorMethod = false;
    /**
     * Depth of open inline class bodies. While it is positive, isInsideInlineClassBody stays true,
     * until the outermost body is left.
     */
    private int insideInlineClassBody = 0;

    private int insideNestedTypeDeclaration = 0;

    private boolean insideImplementation = false;

    private boolean insideUpdate = false;


    public void enterSEMember() {
        insideSEMember = true;
    }

    public void leaveSEMember() {
        insideSEMember = false;
    }

    public boolean isInsideSEMember() {
        return insideSEMember;
    }

    public void enterMediatorMethod() {
        insideMediatorMethod = true;
    }

    public void leaveMediatorMethod() {
        insideMediatorMethod = false;
    }

    public boolean isInsideMediatorMethod() {
        return insideMediatorMethod;
    }


    public void enterReactionMediatorMethod() {
        insideReactionMediatorMethod = true;
    }

    public void leaveReactionMediatorMethod() {
        insideReactionMediatorMethod = false;
    }

    public boolean isInsideReactionMediatorMethod() {
        return insideReactionMediatorMethod;
    }

    public boolean isInsideAnyMediatorMethod() {
        return insideMediatorMethod || insideReactionMediatorMethod;
    }


    public void enterInlineClassBody() {
        ++insideInlineClassBody;
    }

    public void leaveInlineClassBody() {
        --insideInlineClassBody;
    }

    public boolean isInsideInlineClassBody() {
        return insideInlineClassBody > 0;
    }

    public void enterNestedTypeDeclaration() {
        ++insideNestedTypeDeclaration;
    }

    public void leaveNestedTypeDeclaration() {
        --insideNestedTypeDeclaration;
    }


    public boolean isInsideNestedTypeDeclaration() {
        return insideNestedTypeDeclaration > 0;
    }

    public void enterImplementation() {
        insideImplementation = true;
    }

    public void leaveImplementation() {
        insideImplementation = false;
    }

    public boolean isInsideImplementation() {
        return insideImplementation;
    }

    public void enterUpdate() {
        insideUpdate = true;
    }

    public void leaveUpdate() {
        insideUpdate = false;
    }

    public boolean isInsideUpdate() {
        return insideUpdate;
    }

    /**
     * True only inside a plain mediator method's implementation and not within an inline class
     * body; being inside a reaction mediator method alone does not satisfy it.
     */
    public boolean controlExecutablesInvocation() {
        return (isInsideMediatorMethod() && isInsideImplementation() && !isInsideInlineClassBody());
    }

}
