/*
 * Holds the single status string returned for a rider task call.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse

data class RiderTasksResponse(val status: String) : ViaBaseResponse()
