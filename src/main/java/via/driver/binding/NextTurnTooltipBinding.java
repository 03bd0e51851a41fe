/*
 * Abstract data-binding class for a tooltip layout with one text view and two bound variables: a
 * text string and an optional icon resource. Callers get an instance from inflate and then pass
 * values through the setters, which concrete subclasses implement.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class NextTurnTooltipBinding extends ViewDataBinding {

    protected String text;

    protected Integer iconRes;

    @NonNull
    public final TextView textView;

    protected NextTurnTooltipBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setText(@Nullable String text);


    public abstract void setIconRes(@Nullable Integer iconRes);
    @NonNull
    public static NextTurnTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the process-wide default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NextTurnTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (NextTurnTooltipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_next_turn_tooltip_v2
        , null, false, component);
    }
}
