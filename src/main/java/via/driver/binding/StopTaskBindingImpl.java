/*
 * Binds one rider task's action image for the portrait layout: its icon, enabled state, pickup or
 * dropoff content description, click handling and visibility. Each setter stores its value, ORs
 * its bit into dirtyFlags under the lock, announces the property id and requests a rebind.
 * executeBindings snapshots and clears the flags, then refreshes only the view properties whose
 * inputs changed. The single mapped view, held in divider, is cast to ImageView throughout. A
 * click reaches onItemClick, which hands the current stop info to the task listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

public class StopTaskBindingImpl extends StopTaskBinding implements ClickForwarder.OnItemClickListener {
    private final View.OnClickListener callback;
    /**
     * Bits are 1 enabled, 2 stop info, 4 task and 8 full invalidation; larger bits are only set on
     * the local copy inside executeBindings.
     */
    private long dirtyFlags;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public StopTaskBindingImpl(DataBindingComponent bindingComponent, View[] viewArr) {
        this(bindingComponent, viewArr, ViewDataBinding.mapBindings(bindingComponent, viewArr, 1, sIncludes, sViewsWithIds));
    }

    private StopTaskBindingImpl(DataBindingComponent bindingComponent, View[] viewArr, Object[] objArr) {
        // mapBindings found one view, so the other three view slots of the base class are null and
        // only divider is wired.
        super(bindingComponent, viewArr[0], 0, null, null, null, (View) objArr[0]);
        this.dirtyFlags = -1L;
        this.divider.setTag(null);
        setRootTag(viewArr);
        // Built from this listener and id 1; this is the listener attached to the image in
        // executeBindings.
        this.callback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // via.driver.binding.StopTaskBinding
    public void setTask(StoplessTasksListeners stoplessTasksListeners) {
        this.mTask = stoplessTasksListeners;
        synchronized (this) {
            // Bit 4 falls outside masks 8, 10 and 11, so setting the task updates no view; the
            // task is read only when a click arrives.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override // via.driver.binding.StopTaskBinding
    public void setEnabled2(Boolean bool) {
        this.mEnabled = bool;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override // via.driver.binding.StopTaskBinding
    public void setStopInfo(StopTaskUiData.RiderTaskUiData riderTaskUiData) {
        this.mStopInfo = riderTaskUiData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override // via.driver.clicks.ClickForwarder.OnItemClickListener
    public final void onItemClick(int i, View view) {
        StoplessTasksListeners stoplessTasksListeners = this.mTask;
        StopTaskUiData.RiderTaskUiData riderTaskUiData = this.mStopInfo;
        // With no task set a click does nothing; the stop info is passed as is, even when null.
        if (stoplessTasksListeners != null) {
            stoplessTasksListeners.notifyActionItemClicked(riderTaskUiData);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean bool = this.mEnabled;
        StopTaskUiData.RiderTaskUiData riderTaskUiData = this.mStopInfo;
        int i;
        String str;
        boolean z;
        boolean z2;
        // Mask 11 covers enabled, stop info and invalidation, the inputs of visibility; mask 10
        // drops enabled because the icon and description depend only on stop info.
        if ((j & 11) != 0) {
            long j2 = j & 10;
            if (j2 != 0) {
                boolean z3;
                if (riderTaskUiData != null) {
                    i = riderTaskUiData.getActionButtonSrc();
                    z3 = riderTaskUiData.isPickup();
                    z2 = riderTaskUiData.isTaskEnabled();
                } else {
                    // Without stop info the image gets resource 0 and is disabled, and its
                    // description falls back to the dropoff hint.
                    i = 0;
                    z3 = false;
                    z2 = false;
                }
                if (j2 != 0) {
                    if (z3) {
                        j |= 128;
                    } else {
                        j |= 64;
                    }
                }
                str = this.divider.getResources().getString(z3 ? R.string.stop_point_task_hint_pickup : R.string.stop_point_task_hint_dropoff);
            } else {
                str = null;
                i = 0;
                z2 = false;
            }
            if (riderTaskUiData != null) {
                z = riderTaskUiData.isInProgress2();
            } else {
                z = false;
            }
            if ((j & 11) != 0) {
                if (z) {
                    j |= 32;
                } else {
                    j |= 16;
                }
            }
        } else {
            str = null;
            i = 0;
            z = false;
            z2 = false;
        }
        boolean z4;
        if ((32 & j) != 0) {
            // Bit 32 is set above only when the task is in progress; safeUnbox turns a null
            // Boolean into false, so a null enabled counts as not enabled.
            z4 = !ViewDataBinding.safeUnbox(bool);
        } else {
            z4 = false;
        }
        long j3 = j & 11;
        int i2;
        if (j3 != 0) {
            if (!z) {
                z4 = false;
            }
            if (j3 != 0) {
                if (z4) {
                    j |= 512;
                } else {
                    j |= 256;
                }
            }
            // 4 is View.INVISIBLE, so the image keeps its space; for example, in progress with
            // enabled null gives 0, visible, while enabled true or a task not in progress gives 4.
            i2 = z4 ? 0 : 4;
        } else {
            i2 = 0;
        }
        if ((j & 10) != 0) {
            ((ImageView) this.divider).setEnabled(z2);
            BindingAdapters.setImageResourceFallback((ImageView) this.divider, i);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                ((ImageView) this.divider).setContentDescription(str);
            }
        }
        // The click listener is attached only on a full invalidation, as happens after
        // construction.
        if ((8 & j) != 0) {
            ((ImageView) this.divider).setOnClickListener(this.callback);
        }
        if ((j & 11) != 0) {
            ((ImageView) this.divider).setVisibility(i2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 21, 152 and 272 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false.
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((StoplessTasksListeners) variable);
        } else if (152 == variableId) {
            setEnabled2((Boolean) variable);
        } else if (272 == variableId) {
            setStopInfo((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
