/*
 * Request body whose city id is read from configuration when the body is constructed.
 */
package via.driver.v2.network.eventbased

import via.driver.general.ViaDriverApp

class FetchConfiguratorRequestBody {
    val cityId: Int = ViaDriverApp.getConfigManager().cityConfig.cityId.toInt()
}
