/*
 * Binds a single MaterialButton whose tap asks the task listeners to call a rider. Setting either
 * model only records a dirty bit and requests a rebind. executeBindings attaches the click
 * listener on a full invalidation. The click handler reads both models at tap time, so later model
 * changes take effect without any view update.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public class RideStopsBindingImpl extends RideStopsBinding implements ClickForwarder.OnItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 1 tasks model set, 2 stops model set, 4 full invalidation. Only bit 4 leads to a view
     * change.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public RideStopsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (the base constructor is given 0), so there is never
     * anything to react to here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object o, int fieldId) {
        return false;
    }

    @Override
    public void setTasksModel(@Nullable TaskClickListeners model) {
        // Only stored and flagged; the value is used at tap time rather than bound to the view.
        super.tasksModel = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStopsModel(@Nullable StopTaskUiData.RiderTaskUiData model) {
        super.stopsModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is not checked because only one listener exists. Without a tasks model the tap
        // is ignored; the stops model is passed on as it is, null included.
        TaskClickListeners taskModel = this.tasksModel;
        StopTaskUiData.RiderTaskUiData clickedItem = this.stopsModel;
        boolean hasTaskModel = taskModel != null;
        if (hasTaskModel) {
            taskModel.onCallRiderClick(clickedItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bits 1 and 2 alone leave the view untouched; the listener is set once per full
        // invalidation.
        if ((dirty & 4L) != 0L) {
            button.setOnClickListener(clickListener);
        }
    }

    private RideStopsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0, (MaterialButton) objs[0]);
        button.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the pending bit 4 finds it when executeBindings runs.
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 272 are the ids the two setters also pass to notifyPropertyChanged; any other id
        // returns false.
        if (21 == variableId) {
            setTasksModel((TaskClickListeners) variable);
        } else if (272 == variableId) {
            setStopsModel((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
