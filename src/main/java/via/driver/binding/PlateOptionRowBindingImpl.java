/*
 * Binds a Plate to a layout whose root LinearLayout includes a plate_option_row_layout row.
 * setPlate stores the Plate and marks it dirty. executeBindings then reads the plate string, hands
 * it to the included row through setPlateText, and runs the row's own bindings in the same pass.
 * Dirty state is shared through mDirtyFlags, which is guarded by synchronized(this).
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.auth.Plate;
import via.viavan.driver.R;

/**
 * Wraps the included plate_option_row_layout and forwards the plate number into it.
 */
public class PlateOptionRowBindingImpl extends PlateOptionRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the included row changed, bit 2 means setPlate ran, and bit 4 is a full rebind.
     * The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags;

    static {
        // Two slots: the root LinearLayout in slot 0 and the included plate row in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"plate_option_row_layout"}, new int[]{1}, new int[]{R.layout.plate_option_row_layout});
        sViewsWithIds = null;
    }

    public PlateOptionRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlateOptionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included row, matching
        // onFieldChange.
        super(bindingComponent, root, 1, (PlateOptionRowBinding3)bindings[1], (LinearLayout)bindings[0]);
        this.mDirtyFlags = -1L;
        // Registers the row as a child, so its changes arrive through onFieldChange as local field
        // 0.
        this.setContainedBinding(this.plateOption);
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included row also counts as pending here.
        if (this.plateOption.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is inside mask 6, so the plate text is pushed on the next pass. The child is
            // invalidated too.
            this.mDirtyFlags = 4L;
        }

        this.plateOption.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onChangePlateRow((PlateOptionRowBinding3)object, fieldId);
        }
    }

    private boolean onChangePlateRow(PlateOptionRowBinding3 PlateRow, int fieldId) {
        // Bit 1 lies outside mask 6, so a row change alone does not push the text again; it only
        // lets the child's bindings run.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included row gets the same lifecycle owner.
        this.plateOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPlate(Plate Plate) {
        this.mPlate = Plate;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(220);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Plate Plate = this.mPlate;
        String PlatePlate = null;
        // Example: flags 2 & 6 = 2 reads the plate, while flags 1 & 6 = 0 skips it. A null Plate
        // leaves PlatePlate null, which clears the label.
        if ((dirtyFlags & 6L) != 0L && Plate != null) {
            PlatePlate = Plate.getPlate();
        }

        if ((dirtyFlags & 6L) != 0L) {
            // setPlateText sets the row's own dirty bit, so the executeBindingsOn call below
            // applies it.
            this.plateOption.setPlateText(PlatePlate);
        }

        // Runs last, so the child applies the text set just above in this same pass.
        ViewDataBinding.executeBindingsOn(this.plateOption);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (220 == variableId) {
            setPlate((Plate) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
