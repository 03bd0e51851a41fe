/*
 * Static helpers that send analytics events from a fragment to the shared AnalyticsTracker
 * instance, and the screen-opened helper first turns a string resource id into a screen name.
 */
package via.driver.v2.analytics;

import androidx.fragment.app.Fragment;

import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.v2.analytics.events.OnScreenOpened;

public final class AnalyticsKt {

    public static final void logEvent(Fragment logEvent, BaseAnalyticsEvent event) {
        AnalyticsTracker.getInstance().logEvent(event);
    }

    public static final void onScreenOpenedEvent(Fragment onScreenOpenedEvent, int screenId) {
        // screenId must be a valid string resource id, or getString throws.
        String screenName = onScreenOpenedEvent.getString(screenId);
        logEvent(onScreenOpenedEvent, new OnScreenOpened(screenName));
    }
}
