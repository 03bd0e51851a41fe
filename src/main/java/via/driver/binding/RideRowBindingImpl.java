/*
 * Holds six views found by id and binds no variables, so each binding pass only clears the dirty
 * flag. The constructor maps seven slots, clears the root tag and schedules one pass that changes
 * no view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

/**
 * Views of a van in the refer-a-driver carousel (view_refer_car_item); ReferCarItemView fills them.
 */
public class RideRowBindingImpl extends RideRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 6 and slot 0 is the root, so mapBindings is given a count of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 keeps the binding pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iconStart, 1);
        sViewsWithIds.put(R.id.iconEnd, 2);
        sViewsWithIds.put(R.id.startLayout, 3);
        sViewsWithIds.put(R.id.endLayout, 4);
        sViewsWithIds.put(R.id.labelText, 5);
        sViewsWithIds.put(R.id.highlight, 6);
    }

    public RideRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RideRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[4], (TextView) bindings[5], (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets only 0x1, which no code reads, so the scheduled pass only clears the flag.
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
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
