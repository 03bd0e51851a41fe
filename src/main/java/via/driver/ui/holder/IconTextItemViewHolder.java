/*
 * Binds a RideIndicationUiData row with background, label and icon: the container takes the
 * background resource id directly, while the image id is resolved through ResourceUtils.
 */
package via.driver.ui.holder;

import via.driver.binding.BooleanStateBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.RideIndicationUiData;

public class IconTextItemViewHolder extends TypedItemViewHolder {

    private BooleanStateBinding binding;

    public IconTextItemViewHolder(BooleanStateBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {

        binding.container.setBackgroundResource(modelType.getBackgroundDrawableId());
        binding.label.setText(modelType.getText());
        binding.image.setImageDrawable(ResourceUtils.getDrawable(modelType.getImageDrawableId()));
        // The binding's enabled flag takes the model's small-icons flag as it is.
        binding.setEnabled(modelType.isSmallIcons());
    }
}
