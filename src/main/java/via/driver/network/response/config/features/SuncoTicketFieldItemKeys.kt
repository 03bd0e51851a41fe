/*
 * Lists the ticket field keys; Gson reads them from snake_case JSON names.
 */
package via.driver.network.response.config.features

import com.google.gson.annotations.SerializedName

enum class SuncoTicketFieldItemKeys {
    @SerializedName("driver_id")
    DRIVER_ID,
    @SerializedName("city_id")
    CITY_ID
}
