/*
 * Binds the available-shifts call and its callback into a base request, mapping any thrown failure
 * to a FengError built from that throwable.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class AvailableShiftsRequest(
    call: Call<AvailableShiftResponse>?,
    callback: ViaCallback<AvailableShiftResponse>
) : ViaBaseRequest<AvailableShiftResponse, FengError>(call, callback) {
    override fun getError(throwable: Throwable): FengError = FengError(throwable)
}
