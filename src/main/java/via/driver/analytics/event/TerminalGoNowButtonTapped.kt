/*
 * Data event for a terminal go-now tap, in which the stop and task ids may both be null.
 */
package via.driver.analytics.event

data class TerminalGoNowButtonTapped(
    val stopId: String?,
    val taskId: String?
) : BaseAnalyticsEvent()
