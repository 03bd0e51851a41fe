/*
 * An abstract event base giving each subclass a read-only rider count and ride id.
 */
package via.driver.analytics.event


abstract class UnsuccessfulDropOffAnalytics(
    val numberOfRiders: Int,
    val rideId: Int
) : BaseAnalyticsEvent()
