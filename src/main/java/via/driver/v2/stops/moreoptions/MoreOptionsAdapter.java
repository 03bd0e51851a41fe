/*
 * Shows a list of more-options entries in a RecyclerView. Each row is inflated from
 * MoreOptionsItemBinding, wrapped in a MoreOptionsViewHolder, and bound to its item plus the one
 * MoreOptionsListener given at construction. New lists go through submitList, and ListAdapter
 * diffs them with MoreOptionsDiffCallback.
 */
package via.driver.v2.stops.moreoptions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import via.driver.binding.MoreOptionsItemBinding;

public final class MoreOptionsAdapter extends ListAdapter<MoreOptionsItem, MoreOptionsViewHolder> {
    private final MoreOptionsListener listener;

    public MoreOptionsAdapter(MoreOptionsListener listener) {
        super(new MoreOptionsDiffCallback());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MoreOptionsViewHolder holder, int position) {
        MoreOptionsItem item = getItem(position);
        holder.bind(item, listener);
    }

    @Override
    public MoreOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MoreOptionsItemBinding binding = MoreOptionsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MoreOptionsViewHolder(binding);
    }

    /**
     * Both checks compare references, so an item counts as unchanged only when the new list holds
     * the very same instance. An equal but separate instance is treated as a removal plus an
     * insertion, not as a rebind.
     */
    public static final class MoreOptionsDiffCallback extends DiffUtil.ItemCallback<MoreOptionsItem> {
        @Override
        public boolean areItemsTheSame(MoreOptionsItem oldItem, MoreOptionsItem newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(MoreOptionsItem oldItem, MoreOptionsItem newItem) {
            return oldItem == newItem;
        }
    }
}
