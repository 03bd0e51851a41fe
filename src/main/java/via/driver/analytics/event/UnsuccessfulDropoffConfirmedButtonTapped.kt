/*
 * Analytics event for confirming an unsuccessful drop-off that passes rider count and ride id to
 * its base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffConfirmedButtonTapped(
    numberOfRiders: Int,
    rideId: Int
): UnsuccessfulDropOffAnalytics(
    numberOfRiders = numberOfRiders,
    rideId = rideId
)
