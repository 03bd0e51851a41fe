/*
 * Binds the launch screen's root RelativeLayout to a single loading flag: the root is shown while
 * loading and hidden otherwise. setLoading marks bit 1 and requests a rebind, and invalidateAll
 * marks bit 2. executeBindings clears the bits and applies the visibility when either bit is set.
 * The shift mode icon, start button and title are only looked up by id and handed to the base
 * class.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class LaunchBindingBaseImpl extends LaunchBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and slots 1 to 3 are found by view id, giving the four slots passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shift_mode_icon, 1);
        sViewsWithIds.put(R.id.start_btn, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    private final RelativeLayout mRoot;
    /**
     * All bits are set at start; the constructor's invalidateAll replaces them with 2.
     */
    private long mDirtyFlags = -1L;

    public LaunchBindingBaseImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LaunchBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3]);
        this.mRoot = (RelativeLayout) bindings[0];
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
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long j;
        int rootVisibility;

        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean loading = this.loading;
        // Either a loading change or a full refresh recomputes the visibility; with neither bit
        // set, the visibility is left as it is.
        if ((j & 3) != 0) {
            if ((j & 3) != 0) {
                if (loading) {
                    j = j | 8;
                } else {
                    j = j | 4;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE: loading true shows the root, and false
            // removes it from the layout.
            if (loading) {
                rootVisibility = 0;
            } else {
                rootVisibility = 8;
            }
        } else {
            rootVisibility = 0;
        }
        if ((j & 3) != 0) {
            this.mRoot.setVisibility(rootVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 181 is the only accepted id; the value is unboxed, so it must be a non-null Boolean.
        if (181 == variableId) {
            setLoading((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
