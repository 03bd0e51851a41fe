/*
 * Pairs a Retrofit call yielding GetLinesResponse with an optional callback under ViaBaseRequest,
 * using LinesError for failures.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesResponse

class GetLinesRequest(call: Call<GetLinesResponse?>, callback: ViaCallback<GetLinesResponse?>?) :
    ViaBaseRequest<GetLinesResponse?, LinesError?>(call, callback) {
    /**
     * Turns any throwable from the call into a LinesError that wraps it, giving callers a single
     * error type.
     */
    public override fun getError(throwable: Throwable): LinesError {
        return LinesError(throwable)
    }
}
