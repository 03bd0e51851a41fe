/*
 * Runs the loading step after sign-in. It fetches driver info, city config and a heartbeat, and
 * counts the outstanding calls in pendingRequests. It reports one outcome when the count reaches
 * zero. Fetched data goes into app settings and the shift manager, and the screen observes
 * loadingFinished, loadFailed and the inherited network state. onLoggedIn or onLoginStateChanged
 * must run before any callback arrives, because they create the counter that the callbacks
 * decrement.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicInteger;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.GetDriverInfoResponse;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.shift.ShiftManager;

public class AuthLoadViewModel extends SignInViewModel {

    /**
     * Set after a successful driver-info fetch. Later fetchDriverInfo calls then skip the network
     * and only release their slot in the count.
     */
    private boolean driverInfoLoaded = false;
    private MutableLiveData<Boolean> loadingFinished = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    /**
     * Number of outstanding load requests, created by onLoggedIn or onLoginStateChanged before any
     * request is sent. Each callback path decrements it, and whichever one reaches zero reports
     * the outcome.
     */
    private AtomicInteger pendingRequests;
    /**
     * Last failure seen in the current round. Only onLoginStateChanged resets it to null.
     */
    private BaseError lastError;

    public AuthLoadViewModel(Application app, ChooseLoginRepository authFlow) {
        super(app, authFlow);
    }

    /**
     * A stored id of "0" means there is no driver. parseLong throws NumberFormatException for a
     * null or non-numeric id.
     */
    private boolean hasDriverId() {
        return Long.parseLong(ViaAppContext.getAppSettings().getDriverId()) != 0;
    }

    private void postNetworkError() {
        networkCallState.setValue(new NetworkCallState(false, false, lastError));
    }

    private void onRequestFailed(BaseError error) {
        // Recorded so that a later finisher can still report this failure. If this was the last
        // outstanding request, it is reported directly.
        lastError = error;
        if (pendingRequests.decrementAndGet() == 0) {
            reportError(error);
        }
    }

    private void onRequestFinished() {
        if (pendingRequests.decrementAndGet() == 0) {
            // Example with three requests: config fails (2 left, lastError set), heartbeat
            // succeeds (1 left), then driver info succeeds (0 left). Because lastError is set, the
            // config error is posted as the network state instead of taking the success path.
            if (lastError == null) {
                reportErrorMessage(ViaAppContext.getAppSettings().getDriverId());
            } else {
                postNetworkError();
            }
        }
    }

    private void fetchDriverInfo() {
        // Driver info is already loaded, so no call is made. The pending slot is still released
        // when a driver id is stored.
        if (driverInfoLoaded) {
            completeIfHasDriverId();
            return;
        }

        flowController.fetchViaDriverInfo(new ViaCallback<GetDriverInfoResponse>() {
            @Override
            public void onSuccess(GetDriverInfoResponse response) {
                ViaAppContext.getAppSettings().saveDriverAccount(response.getAccount());
                ViaAppContext.getAppSettings().saveLoginRefCode(response.getDriverReferralCode());
                ViaAppContext.getAppSettings().saveLoginDriverTags(response.getDriverTags());
                driverInfoLoaded = true;
                setTokenVerified(true);
                // Signals the screen directly on driver-info success, independent of the pending
                // count.
                loadingFinished.setValue(true);
                // Releases this request's slot only when a driver id is now stored. With no id,
                // the count is not decremented here.
                completeIfHasDriverId();
            }

            @Override
            public void onError(BaseError baseError) {
                if (!hasDriverId()) {
                    onRequestFailed(baseError);
                    return;
                }

                // With a driver id stored, a failed fetch counts as finished when the account is
                // already linked locally.
                if (AuthenticationManager.getInstance().checkAccountLinked()) {
                    onRequestFinished();
                } else {
                    onRequestFailed(baseError);
                }
            }
        });
    }

    private void sendHeartbeat() {
        flowController.sendHeartbeat(getLocationObservations(), new ViaCallback<HeartbeatResponse>() {
            @Override
            public void onSuccess(HeartbeatResponse response) {
                ShiftManager shiftManager = ViaDriverApp.getRouteManager();
                shiftManager.changeSupplier(response.getMode(), response.getShiftModes(), false);
                shiftManager.setShiftModes(response.getShiftModes());
                shiftManager.setShiftStatus(response.getShiftStatus());
                onRequestFinished();
            }

            @Override
            public void onError(BaseError baseError) {
                // A failed heartbeat still counts as finished, so it never marks the load as
                // failed and leaves lastError untouched.
                onRequestFinished();
            }
        });
    }

    private void fetchConfig() {
        flowController.fetchConfig(new ViaCallback<ViaConfigResponse>() {
            @Override
            public void onSuccess(ViaConfigResponse response) {
                onRequestFinished();
            }

            @Override
            public void onError(BaseError baseError) {
                onRequestFailed(baseError);
            }
        });
    }

    private void completeIfHasDriverId() {
        if (hasDriverId()) {
            onRequestFinished();
        }
    }

    public void clearErrorState() {
        loadFailed.setValue(false);
    }

    public void clearLoadingFinished() {
        loadingFinished.setValue(false);
    }

    @Override
    protected void onLoggedIn() {
        if (hasDriverId()) {
            onLoginStateChanged(false);
        } else {
            // There is no driver yet, so only the driver-info request is counted. Its success
            // path, once an id is stored, completes the round.
            pendingRequests = new AtomicInteger(1);
            fetchDriverInfo();
            busy.setValue(true);
        }
        refreshEvent.call();
    }

    @Override
    protected void onAuthError(BaseError baseError) {
        loadFailed.setValue(true);
    }

    @Override
    protected void onLoginStateChanged(boolean driverInfoNeeded) {
        setLoginInProgress(true);
        // Three slots when driver info is needed, otherwise two (config and heartbeat). The
        // counter is sized before anything is sent, since any callback may decrement it.
        pendingRequests = new AtomicInteger(driverInfoNeeded ? 3 : 2);
        lastError = null;
        if (driverInfoNeeded) {
            fetchDriverInfo();
        }
        fetchConfig();
        sendHeartbeat();
    }

    public LiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public LiveData<Boolean> getLoadingFinished() {
        return loadingFinished;
    }
}
