/*
 * Holds a response's list of Plate models.
 */
package via.driver.network.response.auth

import via.driver.model.auth.Plate

data class GetPlatesResponse(val plates: List<Plate>)
