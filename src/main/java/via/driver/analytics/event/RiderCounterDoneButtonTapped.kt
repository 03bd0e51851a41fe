/*
 * Analytics event for a tap on the rider counter's done button, with on-board, picked-up and
 * dropped-off counts, each split into regular and wav.
 */
package via.driver.analytics.event

data class RiderCounterDoneButtonTapped(
    val stopId: String?,
    val regularOnBoard: Int?,
    val wavOnBoard: Int?,
    val regularPickedUp: Int?,
    val wavPickedUp: Int?,
    val regularDroppedOff: Int?,
    val wavDroppedOff: Int?,
) : BaseAnalyticsEvent()
