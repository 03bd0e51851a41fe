/*
 * Event recording a dialog's name along with a stop id that may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CompleteTasksBeforeLeaveDialogDisplayed(
    val stopId: String?,
    val dialogName: String,
) : BaseAnalyticsEvent()
