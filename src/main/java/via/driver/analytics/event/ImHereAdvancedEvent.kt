/*
 * Sealed analytics event for a stop and its distance, with one subclass for reaching the entrance
 * threshold and one for the exit threshold.
 */
package via.driver.analytics.event

sealed class ImHereAdvancedEvent(val stopId: String, val distance: Float) : BaseAnalyticsEvent() {

    class ImHereAdvancedEntranceThresholdReached(stopId: String, distance: Float)
        : ImHereAdvancedEvent(stopId, distance)

    class ImHereAdvancedExitThresholdReached(stopId: String, distance: Float)
        : ImHereAdvancedEvent(stopId, distance)

}
