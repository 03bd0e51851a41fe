/*
 * Sends analytics events and screen changes to the Leanplum SDK through one shared instance. The
 * resource-id overloads resolve names into a V1AnalyticsEventsWrapper and pass it to
 * trackAnalyticsEvent, which copies the event's parameters, adds the category and calls send. send
 * logs the event, tracks it, gives each listener its name and, when the validator flag is set,
 * posts it to the validator in the background. Screens go through Leanplum.advanceTo instead and
 * reach neither listeners nor the validator. init must run first, since it starts the SDK and
 * reads the validator flag.
 */
package via.driver.location;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.leanplum.Leanplum;
import com.leanplum.callbacks.InboxChangedCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;
import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.analytics.event.V1AnalyticsEventsWrapper;
import via.driver.bus.event.error.ErrorEventType;
import via.driver.callback.StringCallback;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.FeatureFlags;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.analytics.ValidateEventRequestBody;
import via.driver.network.analytics.ValidateEventResponse;
import via.driver.v2.analytics.data.EventValidatorErrors;
import via.driver.webview2.WebViewAnalytics;
import via.viavan.driver.R;

/**
 * Sends the app's analytics events, by resource name or as event objects, to the analytics SDK.
 * Listeners hear each event name. With the event validator on, every event is also posted to the
 * analytics validator, and what it rejects is kept in EventValidatorErrors.
 */
public class AnalyticsTracker {
    /**
     * Added to both parameter maps when an event has a category; an existing "category" parameter
     * keeps its place in the map but takes the category's value.
     */
    private static final String KEY_CATEGORY = "category";
    /**
     * Created on the first getInstance call; that method is synchronized, so concurrent first
     * calls still get a single instance.
     */
    private static AnalyticsTracker instance;

    /**
     * A copy-on-write list lets send iterate while other threads add or remove listeners.
     * Duplicates are not rejected, so a listener added twice hears each event twice.
     */
    private final List<StringCallback> eventListeners = new CopyOnWriteArrayList<>();
    private final WebViewAnalytics webViewAnalytics = new WebViewAnalytics();
    /**
     * Only init sets this, and nothing here clears it, so isEnabled reports whether init has run.
     */
    private boolean enabled;
    /**
     * Defaults to false, and init overwrites it with the resource value, so a setter call made
     * before init is lost.
     */
    private boolean eventValidatorEnabled;
    private boolean heartbeatWithNavigation;
    // Whether the plan's id matched the route's plan id at the last check (updateRoutePlanSync)
    private boolean syncActive = true;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * enabled is set last, so isEnabled stays false if starting the SDK throws.
     */
    public void init() {
        new FeatureFlags().setUpVariables();
        Leanplum.start(ViaAppContext.getApp());
        eventValidatorEnabled = ViaAppContext.getResources().getBoolean(R.bool.analytics_event_validator_enabled);
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEventValidatorEnabled(boolean eventValidatorEnabled) {
        this.eventValidatorEnabled = eventValidatorEnabled;
    }

    public void setUserId(String driverId) {
        Leanplum.setUserId(driverId);
    }

    /**
     * Clears the SDK user id and the heartbeat flag only; listeners, enabled, the validator flag
     * and syncActive are kept.
     */
    public void reset() {
        Leanplum.setUserId(null);
        heartbeatWithNavigation = false;
    }

    // Events built from a resource name and a parameter builder.

    /**
     * Sent as a V1AnalyticsEventsWrapper, so the common event fields join the given parameters.
     */
    public void trackEvent(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params, @Nullable Integer categoryRes) {
        // A null categoryRes gives a null category, and trackAnalyticsEvent then adds no category
        // key. For example, trackCategorizedEvent(x, builder, y) sends the string of x as the name
        // with the string of y as the category.
        Resources res = ViaAppContext.getResources();
        String category = categoryRes == null ? null : res.getString(categoryRes);
        trackAnalyticsEvent(new V1AnalyticsEventsWrapper(res.getString(eventRes), params.build(res), category));
    }

    /**
     * These names are all aliases of trackEvent; the ones without a category argument pass null.
     */
    public void trackEvent(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    public void track(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    public void logEvent(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    public void logEventWithParams(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    public void logEventWithBuilder(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    public void reportEvent(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params) { trackEvent(eventRes, params, null); }
    /**
     * The int category is boxed here, so these two always send a category.
     */
    public void trackCategorizedEvent(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params, int categoryRes) { trackEvent(eventRes, params, categoryRes); }
    public void logEventInCategory(int eventRes, AnalyticsEvent.AnalyticsParamsBuilder params, int categoryRes) { trackEvent(eventRes, params, categoryRes); }

    // Event objects: the class name gives the event name and its fields the parameters.

    public void trackAnalyticsEvent(BaseAnalyticsEvent event) {
        // Copying keeps the event's own maps unchanged when the category is added, and
        // LinkedHashMap keeps the event's parameter order with a new category key last.
        Map<String, String> params = new LinkedHashMap<>(event.getParameters());
        Map<String, Object> validatorParams = new LinkedHashMap<>(event.getValidatorParameters());
        String category = event.getCategory();
        if (category != null) {
            params.put(KEY_CATEGORY, category);
            validatorParams.put(KEY_CATEGORY, category);
        }
        // The SDK gets the string map, while the validator gets the map of object values.
        send(event.getEventName(), params, validatorParams);
    }

    public void trackEvent(BaseAnalyticsEvent event) { trackAnalyticsEvent(event); }
    public void track(BaseAnalyticsEvent event) { trackAnalyticsEvent(event); }
    public void logEvent(BaseAnalyticsEvent event) { trackAnalyticsEvent(event); }
    public void sendEvent(BaseAnalyticsEvent event) { trackAnalyticsEvent(event); }
    public void reportEvent(BaseAnalyticsEvent event) { trackAnalyticsEvent(event); }

    /**
     * Despite sharing the name with track(int, builder), this one records a screen, not an event.
     */
    public void track(int screenRes) {
        trackScreen(screenRes);
    }

    /**
     * A screen without an analytics name (BaseFragment passes a null toolbar id) is not tracked.
     */
    public void trackScreen(@Nullable Integer screenRes) {
        if (screenRes != null) {
            trackScreen(screenRes, null);
        }
    }

    /**
     * Without a session id an empty map is passed. Screens bypass send, so listeners and the
     * validator never see them.
     */
    public void trackScreen(int screenRes, @Nullable String sessionId) {
        Map<String, String> params = new HashMap<>();
        if (sessionId != null) {
            params.put(ViaAppContext.getResources().getString(R.string.a_key_session_id), sessionId);
        }
        Leanplum.advanceTo(ViaAppContext.getResources().getString(screenRes), params);
    }

    public void setScreen(@Nullable Integer screenRes) {
        if (screenRes != null) {
            trackScreen(screenRes);
        }
    }

    /**
     * Every error type goes to the auth-error event; the type is sent as String.valueOf, so a null
     * type becomes "null".
     */
    public void trackError(ErrorEventType type) {
        trackAuthError(type);
    }

    public void trackAuthError(ErrorEventType type) {
        trackEvent(R.string.a_event_auth_error, new AnalyticsEvent.AnalyticsParamsBuilder()
                .put(R.string.a_key_error_type, String.valueOf(type)), null);
    }

    public void logConnectionStateChanged(boolean isConnectionLost, int reasonRes, int displayedTextRes) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder()
                .put(R.string.a_key_offline_reason, reasonRes)
                .put(R.string.a_key_displayed_text, displayedTextRes);
        // The flag only picks the event, connection lost for true and restored for false; both
        // carry the same two parameters.
        trackEvent(isConnectionLost ? R.string.a_event_connection_lost : R.string.a_event_connection_restored, params, null);
    }

    public boolean isHeartbeatWithNavigation() {
        return heartbeatWithNavigation;
    }

    public void setHeartbeatWithNavigation(boolean heartbeatWithNavigation) {
        this.heartbeatWithNavigation = heartbeatWithNavigation;
    }

    public boolean isSyncActive() {
        return syncActive;
    }

    public void setSyncActive(boolean syncActive) {
        this.syncActive = syncActive;
    }

    public WebViewAnalytics getWebViewAnalytics() {
        return webViewAnalytics;
    }

    public void addEventListener(StringCallback listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(StringCallback listener) {
        eventListeners.remove(listener);
    }

    // The SDK's message inbox.

    public void addInboxListener(InboxChangedCallback callback) {
        // Each inbox method resolves Leanplum.getInbox() on every call; none of them keeps a
        // reference to the inbox.
        Leanplum.getInbox().addChangedHandler(callback);
    }

    public void removeInboxListener(InboxChangedCallback callback) {
        Leanplum.getInbox().removeChangedHandler(callback);
    }

    public void refreshInbox() {
        Leanplum.forceContentUpdate();
    }

    public void syncInbox() {
        Leanplum.getInbox().downloadMessages();
    }

    /**
     * Same result as hasUnreadMessages: true once at least one message is unread.
     */
    public boolean isInboxBadgeDisplayed() {
        return getUnreadMessagesCount() > 0;
    }

    public boolean hasUnreadMessages() {
        return getUnreadMessagesCount() > 0;
    }

    public int getUnreadMessagesCount() {
        return Leanplum.getInbox().unreadCount();
    }

    /**
     * Order: log, track, listeners, then validation. Listeners run on the caller's thread, so one
     * that throws stops the remaining listeners and the validation request.
     */
    private void send(String eventName, Map<String, String> params, Map<String, ?> validatorParams) {
        Timber.d("Analytics event %s %s", eventName, params);
        Leanplum.track(eventName, params);
        for (StringCallback listener : eventListeners) {
            listener.onResult(eventName);
        }
        if (eventValidatorEnabled) {
            // Gives the request its own copy, so later changes to the caller's map cannot reach
            // it; the HashMap does not keep parameter order.
            validate(eventName, new HashMap<>(validatorParams));
        }
    }

    /**
     * The result arrives asynchronously. A reply that carries an error is stored with the event
     * name, formatted as "event name: X\nerror message: Y"; a failed request stores only the error
     * message, without the event name.
     */
    private void validate(String eventName, Map<String, Object> payload) {
        ViaDriverApp.getNetworkManager().analyticsValidator().validateEvent(new ValidateEventRequestBody(eventName, payload),
                new ViaCallback<ValidateEventResponse>() {
                    @Override
                    public void onSuccess(ValidateEventResponse response) {
                        if (response.getError() != null) {
                            EventValidatorErrors.INSTANCE.addEventError("event name: " + eventName + "\nerror message: " + response.getError().getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(BaseError error) {
                        EventValidatorErrors.INSTANCE.addEventError(error.getMessage());
                    }
                });
    }
}
