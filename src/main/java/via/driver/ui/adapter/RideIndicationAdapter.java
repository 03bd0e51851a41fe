/*
 * Shows ride indications in a RecyclerView, choosing a layout and holder for each item from its
 * IndicationStyle. getItemViewType turns an item's style into the enum ordinal, and
 * onCreateViewHolder turns that ordinal back into a style to inflate the matching data-bound
 * layout. onBindViewHolder then hands the item to the holder's bind. The list is replaced or
 * cleared as a whole, each time followed by a full refresh.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import via.driver.binding.BadgeNumberTextIndicationBinding;
import via.driver.binding.BooleanStateBinding;
import via.driver.binding.ItemTextBinding;
import via.driver.binding.SimpleTextBinding;
import via.driver.binding.SingleImageBinding;
import via.driver.binding.StatusBinding;
import via.driver.binding.TextViewBinding;
import via.driver.location.IndicationStyle;
import via.driver.location.RideIndicationUiData;
import via.driver.ui.holder.BackgroundIconTextViewHolder;
import via.driver.ui.holder.BackgroundTextItemViewHolder;
import via.driver.ui.holder.BackgroundTextViewHolder;
import via.driver.ui.holder.IconItemViewHolder;
import via.driver.ui.holder.IconTextItemViewHolder;
import via.driver.ui.holder.TextItemViewHolder;
import via.driver.ui.holder.TwoLineItemViewHolder;
import via.driver.ui.holder.TypedItemViewHolder;
import via.viavan.driver.R;

public class RideIndicationAdapter extends RecyclerView.Adapter<TypedItemViewHolder> {

    /**
     * After setItems, this holds the caller's list itself rather than a copy, so clearItems also
     * empties the caller's list.
     */
    private List<RideIndicationUiData> mItems = new ArrayList<>();

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TypedItemViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public TypedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType as an IndicationStyle ordinal, so indexing values()
        // stays in range. Reordering the enum changes the numbers, but both sides change together.
        switch (IndicationStyle.values()[viewType]) {
            case ID:
                SimpleTextBinding simpleability = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_id, parent, false);
                return new TextItemViewHolder(simpleability);
            case OPAL:
                TextViewBinding textViewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_opal, parent, false);
                return new BackgroundTextViewHolder(textViewBinding);
            case CASH:
                ItemTextBinding itemTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_cash, parent, false);
                return new BackgroundIconTextViewHolder(itemTextBinding);
            case BADGE_WITH_TEXT:
                StatusBinding statusBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_badge_with_text, parent, false);
                return new BackgroundTextItemViewHolder(statusBinding);
            case BADGE_WITH_NUMBER_AND_TEXT:
                BadgeNumberTextIndicationBinding badgeNumberTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_badge_with_number_and_text, parent, false);
                return new TwoLineItemViewHolder(badgeNumberTextBinding);
            case BADGE_WITH_NUMBER_AND_IMAGE:
                BooleanStateBinding booleanstateability = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_badge_with_number_and_image, parent, false);
                return new IconTextItemViewHolder(booleanstateability);
            // BADGE and any style without its own case share this layout, which is also where
            // items with no style end up.
            default:
                SingleImageBinding imagebinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ride_indication_badge, parent, false);
                return new IconItemViewHolder(imagebinding);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        RideIndicationUiData item = mItems.get(position);
        // A null item or null style falls back to BADGE. For example, an item whose
        // getRideIndicationStyle() is null is drawn with ride_indication_badge and
        // IconItemViewHolder.
        if (item == null || item.getRideIndicationStyle() == null) return IndicationStyle.BADGE.ordinal();

        return item.getRideIndicationStyle().ordinal();
    }

    /**
     * items must be non-null, since getItemCount calls size on it. Later changes the caller makes
     * to this list reach the RecyclerView only after another notify.
     */
    public void setItems(List<RideIndicationUiData> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
