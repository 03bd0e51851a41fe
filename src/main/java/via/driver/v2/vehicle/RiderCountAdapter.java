/*
 * A RecyclerView ListAdapter that shows RiderCountUiDiffData rows. Each row is inflated from
 * RiderCountItemBinding and bound with its item, a last-row flag and the one listener shared by
 * all rows. RiderCountDiffCallback diffs each submitted list: rows match by type, and a matched
 * row counts as changed when any of its fields differs.
 */
package via.driver.v2.vehicle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import via.driver.binding.RiderCountItemBinding;

public final class RiderCountAdapter extends ListAdapter<RiderCountUiDiffData, RiderCountViewHolder> {

    private final RiderCountActionListener listener;

    public RiderCountAdapter(@NotNull RiderCountActionListener listener) {
        super(new RiderCountDiffCallback());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NotNull RiderCountViewHolder holder, int position) {
        RiderCountUiDiffData vehicleInfo = getItem(position);
        // Only the final position gets true. With three items, only position 2 is flagged.
        holder.bind(vehicleInfo, position == getItemCount() - 1, listener);
    }

    @NotNull
    @Override
    public RiderCountViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        RiderCountItemBinding binding = RiderCountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RiderCountViewHolder(binding);
    }

    public static final class RiderCountDiffCallback extends DiffUtil.ItemCallback<RiderCountUiDiffData> {
        @Override
        public boolean areContentsTheSame(@NotNull RiderCountUiDiffData oldItem, @NotNull RiderCountUiDiffData newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NotNull RiderCountUiDiffData oldItem, @NotNull RiderCountUiDiffData newItem) {
            // Identity is the type alone. A change in the number or an enabled flag on the same
            // type is a content change, not a new item.
            return oldItem.getType() == newItem.getType();
        }
    }
}
