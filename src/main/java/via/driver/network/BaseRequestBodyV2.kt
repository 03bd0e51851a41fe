/*
 * Request body base that records the city id as a string, plus current client details, at
 * construction.
 */
package via.driver.network

import via.driver.general.ViaDriverApp
import via.driver.location.ClientUtil
import via.driver.model.clientinfo.ClientDetails

open class BaseRequestBodyV2 : BaseRequestBody() {
    val cityId: String

    val clientDetails: ClientDetails

    init {
        cityId = ViaDriverApp.getConfigManager().cityConfig.cityId
        clientDetails = ClientUtil.getClientDetails()
    }
}
