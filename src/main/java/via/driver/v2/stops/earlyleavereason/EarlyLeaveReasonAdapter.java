/*
 * Feeds early-leave reason rows into a RecyclerView: each row gets one inflated item binding, and
 * binding hands that row its data plus the single listener passed in at construction. The list
 * diff treats two entries as the same row when both reason id and title match. A row counts as
 * unchanged only when every field is equal, including the checked flag, so a selection change
 * rebinds the existing row rather than replacing it.
 */
package via.driver.v2.stops.earlyleavereason;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import via.driver.binding.EarlyLeaveReasonItemBinding;

public final class EarlyLeaveReasonAdapter extends ListAdapter<EarlyLeaveReasonUiData, EarlyLeaveReasonViewHolder> {
    private final EarlyLeaveReasonListener listener;

    public EarlyLeaveReasonAdapter(EarlyLeaveReasonListener listener) {
        // ListAdapter uses this callback to compare each newly submitted list against the current
        // one.
        super(new EarlyLeaveReasonDiffCallback());
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public EarlyLeaveReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the returned row view to the parent
        // itself.
        EarlyLeaveReasonItemBinding it = EarlyLeaveReasonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(it, "ItemEarlyLeaveStationRea\u2026.context), parent, false)");
        return new EarlyLeaveReasonViewHolder(it);
    }

    @Override
    public void onBindViewHolder(EarlyLeaveReasonViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        EarlyLeaveReasonUiData item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        // Every row receives the same listener instance.
        holder.bind(item, this.listener);
    }

    public static final class EarlyLeaveReasonDiffCallback extends DiffUtil.ItemCallback<EarlyLeaveReasonUiData> {
        @Override
        public boolean areItemsTheSame(EarlyLeaveReasonUiData oldItem, EarlyLeaveReasonUiData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // For example, ids "a" and "a" with titles "Late" and "Early" count as different rows,
            // so renaming a reason is shown as a removal plus an insertion.
            return Intrinsics.areEqual(oldItem.getReasonId(), newItem.getReasonId()) && Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
        }

        @Override
        public boolean areContentsTheSame(EarlyLeaveReasonUiData oldItem, EarlyLeaveReasonUiData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
