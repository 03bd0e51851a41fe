/*
 * Shows one string in a single label view, for a layout whose roots arrive as an array of views.
 * setPlateText stores the value, marks dirty bit 0x1 and asks for a rebind, while invalidateAll
 * marks bit 0x2 instead. executeBindings later takes and clears the flags under the lock and
 * copies the text into the label when either bit is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlateOptionRowBinding3Impl extends PlateOptionRowBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public PlateOptionRowBinding3Impl(
            DataBindingComponent bindingComponent,
            @NonNull View[] roots) {
        // mapBindings fills a one-slot array from the root views, and slot 0 is the label handed
        // to the superclass.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private PlateOptionRowBinding3Impl(
            DataBindingComponent bindingComponent,
            @NonNull View[] roots,
            @NonNull Object[] bindings) {
        super(bindingComponent, roots[0], 0, (TextView) bindings[0]);
        this.plateLabel.setTag(null);
        setRootTag(roots);
        // Replaces the field's start value of -1 with the full-rebind bit, so the first pass
        // writes the label.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered here, so there is no child change to report.
        return false;
    }

    @Override
    public void setPlateText(@Nullable String plateText) {
        this.plateText = plateText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setter that runs during this
            // pass marks a fresh bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String plateText = this.plateText;
        // Mask 0x3 covers the text bit 0x1 and the full bit 0x2, and a null text is passed to the
        // adapter unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.plateLabel, plateText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (36 == variableId) {
            setPlateText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
