/*
 * Shared base for off-route analytics events, holding the last route ID, the snapped position and
 * the off-route state.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.v2.snap.SnapProvider

abstract class OffRouteBaseEvent(
    val lastRouteId: String?, val snappedLatitude: Double?, val snappedLongitude: Double?, val offRouteState: String?
) :
    BaseAnalyticsEvent() {
    /**
     * Always the legacy snap provider's description, whatever values a subclass passes in.
     */
    val algorithmType = SnapProvider.SnapMethod.LEGACY_SNAP_PROVIDER.methodDescription
}
