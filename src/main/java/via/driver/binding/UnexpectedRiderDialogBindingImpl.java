/*
 * Binds the unexpected rider confirmation dialog: it shows the message resource from the task data
 * and sends confirm and cancel clicks to the scanning view model. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings copies and clears the bits under the
 * lock, then applies the text and, on a full rebind, the two click listeners, which read the
 * current fields when a click fires.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

/**
 * Binds the unexpected rider confirmation dialog: the message of the task data; confirm and cancel
 * go to the scanning view model. Bits: 0x1 stop, 0x2 taskData, 0x4 full rebind.
 */
public class UnexpectedRiderDialogBindingImpl extends UnexpectedRiderDialogBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener cancelListener;
    private long mDirtyFlags = -1L;

    static {
        // The title is only looked up by id and has no expressions. Slots 0 to 3 are the root and
        // the three tagged views.
        sViewsWithIds.put(R.id.dialogTitle, 4);
    }

    public UnexpectedRiderDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, confirm at 1, cancel at 2, message at 3 and title at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UnexpectedRiderDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (MaterialButton) bindings[2],
                (TextView) bindings[4], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // These ids must match onItemClick: 1 confirms, and any other id cancels.
        this.confirmListener = new ClickForwarder(this, 1);
        this.cancelListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with 0x4 alone. The 0x6 mask in executeBindings
            // includes 0x4, so a full rebind also sets the message.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setStop(StudentsScanningViewModel stop) {
        this.stop = stop;
        synchronized (this) {
            // No mask in executeBindings tests bit 0x1. The stop is read only when a click
            // happens.
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTaskData(UnexpectedRideTaskData taskData) {
        this.taskData = taskData;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UnexpectedRideTaskData taskData = this.taskData;
        // Example: flags 0x2 set the text but skip the listeners. A null taskData leaves the
        // previous text in place.
        if ((dirtyFlags & 0x6L) != 0 && taskData != null) {
            this.messageText.setText(taskData.getMessageResId());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only on a full rebind. The listeners are final and read the fields at
            // click time.
            this.confirmButton.setOnClickListener(this.confirmListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }

    @Override
    public final void onItemClick(int which, View view) {
        StudentsScanningViewModel stop = this.stop;
        // Without a view model, both buttons do nothing.
        if (stop == null) {
            return;
        }
        if (which == 1) {
            UnexpectedRideTaskData taskData = this.taskData;
            // Confirm also needs task data. Cancel needs only the stop.
            if (taskData != null) {
                stop.onVerifyConfirmed(taskData);
            }
        } else {
            stop.onVerifyCancelled();
        }
    }
}
