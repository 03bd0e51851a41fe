/*
 * Holds one more-options row view and binds it through its generated MoreOptionsItemBinding.
 */
package via.driver.v2.stops.moreoptions;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.binding.MoreOptionsItemBinding;

public final class MoreOptionsViewHolder extends RecyclerView.ViewHolder {
    private final MoreOptionsItemBinding binding;

    public MoreOptionsViewHolder(MoreOptionsItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Only sets the two binding variables, moreOptionsModel to the item and optionsModel to the
     * listener, so a recycled holder just has both replaced.
     */
    public final void bind(MoreOptionsItem data, MoreOptionsListener moreOptionsActionListener) {
        MoreOptionsItemBinding itemBinding = this.binding;
        itemBinding.setMoreOptionsModel(data);
        itemBinding.setOptionsModel(moreOptionsActionListener);
    }
}
