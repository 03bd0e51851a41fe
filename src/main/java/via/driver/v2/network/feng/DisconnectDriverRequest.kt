/*
 * Disconnect request: wraps a FengResponse call and its callback, turning a failure throwable into
 * a FengError.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class DisconnectDriverRequest(
    call: Call<FengResponse>?,
    callback: ViaCallback<FengResponse>
) : ViaBaseRequest<FengResponse, FengError>(call, callback) {
    override fun getError(throwable: Throwable)= FengError(throwable)
}
