package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a single count text view. Subclasses store the value in count.
 */
public abstract class TasksCountBinding extends ViewDataBinding {

    public final TextView tasksCountText;

    protected Integer count;

    protected TasksCountBinding(Object bindingComponent, View root, int localFieldCount, TextView tasksCountText) {
        super(bindingComponent, root, localFieldCount);
        this.tasksCountText = tasksCountText;
    }

    public abstract void setCount(Integer count);
}
