/*
 * Models the entries of the scan snackbar list, which come in three kinds: an expected task scan,
 * an unexpected task scan and an unexpected-scan warning. Each kind supplies its message and a
 * validUntil value, and the diff callback uses validUntil as the item's identity. The base holds
 * an undo flag and an icon resource that subclasses read or override. Equality, hashing and text
 * form are written per kind, and the two masked constructors fill defaults for the arguments whose
 * mask bit is set.
 */
package via.driver.v2.qrScanning;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.viewmodel.stops.StopPointViewModel;
import via.viavan.driver.R;

public abstract class ScanningSnackbarData extends BaseModel {
    /**
     * Read through isUndoVisible. UnexpectedWarningData overrides that getter with its own field.
     */
    private final boolean undoVisible;
    /**
     * Read through getIconRes. Both task kinds pass mask 0, so for them this keeps the raw 0 and
     * not the default drawable.
     */
    private final int iconRes;

    /**
     * Expected-scan entry that wraps the scan result from StopPointViewModel together with a
     * pickup flag, an expiry and a message. The constructor checks none of these, so data and
     * message may be null.
     */
    public static final class ExpectedTaskData extends ScanningSnackbarData {
        private StopPointViewModel.SuccessfulScanData data;
        private boolean isPickup;
        private long validUntil;
        private String message;

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public long getValidUntil() {
            return this.validUntil;
        }

        public final StopPointViewModel.SuccessfulScanData getData() {
            return this.data;
        }

        public boolean isPickup() {
            return this.isPickup;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ExpectedTaskData) {
                    ExpectedTaskData expectedTaskData = (ExpectedTaskData) other;
                    // Compares data, pickup flag, validUntil and message. The base undo flag and
                    // icon are left out because they are the same for every instance of this kind.
                    if (Intrinsics.areEqual(this.data, expectedTaskData.data) && isPickup() == expectedTaskData.isPickup() && getValidUntil() == expectedTaskData.getValidUntil() && Intrinsics.areEqual(getMessage(), expectedTaskData.getMessage())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            StopPointViewModel.SuccessfulScanData successfulScanData = this.data;
            int messageHash = 0;
            int hashCode = (successfulScanData != null ? successfulScanData.hashCode() : 0) * 31;
            int pickupHash = isPickup() ? 1 : 0;
            // Builds ((data hash * 31 + pickup bit) * 31 + validUntil hash) * 31 + message hash,
            // using 0 for a null data or message. For example, validUntil 5 hashes as 5 and a
            // pickup adds 1.
            int a = (((hashCode + (pickupHash != 0 ? 1 : pickupHash)) * 31) + Long.hashCode(getValidUntil())) * 31;
            String message = getMessage();
            if (message != null) {
                messageHash = message.hashCode();
            }
            return a + messageHash;
        }

        @Override
        public String toString() {
            return "SnackBarExpectedTaskData(data=" + this.data + ", isPickup=" + isPickup() + ", validUntil=" + getValidUntil() + ", message=" + getMessage() + ")";
        }

        protected ExpectedTaskData(StopPointViewModel.SuccessfulScanData data, boolean isPickup, long validUntil, String message) {
            // Mask 0 passes both values through unchanged, so these entries have no undo action
            // and icon 0.
            super(false, 0, 0, null);
            this.data = data;
            this.isPickup = isPickup;
            this.validUntil = validUntil;
            this.message = message;
        }
    }

    /**
     * Unexpected-scan entry with the same fields as ExpectedTaskData, but it carries
     * UnexpectedRideTaskData in place of a successful scan result.
     */
    public static final class UnexpectedTaskData extends ScanningSnackbarData {
        private UnexpectedRideTaskData data;
        private boolean isPickup;
        private long validUntil;
        private String message;

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public long getValidUntil() {
            return this.validUntil;
        }

        public final UnexpectedRideTaskData getData() {
            return this.data;
        }

        public boolean isPickup() {
            return this.isPickup;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof UnexpectedTaskData) {
                    UnexpectedTaskData unexpectedTaskData = (UnexpectedTaskData) other;
                    // Same rule as ExpectedTaskData: the base undo flag and icon are left out of
                    // the comparison.
                    if (Intrinsics.areEqual(this.data, unexpectedTaskData.data) && isPickup() == unexpectedTaskData.isPickup() && getValidUntil() == unexpectedTaskData.getValidUntil() && Intrinsics.areEqual(getMessage(), unexpectedTaskData.getMessage())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            UnexpectedRideTaskData unexpectedRideTaskData = this.data;
            int messageHash = 0;
            int hashCode = (unexpectedRideTaskData != null ? unexpectedRideTaskData.hashCode() : 0) * 31;
            int pickupHash = isPickup() ? 1 : 0;
            // Same hash layout as ExpectedTaskData, computed over this kind's data.
            int a = (((hashCode + (pickupHash != 0 ? 1 : pickupHash)) * 31) + Long.hashCode(getValidUntil())) * 31;
            String message = getMessage();
            if (message != null) {
                messageHash = message.hashCode();
            }
            return a + messageHash;
        }

        @Override
        public String toString() {
            return "SnackBarUnExpectedTaskData(data=" + this.data + ", isPickup=" + isPickup() + ", validUntil=" + getValidUntil() + ", message=" + getMessage() + ")";
        }

        protected UnexpectedTaskData(UnexpectedRideTaskData data, boolean isPickup, long validUntil, String message) {
            // As in ExpectedTaskData, the base gets no undo action and icon 0.
            super(false, 0, 0, null);
            this.data = data;
            this.isPickup = isPickup;
            this.validUntil = validUntil;
            this.message = message;
        }
    }

    /**
     * Warning entry with no task data. It keeps its own undo flag and icon and overrides both base
     * getters, so the base fields set by its constructor are never read through this kind's
     * getters.
     */
    public static final class UnexpectedWarningData extends ScanningSnackbarData {
        private final boolean undoVisible;
        private final int iconRes;
        private final boolean isPickup;
        private final long validUntil;
        private final String message;

        public UnexpectedWarningData(boolean undoVisible, int iconRes, boolean isPickup, long validUntil, String message) {
            // Mask 2 sets the base icon to the done-with-background drawable and keeps undoVisible
            // as given. Both values are shadowed by this class's own fields.
            super(undoVisible, 0, 2, null);
            // Unlike the two task kinds, a warning must have a non-null message.
            Intrinsics.checkNotNullParameter(message, "message");
            this.undoVisible = undoVisible;
            this.iconRes = iconRes;
            this.isPickup = isPickup;
            this.validUntil = validUntil;
            this.message = message;
        }

        @Override
        public int getIconRes() {
            return this.iconRes;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public long getValidUntil() {
            return this.validUntil;
        }

        @Override
        public boolean isUndoVisible() {
            return this.undoVisible;
        }

        public boolean isPickup() {
            return this.isPickup;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof UnexpectedWarningData) {
                    UnexpectedWarningData unexpectedWarningData = (UnexpectedWarningData) other;
                    if (isUndoVisible() == unexpectedWarningData.isUndoVisible() && getIconRes() == unexpectedWarningData.getIconRes() && isPickup() == unexpectedWarningData.isPickup() && getValidUntil() == unexpectedWarningData.getValidUntil() && Intrinsics.areEqual(getMessage(), unexpectedWarningData.getMessage())) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int messageHash = 0;
            int undoHash = isUndoVisible() ? 1 : 0;
            int iconRes = (((undoHash != 0 ? 1 : undoHash) * 31) + getIconRes()) * 31;
            int pickupHash = isPickup() ? 1 : 0;
            // Hash is (((undo bit * 31 + icon) * 31 + pickup bit) * 31 + validUntil hash) * 31 +
            // message hash.
            int a = (((iconRes + (pickupHash == 0 ? pickupHash : 1)) * 31) + Long.hashCode(getValidUntil())) * 31;
            String message = getMessage();
            if (message != null) {
                messageHash = message.hashCode();
            }
            return a + messageHash;
        }

        @Override
        public String toString() {
            return "SnackBarUnExpectedWarningTaskData(isUndoVisible=" + isUndoVisible() + ", iconRes=" + getIconRes() + ", isPickup=" + isPickup() + ", validUntil=" + getValidUntil() + ", message=" + getMessage() + ")";
        }

        // Fills in the defaults for the arguments whose bits are set in the mask.
        public UnexpectedWarningData(boolean undoVisible, int iconRes, boolean isPickup, long validUntil, String message, int mask, DefaultConstructorMarker marker) {
            // Bit 1 gives undoVisible false, bit 2 gives the unrecognized-scan icon and bit 4
            // gives isPickup false; validUntil and message are always taken as passed. For
            // example, mask 6 with undoVisible true shows undo, uses the unrecognized-scan icon
            // and sets isPickup false.
            this((mask & 1) != 0 ? false : undoVisible, (mask & 2) != 0 ? R.drawable.ic_unrecognized_scan : iconRes, (mask & 4) != 0 ? false : isPickup, validUntil, message);
        }
    }

    /**
     * Text shown in the row. It may be null in the two task kinds and is never null in
     * UnexpectedWarningData.
     */
    public abstract String getMessage();

    /**
     * Expiry value that also serves as the item's identity in ScanningSnackbarDiffCallback, so
     * entries shown together need distinct values to be told apart.
     */
    public abstract long getValidUntil();

    private ScanningSnackbarData(boolean undoVisible, int iconRes) {
        this.undoVisible = undoVisible;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public boolean isUndoVisible() {
        return this.undoVisible;
    }

    // Fills in the defaults for the arguments whose bits are set in the mask.
    ScanningSnackbarData(boolean undoVisible, int iconRes, int mask, DefaultConstructorMarker marker) {
        // The base defaults differ from the warning's: bit 1 makes undoVisible true and bit 2
        // picks the done-with-background icon. Mask 0, which both task kinds use, keeps the
        // arguments as passed.
        this((mask & 1) != 0 ? true : undoVisible, (mask & 2) != 0 ? R.drawable.ic_task_icon_done_with_background : iconRes);
    }
}
