/*
 * Serializable instruction target whose type, name and extra details are all non-null.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class InstructionTarget(val type: TargetType, val name: String, val extraDetails: ExtraDetails) : Serializable
