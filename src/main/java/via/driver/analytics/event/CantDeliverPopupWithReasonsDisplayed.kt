/*
 * Records that the can't-deliver reasons popup was shown; the rider count and ride id go to the
 * base.
 */
package via.driver.analytics.event

class CantDeliverPopupWithReasonsDisplayed(
    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders = numberOfRiders, rideId = rideId)
