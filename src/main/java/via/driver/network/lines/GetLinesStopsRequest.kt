/*
 * Connects a Retrofit call for GetLinesStopsResponse and an optional callback to ViaBaseRequest,
 * with failures surfaced as LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesStopsResponse

class GetLinesStopsRequest(
    call: Call<GetLinesStopsResponse?>,
    callback: ViaCallback<GetLinesStopsResponse?>?
) :
    ViaBaseRequest<GetLinesStopsResponse?, LinesError?>(call, callback) {
    /**
     * Each throwable raised by the call is wrapped in a new LinesError, so callers handle one
     * error type.
     */
    public override fun getError(throwable: Throwable): LinesError {
        return LinesError(throwable)
    }
}
