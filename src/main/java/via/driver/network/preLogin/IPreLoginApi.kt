/*
 * Looks up a driver's DRM id by city, tenant and identifier; the response, which may be null,
 * arrives through the callback.
 */
package via.driver.network.preLogin

import via.driver.network.ViaCallback
import via.driver.v2.network.account.GetDriverDrmIdResponse

/**
 * Callback form of PreLoginApi.
 */
interface IPreLoginApi {
    fun getDriverDrmId(cityId: String, tenantId: String, identifier: String, callback: ViaCallback<GetDriverDrmIdResponse?>)
}
