/*
 * Declares an abstract binding with one nullable Integer layout variable, value, which a concrete
 * subclass stores through setValue. No getter is provided.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IntValueBinding extends ViewDataBinding {
    protected Integer value;

    protected IntValueBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setValue(@Nullable Integer value);
}
