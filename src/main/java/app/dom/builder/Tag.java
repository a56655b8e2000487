package app.dom.builder;

/**
 * The name of the tag a Node stands for.
 */
public class Tag {
  private final String name;

  Tag(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
