/*
 * Reply to sendHeartbeat: plan and navigation sections plus a non-null heartbeatConfigurationsId.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

data class HeartbeatResponse(
    val executionPlan: HeartbeatPlanResponseData,
    val navigation: HeartbeatNavigationResponseData,
    val heartbeatConfigurationsId: String
) : ViaBaseResponse()
