/*
 * Base for events carrying a stop, a task, appointed and start timestamps, and a break duration.
 */
package via.driver.analytics.event

abstract class BreakAnalyticsBase(
    val stopId: String?,
    val taskId: String?,
    val appointedTs: Double?,
    val startTs: Double?,
    val breakDuration: Double?,
) : BaseAnalyticsEvent()
