/*
 * Request payload reporting break-wait status for a stop and task, with location history.
 */
package via.driver.v2.network.plan

import java.math.BigDecimal

import via.driver.network.BaseRequestBodyV2
import via.driver.location.ClientUtil
import via.driver.v2.model.navigation.LocationHistory

/**
 * clientTs defaults to the client timestamp current when each instance is constructed.
 */
data class UpdateBreakWaitRequestBody(
        val locationHistory: List<LocationHistory>,
        val status: UpdateBreakWaitStatus,
        val stopId: String,
        val taskId: String,
        val clientTs: BigDecimal = ClientUtil.getClientDetails().clientState.clientTimeStamp
) : BaseRequestBodyV2()
