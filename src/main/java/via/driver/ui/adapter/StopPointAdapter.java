/*
 * Lists a host's stop points as cards, optionally followed by one spinning finding-more-rides
 * footer. No data is stored here: every count, id and bind reads the current list from the
 * RouteStopCardPresenter. Callers must therefore call refresh, refreshItem or updateFindingMore
 * after that list changes. View type 0 is a stop card and 1 is the footer; stable ids come from
 * the stop point id, and the footer's spin follows its attachment to the window.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.binding.IconLabelBinding;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaAppContext;
import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.holder.RotatingButtonViewHolder;
import via.driver.ui.holder.StopPointViewHolder;
import via.viavan.driver.R;

public class StopPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, one extra trailing row of type 1 is counted; updateFindingMore is the only method
     * that changes it.
     */
    private boolean showFindingMore = false;

    private RouteStopCardPresenter stopListHost;

    public StopPointAdapter(RouteStopCardPresenter stopListHost) {
        this.stopListHost = stopListHost;
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged by stop point id
        // rather than by position.
        setHasStableIds(true);
    }

    private List<StopPoint> stopPoints() {
        return stopListHost.getStopPoints();
    }

    public StopPoint getSelectedStopPoint() {
        return stopListHost.getCurrentStopPoint();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even if showFindingMore is set. With 3 stops and the footer on,
        // the count is 4 and position 3 is the footer.
        return stopPoints() == null ? 0 : stopPoints().size() + (showFindingMore ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == 0) {
            return stopPoints().get(position).getStopPointId();
        }
        // The footer has no stop point, so it always reports -1 as its id.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (showFindingMore && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    public void updateFindingMore() {
        // The footer is shown only when at least one stop exists; an empty or null list hides it.
        showFindingMore = stopPoints() != null && stopPoints().size() > 0;
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                ((StopPointViewHolder) holder).bind(stopPoints().get(position));
                break;
            case 1:
                RotatingButtonViewHolder buttonVh = (RotatingButtonViewHolder) holder;
                // The footer's selected state mirrors the app's flex setting, read again on each
                // bind.
                buttonVh.setSelected(ViaAppContext.getAppSettings().isFlexEnabled());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        if (viewType == 1) {
            IconLabelBinding findingMoreBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.view_finding_more_rides,
                    parent,
                    false
            );
            return new RotatingButtonViewHolder(findingMoreBinding, stopListHost);
        } else {
            StopPointBinding stopPointBinding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.new_stop_point_card,
                            parent, false);
            return new StopPointViewHolder(stopPointBinding, stopListHost);
        }
    }

    @Override
    public void onViewAttachedToWindow(
            RecyclerView.ViewHolder holder
    ) {
        // Spinning starts when the footer is attached to the window and stops when it is detached,
        // tying the spin to the footer being on screen.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof RotatingButtonViewHolder) {
            ((RotatingButtonViewHolder) holder).startSpin();
        }
    }

    @Override
    public void onViewDetachedFromWindow(
            RecyclerView.ViewHolder holder
    ) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof RotatingButtonViewHolder) {
            ((RotatingButtonViewHolder) holder).stopSpin();
        }
    }
}
