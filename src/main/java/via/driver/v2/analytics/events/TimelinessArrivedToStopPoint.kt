/*
 * Analytics event data: every field except stopPointId must be given, with the time difference and
 * both stop counts as Int values.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TimelinessArrivedToStopPoint(
    val stopPointId: String?,
    val timelinessType: String,
    val timeDifference: Int,
    val numberOfLateStops: Int,
    val numberOfStopsToObserver: Int
) : BaseAnalyticsEvent()
