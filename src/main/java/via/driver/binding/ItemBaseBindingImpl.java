/*
 * Attaches a row layout, made of a root LinearLayout, a divider and a text view, to the binding
 * base and keeps only the dirty flag that the binding framework polls. The public constructor maps
 * the views into a three-slot array. The private one passes them to the superclass, clears the
 * root tag and calls invalidateAll, which sets the flag and asks for a rebind. executeBindings
 * later resets the flag to zero, so hasPendingBindings reports true only between an invalidation
 * and the next pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

/**
 * Binding with no variables: divider and text come from the id map. executeBindings therefore only
 * clears the dirty bit.
 */
public class ItemBaseBindingImpl extends ItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 and 2 are found by view id; slot 0 is the root LinearLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.divider, 1);
        viewsWithIds.put(R.id.text, 2);
    }
    /**
     * Starts at -1 so every bit reads as dirty, and invalidateAll in the constructor narrows it to
     * 1.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ItemBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 is the root slot plus the two slots filled from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ItemBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
