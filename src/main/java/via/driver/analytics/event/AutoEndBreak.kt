/*
 * Forwards stop, task and timing to BreakAnalyticsBase, passing null third and swapping duration
 * and start order.
 */
package via.driver.analytics.event

class AutoEndBreak(stopId: String, taskId: String, breakDuration: Double?, startTs: Double?) : BreakAnalyticsBase(stopId, taskId, null, startTs, breakDuration)
