/*
 * Holds one frame's show-or-hide state for a data-binding layout. setFlagged or setVariable stores
 * the value, sets bit 1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings takes and clears those bits under the object lock, then writes the frame's
 * visibility. mDirtyFlags is the only state shared between the setters and the binding pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows or hides a single frame from the flagged property. Dirty bits: 1 for flagged, 2 for a full
 * rebind.
 */
public class FlaggedFrameBindingImpl extends FlaggedFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    public FlaggedFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root frame, found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

static {
        // With no includes and no id map, mapBindings finds the frame only by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private FlaggedFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
        );
        this.mDirtyFlags = -1L;
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1, but mask 3 in executeBindings
            // still covers it through bit 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so this always returns false.
        return false;
    }

    @Override
    public void setFlagged(boolean Flagged) {
        this.flagged = Flagged;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 67 is the same property id that setVariable accepts.
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits together means a setter that runs during the pass sets
            // its bit again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean flagged = this.flagged;
        int frameVisibility = 0;
        // Mask 3 means flagged changed or a full rebind is running.
        long j = dirtyFlags & 3L;
        if (j != 0L) {
            if (j != 0L) {
                if (flagged) {
                    // Bits 8 and 4 only record the branch taken and are never written back.
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // The frame is VISIBLE only when flagged. Otherwise it is GONE and takes no layout
            // space.
            frameVisibility = flagged ? View.VISIBLE : View.GONE;
        }
        // Example: setFlagged(false) gives dirty 1, so the frame is set to GONE.
        if ((3L & dirtyFlags) != 0) {
            this.frame.setVisibility(frameVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            // The cast unboxes, so a null value throws NullPointerException.
            setFlagged((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
