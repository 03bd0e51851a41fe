/*
 * Parcelable value object that carries a shift's status, type and identifiers (van, plan, driver,
 * plate, shift, version, line) to the UI. Instances come from the full constructor, the mask
 * constructor (which fills defaults), or the no-arg constructor that applies every default. copy
 * and copyWithDefaults return new instances instead of changing an existing one. equals and
 * hashCode cover all eleven fields. writeToParcel and ParcelCreator.createFromParcel must keep the
 * same field order and the same presence-flag layout, or reading a parcel will misalign.
 */
package via.driver.v2.shift;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import via.driver.v2.model.shift.ShiftType;

public final class ShiftStatusUiData implements Parcelable {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ShiftStatusUiData> CREATOR = new ParcelCreator();
    /**
     * The only field that is not final, but nothing in this class assigns it after construction.
     */
    private ShiftStatus shiftStatus;
    @Nullable
    private final ShiftType shiftType;

    @Nullable
    private final String vanId;
    @Nullable
    private final String planId;

    @Nullable
    private final String driverId;

    @Nullable
    private final String licensePlate;
    private final boolean hasNewState;

    @Nullable
    private final String shiftId;
    @Nullable
    private final Integer shiftVersionId;
    @Nullable
    private final String lineName;
    @Nullable
    private final String lineId;

    /**
     * Only shiftStatus is checked, and a null there throws at once; every other argument may be
     * null, and hasNewState is stored as given.
     */
    public ShiftStatusUiData(@NotNull ShiftStatus shiftStatus, @Nullable ShiftType shiftType, @Nullable String vanId, @Nullable String planId, @Nullable String driverId, @Nullable String licensePlate, boolean hasNewState, @Nullable String shiftId, @Nullable Integer shiftVersionId, @Nullable String lineName, @Nullable String lineId) {
        Intrinsics.checkNotNullParameter(shiftStatus, "shiftStatus");
        this.shiftStatus = shiftStatus;
        this.shiftType = shiftType;
        this.vanId = vanId;
        this.planId = planId;
        this.driverId = driverId;
        this.licensePlate = licensePlate;
        this.hasNewState = hasNewState;
        this.shiftId = shiftId;
        this.shiftVersionId = shiftVersionId;
        this.lineName = lineName;
        this.lineId = lineId;
    }

    @Nullable
    public final String getDriverId() {
        return this.driverId;
    }

    public final boolean getHasNewState() {
        return this.hasNewState;
    }

    @Nullable
    public final String getLicensePlate() {
        return this.licensePlate;
    }

    @Nullable
    public final String getLineId() {
        return this.lineId;
    }

    @Nullable
    public final String getLineName() {
        return this.lineName;
    }

    @Nullable
    public final String getPlanId() {
        return this.planId;
    }

    @Nullable
    public final String getShiftId() {
        return this.shiftId;
    }

    @NotNull
    public final ShiftStatus getShiftStatus() {
        return this.shiftStatus;
    }

    @Nullable
    public final ShiftType getShiftType() {
        return this.shiftType;
    }

    @Nullable
    public final Integer getShiftVersionId() {
        return this.shiftVersionId;
    }

    @Nullable
    public final String getVanId() {
        return this.vanId;
    }

    /**
     * Returns true for both ON and DELAYED.
     */
    public final boolean isActive() {
        return this.shiftStatus != ShiftStatus.OFF;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ShiftStatusUiData(ShiftStatus shiftStatus, ShiftType shiftType, String vanId, String planId, String driverId, String licensePlate, boolean hasNewState, String shiftId, Integer shiftVersionId, String lineName, String lineId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 | 8 = 10 replaces shiftType with BLUE and planId with an empty
        // string (not null), and keeps the other nine arguments as passed.
        this((mask & 1) != 0 ? ShiftStatus.OFF : shiftStatus, (mask & 2) != 0 ? ShiftType.BLUE : shiftType, (mask & 4) != 0 ? null : vanId, (mask & 8) != 0 ? "" : planId, (mask & 16) != 0 ? null : driverId, (mask & 32) != 0 ? null : licensePlate, (mask & 64) != 0 ? false : hasNewState, (mask & 128) != 0 ? null : shiftId, (mask & 256) != 0 ? null : shiftVersionId, (mask & 512) != 0 ? null : lineName, (mask & 1024) != 0 ? null : lineId);
    }

    public ShiftStatusUiData() {
        // Mask 2047 sets all eleven bits (1 through 1024), so each null passed here is replaced:
        // status OFF, type BLUE, planId empty string, hasNewState false, and the remaining fields
        // null.
        this(null, null, null, null, null, null, false, null, null, null, null, 2047, null);
    }

    // Copies source, keeping its own value for each field whose bit is set in mask.
    public static ShiftStatusUiData copyWithDefaults(ShiftStatusUiData source, ShiftStatus shiftStatus, ShiftType shiftType, String vanId, String planId, String driverId, String licensePlate, boolean hasNewState, String shiftId, Integer shiftVersionId, String lineName, String lineId, int mask, Object unused) {
        // For example, mask 1 | 32 = 33 keeps the source's shiftStatus and licensePlate and takes
        // the other nine values from the arguments; the last parameter is never read. The result
        // then passes through copy, so a null status with bit 1 clear still throws.
        return source.copy((mask & 1) != 0 ? source.shiftStatus : shiftStatus,
                (mask & 2) != 0 ? source.shiftType : shiftType,
                (mask & 4) != 0 ? source.vanId : vanId,
                (mask & 8) != 0 ? source.planId : planId,
                (mask & 16) != 0 ? source.driverId : driverId,
                (mask & 32) != 0 ? source.licensePlate : licensePlate,
                (mask & 64) != 0 ? source.hasNewState : hasNewState,
                (mask & 128) != 0 ? source.shiftId : shiftId,
                (mask & 256) != 0 ? source.shiftVersionId : shiftVersionId,
                (mask & 512) != 0 ? source.lineName : lineName,
                (mask & 1024) != 0 ? source.lineId : lineId);
    }

    @NotNull
    public final ShiftStatusUiData copy(@NotNull ShiftStatus shiftStatus, @Nullable ShiftType shiftType, @Nullable String vanId, @Nullable String planId, @Nullable String driverId, @Nullable String licensePlate, boolean hasNewState, @Nullable String shiftId, @Nullable Integer shiftVersionId, @Nullable String lineName, @Nullable String lineId) {
        // Builds a fresh instance through the checking constructor; the receiver is left
        // unchanged.
        Intrinsics.checkNotNullParameter(shiftStatus, "shiftStatus");
        return new ShiftStatusUiData(shiftStatus, shiftType, vanId, planId, driverId, licensePlate, hasNewState, shiftId, shiftVersionId, lineName, lineId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShiftStatusUiData) {
                ShiftStatusUiData data = (ShiftStatusUiData) other;
                // Compares all eleven fields with null-safe equality, so two null fields count as
                // equal; this matches the fields that hashCode mixes.
                if (Intrinsics.areEqual(this.shiftStatus, data.shiftStatus) && Intrinsics.areEqual(this.shiftType, data.shiftType) && Intrinsics.areEqual(this.vanId, data.vanId) && Intrinsics.areEqual(this.planId, data.planId) && Intrinsics.areEqual(this.driverId, data.driverId) && Intrinsics.areEqual(this.licensePlate, data.licensePlate) && this.hasNewState == data.hasNewState && Intrinsics.areEqual(this.shiftId, data.shiftId) && Intrinsics.areEqual(this.shiftVersionId, data.shiftVersionId) && Intrinsics.areEqual(this.lineName, data.lineName) && Intrinsics.areEqual(this.lineId, data.lineId)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the fields in declaration order, with 0 for null and 1
        // or 0 for hasNewState; lineId is added last without a further multiply. For example, with
        // every field null and hasNewState false, the hash is 0.
        ShiftStatus status = this.shiftStatus;
        int lineIdHash = 0;
        int result = (status != null ? status.hashCode() : 0) * 31;
        ShiftType type = this.shiftType;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String value = this.vanId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.planId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.driverId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.licensePlate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        result = (result + (this.hasNewState ? 1 : 0)) * 31;
        value = this.shiftId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Integer version = this.shiftVersionId;
        result = (result + (version != null ? version.hashCode() : 0)) * 31;
        value = this.lineName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.lineId;
        if (value != null) {
            lineIdHash = value.hashCode();
        }

        return result + lineIdHash;
    }

    @NotNull
    @Override
    public String toString() {
        return "ShiftStatusUIData(shiftStatus=" + this.shiftStatus + ", shiftType=" + this.shiftType + ", vanId=" + this.vanId + ", planId=" + this.planId + ", driverId=" + this.driverId + ", licensePlate=" + this.licensePlate + ", hasNewState=" + this.hasNewState + ", shiftId=" + this.shiftId + ", shiftVersionId=" + this.shiftVersionId + ", lineName=" + this.lineName + ", lineId=" + this.lineId + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The status is written by constant name, and createFromParcel restores it with
        // Enum.valueOf, so renaming a ShiftStatus constant breaks reading a parcel written under
        // the old name.
        parcel.writeString(this.shiftStatus.name());
        ShiftType type = this.shiftType;
        // The nullable enum is preceded by a 1 or 0 presence int, because its name cannot be
        // written for null; the reader checks that int before reading a string.
        if (type != null) {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        } else {
            parcel.writeInt(0);
        }

        // writeString accepts null, so the nullable strings need no presence flag.
        parcel.writeString(this.vanId);
        parcel.writeString(this.planId);
        parcel.writeString(this.driverId);
        parcel.writeString(this.licensePlate);
        parcel.writeInt(this.hasNewState ? 1 : 0);
        parcel.writeString(this.shiftId);
        // The boxed Integer is also written as a presence int plus a value, because writeInt
        // cannot carry null.
        Integer version = this.shiftVersionId;
        if (version != null) {
            parcel.writeInt(1);
            parcel.writeInt(version);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.lineName);
        parcel.writeString(this.lineId);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them.
     */
    public static final class ParcelCreator implements Creator<ShiftStatusUiData> {
        @Override
        public final ShiftStatusUiData createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Enum.valueOf throws if the stored name is null or matches no constant.
            ShiftStatus status = Enum.valueOf(ShiftStatus.class, in.readString());
            ShiftType type;
            if (in.readInt() != 0) {
                type = Enum.valueOf(ShiftType.class, in.readString());
            } else {
                type = null;
            }

            String vanId = in.readString();
            String planId = in.readString();
            String driverId = in.readString();
            String licensePlate = in.readString();
            boolean hasNewState;
            if (in.readInt() != 0) {
                hasNewState = true;
            } else {
                hasNewState = false;
            }

            String shiftId = in.readString();
            Integer shiftVersionId;
            if (in.readInt() != 0) {
                shiftVersionId = in.readInt();
            } else {
                shiftVersionId = null;
            }

            // Java evaluates arguments left to right, so lineName is read before lineId, which
            // matches the order they were written.
            return new ShiftStatusUiData(status, type, vanId, planId, driverId, licensePlate, hasNewState, shiftId, shiftVersionId, in.readString(), in.readString());
        }

        @Override
        public final ShiftStatusUiData[] newArray(int size) {
            // Returns an array of nulls that the Parcel machinery fills.
            return new ShiftStatusUiData[size];
        }
    }
}
