/*
 * Carries the driver's required DRM id along with optional city and tenant ids.
 */
package via.driver.v2.network.account

import via.driver.network.ViaBaseResponse

data class GetDriverDrmIdResponse(
    val cityId: String?,
    val tenantId: String?,
    val drmId: String,
) : ViaBaseResponse()
