package via.driver.analytics.event

/**
 * Riders and ride id go to the base; the reason's key and text are reported as its own properties.
 */
class CantDeliverReasonButtonTapped(
    val lokaliseKey: String,
    val displayedText: String,
    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders = numberOfRiders, rideId = rideId)
