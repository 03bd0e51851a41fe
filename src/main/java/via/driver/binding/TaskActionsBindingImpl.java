/*
 * Binds a break task row to a BreakTaskUiData and a TaskClickListeners through Android data
 * binding. The setters record dirty bits and request a rebind. executeBindings later takes and
 * clears those bits under the lock and writes only the views whose bits are set. The action
 * button's click goes through a ClickForwarder to onItemClick, which reads the current listener
 * and stop at click time. setVariable sends ids 21 and 272 to the two setters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;
import via.viavan.driver.R;

/**
 * Binds a break task row: duration text, title and an action button. Dirty bits: 1 = stop, 2 =
 * task listeners, 4 = full refresh. Mask 5 covers data changes. Bit 2 is in no mask because the
 * listener is read at click time.
 */
public class TaskActionsBindingImpl extends TaskActionsBinding implements ClickForwarder.OnItemClickListener {
    /**
     * Created once in the constructor, but attached to the button only on a full-refresh pass.
     */
    private final View.OnClickListener callback;
    private long dirtyFlags;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public TaskActionsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private TaskActionsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Indices follow sViewsWithIds. Indices 4 and 5 are views without bindings, looked up by
        // id, and the rest are found by binding tags.
        super(bindingComponent, view, 0, (MaterialButton) objArr[3], (TextView) objArr[2], (TextView) objArr[1], (View) objArr[5], (TextView) objArr[4], (ConstraintLayout) objArr[0]);
        // All bits are briefly set, until invalidateAll at the end of the constructor replaces
        // them with 4.
        this.dirtyFlags = -1L;
        // The tags were needed only by mapBindings to find these views, so they are cleared.
        this.actionButton.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The id 1 reaches onItemClick as its first argument, which that method does not read.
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
            // Assigns rather than ORs. Bit 4 alone passes both the mask 5 check and the listener
            // check, so the next pass rewrites every view.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The super call registers zero observable fields, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override // via.driver.binding.TaskActionsBinding
    public void setTask(TaskClickListeners taskClickListeners) {
        this.mTask = taskClickListeners;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Uses the same id that setVariable maps to setTask.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override // via.driver.binding.TaskActionsBinding
    public void setStop(StopTaskUiData.BreakTaskUiData breakTaskUiData) {
        this.mStop = breakTaskUiData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override // via.driver.clicks.ClickForwarder.OnItemClickListener
    public final void onItemClick(int i, View view) {
        TaskClickListeners taskClickListeners = this.mTask;
        StopTaskUiData.BreakTaskUiData breakTaskUiData = this.mStop;
        // A null listener makes the click do nothing. A null stop is still passed on to
        // onActionItemClick.
        if (taskClickListeners != null) {
            taskClickListeners.onActionItemClick(breakTaskUiData);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter called during this pass
            // sets bits for the next pass instead of having them erased.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StopTaskUiData.BreakTaskUiData breakTaskUiData = this.mStop;
        String str = null;
        // Example: after only setStop, j is 1, so j & 5 is 1 and the data views update, while j &
        // 4 is 0 and the listener is not set again.
        long j2 = j & 5;
        int i = 0;
        int i2;
        int i3;
        if (j2 != 0) {
            boolean z;
            if (breakTaskUiData != null) {
                i3 = breakTaskUiData.getTitleResId();
                z = breakTaskUiData.canEndBreak();
                i2 = breakTaskUiData.getActionButtonText();
                str = breakTaskUiData.getCurrentDurationString();
            } else {
                // With no stop, z stays false, so the button is hidden and both resource ids are
                // 0.
                str = null;
                i3 = 0;
                z = false;
                i2 = 0;
            }
            if (j2 != 0) {
                if (z) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            // The button is INVISIBLE (4) rather than GONE while the break cannot end, so the row
            // keeps its layout.
            if (!z) {
                i = 4;
            }
        } else {
            // These defaults are never written to views, because the writes below check the same
            // mask 5.
            i3 = 0;
            i2 = 0;
        }
        if ((j & 4) != 0) {
            this.actionButton.setOnClickListener(this.callback);
        }
        if ((5 & j) != 0) {
            this.actionButton.setVisibility(i);
            this.actionButton.setText(i2);
            // The duration string goes into primaryText and the title resource into secondaryText.
            TextViewBindingAdapter.setText(this.primaryText, str);
            this.secondaryText.setText(i3);
        }
    }

    static {
        // Runs before any instance exists, so the constructor's mapBindings always sees both
        // entries.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.dot, 4);
        sparseIntArray.put(R.id.divider, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller learns that this layout has no such
        // variable.
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((TaskClickListeners) variable);
        } else if (272 == variableId) {
            setStop((StopTaskUiData.BreakTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
