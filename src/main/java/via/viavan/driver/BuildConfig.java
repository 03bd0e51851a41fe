package via.viavan.driver;

/** The build's version constants (the Android build generates this class); values as the bindings show them. */
public final class BuildConfig {
  public static final String VERSION_NAME = "9.12.4";
  public static final int VERSION_CODE = 91240000;
}
