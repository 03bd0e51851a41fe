/*
 * Binds one swipeable task row to a TaskDataItem and a StoplessTasksListeners object, and hands
 * both to an included StopTaskBinding that renders the action button. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings later snapshots and clears the
 * bits, writes only the views those bits cover, then runs the included binding in the same pass.
 * No LiveData is observed, so the row changes only through the setters or invalidateAll. Taps come
 * back through ClickForwarder into onItemClick, tagged 1 for the row and 2 for the undo control.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stoplessTasks.StoplessTaskItem.TaskDataItem;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.viavan.driver.R;

/**
 * Binds one stopless task row: title and description of the row's task; a tap on the row goes to
 * the listeners' row callback, a tap on its action (the included action button, StopTaskBindingImpl)
 * to the listeners' action callback with the row's task; its undo control, shown while the task is in its undo window,
 * to the listeners' undo callback. Bits: 0x1 listeners, 0x2 row data, 0x4 full rebind.
 */
public class StoplessTasksRiderRowBindingImpl extends StoplessTasksRiderRowBinding implements ClickForwarder.OnItemClickListener {
    /**
     * Sixteen slots. The root in slot 0 includes the action button layout, whose binding lands in
     * slot 14.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener rowClickListener;
    private final StopTaskBinding actionButton;
    private final View undoButton;
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[] {"stopless_tasks_rider_row_action_button_layout"}, new int[] {14},
                new int[] {R.layout.stopless_tasks_rider_row_action_button_layout});
        // Views with ids but no expressions are found by id into slots 4 to 13 and 15. Slots 1 to
        // 3 hold title, subtitle and container.
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.titleBarrier, 6);
        sViewsWithIds.put(R.id.subtitleBarrier, 7);
        sViewsWithIds.put(R.id.arrow, 8);
        sViewsWithIds.put(R.id.bottomRightStatusLayout, 9);
        sViewsWithIds.put(R.id.time, 10);
        sViewsWithIds.put(R.id.statusDot, 11);
        sViewsWithIds.put(R.id.phoneLabel, 12);
        sViewsWithIds.put(R.id.notesText, 13);
        sViewsWithIds.put(R.id.undoButton, 15);
    }

    public StoplessTasksRiderRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private StoplessTasksRiderRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (View) bindings[5], (TextView) bindings[1],
                (Barrier) bindings[6], (Barrier) bindings[7], (ImageView) bindings[8], (ConstraintLayout) bindings[9],
                (TextView) bindings[2], (TextView) bindings[10], (ConstraintLayout) bindings[3], (MotionLayout) bindings[0],
                (View) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.container.setTag(null);
        this.swipeLayout.setTag(null);
        this.actionButton = (StopTaskBinding) bindings[14];
        this.undoButton = (View) bindings[15];
        setContainedBinding(this.actionButton);
        setRootTag(root);
        // Created before invalidateAll so the first full rebind has a row listener to install.
        this.rowClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // Pending work in the action button counts as pending for the row.
        return this.actionButton.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set. The 0x6 and 0x5 masks in executeBindings include
            // it, so every view is rewritten.
            this.mDirtyFlags = 0x4L;
        }
        // The action button is invalidated with the row so both rebind together.
        this.actionButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as unknown, so the listeners and row data arrive only
        // through the typed setters.
        return false;
    }

    @Override
    public void setRiderData(StoplessTasksListeners riderTask) {
        this.riderTask = riderTask;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setRiderActions(TaskDataItem rider) {
        this.rider = rider;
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
        TaskDataItem rider = this.rider;
        // Row data or a full rebind. A null row sets both texts to null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, rider != null ? rider.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitle, rider != null ? rider.getDescription() : null);
        }
        // Click listeners are installed only on a full rebind, and each such pass builds a new
        // id-2 forwarder for the undo control.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(this.rowClickListener);
            this.undoButton.setOnClickListener(new ClickForwarder(this, 2));
        }
        // A listeners change (0x1) reaches the action button, but a row data change alone (0x2)
        // does not call setTask.
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setTask(this.riderTask);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setStopInfo(rider != null ? rider.getTaskData() : null);
            // VISIBLE only when the row and its task data are non-null and isEnded() is true. For
            // example, null task data gives GONE.
            this.undoButton.setVisibility(rider != null && rider.getTaskData() != null && rider.getTaskData().isEnded() ? View.VISIBLE : View.GONE);
        }
        // Runs the action button's pending bindings now, after setTask and setStopInfo above.
        ViewDataBinding.executeBindingsOn(this.actionButton);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The action button gets the same owner so its observers follow that lifecycle.
        this.actionButton.setLifecycleOwner(owner);
    }

    @Override
    public final void onItemClick(int which, View view) {
        StoplessTasksListeners riderTask = this.riderTask;
        TaskDataItem rider = this.rider;
        // Both the listeners and the row must be set, or the tap is ignored. Example: id 2 with
        // null task data does nothing rather than falling through to the row callback, while id 1
        // with both set calls notifyRowClicked.
        if (riderTask != null && rider != null && which == 2) {
            if (rider.getTaskData() != null) riderTask.notifyUndoActionClicked(rider.getTaskData());
        } else if (riderTask != null && rider != null) {
            riderTask.notifyRowClicked(rider);
        }
    }
}
