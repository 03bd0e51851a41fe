/*
 * Binds a dialog layout to a ShiftViewModel through data binding and exposes its icon image and
 * confirm button as view references. Callers create it with inflate, which passes the default
 * binding component down to inflateInternal. They then supply the model through setViewModel,
 * which a concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public abstract class ContactAdministratorDialogBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final MaterialButton confirmButton;

    protected ShiftViewModel viewModel;

    protected ContactAdministratorDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView textView, MaterialButton confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(ShiftViewModel viewModel);

    public static ContactAdministratorDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactAdministratorDialogBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must place the
        // returned root view in a dialog or window itself.
        return inflateInternal(inflater, R.layout.contact_your_administrator_dialog_layout, null, false, bindingComponent);
    }

}
