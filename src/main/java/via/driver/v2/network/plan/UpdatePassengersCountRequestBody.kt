/*
 * Payload for reporting passenger counts for a shift, vehicle and location.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location

/**
 * actionTs defaults to construction time in seconds, e.g. 1500 ms gives 1.5.
 */
data class UpdatePassengersCountRequestBody(
    val shiftId: String,
    val location: Location,
    val vehicleId: String,
    val passengers: Passengers,
    val pickedUpPassengers: Passengers?,
    val droppedOffPassengers: Passengers?,
    val stopTimeId: String? = null,
    val actionTs: Double = System.currentTimeMillis() / 1_000.0
) : BaseRequestBodyV2()
