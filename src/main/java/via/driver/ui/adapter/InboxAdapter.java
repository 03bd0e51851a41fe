/*
 * Lists inbox entries, mixing message cards and header rows. getItemViewType maps each item to a
 * view type by its class, onCreateViewHolder inflates the matching layout into a typed holder, and
 * onBindViewHolder hands the item to that holder's bind method. setItems swaps the whole list and
 * redraws every row.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import via.driver.binding.CardLayoutBinding;
import via.driver.binding.CardTextBinding;
import via.driver.model.inbox.InboxItem;
import via.driver.model.inbox.InboxMessageItem;
import via.driver.ui.holder.InboxHeaderViewHolder;
import via.driver.ui.holder.InboxMessageViewHolder;
import via.driver.ui.holder.TypedViewHolder;
import via.viavan.driver.R;

public class InboxAdapter extends RecyclerView.Adapter<TypedViewHolder<InboxItem>> {

    private ArrayList<InboxItem> items;


    public InboxAdapter(ArrayList<InboxItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TypedViewHolder<InboxItem> holder, int position) {
        holder.bind(items.get(position));
    }

    // View type 0 is a message card, 1 is a header
    @Override
    public TypedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                CardLayoutBinding viewMessage = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.inbox_message_card, parent, false);
                return new InboxMessageViewHolder(viewMessage);
            case 1:
                CardTextBinding viewHeader = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.inbox_header, parent, false);
                return new InboxHeaderViewHolder(viewHeader);

        }
        // Not reached for the types this adapter produces, since getItemViewType returns only 0 or
        // 1.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an InboxMessageItem is shown as a header.
        if (items.get(position) instanceof InboxMessageItem)
            return 0;
        else return 1;
    }


    /**
     * Keeps the given list itself without copying it, so later changes to that list appear after
     * the next notify.
     */
    public void setItems(ArrayList<InboxItem> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
