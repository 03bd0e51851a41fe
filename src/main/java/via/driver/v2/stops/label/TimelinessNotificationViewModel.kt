/*
 * Turns each update of the driver's upcoming stop list into a lateness notification, published
 * through LiveData together with one-shot dismiss and details-tapped events. onStopPointsChanged
 * is the entry point. It compares the first stop with the one remembered in notificationState.
 * When that stop is arrived or pending, it scans the next few stops for late timeliness, builds a
 * message with a tappable details label, and logs analytics. The checked flag in notificationState
 * stops the scan from repeating until the state is replaced, which happens when the list empties
 * or the first stop changes; any notification still shown is then dismissed.
 */
package via.driver.v2.stops.label

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.TimelinessArrivedToStopPoint
import via.driver.v2.analytics.events.TimelinessNotificationDetailsTapped
import via.driver.v2.analytics.events.TimelinessNotificationDismissed
import via.driver.v2.analytics.events.TimelinessNotificationDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.stops.UpcomingStopPointUiData
import via.viavan.driver.R

class TimelinessNotificationViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Remembers the last seen first stop, whether a notification is shown and whether the check
     * already ran; clearState swaps in a fresh instance rather than resetting fields.
     */
    private var notificationState = NotificationStopPointDetails()
    private val notification = MutableLiveData<NotificationUiData>()
    /**
     * Fires on every dismissal, including those triggered by a stop change and not only by the
     * user.
     */
    private val dismissedEvent = SingleLiveEvent<Void>()
    private val detailsTappedEvent = SingleLiveEvent<Void>()

    fun getDismissedEvent() = dismissedEvent
    fun getNotification(): LiveData<NotificationUiData> = notification
    fun getDetailsTappedEvent() = detailsTappedEvent

    /**
     * Reached from the clickable span built in buildClickableMessage; logs with the stop name held
     * in notificationState before signalling observers.
     */
    fun onDetailsTapped() {
        logEvent(
            TimelinessNotificationDetailsTapped(notificationState.currentStopPointName)
        )
        detailsTappedEvent.call()
    }

    /**
     * Order matters: the analytics event reads the stop name first, then the LiveData is emptied,
     * then observers are told.
     */
    fun onDismiss() {
        logEvent(
            TimelinessNotificationDismissed(notificationState.currentStopPointName)
        )
        resetNotification()
        dismissedEvent.call()
    }

    fun onStopPointsChanged(stopPoints: List<UpcomingStopPointUiData>?) {
        stopPoints?.let {
            val currentStopPoint = it.firstOrNull()
            // Computed before notificationState.currentStopPoint is overwritten at the end of this
            // method, so it compares against the previous update.
            val stopPointChanged = hasNextStopChanged(currentStopPoint)
            if (it.isNotEmpty() && shouldNotify(it.first(), stopPointChanged)) {
                // Skips index 0, the current stop, and keeps only the next futureStopsThreshold
                // stops; e.g. with a threshold of 2 and stops [A, B, C, D], only B and C are
                // candidates, and each must have active Late or ExtremelyLate timeliness.
                val stopsData = it.filterIndexed { index, upcomingStopPointUiData ->
                    index != 0 &&
                            index <= futureStopsThreshold &&
                            upcomingStopPointUiData.stopConfig.isTimelinessActive &&
                            upcomingStopPointUiData.stopConfig.timelinessCategory.isLateType()
                }
                // The immediate next stop, late or not, used to tell lateness at the next stop
                // from lateness further ahead.
                val originalNextStopId = if (it.size > 1) it[1].id else null
                showNotification(stopsData, originalNextStopId)
                // Set even when nothing was shown, so the scan does not rerun for the same state.
                notificationState.isShowNotificationChecked = true
                logArrival(it.firstOrNull(), stopsData.size, futureStopsThreshold)
            } else if (it.isEmpty() || stopPointChanged) {
                // Going through onDismiss means this dismissal is logged and observers are told,
                // just like a user dismissal.
                if (isNotificationActive()) onDismiss()
                clearState()
            }
            // Stored after both branches, so a cleared state still holds the new stop for the next
            // comparison.
            notificationState.currentStopPoint = currentStopPoint
        }
    }

    /**
     * Requires a positive threshold and that the check has not yet run for this state; a changed
     * stop or no displayed notification lets it through.
     */
    private fun shouldNotify(stopData: UpcomingStopPointUiData, hasStopPointChanged: Boolean) =
        stopData.isArrivedOrPending() && futureStopsThreshold > 0 &&
                (hasStopPointChanged || !notificationState.isNotificationDisplayed) && !notificationState.isShowNotificationChecked

    private fun showNotification(lateStops: List<UpcomingStopPointUiData>, nextStopPointId: String?) {
        val shouldShowNotification = ViaDriverApp.getConfigManager().cityConfig.features.timelinessEarlyLate.showNotificationForFutureStops &&
                nextStopPointId != null && lateStops.isNotEmpty()
        if (shouldShowNotification) {
            // The last candidate is the furthest late stop within the window; in the single case
            // it is also the next stop.
            val nextLateStop = lateStops.last()

            // E.g. stops [A, B, C] with only B late gives true and a message with B's time
            // difference; with only C late, or B and C late, it is false and the generic
            // future-stops text is used.
            val isSingleLateStop = isSingleLateStop(lateStops.size, nextLateStop.id, nextStopPointId)

            val  notificationMessage = when (isSingleLateStop) {
                true -> HtmlCompat.fromHtml(
                    String.format(
                        context.getString(
                            R.string.timeliness_next_stop_notification_message
                        ),
                        nextLateStop.stopConfig.formattedTimeDifference
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                false -> HtmlCompat.fromHtml(
                    context.getString(
                        R.string.timeliness_future_stops_notification_message
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            notification.value = NotificationUiData(buildClickableMessage(notificationMessage))
            logEvent(
                TimelinessNotificationDisplayed(
                    nextStopPointId,
                    nextLateStop.stopConfig.timeDifferenceMinutes,
                    isSingleLateStop
                )
            )
        }
        // Written on every call, so a disabled feature or no late stops marks the notification as
        // not displayed.
        notificationState.isNotificationDisplayed = shouldShowNotification
    }

    private fun isSingleLateStop(lateStopsSize: Int, nextLateStopId: String?, originalNextStopId: String?) =
        lateStopsSize == 1 && nextLateStopId == originalNextStopId

    /**
     * Read from the city config on each access, not cached.
     */
    private val futureStopsThreshold: Int
        get() = ViaDriverApp.getConfigManager().cityConfig.features.timelinessEarlyLate.numberOfFutureStopsToTriggerNotification

    // True when the stop, its timeliness state, or its ETA availability differs from the last seen stop
    private fun hasNextStopChanged(currentStopPoint: UpcomingStopPointUiData?) =
        currentStopPoint?.id != notificationState.currentStopPointName ||
                currentStopPoint?.stopConfig?.isTimelinessActive != notificationState.currentStopPoint?.stopConfig?.isTimelinessActive ||
                (currentStopPoint?.stopEtaData != null && notificationState.currentStopPoint?.stopEtaData == null)

    private fun TimelinessType.isLateType() = this == TimelinessType.Late || this == TimelinessType.ExtremelyLate
    private fun isNotificationActive() = notificationState.isNotificationDisplayed

    private fun buildClickableMessage(
        message: Spanned, clickableMessage: String = context.getString(R.string.details_title),
        clickableMessageTextColor: Int = ContextCompat.getColor(context, R.color.primary_400)
    ): Spannable {
        // The two trailing spaces fall inside the clickable area but not the colored text, since
        // the color span stops at the label length.
        val clickableMessageSpannable = SpannableString("$clickableMessage  ")

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                onDetailsTapped()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false   // Set underline on/off here
            }
        }

        clickableMessageSpannable.setSpan(
            ForegroundColorSpan(clickableMessageTextColor),
            0, clickableMessage.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickableMessageSpannable.setSpan(
            clickableSpan,
            0, clickableMessageSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Final text is the message, two spaces, then the label with its trailing spaces.
        return SpannableStringBuilder(message).append("  ").append(clickableMessageSpannable)
    }

    private fun resetNotification() {
        // Replaces the current notification with an empty NotificationUiData rather than null.
        notification.value = NotificationUiData()
    }

    private fun clearState() {
        notificationState = NotificationStopPointDetails()
    }

    /**
     * numberOfStopsToObserver receives the configured threshold; nothing is logged unless the
     * current stop's timeliness is active.
     */
    private fun logArrival(stopPoint: UpcomingStopPointUiData?, numberOfLateStops: Int, numberOfStopsToObserver: Int) {
        stopPoint?.let { currentStop ->
            if(currentStop.stopConfig?.isTimelinessActive == true) {
                logEvent(
                    TimelinessArrivedToStopPoint(
                        currentStop.id,
                        currentStop.stopConfig.timelinessCategory.analyticsValue,
                        currentStop.stopConfig.timeDifferenceMinutes,
                        numberOfLateStops,
                        numberOfStopsToObserver
                    )
                )
            }
        }
    }
}
