/*
 * Sealed pair of analytics events for the start and end of off-route suspence mode, both carrying
 * the last sent off-route latitude and longitude.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

sealed class OffRouteSuspenceModeEvent(
    val lastOffRouteSentLat: Double, val lastOffRouteSentLng: Double
) :
    BaseAnalyticsEvent() {

    /**
     * Because the class is sealed, a when over these events needs only this case and the ended
     * case.
     */
    class OffRouteSuspenceModeStarted(
        lastOffRouteSentLat: Double, lastOffRouteSentLng: Double
    ) :
        OffRouteSuspenceModeEvent(lastOffRouteSentLat, lastOffRouteSentLng)

    class OffRouteSuspenceModeEnded(
        lastOffRouteSentLat: Double, lastOffRouteSentLng: Double
    ) :
        OffRouteSuspenceModeEvent(lastOffRouteSentLat, lastOffRouteSentLng)
}
