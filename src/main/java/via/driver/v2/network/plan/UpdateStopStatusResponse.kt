/*
 * Reply to a stop-status update, carrying only a success flag.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

data class UpdateStopStatusResponse(val success: Boolean) : ViaBaseResponse()
