/*
 * Collects every SE update statement met during a depth-first walk. The statements are gathered
 * into a list that the caller reads after the walk or swaps in beforehand.
 */
package com.galdafen.javatesk;

import com.galdafen.javatesk.SeJava5.*;

import java.util.ArrayList;

public class UpdateCounterVisitor extends SeJava5DepthFirstVisitor {
    /**
     * The list is appended to and never cleared, so reusing a visitor adds to the earlier results
     * unless setUpdateList swaps in a new list.
     */
    ArrayList<SeJava5.SE_UpdateStatement> updateList = new ArrayList<SE_UpdateStatement>();

    public ArrayList<SE_UpdateStatement> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(ArrayList<SE_UpdateStatement> updateList) {
        this.updateList = updateList;
    }

    public UpdateCounterVisitor() {
        super(null, null);
    }

    @Override
    public void visitSE_UpdateStatement(SE_UpdateStatement node) {
        // The statement is added before its children are walked, so an enclosing update appears in
        // the list before any nested ones.
        updateList.add(node);
        // The enter and leave calls surround the walks of the optional result storage, the
        // optional reaction invocation and the statement, in that order.
        enterLeaveVisitor.enterSE_UpdateStatement(node);
        walk(node.getOptResultStorage());
        walk(node.getOptReactionInvocation());
        walk(node.getStatement());
        enterLeaveVisitor.leaveSE_UpdateStatement(node);
    }
}
