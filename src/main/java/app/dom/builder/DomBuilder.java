package app.dom.builder;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * Builds the Node of an element that must be of the given tag, and its children's nodes the same
 * way.
 */
final class DomBuilder {
  private DomBuilder() {
  }

  static Node build(Tag tag, Element element) {
    if (!element.tagName().equalsIgnoreCase(tag.getName())) {
      throw new ElementParser.FormatError("Expected a <%s> element but got <%s>", tag.getName(),
          element.tagName());
    }
    List<Node> children = new ArrayList<>();
    for (Element child : element.children()) {
      children.add(build(Tags.of(child.tagName()), child));
    }
    return new Node(tag, element.ownText(), children);
  }
}
