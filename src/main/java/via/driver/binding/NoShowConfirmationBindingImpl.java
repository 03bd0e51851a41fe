/*
 * Binds a no-show confirmation layout: a message made from a string resource filled with the
 * stop's title, plus two click targets that report to a stop view model. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and rebuilds the message when bit 0x1 or 0x4 is set. Clicks go through
 * ClickForwarder instances with ids 1 and 2 to onItemClick, which reads the stop and task held at
 * click time rather than at bind time.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.viavan.driver.R;

/**
 * Implementing OnItemClickListener lets the two ClickForwarder instances call back into this
 * binding with their source id.
 */
public class NoShowConfirmationBindingImpl extends NoShowConfirmationBinding implements ClickForwarder.OnItemClickListener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // textViewContent gets slot 4 so it can be handed to the superclass even though nothing is
        // bound to it.
        viewsWithIds.put(R.id.textViewContent, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final android.view.View.OnClickListener clickListener1;
    @NonNull
    private final android.view.View.OnClickListener clickListener2;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor runs. The
     * constructor's invalidateAll then replaces this with 0x4.
     */
    private long dirtyFlags = -1L;
    
    public NoShowConfirmationBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five slots: the root plus four views, one of which is found through viewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, includes, viewsWithIds));
    }
    
    private NoShowConfirmationBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // No observable fields are passed (0), which is why onFieldChange always returns false.
        super(component, view, 0, (MaterialButton) objects[2], (TextView) objects[3], (TextView) objects[4], (TextView) objects[1]);
        this.confirmButton.setTag(null);
        this.constraintRoot = (ConstraintLayout) objects[0];
        this.constraintRoot.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(view);
        // The ids 1 and 2 passed here are the cases matched in onItemClick. Both listeners exist
        // before invalidateAll, so the first full rebind has them to attach.
        this.clickListener1 = new ClickForwarder(this, 1);
        this.clickListener2 = new ClickForwarder(this, 2);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    
    }
    
    @Override
    public void invalidateAll() {

        synchronized (this) {
                // 0x4 is the full-rebind bit. Only it attaches the click listeners, and the 0x5
                // message mask includes it so the text is set as well.
                dirtyFlags = 0x4L;
        }
        requestRebind();

    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
    
    }

    @Override
    public void setStop(@Nullable via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData stop) {
        this.mStop = stop;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        // 233 is the same id that setVariable routes to setStop.
        notifyPropertyChanged(233);
        super.requestRebind();
    }
    @Override
    public void setTask(@Nullable via.driver.viewmodel.stops.StopPointDetailsViewModel task) {
        this.mTask = task;
        synchronized(this) {
                // Bit 0x2 is not tested by any view mask. The task is read only when a click
                // happens.
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The stop is passed to the task as is, even when null. Id 1 is the confirm button
        // (confirmed) and 2 is the title view (cancelled). A click with no task is dropped.
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData stop = mStop;
        // task != null
        boolean taskJavaLangObjectNull = false;
        via.driver.viewmodel.stops.StopPointDetailsViewModel task = mTask;


        // Source ids other than 1 and 2 fall through and do nothing.
        switch(sourceId) {
            case 1: {

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {




                    task.onNoShowConfirmed(stop);
                }
                break;
            }
            case 2: {

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {




                    task.onNoShowCancelled(stop);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter called while views are
        // being updated sets its bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String messageViewAndroidRStringNoShowConfirmationDialogTitleStop_getTitle = null;
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData stop = mStop;
        java.lang.String stopGetTitle = null;

        // Example: after only setStop the flags are 0x1, so 0x1 & 0x5 rebuilds the message, while
        // 0x1 & 0x4 is zero and the listeners are left alone. After only setTask the flags are
        // 0x2, which matches no mask, so no view changes.
        if ((dirtyFlags & 0x5L) != 0) {
        // With a null stop the title argument stays null, but the resource is still formatted and
        // set.
        if (stop != null) {
                // read stop.getTitle()
                stopGetTitle = stop.getTitle();
        }

                // read messageView.getResources().getString(R.string.no_show_confirmation_dialog_title, stop != null ? stop.getTitle() : null)
                messageViewAndroidRStringNoShowConfirmationDialogTitleStop_getTitle = this.messageView.getResources().getString(R.string.no_show_confirmation_dialog_title, stopGetTitle);
        }
        // Listeners are attached only on a full rebind, because they read the task when clicked
        // and never need rebinding.
        if ((dirtyFlags & 0x4L) != 0) {

            this.confirmButton.setOnClickListener(this.clickListener1);
            this.titleView.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, messageViewAndroidRStringNoShowConfirmationDialogTitleStop_getTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false and change no state, so a caller can tell the variable
        // was not handled here.
        boolean variableSet = true;
        if (233 == variableId) {
            setStop((via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData) variable);
        } else if (286 == variableId) {
            setTask((via.driver.viewmodel.stops.StopPointDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
