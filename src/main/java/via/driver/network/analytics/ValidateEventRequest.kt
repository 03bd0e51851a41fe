package via.driver.network.analytics

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

/**
 * Any failure while validating an event is reported as ValidateEventError.
 */
class ValidateEventRequest(call: Call<ValidateEventResponse>?, callback: ViaCallback<ValidateEventResponse>) :
    ViaBaseRequest<ValidateEventResponse, ValidateEventError>(call, callback) {
    override fun getError(throwable: Throwable): ValidateEventError = ValidateEventError(throwable)
}
