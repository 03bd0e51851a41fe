/*
 * Declares the binding base for an error layout driven by a stop-point details view model. Callers
 * inflate it, then pass the model to setLeaveEarlyTask, which subclasses implement.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;

public abstract class LeaveEarlyErrorBinding extends ViewDataBinding {

    @Nullable
    protected StopPointDetailsViewModel taskModel;

    /**
     * Assigned once in the constructor, giving callers direct access to the button, for example to
     * attach a click listener.
     */
    public final MaterialButton button;

    protected LeaveEarlyErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     MaterialButton button, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    /**
     * Accepts null, matching the nullable taskModel field.
     */
    public abstract void setLeaveEarlyTask(@Nullable StopPointDetailsViewModel taskModel);

    @NonNull
    public static LeaveEarlyErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default binding component, like the first file's inflate.
        return inflateWithBindingComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LeaveEarlyErrorBinding inflateWithBindingComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToParent false leave the returned root unattached; the cast
        // holds only if this layout is bound to this class.
        return (LeaveEarlyErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leave_early_complete_task_error_layout, null, false, component);
    }
}
