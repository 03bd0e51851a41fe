/*
 * Analytics event data class for a failed shift switch, holding a nullable wait time and an
 * internal timeout flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SwitchShiftFailed(
    val waitingTimeSeconds: Double?,
    val isInternalTimeout: Boolean
) : BaseAnalyticsEvent()
