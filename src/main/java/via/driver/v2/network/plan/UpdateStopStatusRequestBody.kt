package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

/**
 * Data class for request body
 */
data class UpdateStopStatusRequestBody(
    val vehicleId: String?,
    val routeId: String?,
    val stopId: String?,
    val actualTs: Long?,
    val locationHistory: List<LocationHistory>?,
    val statusType: StopUpdateStatusType,
    val executionPlanId: String?,
    val isAuto: Boolean
) : BaseRequestBodyV2()
