/*
 * Immutable value for one early-leave reason row: id, display title, an eligibility flag and a
 * checked flag. Equality and hashing cover all four fields, which the adapter's content comparison
 * relies on. copy builds a changed instance instead of mutating. The mask constructor and
 * copy$default fill in omitted arguments, with bits 1, 2, 4 and 8 standing for the four parameters
 * in declaration order.
 */
package via.driver.v2.stops.earlyleavereason;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EarlyLeaveReasonUiData {
    private final boolean isChecked;
    private final boolean isEligibleForEarlyLeave;
    private final String reasonId;
    private final String title;

    public EarlyLeaveReasonUiData(String reasonId, String title, boolean isEligibleForEarlyLeave, boolean isChecked) {
        Intrinsics.checkNotNullParameter(reasonId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.reasonId = reasonId;
        this.title = title;
        this.isEligibleForEarlyLeave = isEligibleForEarlyLeave;
        this.isChecked = isChecked;
    }

    public final String getReasonId() {
        return this.reasonId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final boolean isEligibleForEarlyLeave() {
        return this.isEligibleForEarlyLeave;
    }

    // Replaces the arguments whose bit is set in mask with their default values.
    public EarlyLeaveReasonUiData(String reasonId, String title, boolean isEligibleForEarlyLeave, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        // Only bit 8 (isChecked) has a default, false; other bits leave their arguments as passed.
        // For example, mask 8 with isChecked true yields an unchecked item.
        this(reasonId, title, isEligibleForEarlyLeave, (mask & 8) != 0 ? false : isChecked);
    }

    // Copies the source, taking the fields whose bit is set in mask from the source itself.
    public static EarlyLeaveReasonUiData copy$default(EarlyLeaveReasonUiData source, String reasonId, String title, boolean isEligibleForEarlyLeave, boolean isChecked, int mask, Object marker) {
        // With mask 7, id, title and eligibility come from the source and only the passed
        // isChecked is used, giving the same reason with a new checked state.
        if ((mask & 1) != 0) {
            reasonId = source.reasonId;
        }
        if ((mask & 2) != 0) {
            title = source.title;
        }
        if ((mask & 4) != 0) {
            isEligibleForEarlyLeave = source.isEligibleForEarlyLeave;
        }
        if ((mask & 8) != 0) {
            isChecked = source.isChecked;
        }
        // Routing through copy re-applies the non-null checks on id and title.
        return source.copy(reasonId, title, isEligibleForEarlyLeave, isChecked);
    }

    public final EarlyLeaveReasonUiData copy(String reasonId, String title, boolean isEligibleForEarlyLeave, boolean isChecked) {
        Intrinsics.checkNotNullParameter(reasonId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        return new EarlyLeaveReasonUiData(reasonId, title, isEligibleForEarlyLeave, isChecked);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EarlyLeaveReasonUiData) {
                EarlyLeaveReasonUiData other = (EarlyLeaveReasonUiData) obj;
                return Intrinsics.areEqual(this.reasonId, other.reasonId) && Intrinsics.areEqual(this.title, other.title) && this.isEligibleForEarlyLeave == other.isEligibleForEarlyLeave && this.isChecked == other.isChecked;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.reasonId;
        // Fields are folded in equals order with multiplier 31; each boolean adds 1 when true and
        // 0 when false.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String reasonTitle = this.title;
        result = (result + (reasonTitle != null ? reasonTitle.hashCode() : 0)) * 31;
        int eligibleHash = this.isEligibleForEarlyLeave ? 1 : 0;
        if (eligibleHash != 0) {
            eligibleHash = 1;
        }
        result = (result + eligibleHash) * 31;
        int checkedHash = this.isChecked ? 1 : 0;
        if (checkedHash != 0) {
            checkedHash = 1;
        }
        return result + checkedHash;
    }

    @Override
    public String toString() {
        // Log output labels this EarlyLeaveStationReasonUiData and prints the reason id as id.
        return "EarlyLeaveStationReasonUiData(id=" + this.reasonId + ", title=" + this.title + ", isEligibleForEarlyLeave=" + this.isEligibleForEarlyLeave + ", isChecked=" + this.isChecked + ")";
    }
}
