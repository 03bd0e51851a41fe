/*
 * Binds a Retrofit call and a callback, either of which may be null, for the driver DRM id
 * response, and turns any thrown failure into a plain ViaError.
 */
package via.driver.v2.network.account

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError

class GetDriverDrmIdRequest(
    call: Call<GetDriverDrmIdResponse?>?,
    callback: ViaCallback<GetDriverDrmIdResponse?>?,
) : ViaBaseRequest<GetDriverDrmIdResponse?, ViaError>(call, callback) {
    override fun getError(throwable: Throwable): ViaError = ViaError(throwable)
}
