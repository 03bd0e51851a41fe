/*
 * Base class for a data-binding over a stop task row: a primary and a secondary button, a divider
 * and a constraint Barrier. A subclass implements the abstract setters that feed a task listener,
 * an enabled flag and rider task data into these views.
 */
package via.driver.binding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.driver.viewmodel.stops.StopTaskUiData;

public abstract class StopTaskBinding extends ViewDataBinding {
    public final Barrier barrier;


    protected StoplessTasksListeners mTask;

    /**
     * A boxed Boolean, so unlike a primitive flag it can hold null as well as true or false.
     */
    protected Boolean mEnabled;

    public abstract void setEnabled2(Boolean enabled);


    protected StopTaskUiData.RiderTaskUiData mStopInfo;
    public final View divider;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;


    public abstract void setStopInfo(StopTaskUiData.RiderTaskUiData rideTaskUiData);

    /**
     * Forwards obj, root and i to ViewDataBinding, then keeps the view references that callers use
     * directly. The buttons come before the divider in the parameter list.
     */
    protected StopTaskBinding(Object obj, View root, int i, Barrier barrier, MaterialButton primaryButton, MaterialButton secondaryButton, View divider) {
        super(obj, root, i);
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
    }

    public abstract void setTask(StoplessTasksListeners stoplessTasksListeners);
}
