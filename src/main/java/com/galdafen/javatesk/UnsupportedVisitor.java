/*
 * Walks an SE tree and reports constructs that cannot be handled as UnsupportedConstruction
 * errors. Each error goes to the message receiver at the node's start position, found with the
 * supplied start-position visitor. After a walk, hasUnsupported tells whether any error was
 * reported.
 */
package com.galdafen.javatesk;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.tree.Node;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.javatesk.SeJava5.*;

import java.io.File;

public class UnsupportedVisitor extends SeJava5EmptyVisitor {
    /**
     * Set once any report is made and never reset, so a single instance accumulates results across
     * everything it visits.
     */
    private boolean hasUnsupportedConstruction = false;

    public boolean hasUnsupported() {
        return hasUnsupportedConstruction;
    }

    protected MessageReceiverAdapter mbox;
    protected File file;
    protected Java5StartPositionVisitor startVisitor;

    private void message(Node node) {
        hasUnsupportedConstruction = true;
        // The position comes from the shared start-position visitor, so the error points at the
        // node's first token.
        mbox.error(file, startVisitor.getStartPosition(node), new Messages.UnsupportedConstruction());
    }

    public UnsupportedVisitor(File file, MessageReceiverAdapter mbox, Java5StartPositionVisitor startVisitor) {
        this.mbox = mbox;
        this.file = file;
        this.startVisitor = startVisitor;
    }

    @Override
    public void visitSE_Serialize(SE_Serialize node) {
        message(node);
    }

    @Override
    public void visitSE_CoverageIterate(SE_CoverageIterate node) {
        // A coverage iterate is reported when it has no coverage specifier or when its casual flag
        // is set. One without either problem passes silently.
        if(node.getOptCoverageSpecifier() == null || node.getCasual())
            message(node);
    }

    @Override
    public void visitSE_UpdateBlockDeclaration(SE_UpdateBlockDeclaration node) {
        Node parent = node.getParent();
        // Only the grandparent is checked. An update block is rejected when the node two levels up
        // is a reaction mediator class declaration.
        if (parent.getParent() instanceof SE_ReactionMediatorClassDeclaration)
            message(node);
    }
}
