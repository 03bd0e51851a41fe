/*
 * Pairs a sub-service name with its display title, using Java serialization.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class SubServiceItem(
    val name: String = "",
    val title: String = ""
): Serializable
