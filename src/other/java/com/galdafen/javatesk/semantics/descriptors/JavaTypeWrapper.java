/*
 * Pairs a kind code with an optional resolved type and a source tree node, and caches a printable
 * string. Built from a type, it copies that type's kind, source node and string form at once.
 * Otherwise the string is made lazily by printing the source node, then kept.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.javatesk.SeJava5ParserStarter;

import java.io.StringWriter;

public class JavaTypeWrapper implements IJavaTypeWrapper {

  private byte kind;
  private IJavaType type;
  private Node sourceNode;
  private String stringForm;

  public JavaTypeWrapper(byte kind, Node sourceNode) {
    this.setSourceNode(sourceNode);
    this.setKind(kind);
  }

  public JavaTypeWrapper(IJavaType type) {
    // A null type gives kind 17 and leaves the type, node and string unset.
    this.kind = (type == null) ? (byte) 17 : type.getKind();
    if (type != null) {
      this.setSourceNode(type.getSourceNode());
      this.setType(type);
      this.setStringForm(type.toString());
    }
  }

  public JavaTypeWrapper(IJavaType type, Node sourceNode) {
    this(type);
    // The explicit node replaces the type's own node only when it is non-null.
    if (sourceNode != null) this.setSourceNode(sourceNode);
  }

  public byte getKind() {
    return kind;
  }

  public void setKind(byte kind) {
    this.kind = kind;
  }

  public IJavaType getType() {
    return type;
  }

  public void setType(IJavaType type) {
    this.type = type;
  }

  public Node getSourceNode() {
    return sourceNode;
  }

  public void setSourceNode(Node sourceNode) {
    this.sourceNode = sourceNode;
  }

  @Override
  public String toString() {
    // Once cached, the string no longer follows later changes to the source node or type.
    if (stringForm != null) return stringForm;
    // Without a cached string or a node there is nothing to print, so null is returned.
    if (sourceNode == null) return null;
    StringWriter writer = new StringWriter();
    SeJava5ParserStarter.printSeJava5(sourceNode, writer, null);
    stringForm = writer.toString();
    return stringForm;
  }

  public void setStringForm(String stringForm) {
    this.stringForm = stringForm;
  }

  @Override
  public Object clone() {
    // The copy takes kind, node and type but not the cached string, so its toString re-prints from
    // the node, or returns null if there is no node.
    IJavaTypeWrapper res = new JavaTypeWrapper(kind, sourceNode);
    res.setType(type);
    return res;
  }
}
