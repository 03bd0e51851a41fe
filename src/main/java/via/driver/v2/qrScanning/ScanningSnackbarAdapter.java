/*
 * RecyclerView list adapter for scan snackbars. It creates each row through the view holder's
 * factory and binds the row's ScanningSnackbarData together with the single listener object. List
 * diffs go through ScanningSnackbarDiffCallback, which keys each item on its validUntil.
 */
package via.driver.v2.qrScanning;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ScanningSnackbarAdapter extends ListAdapter<ScanningSnackbarData, ScanningSnackbarViewHolder> {
    private final ScanningSnackbarListeners onClickListener;

    public ScanningSnackbarAdapter(ScanningSnackbarListeners onClickListener) {
        super(new ScanningSnackbarDiffCallback());
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(ScanningSnackbarViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem reads the list that was submitted last, so position must fall within that list.
        ScanningSnackbarData item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        holder.bind(item, this.onClickListener);
    }

    @Override
    public ScanningSnackbarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ScanningSnackbarViewHolder.FACTORY.create(parent);
    }
}
