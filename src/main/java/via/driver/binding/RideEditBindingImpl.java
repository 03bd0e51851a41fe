/*
 * Binds an EditRideViewModel to the ride-edit layout. It watches three LiveData values from the
 * view model: submit button text, task action data and warning message. Their values go into the
 * label, details, status and save-button views. Each change sets a bit in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears those bits in one step
 * and refreshes only the views whose mask matches. Taps on three views pass through ClickForwarder
 * instances with ids 1 to 3 and return to onItemClick, which calls whichever view model is set at
 * that moment.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.v2.tasks.EditRideViewModel;
import via.viavan.driver.R;

public class RideEditBindingImpl extends RideEditBinding implements ClickForwarder.OnItemClickListener {
    /**
     * No included layouts, so null is handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that have an id but no bound expression; they sit at indices 6 and 7, after the root
     * at 0 and the bound views at 1 to 5 in the array mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Each callback is a ClickForwarder with a fixed id (mCallback1 sends 2, mCallback2 sends 1,
     * mCallback3 sends 3), and onItemClick switches on that id.
     */
    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback3;

    private final ConstraintLayout rootLayout;

    /**
     * Bits: 0x1 submit text LiveData changed, 0x2 task action data changed, 0x4 warning message
     * changed, 0x8 view model replaced, 0x10 full invalidation. It starts as all ones, but the
     * constructor's invalidateAll overwrites it with 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rider_paid_with, 6);
        sViewsWithIds.put(R.id.pm_list, 7);
    }

    /**
     * Takes the 8-slot array from mapBindings; the 3 passed to super is the count of observed
     * fields, matching the LiveData slots 0, 1 and 2 used with updateLiveDataRegistration.
     */
    private RideEditBindingImpl(DataBindingComponent bindingComponent, View pRoot, Object[] views) {
        super(bindingComponent, pRoot, 3
        , (TextView) views[5]
                , (View) views[2]
                , (TextView) views[3]
                , (RecyclerView) views[7]
                , (TextView) views[1]
                , (TextView) views[6]
                , (MaterialButton) views[4]
        );
        // The tags mapBindings used to find these views are cleared, and setRootTag then marks the
        // root as belonging to this binding.
        this.pickupLabel.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.rideStatusText.setTag(null);
        this.detailsText.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(pRoot);
        // The listeners exist before invalidateAll, so the first pass that sees bit 0x10 has them
        // ready to attach.
        this.mCallback1 = new ClickForwarder(this, 2);
        this.mCallback2 = new ClickForwarder(this, 1);
        this.mCallback3 = new ClickForwarder(this, 3);
        invalidateAll();
    }

    public RideEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange helper reacts only to fieldId 0, the id a LiveData value change arrives with.
     * It sets its own bit, 0x4 here, and returns true so the base class schedules a rebind; any
     * other fieldId changes nothing.
     */
    private boolean onChangeRideStatusData(final LiveData<String> data, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 is caught by mask 0x1a, which refreshes the rider name, the details visibility and
     * the pickup label visibility.
     */
    private boolean onChangeTaskActionData(final LiveData<RiderTaskActionData> data,
            final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 is matched only by mask 0x19, so only the save button text is refreshed.
     */
    private boolean onChangeSubmitButtonTextData(final LiveData<String> data,
            final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial 0x10, means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 is part of every mask in executeBindings (0x18, 0x19,
            // 0x1a, 0x1c), so this one bit forces a full refresh and also reattaches the click
            // listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 submit text, 1 task
        // action data, 2 warning message.
        switch (localFieldId) {
            case 0: {
                return onChangeSubmitButtonTextData((LiveData<String>) object,
                        fieldId);
            }
            case 1: {
                return onChangeTaskActionData(
                        (LiveData<RiderTaskActionData>) object, fieldId);
            }
            case 2: {
                return onChangeRideStatusData(
                        (LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setViewModel(EditRideViewModel ViewModel) {
        // Bit 0x8 lies in masks 0x18, 0x19, 0x1a and 0x1c, so a new view model rereads every bound
        // value and re-registers all three LiveData slots. Click listeners are only attached under
        // 0x10. 286 is the same id setVariable accepts.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        boolean viewModelJavaLangObjectNull;
        switch (viewId) {
            case 1: {
                final EditRideViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSubmitClicked();
                }
                break;
            }
            case 2: {
                final EditRideViewModel viewModel_1 = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_1.onPrimaryButtonClicked();
                }
                break;
            }
            case 3: {
                final EditRideViewModel viewModel_2 = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel_2) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_2.onCancelRideClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags in one locked step, so a change that arrives while views are
        // being set raises a new bit and a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the matching mask is clear. Each view update below
        // runs under the same mask as the value it reads, so an unread default is never written to
        // a view.
        int detailsVisibility = 0;
        String saveButtonText = null;
        String rideStatus = null;
        String riderName = null;
        int pickupVisibility = 0;
        boolean viewModelHasChosenPaymentMethod = false;
        int rideStatusVisibility = 0;
        final EditRideViewModel argViewModel = this.viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
            // With no view model the value stays false and the save button ends up disabled.
            if ((dirtyFlags & 0x18L) != 0 && argViewModel != null) {
                viewModelHasChosenPaymentMethod = argViewModel.hasChosenPaymentMethod();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> saveButtonTextLiveData = null;
                if (argViewModel != null) {
                    saveButtonTextLiveData = argViewModel.getSubmitButtonText();
                }
                // Registering slot 0 ties later changes of this LiveData to
                // onChangeSubmitButtonTextData. Passing null when there is no view model drops any
                // earlier observer for that slot.
                updateLiveDataRegistration(0, saveButtonTextLiveData);
                saveButtonText = saveButtonTextLiveData != null ? saveButtonTextLiveData.getValue() : null;
            }
            long andResultForTaskActionData = dirtyFlags & 0x1aL;
            if (andResultForTaskActionData != 0) {
                LiveData<RiderTaskActionData> taskActionDataLiveData = null;
                if (argViewModel != null) {
                    taskActionDataLiveData = argViewModel.getTaskActionData();
                }
                updateLiveDataRegistration(1, taskActionDataLiveData);
                final RiderTaskActionData taskActionData = taskActionDataLiveData != null ? taskActionDataLiveData.getValue() : null;
                boolean hasRiderName;
                boolean hasPaymentUiData;
                // Null task action data hides both detailsText and pickupLabel and leaves the
                // rider name null.
                if (taskActionData != null) {
                    hasRiderName = taskActionData.hasRiderName();
                    riderName = taskActionData.getRiderName();
                    hasPaymentUiData = taskActionData.hasPaymentUiData();
                } else {
                    hasPaymentUiData = false;
                    hasRiderName = false;
                    riderName = null;
                }
                if (andResultForTaskActionData != 0) {
                    if (hasRiderName) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (hasPaymentUiData) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE: a rider name shows detailsText, and
                // payment UI data shows pickupLabel.
                detailsVisibility = hasRiderName ? 0 : 8;
                pickupVisibility = hasPaymentUiData ? 0 : 8;
            }
            long andResultForRideStatus = dirtyFlags & 0x1cL;
            if (andResultForRideStatus != 0) {
                LiveData<String> rideStatusLiveData = null;
                if (argViewModel != null) {
                    rideStatusLiveData = argViewModel.getWarningMessage();
                }
                // Slot 2 observes getWarningMessage, whose value drives rideStatusText.
                updateLiveDataRegistration(2, rideStatusLiveData);
                rideStatus = rideStatusLiveData != null ? rideStatusLiveData.getValue() : null;
                final boolean rideStatusMissing = rideStatus == null;
                if (andResultForRideStatus != 0) {
                    if (rideStatusMissing) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // GONE only for null, so an empty warning string still leaves the status view
                // visible.
                rideStatusVisibility = rideStatusMissing ? 8 : 0;
            }
        }

        // Listeners are attached only on full invalidation. The divider is handed to the base
        // binding as a plain View and is cast to ImageView for this layout.
        if ((dirtyFlags & 0x10L) != 0) {
            this.pickupLabel.setOnClickListener(this.mCallback3);
            ((ImageView) this.divider).setOnClickListener(this.mCallback2);
            this.saveButton.setOnClickListener(this.mCallback1);
        }

        // Text and visibility change together, so missing task action data both blanks and hides
        // detailsText.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.pickupLabel.setVisibility(pickupVisibility);
            TextViewBindingAdapter.setText(this.detailsText, riderName);
            this.detailsText.setVisibility(detailsVisibility);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            this.rideStatusText.setVisibility(rideStatusVisibility);
            TextViewBindingAdapter.setText(this.rideStatusText, rideStatus);
        }

        // Enabled state comes from a plain method call, not a LiveData, so it only updates when
        // bit 0x8 or 0x10 is set, that is on setViewModel or invalidateAll.
        if ((dirtyFlags & 0x18L) != 0) {
            this.saveButton.setEnabled(viewModelHasChosenPaymentMethod);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.saveButton, saveButtonText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 286 is reported as not handled by returning false, and the value is
        // ignored.
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((EditRideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
