/*
 * Analytics event data where rideId and stopPointId may be null and numOfSearchLetters defaults to
 * null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksDoButtonTapped(
    val rideId: String?,
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen,
    val numOfSearchLetters: Int? = null
) : BaseAnalyticsEvent()
