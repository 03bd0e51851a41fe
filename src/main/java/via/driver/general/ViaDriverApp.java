/*
 * Application class that holds the app's shared managers and tracks activity lifecycle. Most
 * managers live in static fields that their getters create lazily. releaseServices stops them and
 * nulls the fields, so the next getter call builds new ones; logout and reset both call it. reset
 * also clears the city config, auth and Lokalise state, and lets initialize's one-time block run
 * again. onCreate sets up the context registry, activity tracking, an ANR watchdog, a chained
 * crash handler, config loading and connectivity monitoring. Started activities are recorded by
 * class name; this drives foreground state and decides whether a Google Maps crash is handled
 * here.
 */
package via.driver.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.leanplum.LeanplumActivityHelper;
import com.lokalise.sdk.LokaliseResources;

import androidx.multidex.MultiDexApplication;

import io.smooch.core.InitializationStatus;
import io.smooch.core.Settings;
import io.smooch.core.Smooch;

import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.LinkedList;

import timber.log.Timber;

import via.driver.analytics.event.GoogleMapsOutOfMemoryError;
import via.driver.arrival.RouteViewModel;
import via.driver.audio.SoundManager;
import via.driver.bus.event.state.StateEvent;
import via.driver.general.config.CityConfigManager;
import via.driver.general.localization.LokaliseManager;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.InstabugHelper;
import via.driver.location.LocationTracker;
import via.driver.location.LogUploader;
import via.driver.model.error.GoogleMapsCrashOccurredException;
import via.driver.network.ConnectivityMonitor;
import via.driver.network.NetworkManager;
import via.driver.notification.NotificationHelper;
import via.driver.offers.OffersManager;
import via.driver.pusher.PusherManager;
import via.driver.service.PushTokenRegistrar;
import via.driver.shift.ShiftManager;
import via.driver.theme.DayNightThemeManager;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.viewmodel.SessionStorageKt;
import via.viavan.driver.R;

public class ViaDriverApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
  /**
   * releaseServices nulls every object field here except configManager, offlineStore,
   * localizedResources and connectivityMonitor. The next getter call on a nulled field creates a
   * new instance.
   */
  private static CityConfigManager configManager;
  private static SoundManager audioManager;
  private static LocationTracker sessionManager;
  private static PusherManager syncManager;
  /**
   * Starts true in the static initializer, then follows the activity start and stop callbacks.
   */
  private static boolean foreground;
  /**
   * Created only by login if absent and dropped by releaseServices, so the next login after a
   * release builds a new one.
   */
  private static PushTokenRegistrar appService;
  private static DayNightThemeManager imageCache;
  private static NetworkManager networkManager;
  private static RouteViewModel offlineStore;
  /**
   * Cached by getLocalizedResources and cleared only by clearLocalizedResources.
   */
  private static LokaliseResources localizedResources;
  private static ShiftManager routeManager;
  private static OffersManager metricsManager;
  private static NotificationHelper sensorManager;
  /**
   * Assigned once in the static initializer and never reassigned, so getConnectivityMonitor never
   * returns null.
   */
  private static ConnectivityMonitor connectivityMonitor;
  /**
   * Holds one entry per started activity instance, so the same class name can appear twice.
   * Example: two MapActivity starts then one stop leave one entry, and hasStartedActivities stays
   * true.
   */
  private LinkedList<String> startedActivities;
  private boolean initialized;

  public static void placeholder() {
  }

  public ViaDriverApp() {
    this.startedActivities = new LinkedList<>();
    this.initialized = false;
  }

  /**
   * Each lazy getter creates its manager on the first call and returns that instance until
   * something nulls the field.
   */
  public static CityConfigManager getConfigManager() {
    if (configManager == null) {
      configManager = new CityConfigManager();
    }

    return configManager;
  }

  public static LocationTracker getSessionManager() {
    if (sessionManager == null) {
      sessionManager = new LocationTracker();
    }

    return sessionManager;
  }

  public static SoundManager getAudioManager() {
    if (audioManager == null) {
      audioManager = new SoundManager();
    }

    return audioManager;
  }

  public static DayNightThemeManager getImageCache() {
    if (imageCache == null) {
      imageCache = new DayNightThemeManager();
    }

    return imageCache;
  }

  public static OffersManager getMetricsManager() {
    if (metricsManager == null) {
      metricsManager = new OffersManager();
    }

    return metricsManager;
  }

  public static NetworkManager getNetworkManager() {
    if (networkManager == null) {
      networkManager = new NetworkManager();
    }

    return networkManager;
  }

  public static NotificationHelper getSensorManager() {
    if (sensorManager == null) {
      sensorManager = new NotificationHelper();
    }

    return sensorManager;
  }

  public static RouteViewModel getOfflineStore() {
    if (offlineStore == null) {
      offlineStore = new RouteViewModel();
    }

    return offlineStore;
  }

  public static ShiftManager getRouteManager() {
    if (routeManager == null) {
      routeManager = new ShiftManager();
    }

    return routeManager;
  }

  public static void clearLocalizedResources() {
    localizedResources = null;
  }

  public static PusherManager getSyncManager() {
    if (syncManager == null) {
      syncManager = new PusherManager();
    }

    return syncManager;
  }

  public static ConnectivityMonitor getConnectivityMonitor() {
    return connectivityMonitor;
  }

  public boolean hasStartedActivities() {
    return !this.startedActivities.isEmpty();
  }

  /**
   * Matches the fully qualified name only, so a subclass of activityClass does not count.
   */
  public boolean isActivityStarted(Class<?> activityClass) {
    return this.startedActivities.contains(activityClass.getName());
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Timber.d("Activity started %s", activity.getClass().getName());
    this.startedActivities.add(activity.getClass().getName());
    foreground = true;
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Timber.d("Activity stopped %s", activity.getClass().getName());
    // Removes a single entry, balancing the one add made by the matching start.
    this.startedActivities.removeFirstOccurrence(activity.getClass().getName());
    // foreground stays true while any activity is still started.
    foreground = this.hasStartedActivities();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  @SuppressLint({"MParticleInitialization", "NewApi"})
  public void onCreate() {
    super.onCreate();
    LogUploader.reset();
    // Must come early, because ViaAppContext getters throw until init has stored this app.
    ViaAppContext.init(this);
    LeanplumActivityHelper.enableLifecycleCallbacks(this);
    ANRWatchDog anrProcessor = new ANRWatchDog();
    anrProcessor.setANRListener(error -> Timber.e(error, "ANR Detected!"));
    anrProcessor.start();
    // Registered here in onCreate so that activity starts after this point are counted in
    // startedActivities.
    this.registerActivityLifecycleCallbacks(this);
    // The handler it installs chains to the default handler captured at this point. That handler
    // sees every uncaught exception, except the Google Maps null-array case, which returns early.
    this.installCrashHandler();
    getConfigManager().loadCityConfig();
    getSensorManager().bindForegroundService();
    this.startConnectivityMonitoring();
    SessionStorageKt.logAllSharedPrefsKeys(this);
    this.initSmooch();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // Shuts down sound and location only; location is also dropped. The connectivity monitor is
    // cleared but kept, and other managers are left as they are.
    if (audioManager != null) {
      audioManager.shutdown();
    }

    if (sessionManager != null) {
      sessionManager.stopLocationUpdates();
      sessionManager = null;
    }

    getConnectivityMonitor().clear();
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs after super.attachBaseContext so SplitCompat gets a usable context; it makes installed
    // feature splits' code and resources reachable from this app.
    SplitCompat.install(this);
  }

  public void initialize() {
    // One-time setup, guarded by initialized. reset clears the flag, so the next call repeats it.
    // The offers manager's registration and the Lokalise remote config run on every call.
    if (!this.initialized) {
      this.initAnalytics();
      // logVersionChange must run before refreshData, because refreshData overwrites the stored
      // codes that logVersionChange reports as the previous ones.
      if (ViaAppContext.isUpgradeRequired()) {
        this.logVersionChange();
        ViaAppContext.refreshData();
      }

      InstabugHelper.start(ViaAppContext.getApp());
      LogUploader.initialize();
      AuthenticationManager.getInstance().initProvider();
      // A null driver id is sent at this point; login later sets the keys again with the real id.
      setCrashlyticsKeys(null);
    }

    // On every call: releaseServices (before each city lookup, and on logout) drops the offers
    // manager and its Pusher client, so the city found next registers new ones.
    getMetricsManager().register();
    LokaliseManager.getInstance().loadRemoteConfig();
    // Set only after every step above completes, so if one of them throws, the next call retries
    // the whole one-time block.
    this.initialized = true;
  }

  public void logVersionChange() {
    AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
    // Previous values come from DriverPrefs; the new values are the constants below.
    analyticsParamsBuilder.put(R.string.a_value_prev_major_version, ViaAppContext.getAppSettings().getAppMajorVersionCode());
    analyticsParamsBuilder.put(R.string.a_value_prev_minor_version, String.valueOf(ViaAppContext.getAppSettings().getAppMinorVersionCode()));
    analyticsParamsBuilder.put(R.string.a_value_new_major_version, "9.12.4");
    analyticsParamsBuilder.put(R.string.a_value_new_minor_version, String.valueOf(91240000));
    AnalyticsTracker.getInstance().trackEvent(R.string.a_event_version_changed, analyticsParamsBuilder);
  }

  private void initAnalytics() {
    try {
      AnalyticsTracker.getInstance().init();
    } catch (Exception ex) {
      // The failure is logged and reported to Crashlytics with config details, then swallowed so
      // initialize carries on.
      Timber.w("initAnalyticsTools failed ! %s", ex.getMessage());
      this.reportException(new Exception(String.format("config failure! city id: %s, config version: %s, driver id: %s, existing CC timestamp: %s", getConfigManager().getCityConfig().getCityId(), getConfigManager().getCityConfig().configVersion, ViaAppContext.getAppSettings().getDriverId(), ViaAppContext.getAppSettings().getCityConfigFetchTime())));
    }

  }

  /**
   * Points analytics at the driver and identifies the driver to Instabug. It then creates the push
   * token registrar if absent and tags crash reports with this driver id.
   */
  public static void login(String driverId) {
    AnalyticsTracker.getInstance().setUserId(driverId);
    InstabugHelper.identifyUser();
    if (appService == null) {
      appService = new PushTokenRegistrar();
    }

    setCrashlyticsKeys(driverId);
  }

  /**
   * Reads the current city config on every call and turns Crashlytics collection on each time.
   */
  private static void setCrashlyticsKeys(String driverId) {
    CustomKeysAndValues.Builder keysBuilder = new CustomKeysAndValues.Builder();
    keysBuilder.putString("city_id", getConfigManager().getCityConfig().getRealCityId());
    keysBuilder.putString("driver_id", driverId);
    keysBuilder.putString("tenant_id", getConfigManager().getCityConfig().base.tenantId);
    keysBuilder.putBoolean("is_v2", getConfigManager().getCityConfig().isV2);
    keysBuilder.putString("config_version", getConfigManager().getCityConfig().configVersion);
    CustomKeysAndValues keys = keysBuilder.build();
    FirebaseCrashlytics.getInstance().setCustomKeys(keys);
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
  }

  private void startConnectivityMonitoring() {
    getConnectivityMonitor().startMonitoring(this);
  }

  private void handleGoogleMapsIssue(Throwable ex) {
    // Reached after a 100 ms delay from the crash handler. It records a wrapped exception, sends
    // an analytics event with the message, and posts a StateEvent on the app bus.
    Timber.e(ex, "Annoying google-maps issue");
    this.reportException(new GoogleMapsCrashOccurredException("Annoying google-maps issue", ex));
    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
    Integer eventId = R.string.a_event_gmaps_error;
    AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
    paramsBuilder.add(getString(R.string.a_key_error_msg), ex.getMessage());
    analyticsTracker.reportEvent(eventId, paramsBuilder);
    ViaAppContext.getAppAdapter().post(new StateEvent());
  }

  private void installCrashHandler() {
    final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
      this.handleUncaughtException(defaultExceptionHandler, t, e);
    });
  }

  private void handleUncaughtException(Thread.UncaughtExceptionHandler defaultExceptionHandler, Thread t, Throwable e) {
    // All of these must hold before the stack is scanned: a NullPointerException, a message with
    // that text, and MapActivity currently started. If none of the frames comes from a
    // com.google.maps class, control falls through to the default handler.
    if (e instanceof NullPointerException && e.getMessage() != null && e.getMessage().contains("Attempt to get length of null array") && this.isActivityStarted(MapActivity.class)) {
      StackTraceElement[] stackTrace;
      int length = (stackTrace = e.getStackTrace()).length;

      for(int index = 0; index < length; ++index) {
        StackTraceElement stackTraceElement = stackTrace[index];
        if (stackTraceElement.getClassName().startsWith("com.google.maps")) {
          (new Handler()).postDelayed(() -> {
            this.handleGoogleMapsIssue(e);
          }, 100L);
          // Returning here skips the default handler, so this exception does not reach it.
          return;
        }
      }
    } else if (e instanceof OutOfMemoryError) {
      StackTraceElement[] stackTrace;
      int length = (stackTrace = e.getStackTrace()).length;

      // For a Google Maps OutOfMemoryError, one analytics event is logged even when several frames
      // match. The error still goes on to the default handler.
      for(int index = 0; index < length; ++index) {
        StackTraceElement stackTraceElement = stackTrace[index];
        if (stackTraceElement.getClassName().startsWith("com.google.maps")) {
          AnalyticsTracker.getInstance().logEvent(new GoogleMapsOutOfMemoryError());
          break;
        }
      }
    }

    defaultExceptionHandler.uncaughtException(t, e);
  }

  public void releaseServices() {
    // Each manager is stopped before its field is nulled, so a later getter returns a fresh
    // instance, never a stopped one.
    if (audioManager != null) {
      audioManager.shutdown();
      audioManager = null;
    }

    if (sessionManager != null) {
      sessionManager.stopLocationUpdates();
      sessionManager = null;
    }

    // Before the Pusher manager: dispose reaches it through getSyncManager, which would otherwise
    // build a new one, still observing the shift manager dropped below.
    if (metricsManager != null) {
      metricsManager.dispose();
      metricsManager = null;
    }

    if (syncManager != null) {
      syncManager.stopListening();
      syncManager = null;
    }

    if (sensorManager != null) {
      sensorManager.stopObserving();
      sensorManager = null;
    }

    if (imageCache != null) {
      imageCache.stop();
      imageCache = null;
    }

    if (networkManager != null) {
      networkManager.clearAllServices();
      networkManager = null;
    }

    // These two are dropped without any stop call.
    routeManager = null;
    appService = null;
  }

  public ServiceModuleFactory getServiceFactory() {
    // A new factory on each call; ViaAppContext.init keeps the one it receives.
    return new DefaultServiceModuleFactory();
  }

  public void reset() {
    getConfigManager().clearCityConfig();
    AuthenticationManager.getInstance().resetAuth();
    LokaliseManager.getInstance().shutdown();
    // Clearing the flag before releasing makes the next initialize rerun its one-time setup for
    // the new session.
    this.initialized = false;
    this.releaseServices();
  }

  public void logout() {
    // Unlike reset, this keeps the city config, Lokalise and the initialized flag, so the one-time
    // setup in initialize does not run again.
    AuthenticationManager.getInstance().resetProvider();
    this.releaseServices();
  }

  public static boolean isForeground() {
    return foreground;
  }

  public static Resources getLocalizedResources(Context context) {
    if (LokaliseManager.getInstance().isInitialized()) {
      // Caches resources built from the first context passed in; later contexts are ignored until
      // clearLocalizedResources. The fallback result is never cached.
      if (localizedResources == null) {
        localizedResources = new LokaliseResources(context);
      }

      return localizedResources;
    } else {
      return context.getResources();
    }
  }

  public void reportException(Throwable exception) {
    FirebaseCrashlytics.getInstance().recordException(exception);
  }

  private void initSmooch() {
    Settings settings = new Settings("YOUR_SMOOCH_INTEGRATION_ID");
    // The callback only logs whether initialization succeeded; nothing else waits on it.
    Smooch.init(this, settings, (response) -> {
      if (response.getData() == InitializationStatus.SUCCESS) {
        Timber.d("Smooch SDK was initialized successfully with fake key");
      } else {
        Timber.e("Smooch SDK failed to initialize with fake key");
      }

    });
  }

  static {
    // Runs before any instance exists, so the connectivity monitor is ready for onCreate, and
    // foreground reads true until the first activity stops.
    connectivityMonitor = new ConnectivityMonitor();
    foreground = true;
  }
}
