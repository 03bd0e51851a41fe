/*
 * Fetches the plates a driver may log in with, decides whether one can be chosen automatically or
 * a list must be shown, and sends the chosen plate to the server. requestPlates starts the fetch
 * and a timeout on the shared Handler; success or error cancels the timeout, and the timeout
 * itself reports no plates. buildResult ranks the list against the plate saved in app settings.
 * setPlate reports progress through NetworkCallState and, on success, saves van info and updates
 * the selected plate number. Taps are logged to analytics with the login UUID and passed on as
 * single-shot events.
 */
package via.driver.ui.driverflow;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.analytics.event.PasswordlessPlateFromListTapped;
import via.driver.analytics.event.PasswordlessPlateListOptionsDisplay;
import via.driver.analytics.event.PasswordlessPlateTapItMyselfTapped;
import via.driver.analytics.event.SuccessfulSetPlate;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.device.SingleLiveEvent;
import via.driver.model.BaseModel;
import via.driver.model.auth.DvjStatus;
import via.driver.model.auth.Plate;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.GetPlatesResponse;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.via.GetPlatesRequestBody;
import via.driver.network.via.SetPlateRequestBody;
import via.driver.v2.analytics.ViewModelExtKt;
import via.viavan.driver.R;
import timber.log.Timber;

public class PlateSelectionViewModel extends ViewModel {
    /**
     * Replaced on each requestPlates and set to null when the timeout fires.
     */
    private ViaCallback<GetPlatesResponse> getPlatesCallback;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the view model.
     * cancelTimeout clears every pending message on it.
     */
    private Handler handler = new Handler();
    private String loginUuid = "";
    private SingleLiveEvent<Plate> plateSelectedEvent = new SingleLiveEvent<>();
    private MutableLiveData<String> selectedPlateNumber = new MutableLiveData<>();
    private SingleLiveEvent<Void> tapItMyselfEvent = new SingleLiveEvent<>();

    public enum ResultStatus {
        NO_PLATES,
        SINGLE_PLATE,
        MULTIPLE_PLATES
    }

    public PlateSelectionViewModel(String loginUuid) {
        this.loginUuid = loginUuid;
    }

    /**
     * Returns the only plate when the list holds exactly one and either no plate is saved or the
     * saved number matches it. For example, list [ABC] with saved XYZ returns null, which sends
     * buildResult down the multiple-plates path.
     */
    private Plate pickSinglePlate(List<Plate> list) {
        String activePlateNumber = ViaAppContext.getAppSettings().getPlateNumber();
        if (list != null && list.size() == 1) {
            if (activePlateNumber == null || list.get(0).getPlate().equals(activePlateNumber)) {
                return list.get(0);
            }
            return null;
        }
        return null;
    }

    /**
     * Runs on the Handler after the city-configured delay and reports NO_PLATES with an empty
     * array, the same result as a failed request.
     */
    private void onPlatesTimeout(SingleLiveEvent<PlateResult> singleLiveEvent) {
        Timber.d("GetPlateRequest Timeout");
        this.getPlatesCallback = null;
        singleLiveEvent.setValue(new PlateResult(ResultStatus.NO_PLATES, new Plate[0]));
    }

    /**
     * Changes and returns the given list. With no saved plate it is left as is. Otherwise the
     * first plate with a matching number moves to index 0, or, if none matches, a new ACTIVE plate
     * with empty fields is inserted there. For example, [A, B, C] with saved B becomes [B, A, C],
     * and with saved D it becomes [D, A, B, C].
     */
    private List<Plate> moveActivePlateToTop(List<Plate> list) {
        String activePlateNumber = ViaAppContext.getAppSettings().getPlateNumber();
        if (activePlateNumber == null) {
            return list;
        }
        Plate plate = null;
        Iterator<Plate> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Plate next = it.next();
            if (activePlateNumber.equals(next.getPlate())) {
                // Breaking right after the removal keeps the iterator from being used after the
                // list changes, which would throw ConcurrentModificationException.
                list.remove(next);
                plate = next;
                break;
            }
        }
        if (plate == null) {
            plate = new Plate(activePlateNumber, DvjStatus.ACTIVE, "", "", "", null);
        }
        list.add(0, plate);
        return list;
    }

    /**
     * An empty list gives NO_PLATES, and a single plate accepted by pickSinglePlate gives
     * SINGLE_PLATE. Anything else, including one plate that differs from the saved plate, is
     * reordered, logged as the options shown and returned as MULTIPLE_PLATES.
     */
    private PlateResult buildResult(List<Plate> list) {
        PlateResult plateResult;
        if (list.isEmpty()) {
            plateResult = new PlateResult(ResultStatus.NO_PLATES, new Plate[0]);
        } else {
            Plate pickSinglePlate = pickSinglePlate(list);
            if (pickSinglePlate != null) {
                plateResult = new PlateResult(ResultStatus.SINGLE_PLATE, pickSinglePlate);
            } else {
                // Reorders in place before the event is built, so the logged list and the result
                // share the same order.
                moveActivePlateToTop(list);
                logEvent(new PasswordlessPlateListOptionsDisplay(this.loginUuid, list));
                plateResult = new PlateResult(ResultStatus.MULTIPLE_PLATES, list);
            }
        }
        return plateResult;
    }

    /**
     * Removes every callback and message on this Handler, not only the plate timeout.
     */
    private void cancelTimeout() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each call returns a new event and installs a new callback and timeout. The result is posted
     * only to the returned event, so callers must observe that one.
     */
    public SingleLiveEvent<PlateResult> requestPlates() {
        SingleLiveEvent<PlateResult> singleLiveEvent = new SingleLiveEvent<>();
        this.getPlatesCallback = new ViaCallback<GetPlatesResponse>() {
            public void onSuccess(GetPlatesResponse getPlatesResponse) {
                PlateSelectionViewModel.this.cancelTimeout();
                singleLiveEvent.setValue(PlateSelectionViewModel.this.buildResult(getPlatesResponse.getPlates()));
            }

            public void onError(BaseError baseError) {
                Timber.e("GetPlateRequest failed: %s", baseError.getMessage());
                PlateSelectionViewModel.this.cancelTimeout();
                singleLiveEvent.setValue(new PlateResult(ResultStatus.NO_PLATES, new Plate[0]));
            }
        };
        ViaDriverApp.getNetworkManager().via().getPlatesRequest(new GetPlatesRequestBody(), this.getPlatesCallback);
        // Report no plates if the request does not answer within the configured timeout
        this.handler.postDelayed(() -> onPlatesTimeout(singleLiveEvent), TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.licensePlateAutofill.getPlateTimeoutSeconds));
        return singleLiveEvent;
    }

    public LiveData<String> getSelectedPlateNumber() {
        return this.selectedPlateNumber;
    }

    public SingleLiveEvent<Plate> getPlateSelectedEvent() {
        return this.plateSelectedEvent;
    }

    public SingleLiveEvent<Void> getTapItMyselfEvent() {
        return this.tapItMyselfEvent;
    }

    /**
     * Clearing the Handler here stops a pending timeout from setting an event after the view model
     * is cleared.
     */
    protected void onCleared() {
        super.onCleared();
        cancelTimeout();
    }

    /**
     * Displays nothing. It adds the login UUID to the caller's params and logs event i through
     * AnalyticsTracker.
     */
    public void showDialog(int i, AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Integer eventId = i;
        analyticsParamsBuilder.put(R.string.a_key_login_uuid, this.loginUuid);
        analyticsTracker.logEventWithBuilder(eventId, analyticsParamsBuilder);
    }

    public void logEvent(BaseAnalyticsEvent baseAnalyticsEvent) {
        ViewModelExtKt.logEvent(this, baseAnalyticsEvent);
    }

    /**
     * Logs the tap, then publishes the plate to observers of plateSelectedEvent. The server is
     * told only through setPlate.
     */
    public void onPlateSelected(Plate plate) {
        logEvent(new PasswordlessPlateFromListTapped(plate, this.loginUuid));
        this.plateSelectedEvent.setValue(plate);
    }

    /**
     * Returns a LiveData that is set at once to NetworkCallState(true, false), then to (false,
     * true) on success or (false, false, error) on failure.
     */
    public LiveData<NetworkCallState> setPlate(String plateNumber) {
        MutableLiveData<NetworkCallState> callState = new MutableLiveData<>();
        callState.setValue(new NetworkCallState(true, false));
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody(plateNumber), new ViaCallback<SetPlateResponse>() {
            public void onSuccess(SetPlateResponse setPlateResponse) {
                AnalyticsTracker.getInstance().logEvent(new SuccessfulSetPlate(PlateSelectionViewModel.this.loginUuid));
                // Van info is saved and the call marked done before selectedPlateNumber changes,
                // so observers of the plate number see settings that are already updated.
                ViaAppContext.getAppSettings().saveVanInfo(setPlateResponse.getVanInfo());
                callState.setValue(new NetworkCallState(false, true));
                PlateSelectionViewModel.this.selectedPlateNumber.setValue(plateNumber);
            }

            public void onError(BaseError baseError) {
                callState.setValue(new NetworkCallState(false, false, baseError));
            }
        });
        return callState;
    }

    /**
     * Logs the tap, then fires tapItMyselfEvent with no payload.
     */
    public void onTapItMyselfTapped() {
        logEvent(new PasswordlessPlateTapItMyselfTapped(this.loginUuid));
        this.tapItMyselfEvent.call();
    }

    /**
     * Result of requestPlates: a status and the plates that go with it.
     */
    public static class PlateResult extends BaseModel {
        private ResultStatus status;
        private List<Plate> plates;

        PlateResult(ResultStatus resultStatus, Plate... plateArr) {
            this.status = resultStatus;
            // Arrays.asList gives a fixed-size list backed by the array, so plates cannot be added
            // to or removed from these results.
            this.plates = Arrays.asList(plateArr);
        }

        public List<Plate> getPlates() {
            return this.plates;
        }

        public ResultStatus getStatus() {
            return this.status;
        }

        /**
         * Keeps the caller's list as it is, so a MULTIPLE_PLATES result shares the list that
         * buildResult reordered.
         */
        PlateResult(ResultStatus resultStatus, List<Plate> list) {
            this.status = resultStatus;
            this.plates = list;
        }
    }
}
