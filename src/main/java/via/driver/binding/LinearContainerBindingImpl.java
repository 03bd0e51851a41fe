/*
 * Binds a layout whose only view is a LinearLayout root that is found at construction. No variable
 * is bound: setVariable rejects every id and executeBindings only clears the dirty flag, so
 * pending work never writes a view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContainerBindingImpl extends LinearContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public LinearContainerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Uses one slot with no includes and no ID map, so only the root lands in array[0].
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value just keeps hasPendingBindings true until the next executeBindings.
            // No branch reads the 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    private LinearContainerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        super(bindingComponent, view, 0,
                (LinearLayout)arrobject[0]);
        this.container.setTag(null);
        this.setRootTag(view);
        // Marks the binding pending so that the first frame runs executeBindings once.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, because the layout declares no variables.
        return false;
    }
}
