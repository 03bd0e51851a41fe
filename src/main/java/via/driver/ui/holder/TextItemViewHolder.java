/*
 * Binds a RideIndicationUiData row that shows only the model's text, in a single text view.
 */
package via.driver.ui.holder;

import via.driver.binding.SimpleTextBinding;
import via.driver.location.RideIndicationUiData;

public class TextItemViewHolder extends TypedItemViewHolder {

    private SimpleTextBinding binding;

    public TextItemViewHolder(SimpleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(RideIndicationUiData modelType) {
        binding.textView.setText(modelType.getText());
    }
}
