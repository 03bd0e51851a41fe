/*
 * Abstract data-binding base for a rider task row at a stop, holding the row's UI data and its
 * click listeners. Subclasses implement the two setters, and the protected fields are available to
 * them for keeping the bound values.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public abstract class AbstractTaskStopBinding extends ViewDataBinding {

    protected StopTaskUiData.RiderTaskUiData stopBinding;
    protected TaskClickListeners taskBinding;

    protected AbstractTaskStopBinding(Object bindingComponent,
                                      View root,
                                      int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStop(StopTaskUiData.RiderTaskUiData stopBinding);

    public abstract void setTask(TaskClickListeners taskBinding);
}
