/*
 * Holds one int identifier, assigned once during static class initialization.
 */
package app.resources;

public final class StyleResourceIds {
  public static final int styleResourceIdA;

  static {
    styleResourceIdA = 2131820560;
  }
}
