/*
 * Implements IFengApi on the inherited Retrofit client; every method builds the matching FengApi
 * call, wraps it with the callback in a request type that maps failures to FengError, and passes
 * it to sendRequest.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseNetworkClient
import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaCallback

class FengService(url: String) : BaseNetworkClient<FengApi>(url), IFengApi {
    override fun endShift(body: BaseRequestBodyV2, callback: ViaCallback<FengResponse>) {
        // When service is null the call is null too; the request is still built and handed to
        // sendRequest.
        val request = EndShiftRequest(
            call = service?.endShift(body),
            callback = callback
        )
        sendRequest(request)
    }

    override fun getAvailableShifts(
        body: BaseRequestBodyV2,
        callback: ViaCallback<AvailableShiftResponse>
    ) {
        val request = AvailableShiftsRequest(
            call = service?.getAvailableShifts(body),
            callback = callback
        )
        sendRequest(request)
    }

    /**
     * The paging fields in the body decide which batch of plates comes back.
     */
    override fun getPlates(body: GetPlatesRequestBody, callback: ViaCallback<GetPlatesResponse>) {
        val request = GetPlatesRequest(
            call = service?.getPlates(body),
            callback = callback
        )
        sendRequest(request)
    }

    override fun startShift(body: StartShiftRequestBody, callback: ViaCallback<FengResponse>) {
        val request = StartShiftRequest(
            call = service?.startShift(body),
            callback = callback
        )
        sendRequest(request)
    }
}
