/*
 * Binds one rider task's action for the landscape layout. Here the view held in divider is a
 * MaterialButton carrying icon, text, colours, enabled state and click handling, and the primary
 * and secondary buttons receive the same icon. Setters record their value, OR a bit into
 * mDirtyFlags under the lock, announce the property id and request a rebind. executeBindings
 * snapshots and clears the flags, calls stop info getters only for the values a changed input
 * needs, and writes only the affected view properties. Clicks reach onItemClick, which passes the
 * current stop info to the task listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData;
import via.viavan.driver.R;

public class StopTaskBindingLandImpl extends StopTaskBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built from this listener and id 1, and attached to the action button on a full invalidation.
     */
    private final android.view.View.OnClickListener clickListener;

    public StopTaskBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private StopTaskBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // bindings holds the four mapped views, passed to the base class in reverse order:
        // barrier, primary, secondary, then divider.
        super(bindingComponent, roots[0], 0
            , (Barrier) bindings[3]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[1]
            , (android.view.View) bindings[0]
            );
        this.barrier.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.divider.setTag(null);
        setRootTag(roots);
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial mask with 8; the mDirtyFlags initializer runs
                // before the constructor body, so the first pass starts from 8 unless a setter
                // adds bits first.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTask(StoplessTasksListeners Task) {
        this.mTask = Task;
        synchronized(this) {
            // Bit 4 is outside masks 8, 0xa and 0xb, so a new task changes no view; it is read
            // only in onItemClick.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setEnabled2(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public void setStopInfo(RiderTaskUiData StopInfo) {
        this.mStopInfo = StopInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        StoplessTasksListeners mTask = this.mTask;
        RiderTaskUiData mStopInfo = this.mStopInfo;
        // A click with no task is ignored; stop info may be null when passed on.
        boolean mTaskMTaskNotNull = (mTask) != (null);
        if (mTaskMTaskNotNull) {
            mTask.notifyActionItemClicked(mStopInfo);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mEnabled = this.mEnabled;
        RiderTaskUiData mStopInfo = this.mStopInfo;
        int actionButtonVisibility = android.view.View.VISIBLE;
        boolean stopInfoNotNull;

        // 0xb covers enabled, stop info and invalidation, the inputs of visibility; 0xa leaves out
        // enabled because the button content depends only on stop info.
        if ((dirtyFlags & 0xbL) != 0) {
            stopInfoNotNull = mStopInfo != null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (stopInfoNotNull) {
                    // These local bits select which getters run below: 0x20 icon tint, 0x80 text,
                    // 0x800 icon, 0x2000 background, 0x8000 enabled, 0x20000 text colour. A null
                    // stop info sets the other half instead, so every getter is skipped.
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x800L | 0x2000L | 0x8000L | 0x20000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x400L | 0x1000L | 0x4000L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (stopInfoNotNull) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        else {
            stopInfoNotNull = false;
        }
        // Each read needs both its bit and a non-null stop info, so a change to enabled alone
        // calls none of these content getters, only isInProgress2 below.
        int taskIcon = ((dirtyFlags & 0x800L) != 0 && mStopInfo != null) ? mStopInfo.getActionButtonIcon() : 0;
        int buttonTextColor = ((dirtyFlags & 0x20000L) != 0 && mStopInfo != null) ? mStopInfo.getActionButtonTextColor() : 0;
        boolean actionAvailable;
        if ((dirtyFlags & 0x200L) != 0 && mStopInfo != null) {
            actionAvailable = mStopInfo.isInProgress2();
        }
        else {
            actionAvailable = false;
        }
        int buttonText = ((dirtyFlags & 0x80L) != 0 && mStopInfo != null) ? mStopInfo.getActionButtonText() : 0;
        int buttonBackground = ((dirtyFlags & 0x2000L) != 0 && mStopInfo != null) ? mStopInfo.getActionButtonColor() : 0;
        int iconTint = ((dirtyFlags & 0x20L) != 0 && mStopInfo != null) ? mStopInfo.getActionButtonTextColor() : 0;
        boolean buttonEnabled = ((dirtyFlags & 0x8000L) != 0 && mStopInfo != null) ? mStopInfo.isTaskEnabled() : false;
        int shownButtonTextColor;

        if ((dirtyFlags & 0xaL) != 0) {
            // without stop info the action button falls back to empty values
            if (!stopInfoNotNull) {
                // The icon tint becomes the transparent colour resolved through divider, while
                // text, icon, background and enabled are cleared.
                iconTint = getColorFromResource(this.divider, R.color.transparent);
                buttonText = 0;
                taskIcon = 0;
                buttonBackground = 0;
                buttonEnabled = false;
            }
            shownButtonTextColor = stopInfoNotNull ? buttonTextColor : 0;
        }
        else {
            // Only enabled changed here; these zeros are never applied, because the block that
            // writes them is guarded by the same 0xa mask.
            buttonEnabled = false;
            buttonText = 0;
            shownButtonTextColor = 0;
            iconTint = 0;
            taskIcon = 0;
            buttonBackground = 0;
        }

        long actionDirtyFlags = dirtyFlags & 0xbL;
        if (actionDirtyFlags != 0) {
            // Without stop info the action is never available, so the button will be hidden.
            if (!stopInfoNotNull) {
                actionAvailable = false;
            }
            if (actionDirtyFlags != 0) {
                if (actionAvailable) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            actionAvailable = false;
        }

        boolean showActionButton;
        if ((dirtyFlags & 0x200000L) != 0) {
            // Bit 0x200000 is set only when the action is in progress; safeUnbox maps a null
            // Boolean to false, so a null enabled shows the button.
            showActionButton = !androidx.databinding.ViewDataBinding.safeUnbox(mEnabled);
        }
        else {
            showActionButton = false;
        }

        long visibilityDirtyFlags = dirtyFlags & 0xbL;
        if (visibilityDirtyFlags != 0) {
            // the action button shows only for an available action while not enabled
            if (!actionAvailable) {
                showActionButton = false;
            }
            if (visibilityDirtyFlags != 0) {
                dirtyFlags |= showActionButton ? 0x80000L : 0x40000L;
            }
            if (!showActionButton) {
                // GONE removes the button from the layout; for example, in progress with enabled
                // false shows it, while enabled true or no stop info hides it.
                actionButtonVisibility = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // The primary and secondary buttons only receive the icon; their other properties are
            // left untouched here.
            BindingAdapters.setIconRes(this.primaryButton, taskIcon);
            BindingAdapters.setIconRes(this.secondaryButton, taskIcon);
            ((MaterialButton) this.divider).setEnabled(buttonEnabled);
            BindingAdapters.setBackgroundTintRes((MaterialButton) this.divider, buttonBackground);
            BindingAdapters.setIconRes((MaterialButton) this.divider, taskIcon);
            BindingAdapters.setIconTintRes((MaterialButton) this.divider, iconTint);
            BindingAdapters.setButtonTextRes((MaterialButton) this.divider, buttonText);
            BindingAdapters.setButtonTextColorRes((MaterialButton) this.divider, shownButtonTextColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ((MaterialButton) this.divider).setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ((MaterialButton) this.divider).setVisibility(actionButtonVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mEnabled
        flag 1 (0x2L): mStopInfo
        flag 2 (0x4L): mTask
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 21, 152 and 272 match those the setters pass to notifyPropertyChanged; other ids
        // return false without side effects.
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((StoplessTasksListeners) variable);
        } else if (152 == variableId) {
            setEnabled2((Boolean) variable);
        } else if (272 == variableId) {
            setStopInfo((RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
