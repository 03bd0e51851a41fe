/*
 * Immutable once built: the constructor stores the three values, and equality, hashing and the
 * string form are all derived from them, with the float compared bit-wise so that equal objects
 * also hash alike.
 */
package via.driver.v2.navigation;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.network.navigation.RoutePointUiData;

/**
 * Aerial distance to the next point in meters, together with the instruction route point
 * and its aggregated instruction.
 */
public final class NavigationInstructionData implements Serializable {
    private final float aerialDistanceToNextPointInMeter;
    private final RoutePointUiData instructionRoutePoint;
    private final InstructionUiData aggregatedInstruction;

    public NavigationInstructionData(float aerialDistanceToNextPointInMeter, RoutePointUiData instructionRoutePoint, InstructionUiData aggregatedInstruction) {
        super();
        this.aerialDistanceToNextPointInMeter = aerialDistanceToNextPointInMeter;
        this.instructionRoutePoint = instructionRoutePoint;
        this.aggregatedInstruction = aggregatedInstruction;
    }

    public final float getAerialDistanceToNextPointInMeter() {
        return this.aerialDistanceToNextPointInMeter;
    }

    public final InstructionUiData getAggregatedInstruction() {
        return this.aggregatedInstruction;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NavigationInstructionData) {
                NavigationInstructionData data = (NavigationInstructionData)other;
                // Float.compare rather than == makes NaN equal to NaN and keeps 0.0f distinct from
                // -0.0f, matching the floatToIntBits hash below so that equal objects share a
                // hash.
                if (Float.compare(this.aerialDistanceToNextPointInMeter, data.aerialDistanceToNextPointInMeter) == 0 && Intrinsics.areEqual(this.instructionRoutePoint, data.instructionRoutePoint) && Intrinsics.areEqual(this.aggregatedInstruction, data.aggregatedInstruction)) {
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
        // floatToIntBits gives 0 for 0.0f but 0x80000000 for -0.0f, so the two distances hash
        // differently, in line with equals treating them as different.
        int result = Float.floatToIntBits(this.aerialDistanceToNextPointInMeter) * 31;
        RoutePointUiData routePoint = this.instructionRoutePoint;
        result = (result + (routePoint != null ? routePoint.hashCode() : 0)) * 31;
        InstructionUiData instruction = this.aggregatedInstruction;
        // A null route point or instruction contributes 0; with a 0.0f distance and both of them
        // null the hash is 0.
        return result + (instruction != null ? instruction.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NavigationInstructionData(aerialDistanceToNextPointInMeter=" + this.aerialDistanceToNextPointInMeter + ", instructionRoutePoint=" + this.instructionRoutePoint + ", aggregatedInstruction=" + this.aggregatedInstruction + ")";
    }
}
