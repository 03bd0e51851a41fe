/*
 * Binds the driver info call to its callback and reports failures as AccountError. The call may be
 * null, but the callback may not.
 */
package via.driver.v2.network.account

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetDriverInfoRequest(
    call: Call<GetDriverInfoResponse>?,
    callback: ViaCallback<GetDriverInfoResponse>,
) : ViaBaseRequest<GetDriverInfoResponse, AccountError>(call, callback) {
    override fun getError(throwable: Throwable): AccountError {
        return AccountError(throwable)
    }
}
