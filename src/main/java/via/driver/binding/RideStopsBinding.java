/*
 * Exposes the action button of a rider stop entry and holds two bound variables: the rider task's
 * UI data and the task click listeners. Each is passed in through an abstract setter that
 * subclasses implement.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public abstract class RideStopsBinding extends ViewDataBinding {

    public final MaterialButton button;

    protected StopTaskUiData.RiderTaskUiData stopsModel;
    protected TaskClickListeners tasksModel;

    protected RideStopsBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setTasksModel(TaskClickListeners tasksModel);

    public abstract void setStopsModel(StopTaskUiData.RiderTaskUiData stopsModel);
}
