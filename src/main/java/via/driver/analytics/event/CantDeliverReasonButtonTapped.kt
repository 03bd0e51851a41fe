package via.driver.analytics.event

/**
 * Only riders and ride id go to the base; the texts aren't properties.
 */
class CantDeliverReasonButtonTapped(
    lokaliseKey: String,
    displayedText: String,
    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders = numberOfRiders, rideId = rideId)
