/*
 * Break-start analytics event that carries only the shared break fields and passes them on to
 * BreakAnalyticsBase.
 */
package via.driver.analytics.event

class BreakStarted(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
) : BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration)
