/*
 * Binds the early-leave reasons screen to an EarlyLeaveStationReasonViewModel. The close image
 * calls dismiss and the confirm button calls confirm. The confirm button is enabled only while the
 * selected-reason LiveData holds a non-null value. The footer is visible only while the
 * confirm-enabled LiveData is true. Both LiveData sources are observed through
 * updateLiveDataRegistration, and their change callbacks set dirty bits that schedule a rebind.
 * executeBindings re-reads the view model, re-registers the LiveData whose bits are dirty and
 * applies only the matching view updates.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonUiData;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;
import via.viavan.driver.R;

public class EarlyLeaveStationReasonsBindingImpl extends EarlyLeaveStationReasonsBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no expressions get binding slots 4 to 8, so the base class can expose
     * them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headline, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.recyclerViewReasons, 6);
        sViewsWithIds.put(R.id.warningIcon, 7);
        sViewsWithIds.put(R.id.warningTextView, 8);
    }


    // Bits 1-2: observed LiveData fields, 4: view model, 8: full rebind
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mClickCallback2;
    private final View.OnClickListener mClickCallback1;
    private final ConstraintLayout mRootView;

    /**
     * Handles local field 1, the selected reason. fieldId 0 means the LiveData value itself
     * changed. Other ids return false and set no bit.
     */
    private boolean onChangeData1(LiveData<EarlyLeaveReasonUiData> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Handles local field 0, the confirm-enabled flag, and sets bit 1 that mask 13 in
     * executeBindings checks.
     */
    private boolean onChangeData0(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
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
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument given to updateLiveDataRegistration: 0 is
        // confirm-enabled and 1 is the selected reason.
        switch (localFieldId) {
            case 0:
                return onChangeData0((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeData1((LiveData<EarlyLeaveReasonUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(EarlyLeaveStationReasonViewModel viewModel) {
        // Bit 4 is in both masks 13 and 14, so a new view model makes both LiveData sources be
        // fetched and registered again.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    public EarlyLeaveStationReasonsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots: 0 root, 1 close image, 2 footer, 3 confirm button, and 4 to 8 the id-only
        // views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private EarlyLeaveStationReasonsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the count of observable local fields, one for each LiveData registration.
        super(bindingComponent, view, 2
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
        );
        confirmButton.setTag(null);
        closeImage.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.footer.setTag(null);
        setRootTag(view);
        // Id 1 makes onItemClick call dismiss and id 2 makes it call confirm.
        mClickCallback2 = new ClickForwarder(this, 2);
        mClickCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int action, View view) {
        // With a null view model both clicks do nothing. Ids other than 1 and 2 are ignored.
        EarlyLeaveStationReasonViewModel viewModelInstance = this.mViewModel;
        if ((action == 1)) {
            if ((viewModelInstance != null)) {
                viewModelInstance.dismiss();
            }
        } else {
            if ((action == 2)) {
                if ((viewModelInstance != null)) {
                    viewModelInstance.confirm();
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int buttonContentVisibility = 0;
        boolean confirmEnableState = false;
        LiveData<Boolean> value0 = null;
        Boolean value0Data = null;
        LiveData<EarlyLeaveReasonUiData> value1 = null;
        EarlyLeaveReasonUiData value1Data = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EarlyLeaveStationReasonViewModel viewModel = this.mViewModel;
        // 15 covers every input bit: 1, 2, 4 and 8.
        if ((dirtyFlags & 15L) != 0) {
            // 13 is the confirm-enabled LiveData (1), the view model (4) or a full rebind (8).
            if ((dirtyFlags & 13L) != 0) {
                if ((viewModel != null)) {
                    value0 = viewModel.getConfirmEnabled();
                }
                // Runs even when value0 is null, so the observer for slot 0 follows the current
                // view model rather than a replaced one.
                updateLiveDataRegistration(0, value0);
                if (value0 != null) {
                    value0Data = value0.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value hides the footer.
                boolean state = ViewDataBinding.safeUnbox(value0Data);
                if ((dirtyFlags & 13L) != 0) {
                    if (state) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                // true gives 0 (View.VISIBLE) and false gives 8 (View.GONE).
                buttonContentVisibility = state ? 0 : 8;
            }
            if ((dirtyFlags & 14L) != 0) {
                if ((viewModel != null)) {
                    value1 = viewModel.getSelectedReason();
                }
                updateLiveDataRegistration(1, value1);
                if (value1 != null) {
                    value1Data = value1.getValue();
                }
                // Example: selected-reason value null gives false and a disabled button. Any
                // non-null reason gives true.
                confirmEnableState = !(!(value1Data != null));
            }
        }
        if ((dirtyFlags & 14L) != 0) {
            this.confirmButton.setEnabled(confirmEnableState);
        }
        // Both click listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 8L) != 0) {
            this.confirmButton.setOnClickListener(mClickCallback2);
            this.closeImage.setOnClickListener(mClickCallback1);
        }
        if ((dirtyFlags & 13L) != 0) {
            this.footer.setVisibility(buttonContentVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false.
        if (286 == variableId) {
            setViewModel((EarlyLeaveStationReasonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
