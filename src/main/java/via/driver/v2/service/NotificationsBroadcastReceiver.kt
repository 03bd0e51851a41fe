/*
 * Counts dismissals of the background notification: onReceive sends
 * BackgroundNotificationDismissed to the analytics tracker only for an intent whose action equals
 * cancelledAction, and ignores any other action or a null intent.
 */
package via.driver.v2.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import via.driver.analytics.event.BackgroundNotificationDismissed
import via.driver.location.AnalyticsTracker

class NotificationsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (NotificationsBroadcastReceiver.cancelledAction == intent?.action) {
            AnalyticsTracker.getInstance().track(BackgroundNotificationDismissed)
        }
    }

    companion object {
        /**
         * Compared in onReceive, so an intent reaches analytics only when it carries exactly this
         * action string.
         */
        val cancelledAction = "notification_cancelled"
    }
}
