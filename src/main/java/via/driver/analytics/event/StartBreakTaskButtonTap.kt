/*
 * Break event that forwards five values to BreakAnalyticsBase and adds its own nullable
 * distanceToStopMeters.
 */
package via.driver.analytics.event

class StartBreakTaskButtonTap(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
    val distanceToStopMeters: Double?
) : BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration)
