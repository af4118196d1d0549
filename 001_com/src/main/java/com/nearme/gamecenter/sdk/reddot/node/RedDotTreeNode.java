/*
 * Holds one node of a red-dot tree: its own type, its parent's type, its children's types and
 * nodes, a list of integer show flags and a payload of type T. Only the type has a getter here.
 */
package com.nearme.gamecenter.sdk.reddot.node;

import java.util.List;

public class RedDotTreeNode<T> {

  private List<String> childrenTypes;
  private String parentType;
  private String type;
  private List<Integer> showFlag;
  private List<RedDotTreeNode<T>> children;
  private boolean showByChildren = false;

  /**
   * Public, so callers read and write the payload directly.
   */
  public T data;

  public String getType() {
    return type;
  }


  @Override
  public String toString() {
    // Prints every field, including the children list's own text and the payload's toString.
    return "RedDotTreeNode{" +
        "childrenTypes=" + childrenTypes +
        ", parentType='" + parentType + '\'' +
        ", type='" + type + '\'' +
        ", showFlag=" + showFlag +
        ", children=" + children +
        ", showByChildren=" + showByChildren +
        ", data=" + data +
        '}';
  }

}
