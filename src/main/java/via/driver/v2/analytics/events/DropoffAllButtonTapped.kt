/*
 * Carries the same stop, passenger count and task id fields as the confirm event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllButtonTapped(
    val stopId: String?,
    val numOfPassengersOnBoard: Int,
    val taskIds: String
) : BaseAnalyticsEvent()
