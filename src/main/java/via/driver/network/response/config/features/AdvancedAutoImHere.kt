/*
 * Serializable settings nested in AutoImHere, off by default; the default exit threshold (750 m)
 * is triple the entrance threshold (250 m).
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class AdvancedAutoImHere(
        val enabled: Boolean = false,

        val entranceThresholdMeters: Double = 250.0,

        val exitThresholdMeters: Double = 750.0
) : Serializable
