/*
 * Holds the views of a two-button dialog layout without binding any data. The title, text and
 * positive and negative buttons are found by id and passed to the base class, and the root layout
 * is kept here. The dirty mask only records whether the single empty binding pass has run.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class TwoButtonDialogBindingImpl extends TwoButtonDialogBinding  {

    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each dialog view id to its slot in the 5-slot array from mapBindings; slot 0 is the
     * root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customDialogTitle, 1);
        sViewsWithIds.put(R.id.customDialogText, 2);
        sViewsWithIds.put(R.id.customDialogPositiveButton, 3);
        sViewsWithIds.put(R.id.customDialogNegativeButton, 4);
    }

    private long mDirtyFlags = -1L;

    public TwoButtonDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TwoButtonDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings stays true until executeBindings runs
        // once and clears it.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base class gets a count of 0), so no change is
        // ever handled.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, as this binding holds no variables.
        return false;
    }
}
