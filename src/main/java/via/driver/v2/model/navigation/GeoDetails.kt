/*
 * Serializable place description: street name and place id are required, other fields may be null.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class GeoDetails(
    val streetName: String,
    val intersectionDescription: String?,
    val corner: String?,
    val placeId: String,
    val placeOfBusiness: String?
) : Serializable
