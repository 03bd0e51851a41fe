/*
 * Request body that adds one optional ride id to BaseRequestBodyV2.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2

data class DriverCallRiderRequestBody(
    val rideId : String?
) : BaseRequestBodyV2()
