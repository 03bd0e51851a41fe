/*
 * Shows no-show reasons as a single-choice list and reports the chosen reason to a listener.
 * selectedPosition starts at -1, meaning nothing is chosen, and each bind reads it to mark the
 * selected row. ReasonClickListener updates it, asks for the old and new rows to be redrawn and
 * passes the reason on. Each row is enabled or disabled by the reason's early-no-show eligibility.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.binding.NoShowReasonBinding;
import via.driver.ui.map.NoShowViewModel;

public final class NoShowReasonAdapter extends RecyclerView.Adapter<NoShowReasonAdapter.ReasonViewHolder> {

    private int selectedPosition;
    private final List<ReasonWrapper> reasons;
    private final NoShowViewModel.ReasonSelectListener callback;

    public NoShowReasonAdapter(List<ReasonWrapper> reasons,
                               NoShowViewModel.ReasonSelectListener callback) {
        this.reasons = reasons;
        this.callback = callback;
        this.selectedPosition = -1;
    }

    /**
     * Static accessors used by ReasonClickListener; getReasons returns a raw List, so callers cast
     * each element.
     */
    public static final NoShowViewModel.ReasonSelectListener getCallback(NoShowReasonAdapter adapter) {
        return adapter.callback;
    }

    public static final List getReasons(NoShowReasonAdapter adapter) {
        return adapter.reasons;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; callers must notify the adapter for the rows to redraw.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        NoShowReasonBinding binding = holder.getBinding();
        binding.setReason(reasons.get(position)
                                 .getText());
        binding.setSelected(selectedPosition == position);
        binding.setEnabledState(reasons.get(position).isEligibleForEarlyNoShow());
        // A new listener is created on each bind with the current position, so a click reports the
        // row's position as of its last bind.
        binding.setClickHandler(new ReasonClickListener(binding, this, position));
        // Applies the bound values at once, so a recycled row shows its new reason before it is
        // drawn.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoShowReasonBinding binding = NoShowReasonBinding.inflate(LayoutInflater.from(parent.getContext()),
                               parent, false);
        return new ReasonViewHolder(binding);
    }

    public static final class ReasonViewHolder extends RecyclerView.ViewHolder {

        private final NoShowReasonBinding binding;

        public ReasonViewHolder(NoShowReasonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final NoShowReasonBinding getBinding() {
            return this.binding;
        }
    }
}
