/*
 * Analytics event for a leave-station tap, with a nullable stop ID, the trigger and a shift-switch
 * flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class LeaveStationButtonTapped(
    val stopId: String?,
    val trigger: LeaveStationButtonTrigger,
    val isShiftSwitchStop: Boolean,
) : BaseAnalyticsEvent()
