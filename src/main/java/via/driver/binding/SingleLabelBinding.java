/*
 * Binds a layout holding a single TextView and keeps a nullable label string that a subclass
 * applies through setLabel. Both inflate methods use R.layout.stopless_tasks_header_item, passing
 * the caller's parent and attach flag through.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class SingleLabelBinding extends ViewDataBinding {

    @Nullable
    protected String label;
    @NonNull
    public final TextView labelText;

    protected SingleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,
            TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }


    public abstract void setLabel(@Nullable String Label);

    @NonNull
    public static SingleLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, LayoutInflater needs a non-null root and the binding's root
        // view becomes its child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SingleLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only because this layout maps to this binding class.
        return (SingleLabelBinding) inflateInternal(inflater, R.layout.stopless_tasks_header_item, root, attachToRoot, component);
    }

}
