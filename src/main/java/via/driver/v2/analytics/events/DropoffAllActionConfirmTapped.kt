/*
 * Event carrying a nullable stop id, the on-board passenger count and the task ids held as one
 * string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllActionConfirmTapped(
    val stopId: String?,
    val numOfPassengersOnBoard: Int,
    val taskIds: String,
) : BaseAnalyticsEvent()
