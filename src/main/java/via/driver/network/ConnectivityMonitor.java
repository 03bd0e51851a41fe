package via.driver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.network.ConnectivityStatus;

/**
 * This class monitors the connectivity of the app with the server.
 * It can return in synchronous way the current connection status
 * and informs asynchronously the listeners when the status has changed.
 * <p>
 * There are 2 types of network connectivity issues:
 * 1. Internet connection is lost
 * 2. HeartBeat fail response
 * <p>
 * In both cases the offline status is set only after a configured delay,
 * and it is cancelled if the connection is restored before the delay ends.
 *
 * @see IConnectivityStatusChange
 * @see ConnectivityStatus
 */
public final class ConnectivityMonitor extends ConnectivityManager.NetworkCallback {
    /**
     * The banner view model relies on this value to skip logging the first, unchanged status.
     */
    static final ConnectivityStatus.ConnectivityState INITIAL_CONNECTIVITY_STATE = ConnectivityStatus.ConnectivityState.CONNECTED;

    private List<IConnectivityStatusChange> mConnectivityStatusListeners;
    private List<IDeviceLostConnectionListener> mDeviceLostConnectionListeners;
    private ConnectivityManager mConnectivityManager;
    private NetworkRequest mNetworkRequest;
    private ConnectivityStatus mConnectivityStatus;
    private Timer mWaitUntilShowingOfflineBanner;
    private boolean mIsWaitUntilShowingOfflineBannerTimerRunning;
    private boolean mIsNetworkAllowed;

    public ConnectivityMonitor() {
        init();
    }

    /**
     * Returns milliseconds for Timer.schedule: a configured 5 gives 5000. The 1000L keeps the
     * product in long.
     */
    private long getDurationUntilShowingBannerInSeconds() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.offlineMode.waitDurationBeforeDisplayLostConnectionTextInSeconds * 1000L;
    }

    private void init() {
        // Callbacks fire for networks with either cellular or Wi-Fi transport.
        mNetworkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        mIsNetworkAllowed = true;
        mConnectivityStatusListeners = new CopyOnWriteArrayList<>();
        mDeviceLostConnectionListeners = new ArrayList<>();
        // No listeners are registered yet at this point, so nobody is notified of the initial
        // status.
        setConnectivityStatus(new ConnectivityStatus(INITIAL_CONNECTIVITY_STATE, INITIAL_CONNECTIVITY_STATE));
    }

    /**
     * Acts only while the delay timer is pending: cancels it and publishes CONNECTED. With no
     * pending timer nothing is published.
     */
    private void onConnected() {
        // In case we receive a connected event and there is a running timer, it means that the timer schedules offline banner display.
        // non relevant event, cancel it.
        if (mIsWaitUntilShowingOfflineBannerTimerRunning) {
            Timber.d("Connectivity monitor - cancel offline banner timer");
            mIsWaitUntilShowingOfflineBannerTimerRunning = false;
            mWaitUntilShowingOfflineBanner.cancel();
            onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState.CONNECTED);
        }
    }

    private void onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState newConnectivityState) {
        Timber.d("Connectivity status has changed to: %s", newConnectivityState.getConnectivityStateText());
        ConnectivityStatus.ConnectivityState currentConnectivityState = mConnectivityStatus.getCurrentConnectivityStatus();
        // The state being replaced becomes the previous one: CONNECTED then NO_INTERNET_CONNECTION
        // gives (NO_INTERNET_CONNECTION, CONNECTED).
        setConnectivityStatus(new ConnectivityStatus(newConnectivityState, currentConnectivityState));
    }

    // This method will display offline banner to the driver, only if internet connection status
    //that occurred now, lasts for specific amount of time.
    //In case the connection will be restored before this time limit is gone,
    // we'll keep the current status and the offline banner will not be displayed.
    private void onLostInternetConnection() {
        // From CONNECTED the change waits for the delay; from NO_VIA_SERVER_RESPONSE it is
        // immediate since offline is already reported; from NO_INTERNET_CONNECTION nothing
        // happens.
        ConnectivityStatus.ConnectivityState currentConnectivityState = mConnectivityStatus.getCurrentConnectivityStatus();
        if (currentConnectivityState == ConnectivityStatus.ConnectivityState.CONNECTED) {
            // Set state to NO_INTERNET_CONNECTION only after timer ends.
            startWaitUntilShowingOfflineBannerTimer(new ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION));
        } else if (currentConnectivityState == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE) {
            onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION);
        }
    }

    /**
     * Listeners are called synchronously on the caller's thread. Listeners added or removed
     * during the callback take effect from the next notification.
     */
    private void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
        mConnectivityStatus = connectivityStatus;
        for (IConnectivityStatusChange connectivityStatusListener : mConnectivityStatusListeners) {
            connectivityStatusListener.onConnectivityStatusChanged(connectivityStatus);
        }
    }

    /**
     * Only one delay runs at a time; a request made while it is pending is dropped, so the first
     * requested target state wins.
     */
    private void startWaitUntilShowingOfflineBannerTimer(TimerTask changeConnectivityStatusTimerTask) {
        if (!mIsWaitUntilShowingOfflineBannerTimerRunning) {
            Timber.d("Connectivity monitor - start offline banner timer");
            mIsWaitUntilShowingOfflineBannerTimerRunning = true;
            // A new Timer is needed each time because a cancelled Timer cannot schedule again.
            mWaitUntilShowingOfflineBanner = new Timer();
            mWaitUntilShowingOfflineBanner.schedule(changeConnectivityStatusTimerTask, getDurationUntilShowingBannerInSeconds());
        }
    }

    public void addConnectivityStatusListener(IConnectivityStatusChange connectivityStatusListener) {
        mConnectivityStatusListeners.add(connectivityStatusListener);
    }

    public void addDeviceLostConnectionListener(IDeviceLostConnectionListener deviceLostConnectionListener) {
        mDeviceLostConnectionListeners.add(deviceLostConnectionListener);
    }

    /**
     * Stops callbacks and any pending delay; registered listeners are kept.
     */
    public void clear() {
        if (mConnectivityManager != null) {
            // Unregistering throws if the callback was never registered or was already removed;
            // the error is logged and cleanup continues.
            try {
                mConnectivityManager.unregisterNetworkCallback(this);
            } catch (Exception e) {
                Timber.e("ConnectivityMonitor-unregisterNetworkCallback error: %s", e.getMessage());
            }
        }
        if (mWaitUntilShowingOfflineBanner != null) {
            mWaitUntilShowingOfflineBanner.cancel();
        }
        mIsWaitUntilShowingOfflineBannerTimerRunning = false;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return mConnectivityStatus;
    }

    public boolean isConnected() {
        return mConnectivityStatus.getCurrentConnectivityStatus() == ConnectivityStatus.ConnectivityState.CONNECTED;
    }

    /**
     * True for CONNECTED and NO_VIA_SERVER_RESPONSE alike.
     */
    public boolean isInternetConnectionAvailable() {
        return mConnectivityStatus.getCurrentConnectivityStatus() != ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
    }

    @Override
    public void onAvailable(Network network) {
        // mConnectivityManager is set in startMonitoring, which must run before callbacks can
        // arrive.
        Timber.d("Connectivity onAvailable. Active network = %s", mConnectivityManager.getActiveNetworkInfo());
        onConnected();
    }

    public void onHeartbeatFailure() {
        startWaitUntilShowingOfflineBannerTimer(new ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE));
    }

    public void onHeartbeatSuccess() {
        onConnected();
    }

    /**
     * Losing one network does not mean the device is offline; this acts only when no other
     * connected network is active.
     */
    @Override
    public void onLost(Network network) {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Timber.d("Connectivity lost. Active network = %s", mConnectivityManager.getActiveNetworkInfo());
            onLostInternetConnection();
            // Device-lost listeners are told at once, without the delay applied to the status.
            for (IDeviceLostConnectionListener listener : mDeviceLostConnectionListeners) {
                listener.onDeviceLostConnection();
            }
        }
    }

    public void removeConnectivityStatusListener(IConnectivityStatusChange connectivityStatusListener) {
        mConnectivityStatusListeners.remove(connectivityStatusListener);
    }

    public void removeDeviceLostConnectionListener(IDeviceLostConnectionListener deviceLostConnectionListener) {
        mDeviceLostConnectionListeners.remove(deviceLostConnectionListener);
    }

    public void setIsNetworkAllowed(boolean isNetworkAllowed) {
        mIsNetworkAllowed = isNetworkAllowed;
    }

    /**
     * Must be called before the network callbacks or clear can reach the connectivity manager.
     */
    public void startMonitoring(Context context) {
        Timber.d("Start monitoring connectivity");
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mConnectivityManager.registerNetworkCallback(mNetworkRequest, this);
    }

    public interface IConnectivityStatusChange {
        void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus);
    }

    public interface IDeviceLostConnectionListener {
        void onDeviceLostConnection();
    }

    /**
     * Inner class so it can change the monitor's status; run() executes on the Timer's own thread.
     */
    class ChangeConnectivityStatusTimerTask extends TimerTask {
        ConnectivityStatus.ConnectivityState mNewConnectivityStateAfterTimerEnds;

        ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState newConnectivityStateAfterTimerEnds) {
            this.mNewConnectivityStateAfterTimerEnds = newConnectivityStateAfterTimerEnds;
        }

        @Override
        public void run() {
            onConnectivityStatusChanged(mNewConnectivityStateAfterTimerEnds);
        }
    }
}
