/*
 * Same single nullable stopId shape as the cancel-button event beside it.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CompleteTasksBeforeLeaveDialogConfirmButtonTapped(val stopId: String?) : BaseAnalyticsEvent()
