/*
 * Event carrying only a nullable stopId; data class equality rests on it.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CompleteTasksBeforeLeaveDialogCancelButtonTapped(val stopId: String?) : BaseAnalyticsEvent()
