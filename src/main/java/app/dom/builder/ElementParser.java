/*
 * Turns a tag name and a jsoup Element into a Node: the private constructor checks and trims the
 * inputs and resolves the tag through Tags.of, and the static parse hands both to
 * DomBuilder.build.
 */
package app.dom.builder;

import app.dom.util.Checks;

import org.jsoup.nodes.Element;

public class ElementParser {
  private final Tag tag;
  private final Element element;

  private ElementParser(String tagName, Element element) {
    Checks.notNull(tagName);
    // Trimmed before the emptiness check, so "  " is checked as "".
    tagName = tagName.trim();
    Checks.notEmpty(tagName);
    Checks.notNull(element);
    this.tag = Tags.of(tagName);
    this.element = element;
  }

  public static Node parse(String tagName, Element element) {
    return new ElementParser(tagName, element).build();
  }

  private Node build() {
    return DomBuilder.build(this.tag, this.element);
  }

  public static class FormatError extends IllegalStateException {
    public FormatError(String format, Object... args) {
      super(String.format(format, args));
    }
  }
}
