/*
 * Analytics event for an unsuccessful drop-off tap that forwards rider count and ride id to its
 * base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffButtonTapped(
    numberOfRiders: Int,
    rideId: Int
): UnsuccessfulDropOffAnalytics(
    numberOfRiders = numberOfRiders,
    rideId = rideId
)
