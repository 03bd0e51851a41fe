/*
 * End-shift request: pairs the FengResponse call with its callback and maps any failure throwable
 * to a FengError.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class EndShiftRequest(
    call: Call<FengResponse>?,
    callback: ViaCallback<FengResponse>
) : ViaBaseRequest<FengResponse, FengError>(call, callback) {
    override fun getError(throwable: Throwable)= FengError(throwable)
}
