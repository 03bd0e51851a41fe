/*
 * Analytics event with a waiting-task count and a nullable string of blocking dialog types.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoCloseDialogTimerEnded(val numberOfTasksWaiting: Int, val blockingDialogTypes: String?): BaseAnalyticsEvent()
