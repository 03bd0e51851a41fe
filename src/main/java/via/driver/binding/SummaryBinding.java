/*
 * Abstract data binding for a three-text summary view driven by a WaitForPaymentViewModel. The
 * constructor stores the title, subtitle and detail views that the subclass passes in. The
 * subclass must implement setViewModel, and the protected field is there for it to keep the model.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.WaitForPaymentViewModel;

public abstract class SummaryBinding extends ViewDataBinding {

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView detailView;

    protected WaitForPaymentViewModel viewModel;

    protected SummaryBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView , TextView subtitleView , TextView detailView ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    public abstract void setViewModel(WaitForPaymentViewModel viewModel);

}
