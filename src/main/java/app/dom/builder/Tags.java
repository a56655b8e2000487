package app.dom.builder;

/**
 * Gives the Tag of a tag name.
 */
public final class Tags {
  private Tags() {
  }

  public static Tag of(String name) {
    return new Tag(name);
  }
}
