/*
 * Callback contract for shift execution: start and end shifts, list available shifts and page
 * through plates; FengService implements it over Retrofit.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaCallback

interface IFengApi {
    fun startShift(body: StartShiftRequestBody, callback: ViaCallback<FengResponse>)
    fun endShift(body: BaseRequestBodyV2, callback: ViaCallback<FengResponse>)
    fun getAvailableShifts(body: BaseRequestBodyV2, callback: ViaCallback<AvailableShiftResponse>)
    fun getPlates(body: GetPlatesRequestBody, callback: ViaCallback<GetPlatesResponse>)
}
