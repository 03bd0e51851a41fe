/*
 * Break-end analytics event: the shared break fields go to BreakAnalyticsBase, plus an optional
 * end source and the break duration left.
 */
package via.driver.analytics.event

class BreakEnded(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
    val source: EndBreakSource?,
    val breakDurationLeft: Double?
) : BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration)
