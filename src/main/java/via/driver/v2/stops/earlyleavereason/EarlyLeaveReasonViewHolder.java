/*
 * Holds one inflated reason row binding. Each bind pushes the row's data and the shared listener
 * into the binding's variables.
 */
package via.driver.v2.stops.earlyleavereason;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import via.driver.binding.EarlyLeaveReasonItemBinding;

public final class EarlyLeaveReasonViewHolder extends RecyclerView.ViewHolder {
    private final EarlyLeaveReasonItemBinding binding;

    public EarlyLeaveReasonViewHolder(EarlyLeaveReasonItemBinding binding) {
        // The binding's root view becomes the row view RecyclerView measures and recycles.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bind(EarlyLeaveReasonUiData data, EarlyLeaveReasonListener actionListener) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(actionListener, "actionListener");
        // Both variables are set on every bind because recycled holders would otherwise keep the
        // previous position's model.
        this.binding.setModel(data);
        this.binding.setListener(actionListener);
    }
}
