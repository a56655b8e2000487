/*
 * Checks ElementParser.parse on a jsoup list: a good call gives a Node tree that mirrors the
 * elements, while a null or blank tag name, a null element, or a root of another tag is refused
 * with the exception each assertion names.
 */
package app.dom.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

/** Job 38: a jsoup element becomes a Node tree of the named tag. */
public class ElementParserTest {
    private final Element list =
            Jsoup.parse("<ul><li>one</li><li>two <b>bold</b></li></ul>").selectFirst("ul");

    @Test
    public void elementBecomesNodeTree() {
        // The name is passed with spaces around it, yet the root's tag must read "ul", so the test
        // expects the name trimmed.
        Node root = ElementParser.parse(" ul ", list);
        assertEquals("ul", root.getTag().getName());
        assertEquals(2, root.getChildren().size());
        assertEquals("one", root.getChildren().get(0).getText());
        Node second = root.getChildren().get(1);
        // Only the li's own text counts here; the bold text belongs to the b child node checked
        // below.
        assertEquals("two", second.getText());
        assertEquals("b", second.getChildren().get(0).getTag().getName());
        assertEquals("bold", second.getChildren().get(0).getText());
    }

    @Test
    public void badArgumentsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> ElementParser.parse(null, list));
        assertThrows(IllegalArgumentException.class, () -> ElementParser.parse("   ", list));
        assertThrows(IllegalArgumentException.class, () -> ElementParser.parse("ul", null));
        assertThrows(ElementParser.FormatError.class, () -> ElementParser.parse("ol", list));
    }
}
