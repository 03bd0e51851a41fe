/*
 * Drives turn-by-turn navigation in Waze through the WazeSdk singleton on behalf of the heartbeat
 * service, and reports related analytics. startNavigation sends a destination when the SDK is
 * connected; otherwise it starts the SDK and keeps the destination as pending. The SDK's
 * connection messages reach WazeMessageHandler, whose listener retries the pending destination one
 * second after connecting and forgets the current one on disconnect. reportButtonTapped and
 * reportUserReturned pair up through a random token and a start time, and both are synchronized on
 * this controller.
 */
package via.driver.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import navigation.sdk.bridge.WazeSdk;
import navigation.sdk.bridge.WazeSdkSettings;

import java.util.UUID;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.prefs.SettingsStore;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.device.PermissionChecker;
import via.driver.intent.HeartbeatController;
import via.driver.intent.Navigator;
import via.viavan.driver.R;

class WazeController {

  private HeartbeatService service;

  private WazeSdk wazeSdk;
  /**
   * Last destination sent, used to skip resending the same one; pendingLocality holds a
   * destination waiting for a connection.
   */
  private Locality currentLocality;
  private Locality pendingLocality;

  private WazeConnectionListener listener;
  /**
   * Non-null from a button tap until the next return report.
   */
  private String wazeToken;
  private long tokenStartedAt;

  WazeController(HeartbeatService service) {
    this.service = service;
    wazeSdk = WazeSdk.getInstance();
    listener = new WazeConnectionListener() {
      @Override
      public void onConnected() {
        // The retry is delayed by 1000 ms on a Handler of the thread that delivers the connection
        // message.
        new Handler().postDelayed(() -> retryPendingLocality(), 1000L);
      }

      private void retryPendingLocality() {
        if (pendingLocality != null) {
          // Passes force false, so a pending destination equal to the current one is not resent.
          startNavigation(pendingLocality, false);
        }
      }

      @Override
      public void onDisconnected() {
        WazeSdk.getInstance().disconnect();
        currentLocality = null;
      }
    };
  }

  private void initWazeSdk() {
    Messenger messenger = new Messenger(new WazeMessageHandler(listener));
    Timber.d("init waze sdk");
    WazeSdkSettings.Builder builder = new WazeSdkSettings.Builder();
    builder.setToken(null);
    builder.setShowNavigationBar(false);
    WazeSdkSettings wazeConfig = builder.build();
    wazeSdk.start(service, messenger, wazeConfig, -1.0, -1.0);
  }

  void startNavigation(Locality locality, boolean force) {
    if (wazeSdk.isConnected()) {
      // force resends the same destination; after a disconnect currentLocality is null, so any
      // destination is sent.
      if (force || currentLocality == null || !currentLocality.equals(locality)) {
        wazeSdk.navigateTo(locality.getLat(), locality.getLng());
        if (PermissionChecker.canDrawOverlays(service)) {
          HeartbeatController.startFloatingButton();
        }
        currentLocality = locality;
        pendingLocality = null;
      }
    } else {
      // Every call while disconnected starts the SDK again and overwrites the pending destination,
      // so only the latest one is retried.
      initWazeSdk();
      pendingLocality = locality;
    }
  }

  public boolean isConnected() {
    return wazeSdk.isConnected();
  }

  synchronized void reportUserReturned(int reason) {
    if (wazeToken != null) {
      AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
      // Time away in milliseconds since the tap: a tap at 1000 and a return at 61000 give 60000.
      params.putRaw(service.getString(R.string.a_key_waze_time_away), String.valueOf(System.currentTimeMillis() - tokenStartedAt));
      params.putRaw(service.getString(R.string.a_key_waze_reason), service.getString(reason));
      params.putRaw(service.getString(R.string.a_key_waze_generated_token), wazeToken);
      AnalyticsTracker.getInstance().trackCategorizedEvent(R.string.a_event_waze_user_returned, params, R.string.a_cat_integration);
      // Clearing the token makes later return reports do nothing until the next tap.
      wazeToken = null;
    }
  }

  synchronized void reportButtonTapped(String rideIds, String displayType, long timeTillTap) {
    // A new tap replaces any unreported token and start time.
    wazeToken = UUID.randomUUID().toString();
    tokenStartedAt = System.currentTimeMillis();
    String autoStartEnabled = String.valueOf(SettingsStore.getInstance().isAutoStartWaze());
    String autoStartDuration = String.valueOf(ViaDriverApp.getConfigManager().getCityConfig().features.ride.externalNavigation.autoStartDurationMilis);

    AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
    params.putRaw(service.getString(R.string.a_key_waze_ride_ids), rideIds);
    params.putRaw(service.getString(R.string.a_key_waze_generated_token), wazeToken);
    params.putRaw(service.getString(R.string.a_key_waze_auto_start_enabled), autoStartEnabled);
    params.putRaw(service.getString(R.string.a_key_waze_auto_start_duration), autoStartDuration);
    params.putRaw(service.getString(R.string.a_key_waze_source), displayType);
    params.putRaw(service.getString(R.string.a_key_time_till_stripe_tapped), String.valueOf(timeTillTap));

    AnalyticsTracker.getInstance().trackCategorizedEvent(R.string.a_event_waze_button_tapped, params, R.string.a_cat_integration);
  }

  void stopNavigation(int reason) {
    if (wazeSdk.isConnected()) {
      Timber.d("stop waze");
      // Pending is cleared first so a later connection does not restart navigation. Then Waze
      // stops, state is reset through the listener, the return is reported and the main map opens.
      pendingLocality = null;
      wazeSdk.stopNavigation();
      listener.onDisconnected();
      reportUserReturned(reason);
      Navigator.openMainMap(service);
    }
  }

  private interface WazeConnectionListener {
    void onConnected();

    void onDisconnected();
  }

  private static class WazeMessageHandler extends Handler {
    private WazeConnectionListener listener;

    WazeMessageHandler(WazeConnectionListener listener) {
      super();
      this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {

      // msg.what is used as the ordinal of WazeSdk.MessageType, and only connection status
      // messages are acted on.
      switch (WazeSdk.MessageType.values()[msg.what]) {
        case Waze_Message_CONNECTION_STATUS:
          Bundle extras = msg.getData();
          // extract whether we're connected
          boolean isConnected = Boolean.valueOf(extras.getString("STATUS"));
          Timber.d("Waze_Message_CONNECTION_STATUS! connected? " + isConnected);

          if (isConnected) {
            listener.onConnected();
          } else {
            listener.onDisconnected();
          }
          break;

        default:
          break;
      }
    }
  }
}
