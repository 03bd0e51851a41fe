/*
 * Analytics event for tapping the show-tasks button, with an optional stop point id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ShowTasksButtonTapped(val stopPointId: String?) : BaseAnalyticsEvent()
