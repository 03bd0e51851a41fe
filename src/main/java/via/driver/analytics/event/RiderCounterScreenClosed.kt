/*
 * Event data holding a nullable stop id, two nullable on-board counts and a required closing
 * trigger.
 */
package via.driver.analytics.event

data class RiderCounterScreenClosed(
    val stopId: String?,
    val regularOnBoard: Int?,
    val wavOnBoard: Int?,
    val trigger: RiderCounterClosedTrigger
) : BaseAnalyticsEvent()
