/*
 * Holds the licence plate and shift id last used to start a shift, both of which may be null, with
 * value equality over the pair. The no-argument constructor goes through the mask constructor with
 * both bits set, so both fields start null.
 */
package via.driver.v2.shift;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LastStartShiftData {
    private String licensePlate;
    private String shiftId;

    // Fields whose bit is set in mask default to null
    public LastStartShiftData(String licensePlate, String shiftId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 applied to a plate "ABC" and shift id "s1" keeps "ABC" and replaces the
        // id with null. Mask 0 keeps both arguments.
        this((mask & 1) != 0 ? null : licensePlate, (mask & 2) != 0 ? null : shiftId);
    }

    public LastStartShiftData(String licensePlate, String shiftId) {
        this.licensePlate = licensePlate;
        this.shiftId = shiftId;
    }

    public LastStartShiftData() {
        // Mask 3 sets both bits, so both fields end up null whatever arguments are passed.
        this(null, null, 3, null);
    }

    public final String getLicensePlate() {
        return licensePlate;
    }

    public final String getShiftId() {
        return shiftId;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof LastStartShiftData) {
                LastStartShiftData that = (LastStartShiftData) other;
                if (Intrinsics.areEqual(this.licensePlate, that.licensePlate) && Intrinsics.areEqual(this.shiftId, that.shiftId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is the plate hash * 31 + the shift id hash, with nulls as 0. Two all-null instances
     * both hash to 0 and are equal.
     */
    public int hashCode() {
        String licensePlate = this.licensePlate;
        int shiftIdHash = 0;
        int result = (licensePlate != null ? licensePlate.hashCode() : 0) * 31;
        String shiftId = this.shiftId;
        if (shiftId != null) {
            shiftIdHash = shiftId.hashCode();
        }

        return result + shiftIdHash;
    }

    @NotNull
    public String toString() {
        return "LastStartShiftData(licensePlate=" + this.licensePlate + ", shiftId=" + this.shiftId + ")";
    }
}
