/*
 * Hands a Retrofit call for ViaBaseResponse and an optional callback to ViaBaseRequest, with
 * failures expressed as LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class SetLineRequest(call: Call<ViaBaseResponse?>, callback: ViaCallback<ViaBaseResponse?>?) :
    ViaBaseRequest<ViaBaseResponse?, LinesError?>(call, callback) {
    /**
     * Any throwable becomes a LinesError wrapping it, keeping one error type across this request's
     * failures.
     */
    public override fun getError(throwable: Throwable): LinesError {
        return LinesError(throwable)
    }
}
