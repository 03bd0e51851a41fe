/*
 * Carries the driver info returned by the gateway. Every field may be absent, so readers must
 * handle nulls.
 */
package via.driver.v2.network.account

import via.driver.network.ViaBaseResponse

data class GetDriverInfoResponse(
    val originId: String?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val vendorId: String?,
    val phoneNumber: String?,
) : ViaBaseResponse()
