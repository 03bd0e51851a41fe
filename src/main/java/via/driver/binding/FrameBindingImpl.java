/*
 * Binds a layout whose single tagged view is a FrameLayout held as frameContainer. With no
 * variables or observed fields, its only state is a dirty flag that invalidation sets and
 * executeBindings clears.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBindingImpl extends FrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;

    public FrameBindingImpl(DataBindingComponent bindingComponent, View view) {
        // One slot is mapped: slot 0, the root FrameLayout; there are no includes and no id
        // lookups.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true, and executeBindings has nothing to
            // apply beyond resetting it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    private FrameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout)bindings[0]);
        this.frameContainer.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Always false, because this layout declares no binding variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
