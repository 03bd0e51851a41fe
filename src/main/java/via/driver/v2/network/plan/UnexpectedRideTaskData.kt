/*
 * Holds an unexpected ride task's identifier, stop and action, and picks the success message
 * resource to show for it.
 */
package via.driver.v2.network.plan

import via.driver.model.BaseModel
import via.driver.v2.plan.RideTaskActionType
import via.viavan.driver.R

data class UnexpectedRideTaskData(
    val identifier: String,
    val identifierType: IdentifierType,
    val stopId: String?,
    val actionType: RideTaskActionType = RideTaskActionType.UNKNOWN,
    val isInternalScanning: Boolean = false
) : BaseModel() {

    val messageResId: Int
        get() = when (actionType) {
            RideTaskActionType.PICKUP -> R.string.successful_unexpcted_pickup_message
            RideTaskActionType.DROPOFF -> R.string.successful_unexpcted_dropoff_message
            // With an UNKNOWN action, the message follows the identifier type: SCAN_CODE gives the
            // scan message and any other type gives the id message.
            RideTaskActionType.UNKNOWN -> if (identifierType == IdentifierType.SCAN_CODE)
                R.string.successful_unexpcted_scan_message
            else
                R.string.successful_unexpcted_id_message
        }
}
