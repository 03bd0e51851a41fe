/*
 * Binds a RideIndicationUiData row into an ItemTextBinding: the header text takes the model's text
 * and a background drawable that ResourceUtils resolves from the model's background id.
 */
package via.driver.ui.holder;

import via.driver.binding.ItemTextBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.RideIndicationUiData;

public class BackgroundIconTextViewHolder extends TypedItemViewHolder {
    
    private ItemTextBinding binding;

    public BackgroundIconTextViewHolder(ItemTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {

        binding.headerText.setBackground(ResourceUtils.getDrawable(modelType.getBackgroundDrawableId()));
        binding.headerText.setText(modelType.getText());
    }
}
