/*
 * Wraps a single reason string, which defaults to empty, in a Serializable value.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class TravelReasonItem(
    val reason: String = ""
) : Serializable
