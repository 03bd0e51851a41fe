/*
 * Wraps an optional Retrofit call returning FengResponse and maps any failure throwable to a
 * FengError.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class StartShiftRequest(call: Call<FengResponse>?, callback: ViaCallback<FengResponse>) : ViaBaseRequest<FengResponse, FengError>(call, callback) {
    /**
     * The throwable is passed unchanged into FengError.
     */
    override fun getError(throwable: Throwable): FengError {
        return FengError(throwable)
    }
}
