/*
 * A plain class rather than a data class, so Kotlin generates no equals or toString; reason
 * defaults to null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class EarlyLeaveStationReasonConfirmed(
    val stopId: String?,
    val reason: String? = null
) : BaseAnalyticsEvent()
