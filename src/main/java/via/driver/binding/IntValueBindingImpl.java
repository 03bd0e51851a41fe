/*
 * Binds a nullable Integer to the text color of a single TextView that is also the layout's root.
 * setValue records the value and sets flag 0x1. executeBindings later unboxes the value and passes
 * it to BindingAdapters.setTextColorRes. invalidateAll forces the same call through flag 0x2.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class IntValueBindingImpl extends IntValueBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root view, taken from slot 0 of a one-slot bindings array, so no id map is needed.
     */
    private final android.widget.TextView textView;

    public IntValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IntValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. Since 0x2 lies inside the 0x3 mask, the next
                // pass reapplies the color even if the value never changed.
                mDirtyFlags = 0x2L;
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
    public void setValue(Integer Value) {
        // The value is stored before the flag is set, so the pass that the flag schedules reads
        // it.
        this.value = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; a setValue arriving after the snapshot sets 0x1 again and
        // schedules another pass.
        java.lang.Integer value = this.value;
        int javaLangIntegerValueViaDriverUiAdapterBindingAdaptersGetTextColorResTextViewJavaLangIntegerInt = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // null unboxes to 0
                javaLangIntegerValueViaDriverUiAdapterBindingAdaptersGetTextColorResTextViewJavaLangIntegerInt = androidx.databinding.ViewDataBinding.safeUnbox(value);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setValue(null) the adapter receives 0; after setValue(5) it receives
            // 5.
            via.driver.ui.adapter.BindingAdapters.setTextColorRes(this.textView, javaLangIntegerValueViaDriverUiAdapterBindingAdaptersGetTextColorResTextViewJavaLangIntegerInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 276 is the id that setValue also announces; other ids return false and change nothing.
        if (276 == variableId) {
            setValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
