/*
 * Binds a layout that has no variables and no views with ids; mapBindings fills a single slot with
 * the root, whose tag is cleared before the root is registered. Its only state is the dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it without touching
 * any view, and hasPendingBindings reports whether it is non-zero.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CodeEntryBaseBindingImpl extends CodeEntryBaseBinding {

    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * -1 sets every bit, so a rebind counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final View mRoot;

    public CodeEntryBaseBindingImpl(DataBindingComponent p_bindingComponent, View p_root) {
        this(p_bindingComponent, p_root, mapBindings(p_bindingComponent, p_root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private CodeEntryBaseBindingImpl(DataBindingComponent p_bindingComponent, View p_root, Object[] p_bindings) {
        super(p_bindingComponent, p_root, 0
        );
        this.mRoot = (View) p_bindings[0];
        this.mRoot.setTag(null);

        setRootTag(p_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
