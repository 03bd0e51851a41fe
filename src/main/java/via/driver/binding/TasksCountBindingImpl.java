/*
 * Keeps one TextView's start drawable in step with an Integer drawable resource id. setCount
 * stores the value, sets bit 0x1 and requests a rebind, and executeBindings later copies and
 * clears the flags under the lock before applying the drawable.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one row of the code support options (code_option_support_row): count is the icon shown at
 * the start of the label. Bits: 0x1 count, 0x2 full rebind.
 */
public class TasksCountBindingImpl extends TasksCountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public TasksCountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TasksCountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.label.setTag(null);
        setRootTag(root);
        // invalidateAll swaps the initial -1 for the full-rebind bit, so the first pass sets the
        // drawable even if setCount was never called.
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
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so count can only be set through setCount, which also sends
        // no property-change notification.
        return false;
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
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
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null count into 0, and a resource id of 0 leaves the label with no
            // start drawable.
            this.label.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewDataBinding.safeUnbox(this.count), 0, 0, 0);
        }
    }
}
