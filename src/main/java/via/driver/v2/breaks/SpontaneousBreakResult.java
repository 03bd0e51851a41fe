/*
 * Immutable value that pairs a spontaneous-break status with an optional error. Equality, hashing
 * and text all cover both fields. The status is checked for null on construction, while the error
 * may be null. The second constructor takes a bit mask from Kotlin default arguments, so a caller
 * that leaves out the error gets null.
 */
package via.driver.v2.breaks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;
import via.driver.network.BaseError;

public final class SpontaneousBreakResult extends BaseModel {
    private final SpontaneousBreakStatus status;
    private final BaseError error;

    public SpontaneousBreakResult(final SpontaneousBreakStatus status, final BaseError error) {
        super();
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.error = error;
    }

    // Default-argument constructor: bit 2 of the mask leaves the error unset.
    public SpontaneousBreakResult(SpontaneousBreakStatus status, BaseError error, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is read. A null status is still passed on, and the main constructor's
        // not-null check then throws.
        this(status, (mask & 2) != 0 ? null : error);
    }

    public final BaseError getError() {
        return this.error;
    }

    public final SpontaneousBreakStatus getStatus() {
        return this.status;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SpontaneousBreakResult) {
                SpontaneousBreakResult result = (SpontaneousBreakResult) other;
                // Intrinsics.areEqual counts two nulls as equal, so two results with no error
                // match when their statuses match.
                if (Intrinsics.areEqual(this.status, result.status) && Intrinsics.areEqual(this.error, result.error)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        SpontaneousBreakStatus status = this.status;
        // The status hash is times 31, plus the error hash or 0 when there is no error. For
        // example, a null error leaves status.hashCode() * 31.
        int hash = (status != null ? status.hashCode() : 0) * 31;
        BaseError error = this.error;
        return hash + (error != null ? error.hashCode() : 0);
    }

    public String toString() {
        return "SpontaneousBreakResult(status=" + this.status + ", error=" + this.error + ")";
    }
}
