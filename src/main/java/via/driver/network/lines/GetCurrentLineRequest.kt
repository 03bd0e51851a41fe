/*
 * Ties a Retrofit call for GetCurrentLineResponse and its optional callback into ViaBaseRequest,
 * reporting failures as LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetCurrentLineResponse

class GetCurrentLineRequest(
    call: Call<GetCurrentLineResponse?>,
    callback: ViaCallback<GetCurrentLineResponse?>?
) : ViaBaseRequest<GetCurrentLineResponse?, LinesError?>(call, callback) {
    /**
     * Every throwable is wrapped in a fresh LinesError rather than passed on raw, which keeps the
     * error type uniform.
     */
    public override fun getError(throwable: Throwable): LinesError {
        return LinesError(throwable)
    }
}
