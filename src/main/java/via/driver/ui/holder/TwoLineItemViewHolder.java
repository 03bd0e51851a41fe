/*
 * Binds a RideIndicationUiData row with a badge and two lines: the badge takes the background
 * resource id, the two text views take the first and second text, and the binding's small-icons
 * flag follows the model.
 */
package via.driver.ui.holder;

import via.driver.binding.BadgeNumberTextIndicationBinding;
import via.driver.location.RideIndicationUiData;

public class TwoLineItemViewHolder extends TypedItemViewHolder {

    private BadgeNumberTextIndicationBinding binding;

    public TwoLineItemViewHolder(BadgeNumberTextIndicationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {
        binding.badge.setBackgroundResource(modelType.getBackgroundDrawableId());
        binding.text.setText(modelType.getText());
        binding.secondText.setText(modelType.getSecondText());
        binding.setSmallIcons(modelType.isSmallIcons());
    }
}
