/*
 * Base for flow nodes with at most one successor, which is stored in next.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

import com.galdafen.javatesk.translation.common.DebugUtils;

public abstract class SequentialNode extends FlowNode {

    private FlowNode next;


    /**
     * Returns null until setNext has been called.
     */
    public FlowNode getNext() {
        return next;
    }


    /**
     * Before assigning, DebugUtils.checkTrue reports a second call on the same node or a null
     * argument.
     */
    public void setNext(FlowNode next) {
        DebugUtils.checkTrue(this.next == null, "a child can be added to single-child node only once");
        DebugUtils.checkTrue(next != null, "adding a 'null' child");
        this.next = next;
    }
}
