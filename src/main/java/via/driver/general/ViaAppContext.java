/*
 * Static access point to the running ViaDriverApp and to objects shared across the app. init
 * stores the app together with its service factory. ensureInitialized throws until init has run,
 * and the lazy getters call it before first building the event bus wrapper or DriverPrefs. Once
 * built, those two objects are kept for the life of the process.
 */
package via.driver.general;

import android.content.res.Resources;

import via.driver.bus.EventBusWrapper;
import via.driver.bus.EventBusWrapperImpl;
import via.driver.prefs.DriverPrefs;

public class ViaAppContext {
  private static ViaDriverApp app;
  private static ServiceModuleFactory serviceFactory;
  private static EventBusWrapper appAdapter;
  private static DriverPrefs appSettings;

  public static EventBusWrapper getAppAdapter() {
    if (appAdapter == null) {
      ensureInitialized();
      appAdapter = new EventBusWrapperImpl();
    }

    return appAdapter;
  }

  public static ViaDriverApp getApp() {
    ensureInitialized();
    return app;
  }

  /**
   * Called from ViaDriverApp.onCreate. The service factory is taken once here and returned as is
   * by getServiceFactory afterwards.
   */
  static synchronized void init(ViaDriverApp app) {
    ViaAppContext.app = app;
    serviceFactory = app.getServiceFactory();
  }

  public static boolean isInBackground() {
    return !app.hasStartedActivities();
  }

  /**
   * True when the stored minor version code is below the constant that
   * ViaDriverApp.logVersionChange reports as the new minor version.
   */
  public static boolean isUpgradeRequired() {
    return getAppSettings().getAppMinorVersionCode() < 91240000;
  }

  private static void ensureInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("AppAdapter was not initialized");
    }
  }

  public static boolean isInitialized() {
    return app != null;
  }

  public static ServiceModuleFactory getServiceFactory() {
    return serviceFactory;
  }

  public static Resources getResources() {
    // Goes to ViaDriverApp.getLocalizedResources, which returns Lokalise resources only once
    // Lokalise is initialized.
    return ViaDriverApp.getLocalizedResources(app);
  }

  public static void refreshData() {
    getAppSettings().saveAppMinorVersion();
    getAppSettings().saveAppMajorVersion();
  }

  public static DriverPrefs getAppSettings() {
    if (appSettings == null) {
      ensureInitialized();
      appSettings = new DriverPrefs(app);
    }

    return appSettings;
  }
}
