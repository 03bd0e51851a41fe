/*
 * Holds one inflated rider count row and passes its data, last-row flag and listener to the data
 * binding. The binding then drives the row's views and forwards taps to the listener.
 */
package via.driver.v2.vehicle;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import via.driver.binding.RiderCountItemBinding;

public final class RiderCountViewHolder extends RecyclerView.ViewHolder {
    private final RiderCountItemBinding binding;

    public RiderCountViewHolder(@NotNull RiderCountItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(@NotNull RiderCountUiDiffData data, boolean isLast, @NotNull RiderCountActionListener riderCountActionListener) {
        RiderCountItemBinding itemBinding = this.binding;
        itemBinding.setVehicleInfo(data);
        // The last-row flag is stored as the binding's selected value.
        itemBinding.setSelected(isLast);
        itemBinding.setVehicleHandler(riderCountActionListener);
    }
}
