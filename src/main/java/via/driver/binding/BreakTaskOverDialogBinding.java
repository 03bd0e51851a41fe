/*
 * Binds the break-task-over dialog layout to a break task's UI data and the upcoming-stops view
 * model, exposing the confirm button for click handling. Callers inflate it through the static
 * factory, then pass the task and stop through the abstract setters that a concrete subclass
 * implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;
import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;

public abstract class BreakTaskOverDialogBinding extends ViewDataBinding {

    public final MaterialButton confirmButton;


    protected BreakTaskUiData task;
    protected UpcomingStopsViewModel stop;

    /**
     * Of the views passed in, only the confirm button is kept as a field; the root view and local
     * field count go to the base binding.
     */
    protected BreakTaskOverDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView draggableIndicator, MaterialButton confirmButton, TextView sourceText, TextView destinationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
    }

    public static BreakTaskOverDialogBinding inflate(LayoutInflater inflater) {
        return inflateFor(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BreakTaskOverDialogBinding inflateFor(LayoutInflater inflater,
                                                        Object _bindingComponent) {
        // Passing a null parent with attachToParent false returns a detached root view that the
        // caller must add to a container itself.
        return ViewDataBinding.<BreakTaskOverDialogBinding>inflateInternal(inflater,  R.layout.break_task_over_dialog, null, false, _bindingComponent);
    }

    public abstract void setTask(BreakTaskUiData task);


    public abstract void setStop(UpcomingStopsViewModel stop);
}
