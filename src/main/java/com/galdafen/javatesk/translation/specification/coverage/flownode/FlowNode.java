/*
 * Root of every flow node type; each concrete subclass implements accept by calling its own
 * visitor method.
 */
package com.galdafen.javatesk.translation.specification.coverage.flownode;

public abstract class FlowNode {

    public abstract void accept(FlowNodeVisitor v);
}
