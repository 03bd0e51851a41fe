/*
 * Immutable row model for the rider count list: type, count, a pickup flag, and whether the plus
 * and minus buttons are enabled. RiderCountAdapter compares rows with equals to decide whether a
 * row must be rebound, so every displayed field has to take part in equals and hashCode, and all
 * five do. Changes are made through copy or copyDefault rather than by mutation.
 */
package via.driver.v2.vehicle;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RiderCountUiDiffData implements RiderCountItem {

    private final boolean minusEnabled;
    private final boolean plusEnabled;
    private final boolean isPickup;
    private final int number;
    private final RiderCountUiType type;

    /**
     * No range checks are made here, so any int count and any mix of flags is accepted.
     */
    public RiderCountUiDiffData(@NotNull RiderCountUiType type, int number, boolean isPickup, boolean plusEnabled, boolean minusEnabled) {
        super();
        this.type = type;
        this.number = number;
        this.isPickup = isPickup;
        this.plusEnabled = plusEnabled;
        this.minusEnabled = minusEnabled;
    }

    public boolean isMinusEnabled() {
        return this.minusEnabled;
    }

    public boolean isPlusEnabled() {
        return this.plusEnabled;
    }

    public boolean isPickup() {
        return this.isPickup;
    }


    public int getNumber() {
        return this.number;
    }

    @NotNull
    public RiderCountUiType getType() {
        return this.type;
    }


    // Fields whose bit is set in mask are taken from data instead of the arguments
    public static RiderCountUiDiffData copyDefault(RiderCountUiDiffData data, RiderCountUiType type, int number, boolean isPickup, boolean plusEnabled, boolean minusEnabled, int mask, Object marker) {
        // Bit values 1, 2, 4, 8 and 16 map in order to type, number, isPickup, plusEnabled and
        // minusEnabled. For example, mask 24 (8 + 16) keeps both button flags from data and takes
        // type, number and isPickup from the arguments.
        if ((mask & 1) != 0) {
            type = data.getType();
        }

        if ((mask & 2) != 0) {
            number = data.getNumber();
        }

        if ((mask & 4) != 0) {
            isPickup = data.isPickup;
        }

        if ((mask & 8) != 0) {
            plusEnabled = data.plusEnabled;
        }

        if ((mask & 16) != 0) {
            minusEnabled = data.minusEnabled;
        }

        // Goes through copy, so the result is a new instance even when mask 31 takes every field
        // from data.
        return data.copy(type, number, isPickup, plusEnabled, minusEnabled);
    }

    @NotNull
    public final RiderCountUiDiffData copy( @NotNull RiderCountUiType type, int number, boolean isPickup, boolean plusEnabled, boolean minusEnabled) {
        return new RiderCountUiDiffData(type, number, isPickup, plusEnabled, minusEnabled);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RiderCountUiDiffData) {
                RiderCountUiDiffData that = (RiderCountUiDiffData) other;
                // Rows that differ only in plusEnabled are unequal, so the adapter rebinds that
                // row after the diff.
                if (Intrinsics.areEqual(this.getType(), that.getType()) && this.getNumber() == that.getNumber() && this.isPickup == that.isPickup && this.plusEnabled == that.plusEnabled && this.minusEnabled == that.minusEnabled) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        RiderCountUiType type = this.getType();
        // Folds type, number, isPickup, plusEnabled and minusEnabled as h*31 + next, with booleans
        // as 1 or 0. For example, type hash t, number 2 and all flags false give t*923521 + 59582.
        int result = ((((type != null ? type.hashCode() : 0) * 31 + this.getNumber()) * 31 + (this.isPickup ? 1 : 0)) * 31 + (this.plusEnabled ? 1 : 0)) * 31;
        int minusHash = this.minusEnabled ? 1 : 0;

        return result + minusHash;
    }

    @NotNull
    public String toString() {
        return "RiderCountUiDiffData(type=" + this.getType() + ", number=" + this.getNumber() + ", isPickup=" + this.isPickup + ", plusEnabled=" + this.plusEnabled + ", minusEnabled=" + this.minusEnabled + ")";
    }

}
