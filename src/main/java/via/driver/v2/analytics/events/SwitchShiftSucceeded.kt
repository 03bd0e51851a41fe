/*
 * Analytics event data class for a successful shift switch that carries only a nullable wait time
 * in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SwitchShiftSucceeded(
    val waitingTimeSeconds: Double?
) : BaseAnalyticsEvent()
