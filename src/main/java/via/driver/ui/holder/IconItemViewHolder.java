/*
 * Binds a RideIndicationUiData row that is only an image: the model's image drawable id is
 * resolved through ResourceUtils and set on the image view, while its text and background are not
 * used.
 */
package via.driver.ui.holder;

import via.driver.binding.SingleImageBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.RideIndicationUiData;

public class IconItemViewHolder extends TypedItemViewHolder {
    
    private SingleImageBinding binding;

    public IconItemViewHolder(SingleImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {
        binding.imageView.setImageDrawable(ResourceUtils.getDrawable(modelType.getImageDrawableId()));
    }
}
