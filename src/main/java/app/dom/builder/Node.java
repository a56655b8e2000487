package app.dom.builder;

import java.util.List;

/**
 * One element of a parsed tree: its tag, its own text and the nodes of its child elements.
 */
public class Node {
  private final Tag tag;
  private final String text;
  private final List<Node> children;

  Node(Tag tag, String text, List<Node> children) {
    this.tag = tag;
    this.text = text;
    this.children = children;
  }

  public Tag getTag() {
    return tag;
  }

  public String getText() {
    return text;
  }

  public List<Node> getChildren() {
    return children;
  }
}
