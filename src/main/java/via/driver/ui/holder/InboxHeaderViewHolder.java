/*
 * Shows an inbox header item as a single text label set to the item's title.
 */
package via.driver.ui.holder;

import via.driver.binding.CardTextBinding;
import via.driver.model.inbox.InboxHeaderItem;

public class InboxHeaderViewHolder extends TypedViewHolder<InboxHeaderItem> {

    private CardTextBinding binding;

    public InboxHeaderViewHolder(CardTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(InboxHeaderItem t) {
        binding.label.setText(t.getTitle());
    }
}
