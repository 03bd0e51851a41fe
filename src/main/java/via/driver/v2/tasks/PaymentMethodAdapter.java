/*
 * Lists payment methods in a RecyclerView. Each row is inflated from
 * available_payment_method_item, held in a DriverTaskViewHolder, and bound to its method and the
 * shared PaymentMethodChooser. Lists are submitted through ListAdapter, which diffs them with
 * PaymentMethodDiffCallback.
 */
package via.driver.v2.tasks;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.binding.TaskRadioItemBinding;
import via.viavan.driver.R;

public final class PaymentMethodAdapter extends androidx.recyclerview.widget.ListAdapter<AvailablePaymentMethodUiData, DriverTaskViewHolder> {
    private final PaymentMethodChooser listener;

    public PaymentMethodAdapter(PaymentMethodChooser listener) {
        super(new PaymentMethodDiffCallback());
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DriverTaskViewHolder holder, int position) {
        AvailablePaymentMethodUiData item = getItem(position);
        TaskRadioItemBinding binding = holder.getBinding();
        binding.setTaskModel(item);
        binding.setTaskOption(this.listener);
    }

    /**
     * Rows are matched by name, so a method whose chosen flag flips keeps its row and is only
     * rebound, because equals then sees a change. Two methods with null names count as the same
     * item.
     */
    public static final class PaymentMethodDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<AvailablePaymentMethodUiData> {
        @Override
        public boolean areItemsTheSame(AvailablePaymentMethodUiData oldItem, AvailablePaymentMethodUiData newItem) {
            return java.util.Objects.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(AvailablePaymentMethodUiData oldItem, AvailablePaymentMethodUiData newItem) {
            return java.util.Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public DriverTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must generate TaskRadioItemBinding, or the cast below throws
        // ClassCastException.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.available_payment_method_item, parent, false);
        return new DriverTaskViewHolder((TaskRadioItemBinding) binding);
    }
}
