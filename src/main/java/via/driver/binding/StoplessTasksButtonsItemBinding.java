/*
 * Base binding for the action button row of a stopless task, bound to a button data item and a
 * click handler. Callers inflate it through inflate, which takes the default binding component and
 * delegates to inflateWithComponent to build the layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stoplessTasks.AddRiderClickHandler;
import via.driver.v2.stoplessTasks.StoplessTaskItem;
import via.viavan.driver.R;

public abstract class StoplessTasksButtonsItemBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    protected StoplessTaskItem.ButtonsDataItem stoplessTask;
    public abstract void setStoplessTask(@Nullable StoplessTaskItem.ButtonsDataItem stoplessTask);

    protected AddRiderClickHandler stoplessTaskState;

    public abstract void setStoplessTaskState(AddRiderClickHandler stoplessTaskState);

    protected StoplessTasksButtonsItemBinding(Object obj, View root, int numViews, MaterialButton actionButton) {
        super(obj, root, numViews);
        this.actionButton = actionButton;
    }
    public static StoplessTasksButtonsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is whatever was registered with DataBindingUtil, and it may be
        // null when none was set.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoplessTasksButtonsItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal builds the binding for the fixed stopless tasks buttons layout, and the
        // cast holds only if that layout maps to this binding type.
        return (StoplessTasksButtonsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.stopless_tasks_buttons_item, parent, attachToParent, component);
    }
}
