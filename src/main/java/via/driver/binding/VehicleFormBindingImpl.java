/*
 * Renders an expandable total-on-board row. The texts come from a TotalOnBoardUiData LiveData
 * fetched from the vehicle model. Setters and the LiveData callback OR bits 0x2, 0x4 and 0x1 into
 * mDirtyFlags, invalidateAll writes 0x8, and executeBindings takes and clears them under the lock
 * before writing only the matching views. The drawer LiveData is fetched and registered again
 * whenever the vehicle or its value changes, so swapping the vehicle moves observation to the new
 * model's LiveData.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.driver.v2.vehicle.TotalOnBoardUiData;
import via.viavan.driver.R;

/**
 * Binds the total-on-board row. Root visibility follows selected, and the two views follow the
 * LiveData from vehicle.getTotalOnboardDrawerStateLiveData(). A root click calls toggleTotalOnboardDrawer.
 */
public class VehicleFormBindingImpl extends VehicleFormBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * totalOnBoardExpandLine has no expression, so it is found by id and stored in slot 3, the
     * ImageView handed to super.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.totalOnBoardExpandLine, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;

    public VehicleFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, primaryText 1, secondaryText 2 and the expand-line image 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VehicleFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sizes the observer table for the single LiveData slot that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        this.primaryText.setTag(null);
        setRootTag(root);
        // Only one click source, id 1, exists, so onItemClick ignores its arguments.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it is part of every mask that writes a view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist here, so only this binding's own flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelected(Boolean Selected) {
        // Bit 0x2 reruns only the root-visibility step; the parent sets it through
        // footerSection.setSelected.
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    public void setVehicle(RiderCountViewModel Vehicle) {
        // Bit 0x4 makes the next pass fetch the new vehicle's LiveData and rewrite both texts.
        this.mVehicle = Vehicle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the drawer-state LiveData registered in executeBindings.
                return onVehicleChanged((androidx.lifecycle.MediatorLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which reruns the text step without touching root visibility.
     */
    private boolean onVehicleChanged(androidx.lifecycle.MediatorLiveData<TotalOnBoardUiData> VehicleTotalOnBoard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // With no vehicle set, the click is dropped.
        RiderCountViewModel vehicle = this.mVehicle;
        boolean vehicleJavaLangObjectNull = (vehicle) != (null);
        if (vehicleJavaLangObjectNull) {
            vehicle.toggleTotalOnboardDrawer();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change arriving mid-pass schedules a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.mSelected;
        RiderCountViewModel vehicle = this.mVehicle;
        int detailsVisibility = android.view.View.VISIBLE;
        int SelectedViewDataBindingSafeUnboxPViewVISIBLEViewGONE;

        // 0xa is selected or full rebind; a null Boolean unboxes to false, so the row stays GONE
        // until selected is true.
        long selectedDirtyFlags = dirtyFlags & 0xaL;
        if (selectedDirtyFlags != 0) {
            boolean selectedValue = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if (selectedDirtyFlags != 0) {
                dirtyFlags |= selectedValue ? 0x80L : 0x40L;
            }
            SelectedViewDataBindingSafeUnboxPViewVISIBLEViewGONE = selectedValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            // Root visibility is written only when 0xa matched, so this 0 is never applied.
            SelectedViewDataBindingSafeUnboxPViewVISIBLEViewGONE = 0;
        }

        // 0xd covers a LiveData emission, a new vehicle and a full rebind.
        long vehicleDirtyFlags = dirtyFlags & 0xdL;
        java.lang.String viaADriverViewModelVehicleVehicleUiDataTitle = null;
        TotalOnBoardUiData vehicleTotalOnBoardGetValue = null;
        int titleVisibility;
        java.lang.String viaADriverViewModelVehicleVehicleUiDataDetails;
        boolean vehicleIsExpand4;
        if (vehicleDirtyFlags != 0) {
            LiveData vehicleTotalOnBoard;
            if (vehicle != null) {
                vehicleTotalOnBoard = vehicle.getTotalOnboardDrawerStateLiveData();
            }
            else {
                vehicleTotalOnBoard = null;
            }
            // Registers under slot 0 so emissions reach onVehicleChanged; with a null vehicle
            // nothing is observed.
            updateLiveDataRegistration(0, vehicleTotalOnBoard);
            if (vehicleTotalOnBoard != null) {
                vehicleTotalOnBoardGetValue = (TotalOnBoardUiData) vehicleTotalOnBoard.getValue();
            }
            else {
                vehicleTotalOnBoardGetValue = null;
            }
            // A missing value collapses the row: not expanded, with null title and details.
            if (vehicleTotalOnBoardGetValue != null) {
                viaADriverViewModelVehicleVehicleUiDataTitle = vehicleTotalOnBoardGetValue.getTitle();
                vehicleIsExpand4 = vehicleTotalOnBoardGetValue.isExpanded();
                viaADriverViewModelVehicleVehicleUiDataDetails = vehicleTotalOnBoardGetValue.getDetails();
            }
            else {
                vehicleIsExpand4 = false;
                viaADriverViewModelVehicleVehicleUiDataDetails = null;
            }
            if (vehicleDirtyFlags != 0) {
                // Bit 0x200 is set only when expanded and gates the hasDetails query below.
                if (vehicleIsExpand4) {
                        dirtyFlags = dirtyFlags | 0x20L | 0x200L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x10L | 0x100L;
                }
            }
            // primaryText shows only while expanded.
            titleVisibility = vehicleIsExpand4 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            titleVisibility = 0;
            vehicleIsExpand4 = false;
            viaADriverViewModelVehicleVehicleUiDataTitle = null;
            viaADriverViewModelVehicleVehicleUiDataDetails = null;
        }

        boolean vehicleHasDetails;
        // hasDetails is asked only when expansion was seen in this pass, so a collapsed drawer
        // never calls it.
        if ((dirtyFlags & 0x200L) != 0 && vehicleTotalOnBoardGetValue != null) {
            vehicleHasDetails = vehicleTotalOnBoardGetValue.hasDetails();
        }
        else {
            vehicleHasDetails = false;
        }
        long detailsDirtyFlags = dirtyFlags & 0xdL;
        if (detailsDirtyFlags != 0) {
            // details show only while expanded
            if (!vehicleIsExpand4) {
                vehicleHasDetails = false;
            }
            // Example: expanded with hasDetails true gives both texts VISIBLE; expanded with
            // hasDetails false shows only primaryText; collapsed hides both.
            if (detailsDirtyFlags != 0) {
                dirtyFlags |= vehicleHasDetails ? 0x800L : 0x400L;
            }
            detailsVisibility = vehicleHasDetails ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.rootLayout.setVisibility(SelectedViewDataBindingSafeUnboxPViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on a full rebind since it never changes.
            this.rootLayout.setOnClickListener(clickListener);
        }
        // Any of 0x1, 0x4 or 0x8 rewrites both texts and both visibilities together.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viaADriverViewModelVehicleVehicleUiDataDetails);
            this.secondaryText.setVisibility(detailsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viaADriverViewModelVehicleVehicleUiDataTitle);
            this.primaryText.setVisibility(titleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicle.getTotalOnboardDrawerStateLiveData()
        flag 1 (0x2L): selected
        flag 2 (0x4L): vehicle
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 181 and 286 are the ids that setSelected and setVehicle announce; any other id returns
        // false.
        if (181 == variableId) {
            setSelected((Boolean) variable);
        } else if (286 == variableId) {
            setVehicle((RiderCountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
