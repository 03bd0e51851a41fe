/*
 * Binds one no-show reason row, a radio button and a text view, to a reason string, a selected
 * flag, an enabled flag and a click listener. The static inflate methods build the row from its
 * layout resource and return this type; the four value slots are filled through abstract setters
 * that a concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class NoShowReasonBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView reasonText;
    @Bindable
    protected String mReason;
    /**
     * Boxed Booleans, so each flag can be true, false or null.
     */
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected View.OnClickListener mClickHandler;
    @Bindable
    protected Boolean mEnabled;

    protected NoShowReasonBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton radioButton, TextView reasonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.reasonText = reasonText;
    }

    public abstract void setReason(@Nullable String Reason);

    public abstract void setEnabledState(@Nullable Boolean EnabledState);

    public abstract void setSelected(@Nullable Boolean Selected);

    public abstract void setClickHandler(@Nullable View.OnClickListener ClickHandler);

    @NonNull
    public static NoShowReasonBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component, so both overloads build the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NoShowReasonBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is true, the row is added to root; the cast
        // throws ClassCastException if the layout does not bind to this type.
        return (NoShowReasonBinding)inflateInternal(inflater, R.layout.item_no_show_reason, root, attachToRoot, component);
    }

}
