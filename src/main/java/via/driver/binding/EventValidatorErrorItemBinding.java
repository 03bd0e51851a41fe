/*
 * Binds one error row, made of a container, an icon and a text, to EventValidatorErrorUiData and
 * an EventValidatorErrorClickListener. It also inflates that row from
 * R.layout.event_validator_error_item. The three-argument inflate passes DataBindingUtil's default
 * component to the four-argument one. That overload calls ViewDataBinding.inflateInternal with the
 * layout id and casts the result to this type.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.analytics.data.EventValidatorErrorClickListener;
import via.driver.v2.analytics.data.EventValidatorErrorUiData;
import via.viavan.driver.R;

public abstract class EventValidatorErrorItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout errorContainer;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final TextView errorText;
    protected EventValidatorErrorClickListener mClickListener;
    protected EventValidatorErrorUiData mUiData;

    public abstract void setClickListener(@Nullable EventValidatorErrorClickListener eventValidatorErrorClickListener);

    public abstract void setUiData(@Nullable EventValidatorErrorUiData eventValidatorErrorUiData);

    /**
     * Arguments map by position: textView becomes errorText, imageView errorIcon and
     * constraintLayout errorContainer.
     */
    protected EventValidatorErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, ImageView imageView, ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = textView;
        this.errorIcon = imageView;
        this.errorContainer = constraintLayout;
    }

    @NonNull
    public static EventValidatorErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root at once. List adapters pass false with
        // the parent as root, so the parent supplies layout params without attaching the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Callers without their own binding component should use the three-argument form, which
     * supplies the default.
     */
    @Deprecated
    @NonNull
    public static EventValidatorErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a ViewDataBinding for whatever layout id it gets. The cast holds
        // because this layout's binding is of this type.
        return (EventValidatorErrorItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.event_validator_error_item, root, attachToRoot, component);
    }
}
