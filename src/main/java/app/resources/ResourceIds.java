/*
 * Holds two int identifiers, set once when the class initializes.
 */
package app.resources;

public final class ResourceIds {
  public static final int resourceIdA;
  public static final int resourceIdB;

  static {
    resourceIdA = 2131427333;
    resourceIdB = 2131427357;
  }
}
