/*
 * Immutable pair of rider type and count that implements RiderCountItem, with value equality and a
 * copy method. copyDefault builds a copy in which each masked field keeps the source's value.
 */
package via.driver.v2.vehicle;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RiderCountData implements RiderCountItem {

    private final RiderCountUiType type;
    private final int number;

    public RiderCountData(@NotNull RiderCountUiType type, int number) {
        this.type = type;
        this.number = number;
    }

    @Override
    public int getNumber() {
        return this.number;
    }

    @NotNull
    @Override
    public RiderCountUiType getType() {
        return this.type;
    }

    // Fields whose bit is set in mask are taken from data instead of the arguments
    public static RiderCountData copyDefault(RiderCountData data, RiderCountUiType type, int number, int mask, Object marker) {
        // Bit value 1 selects the type and bit value 2 selects the number. For example,
        // copyDefault(d, t, 0, 2, null) keeps d's number and changes only the type to t.
        if ((mask & 1) != 0) {
            type = data.getType();
        }

        if ((mask & 2) != 0) {
            number = data.getNumber();
        }

        // Always returns a new instance, even when both fields come from data.
        return data.copy(type, number);
    }

    @NotNull
    public final RiderCountData copy(@NotNull RiderCountUiType type, int number) {
        return new RiderCountData(type, number);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RiderCountData) {
                RiderCountData that = (RiderCountData) other;
                if (Intrinsics.areEqual(this.getType(), that.getType()) && this.getNumber() == that.getNumber()) {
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
        // The hash is the type hash * 31 + the number, with a null type counting as 0. The same
        // type with counts 2 and 3 gives hashes one apart.
        return (type != null ? type.hashCode() : 0) * 31 + this.getNumber();
    }

    @NotNull
    public String toString() {
        return "RiderCountData(type=" + this.getType() + ", number=" + this.getNumber() + ")";
    }
}
