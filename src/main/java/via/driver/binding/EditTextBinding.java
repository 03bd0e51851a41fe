/*
 * Holds the two views of a labelled text input and declares the bindable enabled and
 * label-visibility flags, whose setters a concrete subclass supplies. The constructor hands the
 * root and local-field count to ViewDataBinding and keeps the view references.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView labelText;

    @Bindable
    protected boolean inputEnabled;

    @Bindable
    protected boolean labelVisible;

    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText inputField, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.labelText = labelText;
    }

    public abstract void setInputEnabled(boolean inputEnabled);
    public abstract void setLabelVisible(boolean labelVisible);
}
