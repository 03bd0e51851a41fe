/*
 * Abstract data-binding class for one stopless task row rooted in a constraint layout. It declares
 * two bound variables, a listeners object and a rider task's UI data. Both setters are abstract,
 * so concrete subclasses decide how the views react to each value.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;

public abstract class StoplessTaskBinding2 extends ViewDataBinding {

    protected StoplessTasksListeners stoplessTask;

    protected StopTaskUiData.RiderTaskUiData stopViewModel;

    @NonNull
    public final ConstraintLayout rootLayout;

    protected StoplessTaskBinding2(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * Either variable may be set to null.
     */
    public abstract void setStoplessTask(@Nullable StoplessTasksListeners stoplessTask);
    public abstract void setStopViewModel(@Nullable StopTaskUiData.RiderTaskUiData stopViewModel);
}
