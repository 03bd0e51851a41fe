/*
 * Drives navigation through the Waze SDK singleton, which it fetches lazily through
 * WazeSdkProvider. When the SDK is not connected, navigateTo starts it and parks the target in
 * pendingTarget. Once a connection-status message reports connected, the callback waits one second
 * and calls navigateTo again to route there. While connected, navigateTo sends the coordinates,
 * starts FloatingButtonService when overlays are allowed, and records the active target and start
 * time. Either stopNavigation or a disconnect status ends the session; the NavigationListener
 * hears when the SDK starts and, from stopNavigation, the stop reason and elapsed time.
 */
package via.driver.v2.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.pelvevan.mapprovider.data.GeoPoint;
import navigation.sdk.bridge.WazeSdk;
import navigation.sdk.bridge.WazeSdkSettings;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import via.driver.device.PermissionChecker;
import via.viavan.driver.R;
import timber.log.Timber;

public final class WazeNavigator {
  /**
   * Target requested while the SDK was not connected; it is cleared once a route to it starts or
   * stopNavigation runs.
   */
  private GeoPoint pendingTarget;
  /**
   * Destination currently being routed, which lets navigateTo skip a repeated request for an equal
   * point; stopSession resets it.
   */
  private GeoPoint activeTarget;
  /**
   * Wall-clock milliseconds at the last route start, which stopNavigation subtracts from the
   * current time.
   */
  private long navigationStartTime;
  private final Context appContext;
  private final NavigationListener serviceListener;
  private final Lazy<WazeSdk> wazeSdkLazy;
  /**
   * One callback shared by every WazeMessageHandler this class creates.
   */
  private final SdkEventListener sdkCallback;

  public static interface NavigationListener {
    void onSdkStarted();

    void onNavigationStopped(int reason, String stopFrom);
  }

  public static interface SdkEventListener {
    void onConnected();

    void onReturnButtonPressed();

    void onSdkStopped();
  }

  public WazeNavigator(Context context, WazeNavigator.NavigationListener wazeServiceListener) {
    super();
    this.appContext = context;
    this.serviceListener = wazeServiceListener;
    this.wazeSdkLazy = LazyKt.lazy(WazeSdkProvider.INSTANCE);
    this.sdkCallback = new SdkEventListener() {
      @Override
      public void onConnected() {
        // navigate to the target that was requested before the SDK connected, one second later
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public final void run() {
            GeoPoint pendingTarget = WazeNavigator.this.pendingTarget;
            // The field is read when the runnable runs, so a stopNavigation within that second
            // clears it and cancels the retry.
            if ((pendingTarget != null))
              WazeNavigator.this.navigateTo(pendingTarget, false);
          }
        }, 1000);
      }

      @Override
      public void onReturnButtonPressed() {
        WazeNavigator.this.stopNavigation(R.string.a_val_waze_reason_return_button);
      }

      @Override
      public void onSdkStopped() {
        WazeNavigator.this.onSdkStopped();
      }
    };
  }

  private final WazeSdk getWazeSdk() {
    return this.wazeSdkLazy.getValue();
  }

  private final void onSdkStopped() {
    stopSession();
  }

  private final void startFloatingButton() {
    // A new handler and Messenger are made on each call and passed as the EXTRA_HANDLER extra, so
    // messages the service sends reach sdkCallback.
    WazeMessageHandler wazeMessageHandler = new WazeMessageHandler(this.sdkCallback);
    Intent intent = new Intent(this.appContext, FloatingButtonService.class);
    intent.putExtra("EXTRA_HANDLER", new Messenger((Handler)wazeMessageHandler));
    this.appContext.startService(intent);
  }

  private final void startWazeSdk() {
    Messenger wazeSdkMessenger = new Messenger((Handler)new WazeMessageHandler(this.sdkCallback));
    Timber.d("init waze sdk");
    WazeSdkSettings.Builder wazeConfigBuilder = new WazeSdkSettings.Builder();
    wazeConfigBuilder.setToken(null);
    wazeConfigBuilder.setShowNavigationBar(false);
    WazeSdkSettings wazeConfig = wazeConfigBuilder.build();
    getWazeSdk().start(this.appContext, wazeSdkMessenger, wazeConfig, -1.0, -1.0);
    // onSdkStarted fires right after start is called, before any connection status has arrived.
    this.serviceListener.onSdkStarted();
  }

  private final void stopFloatingButton() {
    Intent intent = new Intent(this.appContext, FloatingButtonService.class);
    this.appContext.stopService(intent);
  }

  private final void stopSession() {
    // This is the same singleton the lazy holder returns, since WazeSdkProvider also calls
    // getInstance.
    WazeSdk.getInstance().disconnect();
    stopFloatingButton();
    this.activeTarget = null;
  }

  /**
   * With force false, a connected SDK that is already routing to an equal target is left alone;
   * force true resends the route. A null target while connected does nothing. Each call made while
   * disconnected starts the SDK again and stores the target, even a null one, for the retry in
   * onConnected.
   */
  public final void navigateTo(GeoPoint target, boolean force) {
    if (getWazeSdk().isConnected()) {
      if ((target != null)) {
        if (!force) {
          GeoPoint geoPoint = this.activeTarget;
          if (geoPoint != null) {
            if (Objects.equals(geoPoint, target)) {
              return;
            }
          }
        }
        getWazeSdk().navigateTo(target.getLatitude(), target.getLongitude());
        if (PermissionChecker.canDrawOverlays(this.appContext)) {
          startFloatingButton();
        }
        this.activeTarget = target;
        this.navigationStartTime = System.currentTimeMillis();
        this.pendingTarget = null;
      }
    } else {
      startWazeSdk();
      this.pendingTarget = target;
    }
  }

  public final boolean isNavigating() {
    return getWazeSdk().isConnected();
  }

  /**
   * pendingTarget is cleared first so a connect still in progress starts no route. The listener is
   * told only if the SDK was connected, with stopFrom as elapsed milliseconds in text: a start at
   * 1000 and a stop at 4500 give "3500".
   */
  public final void stopNavigation(int reason) {
    this.pendingTarget = null;
    if (getWazeSdk().isConnected()) {
      Timber.d("stop waze");
      getWazeSdk().stopNavigation();
      stopSession();
      String stopFrom = String.valueOf(System.currentTimeMillis() - this.navigationStartTime);
      this.serviceListener.onNavigationStopped(reason, stopFrom);
    }
  }
}
