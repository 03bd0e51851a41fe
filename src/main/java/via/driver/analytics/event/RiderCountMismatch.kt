/*
 * Analytics event comparing the actual and planned regular and wav passenger counts at a stop; any
 * field may be null.
 */
package via.driver.analytics.event

data class RiderCountMismatch(
    val stopId: String?,
    val actualRegularNumPassengers: Int?,
    val actualWavNumPassengers: Int?,
    val plannedRegularNumPassengers: Int?,
    val plannedWavNumPassengers: Int?,
) : BaseAnalyticsEvent()
