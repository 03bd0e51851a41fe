/*
 * Binds a rider task at a stop to three variables: click listeners, an enabled flag and the rider
 * task data. It exposes no views of its own.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public abstract class TaskStopBinding2 extends ViewDataBinding {

    public abstract void setTask(TaskClickListeners task);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setStop(StopTaskUiData.RiderTaskUiData stop);

    protected TaskStopBinding2(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    protected TaskClickListeners task;

    /**
     * Because this is a boxed Boolean, it is null until setEnabled is called.
     */
    protected Boolean enabled;

    protected StopTaskUiData.RiderTaskUiData stop;
}
