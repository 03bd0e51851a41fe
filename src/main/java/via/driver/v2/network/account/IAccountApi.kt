/*
 * Declares the callback-based driver info fetch that a network client implements.
 */
package via.driver.v2.network.account

import via.driver.network.ViaCallback

interface IAccountApi {
    fun getDriverInfoRequest(callback: ViaCallback<GetDriverInfoResponse>)
}
