/*
 * Shows ride-history entries, binding each Ride to an item layout. The list stays null until
 * setRides is called, and getItemCount reports 0 until then, so binding never reads a missing
 * list. setRides replaces the list and redraws every row.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.binding.ItemRideHistoryBinding;
import via.driver.model.history.Ride;
import via.driver.ui.holder.ProgressViewHolder;

public class RideAdapter extends RecyclerView.Adapter<ProgressViewHolder> {

    private List<Ride> rides;

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        holder.getBinding().setRide(rides.get(position));
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         final ItemRideHistoryBinding binding = ItemRideHistoryBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);

        // The holder is built from the root view only; onBindViewHolder gets the binding back
        // through holder.getBinding().
        return new ProgressViewHolder(binding.getRoot());
    }

    public void setRides(List<Ride> rides) {
        this.rides = rides;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rides != null ? rides.size() : 0;
    }

}
