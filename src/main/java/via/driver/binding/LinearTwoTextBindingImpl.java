/*
 * Looks up the views of a popup layout once, at construction: a RelativeLayout root holding a
 * container, a title, a subtitle and a flag image. No expression is bound, so a rebind only clears
 * the dirty flag.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class LinearTwoTextBindingImpl extends LinearTwoTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These indexes are where mapBindings stores each view. The constructor passes array[4] as
        // the image, [1] as the container, [3] as the subtitle and [2] as the title, in the
        // superclass's parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutPopUpContainer, 1);
        sViewsWithIds.put(R.id.textViewPopupTitle, 2);
        sViewsWithIds.put(R.id.textViewPopupSubTitle, 3);
        sViewsWithIds.put(R.id.imageViewFlag, 4);
    }
    private final android.widget.RelativeLayout rootLayout;

    public LinearTwoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots hold the root plus the four views mapped by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LinearTwoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept here because the superclass receives only the four child views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping below, so any pending state is this one bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. No view is written, because the
            // layout has no bound expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, because the layout declares no variables.
        return false;
    }
}
