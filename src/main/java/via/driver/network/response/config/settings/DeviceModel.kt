/*
 * Wraps a single device model string in a Serializable data class compared by value.
 */
package via.driver.network.response.config.settings

import java.io.Serializable

data class DeviceModel(val model: String) : Serializable
