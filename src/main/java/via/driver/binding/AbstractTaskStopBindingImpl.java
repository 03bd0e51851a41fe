/*
 * Binds a rider task's stop data to one action button inside a frame and sends the button's clicks
 * to the task listeners. setStop and setTask store their value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * the button only for the bits it finds. Bit 0x1 marks the stop, 0x2 the task and 0x4 a full
 * invalidation. The task is never drawn; it is read only when the button is clicked.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public class AbstractTaskStopBindingImpl extends AbstractTaskStopBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    private final MaterialButton actionButton;

    private long mDirtyFlags = -1L;

    // listeners
    private final View.OnClickListener clickListener;


    public AbstractTaskStopBindingImpl(DataBindingComponent bindings, View root) {
        // The root is scanned for two views, stored in order as the container and then the action
        // button; there are no included layouts and no extra id-only views.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, sIncludes, sViewsWithIds));
    }

    private AbstractTaskStopBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        super(bindings, root, 0
        );
        this.container = (FrameLayout) bindingComponent[0];
        this.container.setTag(null);
        this.actionButton = (MaterialButton) bindingComponent[1];
        this.actionButton.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        // This must come after the listener is created, because the pass it triggers sets that
        // listener on the button.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 0x4 is inside the 0x5 mask, so it alone makes the
            // next pass redraw the button and attach the click listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setTask(TaskClickListeners task) {
        this.taskBinding = task;
        synchronized (this) {
            // The task bit 0x2 matches no mask in executeBindings, so setting the task redraws
            // nothing; the new task is used only at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStop(StopTaskUiData.RiderTaskUiData stop) {
        this.stopBinding = stop;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int item, View view) {
        // localize variables for thread safety
        TaskClickListeners taskBinding = this.taskBinding;
        StopTaskUiData.RiderTaskUiData stopBinding = this.stopBinding;

        // Only the task has to be non-null. A null stop is passed through as it is, and the item
        // id is not checked.
        if (taskBinding != null) {
            taskBinding.onActionItemClick(stopBinding);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and its own rebind, instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        StopTaskUiData.RiderTaskUiData holder = this.stopBinding;
        int holderActionButtonIcon;
        int holderActionButtonText;
        int holderActionButtonColor;
        int holderDetailsTextColor;
        int holderActionButtonTextColor;
        int androidViewViewVISIBLEAndroidViewViewINVISIBLE;
        boolean holderTaskEnabled;

        if ((dirtyFlags & 0x5L) != 0) {
            boolean holderInProgress;
            if (holder != null) {
                // read holder.actionButtonIcon
                holderActionButtonIcon = holder.getActionButtonIcon();
                // read holder.inProgress
                holderInProgress = holder.isInProgress2();
                // read holder.actionButtonText
                holderActionButtonText = holder.getActionButtonText();
                // read holder.actionButtonColor
                holderActionButtonColor = holder.getActionButtonColor();
                // read holder.detailsTextColor
                holderDetailsTextColor = holder.getDetailsTextColor();
                // read holder.actionButtonTextColor
                holderActionButtonTextColor = holder.getActionButtonTextColor();
                // read holder.taskEnabled
                holderTaskEnabled = holder.isTaskEnabled();
            } else {
                // With no stop, every value falls back to zero or false. The button is then
                // disabled and has no text, and because in-progress is false it becomes INVISIBLE.
                holderTaskEnabled = false;
                holderActionButtonIcon = 0;
                holderInProgress = false;
                holderActionButtonText = 0;
                holderActionButtonColor = 0;
                holderDetailsTextColor = 0;
                holderActionButtonTextColor = 0;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (holderInProgress) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read holder.inProgress ? View.VISIBLE : View.INVISIBLE
            androidViewViewVISIBLEAndroidViewViewINVISIBLE = ((holderInProgress) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            androidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
            holderTaskEnabled = false;
            holderActionButtonIcon = 0;
            holderActionButtonText = 0;
            holderActionButtonColor = 0;
            holderDetailsTextColor = 0;
            holderActionButtonTextColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.actionButton.setEnabled(holderTaskEnabled);
            // A text resource id of 0 sets null text instead of looking up resource 0.
            this.actionButton.setText(holderActionButtonText != 0 ? this.actionButton.getResources().getText(holderActionButtonText) : null);
            // INVISIBLE, unlike GONE, keeps the button's space in the frame while no task is in
            // progress.
            this.actionButton.setVisibility(androidViewViewVISIBLEAndroidViewViewINVISIBLE);
            BindingAdapters.setBackgroundTintRes(this.actionButton, holderActionButtonColor);
            BindingAdapters.setIconRes(this.actionButton, holderActionButtonIcon);
            BindingAdapters.setButtonTextColorRes(this.actionButton, holderActionButtonTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since zero were passed to the super constructor, so
        // a field change never needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 21 and 272 go to setTask and setStop. Any other id returns false, and a value of the
        // wrong type fails the cast.
        if (21 == variableId) {
            setTask((TaskClickListeners) variable);
        } else if (272 == variableId) {
            setStop((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
