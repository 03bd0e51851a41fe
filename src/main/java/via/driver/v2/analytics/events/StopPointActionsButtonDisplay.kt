/*
 * Analytics event data class recording which action buttons were visible at a stop, keyed by a
 * nullable stop id; every visibility flag defaults to false.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class StopPointActionsButtonDisplay(
    val stopId: String?,
    val openScannerButtonVisible: Boolean = false,
    val moreOptionsButtonVisible: Boolean = false,
    val leaveStationButtonVisible: Boolean = false,
    val riderCounterButtonVisible: Boolean = false,
    val addRiderButtonVisible: Boolean = false,
) : BaseAnalyticsEvent()
