/*
 * Binds a dialog for ending a wait task: it exposes the confirm button, declares setters for the
 * stop actions and the stop item, and can inflate its own layout. The one-argument inflate looks
 * up the process-wide default binding component and delegates to the two-argument form, which
 * inflates end_wait_task_dialog without a parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.viewmodel.stops.WaitTaskData;
import via.viavan.driver.R;

public abstract class EndWaitTaskDialogBinding extends ViewDataBinding {
    public final MaterialButton confirmButton;

    protected WaitTaskData mStopActions;

    protected UpcomingStopsViewModel mStopItem;

    protected EndWaitTaskDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, MaterialButton confirmButton, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
    }

    public abstract void setStopActions(WaitTaskData stopActions);

    public abstract void setStopItem(UpcomingStopsViewModel stopItem);

    public static EndWaitTaskDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EndWaitTaskDialogBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // The parent is null and attachToParent is false, so the returned root is unattached and
        // the caller must place getRoot() into the dialog itself.
        return ViewDataBinding.<EndWaitTaskDialogBinding>inflateInternal(inflater, R.layout.end_wait_task_dialog, null, false, _bindingComponent);
    }
}
