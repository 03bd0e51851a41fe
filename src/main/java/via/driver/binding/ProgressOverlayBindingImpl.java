/*
 * Drives a progress overlay from one nullable Boolean. setLoading stores it, sets dirty bit 0x1,
 * notifies property id 181 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, then shows or hides the container and
 * its progress bar together. No id table is kept, so both views are reached through their layout
 * tags.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressOverlayBindingImpl extends ProgressOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a changed loading value and bit 0x2 a full invalidation; all bits set at the
     * start keep the binding pending until its first pass.
     */
    private long mDirtyFlags = -1;

    public ProgressOverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (ProgressBar) bindings[1]);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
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

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = this.loading;
        int loadingVisibility = 0;

        // Either a new loading value (0x1) or a full invalidation (0x2) recomputes visibility;
        // safeUnbox turns null into false, so loading true gives 0 (VISIBLE) while false or null
        // gives 8 (GONE) for both views.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean loadingValue = safeUnbox(loading);
            if (loadingValue) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            loadingVisibility = loadingValue ? 0 : 8;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(loadingVisibility);
            this.progressBar.setVisibility(loadingVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 181 is accepted; a non-Boolean value for it throws ClassCastException,
        // and any other id returns false without touching state.
        boolean variableSet = true;
        if (181 == variableId) {
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
