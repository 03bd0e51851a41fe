/*
 * A Parcelable holder that pairs the current shift status UI data with optional available-shift
 * data and answers questions about that data. hasSinglePlate and hasSingleShift check the size of
 * the plate list and of the shift map, and hasSingleShift also answers true through isPrebooked
 * when the first shift is prebooked. writeToParcel and ShiftDataCreator must stay in step: the
 * status comes first, then an int presence flag, then the available data only when the flag is
 * set. Both fields have setters, so equality and hash follow any later change.
 */
package via.driver.v2.shift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.v2.model.shift.AvailableShiftData;
import via.driver.v2.model.shift.BaseShiftData;
import via.driver.v2.model.shift.ShiftType;

public final class ShiftData implements Parcelable {
    @NotNull
    private ShiftStatusUiData shiftStatus;
    /**
     * Null means there is no available-shift data. In that case hasSinglePlate, hasSingleShift and
     * isPrebooked all return false.
     */
    private AvailableShiftData availableShiftsData;

    @NotNull
    public static final Parcelable.Creator<ShiftData> CREATOR = new ShiftData.ShiftDataCreator();

    // Fields whose bit is set in mask take their default value
    public ShiftData(ShiftStatusUiData shiftStatus, AvailableShiftData availableShiftsData, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 swaps in a default ShiftStatusUiData, built from placeholder arguments with
        // mask 2047, which has the low eleven bits set. Bit value 2 replaces the available data
        // with null.
        this((mask & 1) != 0 ?
                new ShiftStatusUiData(null, null, null, null, null, null, false, null, null, null, null, 2047, null) : shiftStatus, (mask & 2) != 0 ? null : availableShiftsData);
    }

    public ShiftData(@NotNull ShiftStatusUiData shiftStatus, @Nullable AvailableShiftData availableShiftsData) {
        this.shiftStatus = shiftStatus;
        this.availableShiftsData = availableShiftsData;
    }

    public ShiftData() {
        // Mask 3 replaces both null arguments. A default instance therefore has a non-null default
        // status and no available data.
        this(null, null, 3, null);
    }

    @NotNull
    public ShiftStatusUiData getShiftStatus() {
        return this.shiftStatus;
    }

    public void setShiftStatus(@NotNull ShiftStatusUiData shiftStatus) {
        this.shiftStatus = shiftStatus;
    }

    public AvailableShiftData getAvailableShiftsData() {
        return this.availableShiftsData;
    }

    public void setAvailableShiftsData(AvailableShiftData availableShiftsData) {
        this.availableShiftsData = availableShiftsData;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ShiftData) {
                ShiftData that = (ShiftData) other;
                if (Intrinsics.areEqual(this.shiftStatus, that.shiftStatus) &&
                        Intrinsics.areEqual(this.availableShiftsData, that.availableShiftsData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is the status hash * 31 + the available-data hash, with null counting as 0.
     */
    public int hashCode() {
        ShiftStatusUiData shiftStatus = this.shiftStatus;
        int result = (shiftStatus != null ? shiftStatus.hashCode() : 0) * 31;
        AvailableShiftData data = this.availableShiftsData;
        return result + (data != null ? data.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "ShiftData(shiftStatusUIData=" + this.shiftStatus + ", availableShiftsData=" + this.availableShiftsData + ")";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the status unconditionally, so shiftStatus must be non-null at this point. It then
     * writes 1 followed by the available data, or only 0 when that data is null. The incoming
     * flags are not passed on, and the nested writes use 0.
     */
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        this.shiftStatus.writeToParcel(parcel, 0);
        AvailableShiftData data = this.availableShiftsData;
        if (data != null) {
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

    }

    /**
     * True only when the plate list exists and holds exactly one entry. A missing or empty list,
     * or two or more plates, gives false.
     */
    public boolean hasSinglePlate() {
        AvailableShiftData data = this.availableShiftsData;
        if (data != null) {
            List<String> availablePlates = data.getAvailablePlates();
            if (availablePlates != null && availablePlates.size() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * A map with exactly one entry returns true at once. Otherwise the result falls back to
     * isPrebooked, so three shifts whose first value is prebooked still give true.
     */
    public boolean hasSingleShift() {
        AvailableShiftData data = this.availableShiftsData;
        if (data != null) {
            Map<String, BaseShiftData> availableShifts = data.getAvailableShifts();
            if (availableShifts != null && availableShifts.size() == 1) {
                return true;
            }
        }

        return this.isPrebooked();
    }

    /**
     * Reads the shift type of the first value in the available-shift map and returns true only for
     * PREBOOKED. Missing data, a null map, an empty map or a null shift type all lead to false.
     * "First" follows the map's own iteration order.
     */
    public boolean isPrebooked() {
        AvailableShiftData data = this.availableShiftsData;
        Map<String, BaseShiftData> shifts;
        Collection<BaseShiftData> shiftValues;
        BaseShiftData firstShift;
        ShiftType shiftType;
        if (data != null &&
                data.getAvailableShifts() != null) {
            data = this.availableShiftsData;
            if (data != null) {
                shifts = data.getAvailableShifts();
            } else {
                shifts = null;
            }

            shiftValues = shifts.values();


            firstShift = CollectionsKt.firstOrNull(shiftValues);
            if (firstShift != null) {
                shiftType = firstShift.getShiftType();
            } else {
                shiftType = null;
            }
        } else {
            shiftType = null;
        }

        if (shiftType == ShiftType.PREBOOKED) {
            return true;
        } else {
            return false;
        }
    }

    public static final class ShiftDataCreator implements Parcelable.Creator<ShiftData> {

        @NotNull
        public final ShiftData createFromParcel(@NotNull Parcel in) {
            // Reads in the same order that writeToParcel writes: the status first, then the
            // presence int. Any non-zero flag means the available data follows.
            return new ShiftData(ShiftStatusUiData.CREATOR.createFromParcel(in),
                    in.readInt() != 0 ? AvailableShiftData.CREATOR.createFromParcel(in) : null);
        }

        @NotNull
        public final ShiftData[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the Parcelable
            // framework.
            return new ShiftData[size];
        }
    }
}
