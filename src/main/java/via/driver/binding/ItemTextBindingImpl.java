/*
 * Binds a layout whose only child of interest is a single TextView found by id. There are no
 * variables or expressions, so the binding only tracks whether a pass is pending and clears that
 * state when executeBindings runs.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class ItemTextBindingImpl extends ItemTextBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the text view's id to slot 1; slot 0 is the ConstraintLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textViewRideIndicationCash, 1);
    }

    private final ConstraintLayout mRoot;
    /**
     * -1 marks a pending pass until the constructor's invalidateAll sets bit 1. executeBindings
     * resets it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public ItemTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one mapped text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
