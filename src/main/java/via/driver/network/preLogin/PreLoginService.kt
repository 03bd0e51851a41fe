/*
 * Network client for a pre-login lookup of a driver's DRM id, run without service authentication.
 * getDriverDrmId builds a URL from the current city config and sends a GetDriverDrmIdRequest
 * through BaseNetworkClient. Non-V2 cities use the configured DRM gateway URL, forced to end in a
 * slash, or baseUrl when that is missing or empty. V2 cities use baseUrl directly.
 */
package via.driver.network.preLogin

import logging.core.Logger
import via.driver.general.ViaDriverApp
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback
import via.driver.v2.network.account.GetDriverDrmIdRequest
import via.driver.v2.network.account.GetDriverDrmIdResponse

private const val API_END = "id"

class PreLoginService(baseUrl: String) : BaseNetworkClient<PreLoginApi>(baseUrl), IPreLoginApi {
    override val isServiceAuthenticationNeeded: Boolean
        get() = false

    private fun getUrl(): String {
        val config = ViaDriverApp.getConfigManager().getCityConfig()
        // isV2 is a nullable Boolean, so null has its own branch. Example: a gateway "gw" becomes
        // "gw/" and then "gw/id".
        return when (config.isV2) {
            false -> {
                (config.features.login.cognito.drmGwUrl
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { getValidDrmGwUrl(it) } ?: run {
                    Logger.d("Should use DRM GW url, but it's empty, so using base url")
                    baseUrl
                }) + API_END
            }
            true -> "$baseUrl$API_END"
            // A null isV2 throws here instead of falling back to either URL.
            null -> throw NoWhenBranchMatchedException()
        }
    }

    private fun getValidDrmGwUrl(drmGwUrl: String): String = drmGwUrl.let {
        if (it.endsWith("/")) {
            it
        } else {
            "$it/"
        }
    }

    override fun getDriverDrmId(
        cityId: String,
        tenantId: String,
        identifier: String,
        callback: ViaCallback<GetDriverDrmIdResponse?>
    ) {
        // The URL is rebuilt from config on every call. The service call passes tenantId before
        // cityId, which is the reverse of this method's parameter order.
        sendRequest(
            GetDriverDrmIdRequest(service?.getDriverDrmId(getUrl(), tenantId, cityId, identifier), callback)
        )
    }
}
