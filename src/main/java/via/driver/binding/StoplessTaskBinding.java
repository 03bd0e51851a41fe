/*
 * Abstract data-binding base for a stopless-task view: it forwards setup arguments to
 * ViewDataBinding, keeps two material buttons, and leaves binding of a StoplessTasksViewModel to
 * subclasses.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stoplessTasks.StoplessTasksViewModel;

public abstract class StoplessTaskBinding extends ViewDataBinding {
    protected StoplessTasksViewModel stoplessTask;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    /**
     * Arguments bgCard and closeButton become primaryButton and secondaryButton, in that order.
     */
    protected StoplessTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton bgCard, MaterialButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = bgCard;
        this.secondaryButton = closeButton;
    }

    public abstract void setStoplessTask(StoplessTasksViewModel stoplessTask);
}
