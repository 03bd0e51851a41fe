/*
 * Binds a layout whose root is a ConstraintLayoutWithChildControl holding one TextView found by
 * id. There are no variables or observed fields, so invalidateAll and executeBindings only set and
 * clear the dirty word that hasPendingBindings reads.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.ConstraintLayoutWithChildControl;
import via.viavan.driver.R;

public class TitleOnlyBindingImpl extends TitleOnlyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // textViewCode lands in slot 1 of the two-slot array from mapBindings, which the private
        // constructor casts to TextView; slot 0 is the root.
        sViewsWithIds.put(R.id.textViewCode, 1);
    }

    private long mDirtyFlags;

    @NonNull

    private final ConstraintLayoutWithChildControl rootLayout;

    public TitleOnlyBindingImpl(@NonNull DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // -1 marks every bit dirty until invalidateAll below narrows the word to 1.
        this.mDirtyFlags = -1L;

        this.rootLayout = (ConstraintLayoutWithChildControl) bindings[0];
        // Once mapBindings has located the root, its tag is cleared, and setRootTag then registers
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // The empty switch handles no local field id, so every field change returns false and
        // requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
