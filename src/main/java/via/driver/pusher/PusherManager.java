/*
 * Ties a Pusher real-time subscription to the driver's shift status. When the push-messaging
 * toggle is on, the constructor observes shift status: ON builds a client from city config and
 * resource settings, connects it and asks the backend for a channel ID; DELAYED asks again only if
 * no channel is subscribed; OFF cancels retries, unsubscribes, disconnects and drops the client. A
 * generated channel ID replaces any current channel, and "driver-app-event" messages on it are
 * parsed as JSON arrays whose WEB_VIEW entries are posted to the offers LiveData and whose
 * send_user_logs entries start a log upload. Failed channel requests retry every five seconds, and
 * regaining network during a shift requests a new channel. The lock object guards the client and
 * channel name shared by these paths.
 */
package via.driver.pusher;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.PusherConnectionStateChanged;
import via.driver.analytics.event.PusherConnectionStateChanged.PusherConnectionState;
import via.driver.analytics.event.PusherInitiating;
import via.driver.analytics.event.PusherSubscribe;
import via.driver.analytics.event.PusherSubscribedSuccess;
import via.driver.analytics.event.PusherUnSubscribe;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LogUploader;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.network.ConnectivityStatus;
import via.driver.model.offer.OffersEvent;
import via.driver.model.pushservice.ActionPushMessage;
import via.driver.model.pushservice.ActionPushSendLogsData;
import via.driver.model.pushservice.ActionPushWebviewData;
import via.driver.network.BaseError;
import via.driver.network.ConnectivityMonitor;
import via.driver.network.ViaCallback;
import via.driver.network.pusher.GenerateChannelRequestBody;
import via.driver.network.response.GenerateChannelResponse;

import via.viavan.driver.R;

import static via.driver.model.network.ConnectivityStatus.ConnectivityState.CONNECTED;

public class PusherManager implements ConnectivityMonitor.IConnectivityStatusChange {

    /**
     * Retries repeat for as long as requests fail and the shift stays active, because
     * requestChannel does nothing once the client is null or the shift is not active.
     */
    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Held in a field so stopListening can remove the same observer instance that the constructor
     * registered.
     */
    private final Observer<ShiftStatus> shiftStatusObserver = this::onShiftStatusChanged;

    private Pusher pusher;

    /**
     * Java monitors are reentrant, so onShiftStatusChanged can hold this lock while onShiftEnded,
     * subscribe and unsubscribe take it again.
     */
    private final Object lock = new Object();
    private final ConnectionEventListener connectionListener = new ConnectionListener();
    private final MutableLiveData<OffersEvent> offersData = new MutableLiveData<>();
    /**
     * One shared instance is bound on subscribe, and it must be the same instance that unsubscribe
     * unbinds.
     */
    private final SubscriptionEventListener subscriptionListener = event -> handleEvent(event.getChannelName(), event.getEventName(), event.getData());
    private final ChannelEventListener channelListener = new ChannelListener();

    private String channelName;
    /**
     * Bound to the looper of the thread that constructs the manager; used only for channel-request
     * retries.
     */
    private final Handler handler = new Handler();
    private Gson gson;

    public PusherManager() {
        if (CityFeatureToggles.isPushMessagingAvailable()) {
            ViaDriverApp.getRouteManager().getShiftStatus().observeForever(shiftStatusObserver);
        }
    }

    /**
     * Connects only when there is no connection or it is DISCONNECTED; connecting, connected and
     * reconnecting states are left alone, so repeated calls do not open extra connections.
     */
    private void connectIfDisconnected() {
        if (pusher == null) {
            Timber.d("connectIfDisconnected: pusher was not initiated");
            return;
        }

        if (pusher.getConnection() == null || pusher.getConnection().getState() == ConnectionState.DISCONNECTED) {
            Timber.d("connectIfDisconnected: Pusher is disconnected. connecting...");
            pusher.connect(connectionListener);
        } else {
            Timber.d("connectIfDisconnected: pusher is already connected");
        }
    }

    /**
     * The channel ID arrives asynchronously: success leads to onChannelGenerated, failure
     * schedules another attempt through onGetChannelError.
     */
    private void requestChannel() {
        if (pusher == null) {
            Timber.d("getChannelId: pusher is not initiated, doing nothing..");
            return;
        }

        if (ViaDriverApp.getRouteManager().isShiftActive()) {
            Timber.d("getChannelId: calling generate channel");
            ViaDriverApp.getNetworkManager().pusher().generateChannelRequest(
                new GenerateChannelRequestBody(),
                new ViaCallback<GenerateChannelResponse>() {
                    @Override
                    public void onSuccess(GenerateChannelResponse item) {
                        onChannelGenerated(item);
                    }

                    @Override
                    public void onError(BaseError error) {
                        onGetChannelError(error.getMessage());
                    }
                });
        }
    }

    /**
     * Built once on first use; the naming policy maps JSON keys such as "some_field" to Java
     * fields named someField.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson().newBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        }
        return gson;
    }

    /**
     * Each ON status creates a new Pusher client and registers the connectivity listener again;
     * with the toggle off the client stays null, which turns the subscribe, unsubscribe and
     * request steps into no-ops.
     */
    private void initPusher() {
        if (CityFeatureToggles.isPushMessagingAvailable()) {
            Timber.d("Connecting to Pusher...");

            PusherOptions options = new PusherOptions();
            options.setCluster(ViaDriverApp.getConfigManager().getCityConfig().tools.pushMessagingService.pusher.cluster);
            // The server's address is a setting (pusher_host, pusher_ws_port, pusher_use_tls), over the cluster's host.
            options.setHost(ViaAppContext.getResources().getString(R.string.pusher_host))
                .setWsPort(ViaAppContext.getResources().getInteger(R.integer.pusher_ws_port))
                .setUseTLS(ViaAppContext.getResources().getBoolean(R.bool.pusher_use_tls));
            // Cluster and key come from the city config, while the host, WebSocket port and TLS
            // flag set just above come from app resources.
            pusher = new Pusher(ViaDriverApp.getConfigManager().getCityConfig().tools.pushMessagingService.pusher.key, options);

            AnalyticsTracker.getInstance().track(new PusherInitiating());

            Timber.d("Pusher cluster: %s, Pusher key: %s", ViaDriverApp.getConfigManager().getCityConfig().tools.pushMessagingService.pusher.cluster,
                ViaDriverApp.getConfigManager().getCityConfig().tools.pushMessagingService.pusher.key);

            Timber.d("pusher manager starts listening to shift status");
            ViaDriverApp.getConnectivityMonitor().addConnectivityStatusListener(this);
            connectIfDisconnected();
        } else {
            pusher = null;
        }
    }

    /**
     * Messages are handled in array order; unknown types are ignored, and postValue lets offers be
     * published from whichever thread delivers the event.
     */
    private void handleEvent(String channelName, String eventName, String data) {
        Timber.d("channelName: %s, eventName: %s, data = %s", channelName, eventName, data);

        for (ActionPushMessage actionPushMessage : parseMessages(data)) {
            switch (actionPushMessage.type) {
                case "WEB_VIEW":
                    OffersEvent offerEvent =
                        getGson().fromJson(actionPushMessage.content.toString(), ActionPushWebviewData.class)
                            .createOfferEvent();
                    Timber.d("posting event: " + offerEvent);
                    offersData.postValue(offerEvent);
                    break;
                case "send_user_logs":
                    ActionPushSendLogsData actionPushSendUserLogs =
                        getGson().fromJson(actionPushMessage.content.toString(),
                            ActionPushSendLogsData.class);
                    LogUploader.uploadRemoteLogs(actionPushSendUserLogs);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Under the lock, the previous channel is dropped before its name is overwritten, so at most
     * one channel stays bound; subscribe runs after the lock is released and takes it itself.
     */
    private void onChannelGenerated(GenerateChannelResponse response) {
        Timber.d("onChannelGenerated: %s", response);
        synchronized (lock) {
            if (channelName != null) {
                unsubscribe(PusherUnSubscribe.Reason.RECONNECTION);
            }

            channelName = response.channelId;
        }
        subscribe();
    }

    /**
     * Requests a channel only when no channel name is set or its channel is missing or not yet
     * subscribed, so a working subscription survives the delay.
     */
    private void onEndShiftDelay() {
        if (channelName != null && pusher != null && pusher.getChannel(channelName) != null
            && pusher.getChannel(channelName).isSubscribed()) {
            Timber.d("onEndShiftDelay: channel - %s is already subscribed, doing nothing...", channelName);
        } else {
            Timber.d("onEndShiftDelay: no channel is subscribed, starting the process..");
            requestChannel();
        }
    }

    private void onGetChannelError(String message) {
        Timber.d("onGetChannelError: %s", message);
        // Retries through the handler, so onShiftEnded can cancel a pending retry.
        handler.postDelayed(this::requestChannel, RETRY_DELAY_MS);
    }

    /**
     * Order matters: pending retries are cancelled first, then unsubscribe runs while the client
     * still exists (it does nothing once the client is null), and only then is the client
     * disconnected and dropped.
     */
    private void onShiftEnded() {
        Timber.d("onShiftEnded() called");
        synchronized (lock) {
            handler.removeCallbacksAndMessages(null);
            unsubscribe(PusherUnSubscribe.Reason.SHIFT_END);
            if (pusher != null) {
                pusher.disconnect();
            }
            pusher = null;
        }
    }

    private void onShiftStarted() {
        Timber.d("onShiftStarted() called");
        requestChannel();
    }

    /**
     * A status with no matching case falls to the default branch and changes nothing.
     */
    private void onShiftStatusChanged(ShiftStatus shiftStatus) {
        Timber.d("onShiftStatusChanged() called with: shiftStatus = [" + shiftStatus + "]");
        synchronized (lock) {
            switch (shiftStatus) {
                case ON:
                    // initPusher must run first, because requestChannel returns early while the
                    // client is null.
                    initPusher();
                    onShiftStarted();
                    break;
                case DELAYED:
                    onEndShiftDelay();
                    break;
                case OFF:
                    onShiftEnded();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Never returns null: null input, an empty array or a parse failure all yield an empty list,
     * so handleEvent can loop without checks.
     */
    private List<ActionPushMessage> parseMessages(String data) {
        try {
            ActionPushMessage[] actionPushMessages = getGson().fromJson(data, ActionPushMessage[].class);

            if (actionPushMessages != null && actionPushMessages.length > 0) {
                Timber.d("got new messages from push! count: %s", actionPushMessages.length);
                return Arrays.asList(actionPushMessages);
            } else {
                Timber.d("The message list from Pusher is null ot empty! data: %s", data);
            }
        } catch (Exception e) {
            Timber.w("Could not parse data to PushMessage model %s", e.getMessage());
        }

        return new ArrayList<>();
    }

    /**
     * Connects first if needed, then subscribes to the current channel name and binds the shared
     * listener to "driver-app-event" only.
     */
    private void subscribe() {
        if (pusher == null) {
            return;
        }

        synchronized (lock) {
            Timber.d("Subscribing to: %s", channelName);
            AnalyticsTracker.getInstance().track(new PusherSubscribe(channelName));
            connectIfDisconnected();
            pusher.subscribe(channelName, channelListener).bind("driver-app-event", subscriptionListener);
        }
    }

    /**
     * Does nothing when the channel name is null or empty; otherwise the name is cleared even if
     * unbinding throws, so a later channel ID can always take its place.
     */
    private void unsubscribe(PusherUnSubscribe.Reason reason) {
        if (pusher == null) {
            return;
        }

        connectIfDisconnected();

        synchronized (lock) {
            if (!TextUtils.isEmpty(channelName)) {
                Timber.d("unsubscribe from channel: %s, reason = %s", channelName, reason);
                AnalyticsTracker.getInstance().track(new PusherUnSubscribe(channelName, reason));
                try {
                    Channel channel = pusher.getChannel(channelName);
                    if (channel != null) {
                        channel.unbind("driver-app-event", subscriptionListener);
                        pusher.unsubscribe(channelName);
                    }
                } catch (Exception e) {
                    Timber.w("Could not unbind from channel %s", e.getMessage());
                }
                channelName = null;
            }
        }
    }

    /**
     * Only removes the shift-status observer; an existing client and subscription are left as they
     * are.
     */
    public void stopListening() {
        ViaDriverApp.getRouteManager().getShiftStatus().removeObserver(shiftStatusObserver);
    }

    /**
     * Exposed as read-only LiveData so callers cannot post offers themselves.
     */
    public LiveData<OffersEvent> getOffers() {
        return offersData;
    }

    @Override
    public void onConnectivityStatusChanged(ConnectivityStatus status) {
        Timber.d("onConnectivityStatusChanged() called with: status = [%s]", status);

        boolean isInShift = ViaDriverApp.getRouteManager().isShiftActive();

        // Acts only on a change from any other state to CONNECTED, so repeated CONNECTED reports
        // do not request new channels; the new channel ID then replaces the old channel through
        // onChannelGenerated.
        if (status.getCurrentConnectivityStatus().equals(CONNECTED) && !status.getPreviousConnectivityStatus()
            .equals(CONNECTED)) {
            if (isInShift) {
                Timber.d(
                    "Pusher: Connected to network again!! Will unsubscribe from channel [%s], and will subscribe to a new channel",
                    channelName);
                requestChannel();
            } else {
                Timber.d("Connected to network, but not in shift");
            }
        }
    }

    /**
     * Only responsible to trigger subscription events to Analytics system
     */
    private class ChannelListener implements ChannelEventListener {

        @Override
        public void onSubscriptionSucceeded(String channelName) {
            AnalyticsTracker.getInstance().track(new PusherSubscribedSuccess(channelName));
            Timber.d("Channel %s is now subscribed!", channelName);
        }

        /**
         * Only logs; the messages the app acts on go through subscriptionListener instead.
         */
        @Override
        public void onEvent(PusherEvent event) {
            Timber.d("onEvent() called with: channelName = [" +
                event.getChannelName() +
                "], eventName = [" +
                event.getEventName() +
                "], data = [" +
                event.getData() +
                "]");
        }
    }

    /**
     * Only responsible to trigger connection events to Analytics system
     */
    private class ConnectionListener implements ConnectionEventListener {

        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            Timber.w("On Pusher ConnectionStateChange. previous: %s, current: %s", change.getPreviousState(),
                change.getCurrentState());

            // The channel name read here is null when no channel is set, and the event is still
            // tracked.
            AnalyticsTracker.getInstance().track(new PusherConnectionStateChanged(PusherManager.this.channelName, toPusherState(change.getCurrentState())));
        }

        @Override
        public void onError(String message, String code, Exception e) {
            Timber.w("On Pusher connect Error. message: %s. code: %s", message, code);
        }

        /**
         * DISCONNECTED and any state not listed in the switch are all reported as DISCONNECTED.
         */
        private PusherConnectionState toPusherState(ConnectionState currentState) {
            switch (currentState) {
                case CONNECTING:
                    return PusherConnectionState.CONNECTING;
                case CONNECTED:
                    return PusherConnectionState.CONNECTED;
                case RECONNECTING:
                    return PusherConnectionState.RECONNECTING;
                case DISCONNECTING:
                    return PusherConnectionState.DISCONNECTING;
                default:
                    return PusherConnectionState.DISCONNECTED;
            }
        }
    }
}
