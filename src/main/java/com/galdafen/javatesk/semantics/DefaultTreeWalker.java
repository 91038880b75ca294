/*
 * Base visitor whose walk methods send a node, or each node of a list, back into this visitor; a
 * null single node is ignored.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.SeJava5EmptyVisitor;

import java.util.List;

public class DefaultTreeWalker extends SeJava5EmptyVisitor {
  public void walk(Node node) {
    if (node != null) {
      node.accept(this);
    }
  }
  
  public void walk(List<? extends Node> nodeList) {
    for (Node node : nodeList) {
      node.accept(this);
    }
  }
}
