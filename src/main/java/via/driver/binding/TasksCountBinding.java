/*
 * Abstract data-binding holder for one label view and a boxed, so possibly null, count that
 * subclasses apply through setCount.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TasksCountBinding extends ViewDataBinding {

    public final TextView label;

    protected Integer count;

    protected TasksCountBinding(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public abstract void setCount(Integer count);
}
