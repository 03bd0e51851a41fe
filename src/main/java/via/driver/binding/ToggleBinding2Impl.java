/*
 * A single checked value moves from setChecked, or from setVariable with id 249, into a stored
 * field and dirty bit 1. requestRebind then schedules executeBindings, which copies and clears the
 * flags under the lock and sets the root layout's visibility. invalidateAll sets bit 2, so the
 * first pass applies the value even if setChecked was never called.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

/**
 * Shows or hides the success indicator root from one boolean.
 */
public class ToggleBinding2Impl extends ToggleBinding2 {

    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Assigned in the static block at the end of the class; class initialization finishes before
     * any constructor passes it to mapBindings.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bits: 1 is the checked flag, 2 everything.
     */
    private long dirtyFlags;

    public ToggleBinding2Impl(final DataBindingComponent bindingComponent, View root) {
        // The 2 is the slot count: slot 0 is the root layout and slot 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private ToggleBinding2Impl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        // invalidateAll below replaces this with 2, so only the full-rebind bit stays pending.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example after setChecked and before the next pass
            // runs.
            if (this.dirtyFlags != 0L) {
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
    public void setChecked(boolean Enabled) {
        // The parameter is stored in enabledFlag, which executeBindings reads.
        this.enabledFlag = Enabled;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(249);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        synchronized (this) {
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean IsSuccessVisible = this.enabledFlag;
        // 3 = 2 | 1: runs on full invalidation or when the flag changes.
        long successFlags = DirtyFlags & 3L;
        int SuccessVisible = 0;
        if (successFlags != 0L) {
            if ((DirtyFlags & 3L) != 0L) {
                if (IsSuccessVisible) {
                    // Bits 4 and 8 only record the branch taken in the local copy; no later check
                    // reads them.
                    DirtyFlags |= 8L;
                } else {
                    DirtyFlags |= 4L;
                }
            }

            // The root is VISIBLE (0) when the flag is true and GONE (8) when false.
            SuccessVisible = IsSuccessVisible ? 0 : 8;
        }

        // When neither bit 1 nor bit 2 is set, SuccessVisible stays 0 but is not applied, so the
        // root keeps its current visibility.
        if ((DirtyFlags & 3L) != 0L) {
            this.rootLayout.setVisibility(SuccessVisible);
        }

    }

    static {
        // The image in slot 1 is found by id only. No binding ever changes it.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.qrScannerScanIndicationSuccessImage, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (249 == variableId) {
            // The cast unboxes the Object, so a null variable throws NullPointerException here.
            setChecked((boolean) variable);
        } else {
            variableSet = false;
        }
        // False for any other id tells the caller this binding has no such variable.
        return variableSet;
    }
}
