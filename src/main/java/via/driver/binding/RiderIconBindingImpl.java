/*
 * Keeps one icon ImageView inside a RelativeLayout in step with an int resource value. setIconRes,
 * or setVariable with id 232, stores the value, marks a dirty bit under the object lock and
 * requests a rebind. executeBindings later reads and clears the bits, then passes the value to
 * BindingAdapters.setImageResource. The constructor starts a full rebind, so the first pass
 * applies the current value.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.BindingAdapters;

/**
 * Sets iconImage from the int value through setImageResource. Bits: 1 = value set, 2 = full
 * invalidation.
 */
public class RiderIconBindingImpl extends RiderIconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags;
    @NonNull

    private final RelativeLayout rootLayout;

    public RiderIconBindingImpl(@NonNull DataBindingComponent bindingComponent,
                        @NonNull View root) {
        // Two slots are mapped: 0 is the root layout and 1 is the icon view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RiderIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has a case to handle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // All bits set, so a pending state is reported before the first invalidateAll runs.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // Assigning drops bit 1, but bit 2 alone still passes the mask of 3 in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setIconRes(int value) {
        this.mIconRes = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing before the view write means a setIconRes that arrives during the write sets
            // bit 1 again and is applied on the next pass.
            this.mDirtyFlags = 0L;

        }

        int value = this.mIconRes;
        // 3 = value | invalidation. The first bind applies whatever value currently holds, even if
        // setValue was never called.
        if ((3L & dirtyFlags) != 0L) {
            BindingAdapters.setImageResource(this.iconView, value);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // For example, setVariable(232, 5) calls setIconRes(5). A null or non-Integer variable
        // fails the cast and throws.
        if (232 == variableId) {
            setIconRes((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
