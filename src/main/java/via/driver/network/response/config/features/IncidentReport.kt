/*
 * Incident-report settings: an enable flag that starts off, a web page link, and the names of its
 * latitude, longitude and driver-id parameters.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class IncidentReport(
    val enabled : Boolean = false,
    val webPageLink : String = "",
    val latitudeParamName: String = "",
    val longitudeParamName: String = "",
    val driverIdParamName: String = ""
    ): BaseModel()
