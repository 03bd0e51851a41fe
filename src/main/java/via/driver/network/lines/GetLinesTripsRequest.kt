/*
 * Joins a Retrofit call returning GetLinesTripsResponse with its optional callback in
 * ViaBaseRequest, mapping failures to LinesError.
 */
package via.driver.network.lines

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.network.response.linesService.GetLinesTripsResponse

class GetLinesTripsRequest(call: Call<GetLinesTripsResponse?>, callback: ViaCallback<GetLinesTripsResponse?>?) :
    ViaBaseRequest<GetLinesTripsResponse?, LinesError?>(call, callback) {
    /**
     * Wraps whatever throwable the call produced in a LinesError, so the error type stays the same
     * for callers.
     */
    public override fun getError(throwable: Throwable): LinesError {
        return LinesError(throwable)
    }
}
