/*
 * Holds UI state for a spontaneous break: whether it is shown, the break status, whether a request
 * is in flight, and an optional error. Visibility is the only mutable field. Because equality and
 * hashing cover all four fields, setVisible changes the equals and hashCode results of the same
 * object. isFinished and hasBottomPadding both depend on visibility, and getMessageResId picks the
 * failure text from the status and the error's type.
 */
package via.driver.v2.breaks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.viavan.driver.R;

public final class SpontaneousBreakUiData extends BaseModel {
    /**
     * Not final, so setVisible changes it in place. That also changes hashCode, so an instance
     * should not be mutated while it serves as a hash key.
     */
    private boolean visible;
    private final SpontaneousBreakStatus status;
    private final boolean requestPending;
    private final BaseError error;

    public SpontaneousBreakUiData(boolean visible, final SpontaneousBreakStatus status, final boolean requestPending, final BaseError error) {
        super();
        Intrinsics.checkNotNullParameter(status, "status");
        this.visible = visible;
        this.status = status;
        this.requestPending = requestPending;
        this.error = error;
    }

    public SpontaneousBreakUiData() {
        // Mask 15 sets all four bits, which gives hidden, AVAILABLE, no pending request and no
        // error. The null status passed here is replaced before the not-null check runs.
        this(false, null, false, null, 15, null);
    }

    // Default-argument constructor: each set bit of the mask replaces that argument with its default.
    public SpontaneousBreakUiData(boolean visible, SpontaneousBreakStatus status, boolean requestPending, BaseError error, int mask, DefaultConstructorMarker marker) {
        // Each bit swaps one argument for its default. For example, (true, null, true, err, 2,
        // null) yields visible, AVAILABLE, pending and err.
        this((mask & 1) != 0 ? false : visible, (mask & 2) != 0 ? SpontaneousBreakStatus.AVAILABLE : status,
                (mask & 4) != 0 ? false : requestPending, (mask & 8) != 0 ? null : error);
    }

    public final boolean isFinished() {
        // True only while shown with SUCCESS or FAILURE. A hidden SUCCESS or FAILURE does not
        // count as finished.
        return this.visible && (this.status == SpontaneousBreakStatus.SUCCESS || this.status == SpontaneousBreakStatus.FAILURE);
    }

    public final boolean isSuccess() {
        return this.status == SpontaneousBreakStatus.SUCCESS;
    }

    public final SpontaneousBreakStatus getStatus() {
        return this.status;
    }

    public final boolean isRequestPending() {
        return this.requestPending;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /** The navigation bar leaves room below it while the break result heads-up shows. */
    public final boolean hasBottomPadding() {
        return this.visible;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SpontaneousBreakUiData) {
                SpontaneousBreakUiData data = (SpontaneousBreakUiData) other;
                if (this.visible == data.visible && Intrinsics.areEqual(this.status, data.status) && this.requestPending == data.requestPending && Intrinsics.areEqual(this.error, data.error)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Booleans hash as 1 or 0, and each field is folded in with 31. For example, visible, a
        // status hash s, not pending and no error give ((31 + s) * 31 + 0) * 31.
        int hash = (this.visible ? 1 : 0) * 31;
        SpontaneousBreakStatus status = this.status;
        hash = (hash + (status != null ? status.hashCode() : 0)) * 31;
        hash = (hash + (this.requestPending ? 1 : 0)) * 31;
        BaseError error = this.error;
        return hash + (error != null ? error.hashCode() : 0);
    }

    public String toString() {
        return "SpontaneousBreakUiData(isVisible=" + this.visible + ", status=" + this.status + ", isRequestPending=" + this.requestPending + ", error=" + this.error + ")";
    }

    public final int getMessageResId() {
        int messageResId;
        // Only FAILURE has a message. Every other status returns 0 instead of a string id.
        if (this.status == SpontaneousBreakStatus.FAILURE) {
            BaseError error = this.error;
            // A null error makes the comparison null against NoConnectionError, so it falls
            // through to the generic failure subtitle.
            if ((error != null ? error.getErrorType() : null) == ErrorType.NoConnectionError) {
                messageResId = R.string.dialog_network_error_content_offline;
            } else {
                messageResId = R.string.request_break_failure_subtitle;
            }
        } else {
            messageResId = 0;
        }

        return messageResId;
    }
}
