/*
 * Abstract event base that passes lineId to its parent and keeps the trip and stop ids privately.
 */
package via.driver.analytics.event

abstract class SetLineBaseEvent(
    lineId: String,
    private val tripId: String?,
    private val firstStopId: String?,
    private val lastStopId: String?
) : BaseAnalyticsEvent(
    lineId = lineId
)
