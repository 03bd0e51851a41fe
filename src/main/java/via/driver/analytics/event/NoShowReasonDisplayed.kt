/*
 * An analytics event with two nullable ids, one for the stop point and one for the task.
 */
package via.driver.analytics.event


class NoShowReasonDisplayed(val stopPointId: String?, val taskId: String?) : BaseAnalyticsEvent()
