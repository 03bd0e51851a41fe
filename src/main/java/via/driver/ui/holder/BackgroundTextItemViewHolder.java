/*
 * Binds a RideIndicationUiData row into a StatusBinding: the container gets the model's background
 * resource id directly, without resolving a drawable first, and the label gets the model's text.
 */
package via.driver.ui.holder;

import via.driver.binding.StatusBinding;
import via.driver.location.RideIndicationUiData;

public class BackgroundTextItemViewHolder extends TypedItemViewHolder {
    
    private StatusBinding binding;

    public BackgroundTextItemViewHolder(StatusBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {

        binding.container.setBackgroundResource(modelType.getBackgroundDrawableId());
        binding.label.setText(modelType.getText());
    }
}
