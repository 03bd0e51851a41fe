/*
 * Binds the leave-early error layout, whose only bound behaviour is a button click that asks the
 * StopPointDetailsViewModel to confirm the complete-tasks dialog. Setting the view model marks bit
 * 1 and invalidateAll marks bit 2. executeBindings acts only on bit 2, where it attaches the click
 * listener, and the view model itself is read when the button is clicked.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;

public class LeaveEarlyErrorBindingImpl extends LeaveEarlyErrorBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The title and content text views are found by id in slots 2 and 3, with slot 0 the root and
     * slot 1 the button, four slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(via.viavan.driver.R.id.textViewTitle, 2);
        sViewsWithIds.put(via.viavan.driver.R.id.textViewContent, 3);
    }

    private final android.view.View.OnClickListener clickListener;
    private long dirtyFlags = -1L;
    private final ConstraintLayout container;

    public LeaveEarlyErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LeaveEarlyErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (MaterialButton) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );
        button.setTag(null);
        container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        setRootTag(root);
        // The forwarder passes id 1, which onItemClick ignores because this is the only listener.
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLeaveEarlyTask(StopPointDetailsViewModel src) {
        taskModel = src;
        synchronized (this) {
            // The rebind this requests does no view work; the new model takes effect at the next
            // click.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        StopPointDetailsViewModel task = taskModel;
        // A click before any view model is set does nothing.
        if (task != null)
            task.confirmCompleteTasksDialog();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The listener is attached only on a full refresh, and the same instance is reused each
        // time.
        if ((dirtyFlags & 2L) != 0)
            button.setOnClickListener(clickListener);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the only accepted id; any other is reported as not set.
        if (286 == variableId) {
            setLeaveEarlyTask((StopPointDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
