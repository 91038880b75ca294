/*
 * Reports an error for each PostAdditiveExpression, PreAdditiveExpression and Assignment node that
 * the depth-first traversal enters, using WrongExpressionInElementarLogicalFormula. The file and
 * message receiver are fixed at construction. Each report's position is looked up through the
 * start visitor of Storage's class loader, so every report depends on Storage.getClassLoader()
 * returning a loader at that time.
 */
package com.galdafen.javatesk.semantics.controlFlow;

import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.java5.Java5;
import com.galdafen.javatesk.SeJava5DepthFirstVisitor;
import com.galdafen.javatesk.semantics.Messages;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;

public class ElementarLogicalFormulaVisitor extends SeJava5DepthFirstVisitor.EnterLeaveVisitor {

    private File file;
    private MessageReceiverAdapter mbox;

    public ElementarLogicalFormulaVisitor(File file, MessageReceiverAdapter mbox) {
        // Both superclass arguments are null; the only state this visitor declares is file and
        // mbox.
        super(null, null);

        this.file = file;
        this.mbox = mbox;
    }

    @Override
    public void enterPostAdditiveExpression(Java5.PostAdditiveExpression x) {
        mbox.error(
            file,
            Storage.getClassLoader().getStartVisitor().getStartPosition(x),
            new Messages.WrongExpressionInElementarLogicalFormula()
        );
    }

    @Override
    public void enterPreAdditiveExpression(Java5.PreAdditiveExpression x) {
        mbox.error(
                file,
                Storage.getClassLoader().getStartVisitor().getStartPosition(x),
                new Messages.WrongExpressionInElementarLogicalFormula()
        );
    }

    @Override
    public void enterAssignment(Java5.Assignment x) {
        mbox.error(
                file,
                Storage.getClassLoader().getStartVisitor().getStartPosition(x),
                new Messages.WrongExpressionInElementarLogicalFormula()
        );
    }
}
