/*
 * Break analytics event that forwards its stop, task and timing values to BreakAnalyticsBase.
 */
package via.driver.analytics.event

/**
 * The base receives startTs before breakDuration, the reverse of this constructor's order.
 */
class EndBreakTaskButtonTap(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?
) : BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration)
