/*
 * Client for the analytics event validation API with authentication, body logging and mock URL
 * handling all turned off. Because mock handling is off, the given URL is used exactly as passed,
 * with no trailing slash added.
 */
package via.driver.network.analytics

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class AnalyticsValidatorService(url: String): BaseNetworkClient<AnalyticsValidatorApi>(url), IAnalyticsValidatorApi {

    override val isServiceAuthenticationNeeded: Boolean
        get() = false
    override fun shouldAddHttpLoggingInterceptor() = false
    override fun shouldUseMockBaseUrl() = false
    override fun validateEvent(body: ValidateEventRequestBody, callback: ViaCallback<ValidateEventResponse>) {
        sendRequest(ValidateEventRequest(service?.validateEvent(body), callback))
    }
}
