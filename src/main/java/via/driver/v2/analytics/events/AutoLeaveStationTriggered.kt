/*
 * Analytics event with distance to the stop point in meters, seconds left on a timer, and a
 * shift-switch flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * A plain class rather than a data class; speed goes only to the base constructor and is not
 * stored as a property here.
 */
class AutoLeaveStationTriggered(
    val stopId: String?,
    val distanceFromStopPointInMeters: Float,
    speed: Float,
    /**
     * In seconds.
     */
    val timerDurationLeftInSeconds: Double = 0.0,
    val isShiftSwitchStop: Boolean
) : BaseAnalyticsEvent(speed = speed)
