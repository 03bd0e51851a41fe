/*
 * Plate-lookup request: wraps the GetPlatesResponse call and its callback, converting any failure
 * throwable into a FengError.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetPlatesRequest(
    call: Call<GetPlatesResponse>?,
    callback: ViaCallback<GetPlatesResponse>
) : ViaBaseRequest<GetPlatesResponse, FengError>(call, callback) {
    override fun getError(throwable: Throwable): FengError = FengError(throwable)
}
