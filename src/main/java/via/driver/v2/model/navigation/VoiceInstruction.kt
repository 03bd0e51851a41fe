/*
 * Pairs spoken text with an integer distance. It is Serializable, so instances can travel through
 * Java serialization.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class VoiceInstruction(
    val distance: Int,
    val text: String
): Serializable
