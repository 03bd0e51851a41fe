/*
 * Picks the location provider, GOOGLE by default, and carries the ITXPT retry settings alongside
 * it.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Location(val provider: LocationProvider = LocationProvider.GOOGLE,
                    val itxpt: ItxptLocation = ItxptLocation()) : BaseModel()
