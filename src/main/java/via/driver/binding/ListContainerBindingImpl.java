/*
 * Binds a list layout: a ConstraintLayout root and the RecyclerView inside it, both found at
 * construction. No variable or expression is bound, so setVariable always returns false and a
 * rebind only clears the dirty flag.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class ListContainerBindingImpl extends ListContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public ListContainerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 2 slots: the root at index 0 and recyclerViewSupportItems at index 1, as set in
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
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
            // Only marks the binding pending. executeBindings has no branch for bit 1.
            this.dirtyFlags = 1L;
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

    private ListContainerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        super(bindingComponent, view, 0,
                (ConstraintLayout)arrobject[0],
                (RecyclerView)arrobject[1]);
        // The tag is cleared after lookup so that the root no longer carries its binding tag.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Schedules one initial pass, which only clears the flag.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the slot the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.recyclerViewSupportItems, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
