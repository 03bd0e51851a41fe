/*
 * Row view for one scan snackbar. The factory inflates the item layout into its data binding, and
 * bind pushes the item, the shared listeners and the row position into that binding.
 * executePendingBindings applies them at once, so a recycled row does not briefly show the
 * previous item.
 */
package via.driver.v2.qrScanning;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.binding.ScanningSnackbarItemBinding;

public final class ScanningSnackbarViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private final ScanningSnackbarItemBinding binding;

    public ScanningSnackbarViewHolder(ScanningSnackbarItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bind(ScanningSnackbarData item, ScanningSnackbarListeners onClickListener) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        ScanningSnackbarItemBinding itemBinding = this.binding;
        itemBinding.setScanResult(onClickListener);
        itemBinding.setScanStateModel(item);
        // The adapter position is read at bind time. It can be RecyclerView.NO_POSITION (-1) when
        // no position is assigned, and it is not updated if the row moves without being rebound.
        itemBinding.setMessageResIdValue(getAdapterPosition());
        itemBinding.executePendingBindings();
    }

    public static final class Factory {
        private Factory() {
        }

        public final ScanningSnackbarViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToParent is false because RecyclerView attaches the row itself; passing the
            // parent still lets the layout's own layout parameters apply.
            ScanningSnackbarItemBinding binding = ScanningSnackbarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "InternalScanningSnackbar\u2026tInflater, parent, false)");
            return new ScanningSnackbarViewHolder(binding);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
