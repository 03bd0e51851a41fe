/*
 * An analytics event carrying a stop point id and a task id, either of which may be null.
 */
package via.driver.analytics.event


class NoShowReasonDismissed(val stopPointId: String?, val taskId: String?) : BaseAnalyticsEvent()
