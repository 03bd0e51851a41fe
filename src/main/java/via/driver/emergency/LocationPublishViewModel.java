/*
 * Tracks one location-publish network call as LiveData. publishLocation first posts a pending
 * state, then sends the location through the app-wide network manager. The callback then replaces
 * that state with a failure carrying the BaseError, or with a success. clearState sets the value
 * back to null.
 */
package via.driver.emergency;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.notification.PublishEventRequestBody;
import via.driver.network.notification.PublishEventResponse;

public final class LocationPublishViewModel {
  private final MutableLiveData<NetworkCallState> callState = new MutableLiveData<>();

  public LiveData<NetworkCallState> getCallState() {
    return this.callState;
  }

  public void clearState() {
    this.callState.setValue(null);
  }

  public void publishLocation(Location location) {
    // The three states set here and in the callbacks are (true, false) while pending, (false,
    // false, error) on failure and (false, true) on success. setValue must run on the main thread,
    // so this method and both callbacks must run there.
    this.callState.setValue(new NetworkCallState(true, false));
    ViaDriverApp.getNetworkManager().notification().publishEventRequest(new PublishEventRequestBody(location), new ViaCallback<PublishEventResponse>() {
      @Override
      public void onError(BaseError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        LocationPublishViewModel.this.callState.setValue(new NetworkCallState(false, false, error));
      }

      @Override
      public void onSuccess(PublishEventResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        LocationPublishViewModel.this.callState.setValue(new NetworkCallState(false, true));
      }
    });
  }
}
