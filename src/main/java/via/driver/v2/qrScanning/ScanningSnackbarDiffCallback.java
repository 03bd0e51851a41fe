/*
 * Tells the snackbar adapter how to diff two lists: two items are the same item when their
 * validUntil values are equal, and their contents match when equals holds.
 */
package via.driver.v2.qrScanning;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

final class ScanningSnackbarDiffCallback extends DiffUtil.ItemCallback<ScanningSnackbarData> {
    public ScanningSnackbarDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(ScanningSnackbarData oldItem, ScanningSnackbarData newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(ScanningSnackbarData oldItem, ScanningSnackbarData newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Because validUntil is the identity, a new entry with the same validUntil as an old one
        // is shown as an update of that row, not as an insert.
        return oldItem.getValidUntil() == newItem.getValidUntil();
    }
}
