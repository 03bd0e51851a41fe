/*
 * Serializable view model for one navigation instruction, holding its type, direction, target,
 * spoken instructions and a list of aggregated instruction strings. Besides the plain accessors it
 * derives a roundabout exit label: getExitNumberText asks isRoundaboutWithExit, which in turn uses
 * resolveExitNumber to reach the exit number inside the target's extra details. Equality and
 * hashing cover all five fields.
 */
package via.driver.v2.navigation;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.model.navigation.ExtraDetails;
import via.driver.v2.model.navigation.InstructionDirection;
import via.driver.v2.model.navigation.InstructionTarget;
import via.driver.v2.model.navigation.InstructionType;
import via.driver.v2.model.navigation.TargetType;
import via.driver.v2.model.navigation.VoiceInstruction;

public final class InstructionUiData implements Serializable {
    private final InstructionType instructionType;
    private final InstructionDirection instructionDirection;
    private final InstructionTarget instructionTarget;
    /**
     * Default Java serialization of this object also writes both lists and their elements, so
     * writing it succeeds only if they are serializable at runtime.
     */
    private final List<VoiceInstruction> voiceInstructions;
    private final List<String> aggregatedInstructions;

    public InstructionUiData(InstructionType instructionType, InstructionDirection instructionDirection, InstructionTarget instructionTarget, List<VoiceInstruction> voiceInstructions, List<String> aggregatedInstructions) {
        super();
        this.instructionType = instructionType;
        this.instructionDirection = instructionDirection;
        this.instructionTarget = instructionTarget;
        this.voiceInstructions = voiceInstructions;
        this.aggregatedInstructions = aggregatedInstructions;
    }

    public final InstructionType getInstructionType() {
        return this.instructionType;
    }

    public final InstructionTarget getInstructionTarget() {
        return this.instructionTarget;
    }

    public final List<String> getAggregatedInstructions() {
        return this.aggregatedInstructions;
    }

    /**
     * Walks from the target to its extra details and returns null as soon as either link is
     * missing; otherwise it returns the exit number itself, which may also be null.
     */
    private final Integer resolveExitNumber() {
        InstructionTarget target = this.instructionTarget;
        if (target != null) {
            ExtraDetails extraDetails = target.getExtraDetails();
            if (extraDetails != null) {
                return extraDetails.getExitNumber();
            }
        }

        return null;
    }

    private final boolean isRoundaboutWithExit() {
        InstructionTarget target = this.instructionTarget;
        TargetType targetType = target != null ? target.getType() : null;
        // Requires both a ROUNDABOUT target type and a non-null exit number; a null target yields
        // a null type and so false.
        return targetType == TargetType.ROUNDABOUT && this.resolveExitNumber() != null;
    }

    public final String getExitNumberText() {
        // Gives the exit number as decimal text only for a roundabout that carries one, for
        // example "3" for exit 3. It gives an empty string otherwise, including for a roundabout
        // without extra details and for a non-roundabout target that has an exit number.
        return this.isRoundaboutWithExit() ? String.valueOf(this.resolveExitNumber()) : "";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InstructionUiData) {
                InstructionUiData data = (InstructionUiData)other;
                if (Intrinsics.areEqual(this.instructionType, data.instructionType) && Intrinsics.areEqual(this.instructionDirection, data.instructionDirection) && Intrinsics.areEqual(this.instructionTarget, data.instructionTarget) && Intrinsics.areEqual(this.voiceInstructions, data.voiceInstructions) && Intrinsics.areEqual(this.aggregatedInstructions, data.aggregatedInstructions)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        InstructionType type = this.instructionType;
        int typeHash = type != null ? type.hashCode() : 0;
        InstructionDirection direction = this.instructionDirection;
        int directionHash = direction != null ? direction.hashCode() : 0;
        InstructionTarget target = this.instructionTarget;
        int targetHash = target != null ? target.hashCode() : 0;
        List<VoiceInstruction> voices = this.voiceInstructions;
        int voicesHash = voices != null ? voices.hashCode() : 0;
        List<String> aggregated = this.aggregatedInstructions;
        // Equivalent to folding type, direction, target, voice instructions and aggregated
        // instructions in that order with multiplier 31, with null fields counting as 0; the list
        // hashes depend on their elements.
        return (voicesHash + (targetHash + (directionHash + typeHash * 31) * 31) * 31) * 31 + (aggregated != null ? aggregated.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InstructionUiData(type=" + this.instructionType + ", direction=" + this.instructionDirection + ", target=" + this.instructionTarget + ", voiceInstructions=" + this.voiceInstructions + ", aggregatedInstructions=" + this.aggregatedInstructions + ")";
    }
}
