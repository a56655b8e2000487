package app.dom.util;

/**
 * Argument checks that refuse what a caller may not pass, with IllegalArgumentException.
 */
public final class Checks {
  private Checks() {
  }

  public static void notNull(Object value) {
    if (value == null) {
      throw new IllegalArgumentException("Object must not be null");
    }
  }

  public static void notEmpty(String value) {
    if (value == null || value.isEmpty()) {
      throw new IllegalArgumentException("String must not be empty");
    }
  }
}
