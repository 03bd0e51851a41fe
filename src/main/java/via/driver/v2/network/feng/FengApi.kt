/*
 * Retrofit endpoints for shift execution; each one POSTs its body and returns a typed Call, with
 * paths built from the companion's constants.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import via.driver.network.BaseRequestBodyV2

interface FengApi {
    @POST(START_SHIFT)
    fun startShift(@Body body: StartShiftRequestBody): Call<FengResponse>

    @POST(END_SHIFT)
    fun endShift(@Body body: BaseRequestBodyV2): Call<FengResponse>

    @POST(AVAILABLE_SHIFT)
    fun getAvailableShifts(@Body body: BaseRequestBodyV2): Call<AvailableShiftResponse>

    @POST(GET_PLATES)
    fun getPlates(@Body body: GetPlatesRequestBody): Call<GetPlatesResponse>

    companion object {
        private const val DRIVER = "d"
        private const val FENG = "/fleet"
        private const val SHIFTS = "/shift-execution"

        // Joins to "d/fleet/shift-execution"; with no leading slash, Retrofit resolves it relative
        // to the base URL's path.
        private const val FENG_SHIFTS = "$DRIVER$FENG$SHIFTS"

        // Each path extends FENG_SHIFTS, e.g. AVAILABLE_SHIFT is
        // "d/fleet/shift-execution/getAvailableShifts".
        const val AVAILABLE_SHIFT = "$FENG_SHIFTS/getAvailableShifts"
        const val END_SHIFT = "$FENG_SHIFTS/endShift"
        const val START_SHIFT = "$FENG_SHIFTS/startShift"
        const val GET_PLATES = "$FENG_SHIFTS/getPlates"
    }
}
