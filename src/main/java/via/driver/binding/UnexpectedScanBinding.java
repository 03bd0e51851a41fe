/*
 * Inflates the unexpected-scan fragment layout into a binding that exposes its cancel, confirm and
 * retry buttons and a progress view, driven by a StudentsScanningViewModel. Callers use the
 * one-argument inflate, which takes the default binding component and delegates to the
 * two-argument overload. The concrete subclass supplies setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public abstract class UnexpectedScanBinding extends ViewDataBinding {

    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;
    public final MaterialButton retryButton;
    public final View progressView;
    protected StudentsScanningViewModel viewModel;

    /**
     * The title, icon, message and detail views are received but not kept, so callers can reach
     * only the four views held in fields.
     */
    protected UnexpectedScanBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            MaterialButton cancelButton,
            MaterialButton confirmButton,
            MaterialButton retryButton,
            TextView titleView,
            ImageView iconView,
            View progressView,
            TextView messageView,
            TextView detailView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.retryButton = retryButton;
        this.progressView = progressView;
    }

    public static UnexpectedScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnexpectedScanBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent false returns a view tree that is not attached
        // anywhere, so the caller must add getRoot() to a container itself.
        return (UnexpectedScanBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_unexpected_scan,
                (ViewGroup) null,
                false,
                bindingComponent
        );
    }

    /**
     * Setting the model lets the layout's binding expressions read state from the
     * StudentsScanningViewModel.
     */
    public abstract void setViewModel(StudentsScanningViewModel viewModel);
}
