/*
 * Analytics event for showing the unsuccessful drop-off popup that passes rider count and ride id
 * to its base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffPopupDisplayed(
    numberOfRiders: Int,
    rideId: Int
): UnsuccessfulDropOffAnalytics(
    numberOfRiders = numberOfRiders,
    rideId = rideId
)
