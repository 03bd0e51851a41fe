/*
 * Place-of-business display settings: shown by default, with the EXTRA_GEO_INFO content type.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PlaceOfBusiness(
    val contentType: ContentType = ContentType.EXTRA_GEO_INFO,
    val needToDisplay: Boolean = true
) : BaseModel()
