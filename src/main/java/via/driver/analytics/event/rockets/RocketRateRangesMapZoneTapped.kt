/*
 * A data class event, so its equality, hashCode and toString come from all five constructor
 * values.
 */
package via.driver.analytics.event.rockets

import via.driver.analytics.event.BaseAnalyticsEvent

data class RocketRateRangesMapZoneTapped(
    val rangeMin: Double,
    val rangeMax: Double,
    val markerText: String?,
    val strength: String,
    val zoneId: String
) : BaseAnalyticsEvent()
