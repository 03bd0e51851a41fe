/*
 * Inflates the break dialog layout and exposes its confirm and cancel buttons as final fields. The
 * break model is supplied afterwards through setPresenter, whose body belongs to a subclass, so a
 * freshly inflated instance has a null presenter.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.viavan.driver.R;

public abstract class SpontaneousBreakDialogBinding extends ViewDataBinding {
    public final MaterialButton confirmButton;
    public final MaterialButton cancelButton;
    protected SpontaneousBreakViewModel presenter;

    protected SpontaneousBreakDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton confirmButton, MaterialButton cancelButton, TextView line, TextView line1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Spares callers from passing a binding component by taking DataBindingUtil's default one.
     */
    public static SpontaneousBreakDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpontaneousBreakDialogBinding inflateWithComponent(LayoutInflater inflater,
        Object bindingComponent) {
        // With no parent and no attachment, the returned root is free-standing and can be set
        // directly as a dialog's content view.
        return (SpontaneousBreakDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.spontaneous_break_dialog_v2_layout, null,
            false, bindingComponent);
    }

    /**
     * Subclasses implement this to store the model and bind it to the dialog's views.
     */
    public abstract void setPresenter(SpontaneousBreakViewModel presenter);
}
