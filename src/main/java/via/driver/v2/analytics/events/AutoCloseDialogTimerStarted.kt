/*
 * Analytics event with a waiting-task count and one nullable blocking dialog type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoCloseDialogTimerStarted(val numberOfTasksWaiting: Int, val blockingDialogType: String?): BaseAnalyticsEvent()
