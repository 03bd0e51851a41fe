/*
 * Bundles a maneuver's type with an optional direction and target, plus voice and aggregated
 * instruction lists; unlike its target, it is not Serializable.
 */
package via.driver.v2.model.navigation

data class Instruction(
    val id: String,
    val type: InstructionType,
    val direction: InstructionDirection?,
    val target: InstructionTarget?,
    val voiceInstructions: List<VoiceInstruction>,
    val aggregatedInstructions: List<String>
)
