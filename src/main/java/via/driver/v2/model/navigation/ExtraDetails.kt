/*
 * Serializable holder for a highway-style exit number that may be null.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class ExtraDetails(val exitNumber: Int?) : Serializable
