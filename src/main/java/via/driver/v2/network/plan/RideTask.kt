/*
 * Holds one pickup or dropoff task of a plan, with passenger count, capacity types, ride type,
 * rider details, payment and notes. It implements Serializable.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class RideTask(
    val id: String,
    val numberOfPassengers: Int,
    val capacityTypes: List<CapacityType>,
    val payment: Payment?,
    val plannedTs: Double,
    val qrCode: String?,
    val rideType: RideType,
    val riderExternalId: String?,
    val riderName: String?,
    val taskNote: String,
    val type: RiderTaskType,
    val requestId: String?,
    val bookingWindow: BookingWindow?,
    val taskNotes: TaskNotes?,
    val actionDetails: ActionDetails?,
    val subServices: List<String>?,
    val requestTags: List<String>?
) : Serializable {

    enum class RideType {
        SHARED,
        PRIVATE,
        EXPRESS
    }

    enum class RiderTaskType { PICKUP, DROPOFF }
}
