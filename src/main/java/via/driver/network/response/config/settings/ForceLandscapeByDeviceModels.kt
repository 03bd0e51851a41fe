/*
 * Pairs an enabled flag, false by default, with an optional device list, null by default.
 */
package via.driver.network.response.config.settings

import java.io.Serializable

data class ForceLandscapeByDeviceModels(
    val enabled: Boolean = false,
    val devices: List<DeviceModel>? = null
) : Serializable
