/*
 * Connects outside signals to the heartbeat service: a shared-preference listener, an observer of
 * authentication failures, and EventBus subscriber methods that run on the main thread. The auth
 * observer is attached in the constructor with the service as its lifecycle owner. The preference
 * listener is only active between register() and unregister(). The subscribers stop the service's
 * navigator, refresh the offline store's display, or ask the service for an offline request.
 */
package via.driver.service;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import via.driver.bus.event.dispatch.DispatchEvent;
import via.driver.bus.event.error.ErrorEvent;
import via.driver.bus.event.navigation.NavigationStartEvent;
import via.driver.bus.event.trip.TripEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.viavan.driver.R;

public class HeartbeatServiceEventHelper {
  private HeartbeatService service;
  /**
   * Kept in a field so register() and unregister() pass the same object; a new method reference
   * each time would be a different instance and could not be removed.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = this::onPreferenceChanged;

  private final Observer<ErrorEvent> authObserver = event -> onAuthStateChanged(event);

  HeartbeatServiceEventHelper(HeartbeatService service) {
    this.service = service;
    // The service is the lifecycle owner, so LiveData stops delivering failures once the service
    // is destroyed.
    AuthenticationManager.getInstance().getAuthFailures().observe(this.service, authObserver);
  }

  private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the city-config key triggers a stop refresh; changes to every other key are ignored.
    if (key.equals("via.viavan.driver.prefPREF_CITY_CONFIG")) {
      service.refreshStops();
    }
  }

  private void onAuthStateChanged(ErrorEvent errorEvent) {
    // Dismissed errors are ignored; an undismissed one stops navigation first and then stops the
    // service itself.
    if (!errorEvent.getDismissed()) {
      Timber.tag("CognitoFlow").d("HeartbeatServiceEventHelper received authentication error");

      service.wazeNavigator.stopNavigation(R.string.a_val_waze_reason_auth_error);
      service.stopSelf();
    }
  }

  void register() {
    ViaAppContext.getAppSettings().registerPrefListener(preferenceListener);
  }

  void unregister() {
    ViaAppContext.getAppSettings().unregisterPrefListener(preferenceListener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFloatingReturnButtonClick(TripEvent tripEvent) {
    service.wazeNavigator.stopNavigation(R.string.a_val_waze_reason_return_button);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNavigationUnitChangeEvent(DispatchEvent dispatchEvent) {
    ViaDriverApp.getOfflineStore().refreshDisplay();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetRouteAfterBulk(NavigationStartEvent getRouteAfterBulk) {
    Timber.d("onGetRouteAfterBulk() called with: getRouteAfterBulk = [" + getRouteAfterBulk + "]");
    service.sendOfflineRequest(null);
  }
}
