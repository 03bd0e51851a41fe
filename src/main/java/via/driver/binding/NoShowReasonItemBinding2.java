/*
 * Binds one selectable no-show reason row, built from the item_no_show_reason_v2 layout, to its
 * checked state, reason text and click listener. Concrete subclasses implement the three setters
 * and keep the values in the protected fields. Callers obtain an instance through inflate, and the
 * simpler overload routes into the deprecated one.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class NoShowReasonItemBinding2 extends ViewDataBinding {
    // variables
    protected Boolean mChecked;
    protected String mReasonText;
    protected View.OnClickListener mClickListener;
    /**
     * Direct handle to the row's radio button, fixed at construction.
     */
    public final RadioButton radioButton;


    protected NoShowReasonItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }
    public abstract void setChecked(@Nullable Boolean Checked);

    public abstract void setReasonText(@Nullable String ReasonText);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    @NonNull
    public static NoShowReasonItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @NonNull
    @Deprecated
    public static NoShowReasonItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding produced for this layout is not a
        // NoShowReasonItemBinding2.
        return (NoShowReasonItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_no_show_reason_v2, root, attachToRoot, bindingComponent
        );
    }
}
