/*
 * View model that mirrors the app-wide connectivity monitor into LiveData for the connectivity
 * banner and logs each connectivity transition to analytics. The constructor seeds the LiveData
 * with the monitor's current status before registering as a listener. Every later change goes
 * through onConnectivityStatusChanged, which posts the value and then logs it. onCleared
 * unregisters the listener.
 */
package via.driver.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import via.driver.general.ViaDriverApp;
import via.driver.model.network.ConnectivityStatus;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

public class ConnectivityBannerViewModel extends ViewModel implements ConnectivityMonitor.IConnectivityStatusChange {
    private final MutableLiveData<ConnectivityStatus> mConnectivityStatusLiveData = new MutableLiveData<>();

    public ConnectivityBannerViewModel() {
        // Seeding first gives observers a value even if no change ever arrives; this call also
        // passes through logging, where the initial CONNECTED to CONNECTED status is skipped.
        onConnectivityStatusChanged(ViaDriverApp.getConnectivityMonitor().getConnectivityStatus());
        ViaDriverApp.getConnectivityMonitor().addConnectivityStatusListener(this);
    }

    private int getDisplayedTextResId(ConnectivityStatus.ConnectivityState connectivityState) {
        switch (connectivityState) {
            case NO_INTERNET_CONNECTION:
                return R.string.topbar_text_check_connection;
            case NO_VIA_SERVER_RESPONSE:
                return R.string.topbar_text_reconnecting;
            default:
                // CONNECTED has no banner text, so 0 is passed as the text id.
                return 0;
        }
    }

    /**
     * We shouldn't log online\offline event if we can't recognize status transition:
     * both the previous and the current status are still the initial value.
     *
     * Note: If the app launches without internet connection, this method will allow to log offline transition,
     * because there will be a status CHANGE (see the ConnectivityMonitor initial value)
     */
    private boolean shouldIgnoreOfflineEvent(ConnectivityStatus connectivityStatus) {
        ConnectivityStatus.ConnectivityState previousState = connectivityStatus.getPreviousConnectivityStatus();

        return previousState == ConnectivityMonitor.INITIAL_CONNECTIVITY_STATE &&
                connectivityStatus.getCurrentConnectivityStatus() == ConnectivityMonitor.INITIAL_CONNECTIVITY_STATE;
    }

    public LiveData<ConnectivityStatus> getConnectivityStatusLiveData() {
        return mConnectivityStatusLiveData;
    }

    public void logConnectionStateEvent(ConnectivityStatus connectivityStatus) {
        if (shouldIgnoreOfflineEvent(connectivityStatus)) {
            return;
        }

        ConnectivityStatus.ConnectivityState connectivityState = connectivityStatus.getCurrentConnectivityStatus();
        // Any state other than CONNECTED counts as lost. The reason defaults to the heartbeat one
        // and only NO_INTERNET_CONNECTION switches it, so NO_VIA_SERVER_RESPONSE logs a loss with
        // the heartbeat reason, and CONNECTED logs a restore with that same reason.
        boolean isConnectionLost = connectivityState != ConnectivityStatus.ConnectivityState.CONNECTED;
        int reason = R.string.a_value_offline_reason_hb_request;
        if (connectivityState == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION) {
            reason = R.string.a_value_offline_reason_network_connection;
        }

        AnalyticsTracker.getInstance().logConnectionStateChanged(isConnectionLost, reason, getDisplayedTextResId(connectivityState));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ViaDriverApp.getConnectivityMonitor().removeConnectivityStatusListener(this);
    }

    @Override
    public void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus) {
        // postValue rather than setValue, because the monitor's ChangeConnectivityStatusTimerTask
        // calls this from its Timer thread as well as from network callbacks.
        mConnectivityStatusLiveData.postValue(connectivityStatus);
        logConnectionStateEvent(connectivityStatus);
    }
}
