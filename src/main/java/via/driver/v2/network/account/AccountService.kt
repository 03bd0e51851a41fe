package via.driver.v2.network.account

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class AccountService(url: String) : BaseNetworkClient<AccountApi>(url), IAccountApi {

    override fun getDriverInfoRequest(callback: ViaCallback<GetDriverInfoResponse>) {
        // service may be null, and the request is still sent with a null call.
        sendRequest(GetDriverInfoRequest(service?.getDriverInfoRequest(), callback))
    }
}
