/*
 * Immutable value holding a required UnexpectedRideTaskData, whether undo should be offered, and
 * an optional validUntil. Unlike its neighbours, it does not implement Serializable.
 */
package via.driver.v2.plan;

import kotlin.jvm.internal.Intrinsics;
import via.driver.v2.network.plan.UnexpectedRideTaskData;

public final class UnexpectedRideTaskSnackBarData {
    private final UnexpectedRideTaskData data;
    private final boolean showUndo;
    private final Long validUntil;

    public UnexpectedRideTaskSnackBarData(UnexpectedRideTaskData data, boolean showUndo, Long validUntil) {
        // Null data is rejected by throwing, while validUntil may be null.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.showUndo = showUndo;
        this.validUntil = validUntil;
    }

    public final UnexpectedRideTaskData getData() {
        return this.data;
    }

    public final boolean isShowUndo() {
        return this.showUndo;
    }

    public final Long getValidUntil() {
        return this.validUntil;
    }

    /**
     * validUntil is compared with Long.equals through areEqual, so a null and a set value differ
     * and two nulls match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UnexpectedRideTaskSnackBarData) {
            UnexpectedRideTaskSnackBarData unexpectedRideTaskSnackBarData = (UnexpectedRideTaskSnackBarData) other;
            if (Intrinsics.areEqual(this.data, unexpectedRideTaskSnackBarData.data) && this.showUndo == unexpectedRideTaskSnackBarData.showUndo && Intrinsics.areEqual(this.validUntil, unexpectedRideTaskSnackBarData.validUntil)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: with data hashing to h, showUndo true and validUntil 5, the result is (h * 31 + 1)
     * * 31 + 5, since a small non-negative Long hashes to its own value. A null validUntil adds 0.
     */
    public int hashCode() {
        int i = 0;
        int result = (this.data != null ? this.data.hashCode() : 0) * 31;
        if (this.showUndo) {
            i = 1;
        }
        return ((result + i) * 31) + (this.validUntil != null ? this.validUntil.hashCode() : 0);
    }

    public String toString() {
        return "UnexpectedRideTaskDataSnackBarData(data=" + this.data + ", showUndo=" + this.showUndo + ", validUntil=" + this.validUntil + ")";
    }
}
