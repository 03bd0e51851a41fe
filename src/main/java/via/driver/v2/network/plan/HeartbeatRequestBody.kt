/*
 * Payload for IPlanApi.sendHeartbeat; vehicleId and versionId may be null, but the raw and snapped
 * location lists and userExperienceData are required.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.SnappedLocationHistory

data class HeartbeatRequestBody (
    val vehicleId: String?,
    val versionId: Int?,
    val rawLocations: List<LocationHistory>,
    val snappedLocations: List<SnappedLocationHistory>,
    val userExperienceData: UserExperienceData
) : BaseRequestBodyV2()
