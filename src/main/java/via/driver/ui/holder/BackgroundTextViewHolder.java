/*
 * Binds a RideIndicationUiData row into a single text view from a TextViewBinding, setting its
 * background from the model's drawable id resolved through ResourceUtils and its text from the
 * model.
 */
package via.driver.ui.holder;

import via.driver.binding.TextViewBinding;
import via.driver.location.ResourceUtils;
import via.driver.location.RideIndicationUiData;

public class BackgroundTextViewHolder extends TypedItemViewHolder {

    private TextViewBinding binding;

    public BackgroundTextViewHolder(TextViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {
        binding.textView.setBackground(ResourceUtils.getDrawable(modelType.getBackgroundDrawableId()));
        binding.textView.setText(modelType.getText());

    }
}
