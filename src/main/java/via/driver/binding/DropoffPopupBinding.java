/*
 * Declares the data-binding holder for the drop-off popup layout. It exposes the confirm and
 * cancel buttons as final fields and holds a view model that a concrete subclass binds to the
 * views. Callers obtain an instance through inflate, which uses the default binding component, and
 * then hand it a view model through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.plan.PlanViewModel;

import via.viavan.driver.R;

public abstract class DropoffPopupBinding extends ViewDataBinding {


    public final MaterialButton confirmButton;
    public final MaterialButton cancelButton;
    protected PlanViewModel mViewModel;


    protected DropoffPopupBinding(Object bindingComponent, View root, int localFieldCount
        , TextView dropoffAllDescription
        , MaterialButton confirmButton
        , MaterialButton cancelButton
        , ImageView dropoffAllArrow
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public static DropoffPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DropoffPopupBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflation uses a null parent with attachToRoot false, so the returned root is detached
        // and the caller must add it to a view hierarchy. The cast relies on the layout's
        // generated binding extending this class.
        return (DropoffPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dropoff_all_popup_layout, null, false, bindingComponent);
    }

    /**
     * Abstract, so the concrete binding decides how the view model reaches the views.
     */
    public abstract void setViewModel(PlanViewModel viewModel);
}
