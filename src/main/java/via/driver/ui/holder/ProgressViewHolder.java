/*
 * Wraps an already inflated ride history item in its data binding and posts showProgress to the
 * ride card layout, so the card background turns visible on a later main-thread pass rather than
 * during construction.
 */
package via.driver.ui.holder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.binding.ItemRideHistoryBinding;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    private ItemRideHistoryBinding binding;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        binding = (ItemRideHistoryBinding) DataBindingUtil.bind(itemView);
        binding.rideCardLayout.post(this::showProgress);
    }


    private void showProgress() {
        binding.rideCardBackground.setVisibility(View.VISIBLE);
    }


    public ItemRideHistoryBinding getBinding() {
        return binding;
    }
}
