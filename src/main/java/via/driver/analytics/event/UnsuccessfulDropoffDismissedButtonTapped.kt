/*
 * Analytics event for dismissing an unsuccessful drop-off that passes rider count and ride id to
 * its base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffDismissedButtonTapped(
    numberOfRiders: Int,
    rideId: Int
): UnsuccessfulDropOffAnalytics(
    numberOfRiders = numberOfRiders,
    rideId = rideId
)
