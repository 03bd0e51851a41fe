/*
 * Shows a notification card whose visibility and time text follow a LiveData held by a
 * PlanViewModel. setViewModel stores the model and sets dirty bit 2. executeBindings re-reads the
 * model's notification LiveData, registers it in observer slot 0, and copies
 * shouldShowNotification and displayedTime onto cardLayout and priceText. When that LiveData's
 * value changes, onFieldChange sets bit 1 so the next pass re-reads it. invalidateAll sets bit 4,
 * and every view write uses mask 0x7, so any of the three bits rebinds everything.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.v2.plan.PlanViewModel;
import via.driver.viewmodel.stops.WaitTaskNotificationUiData;
import via.viavan.driver.R;

public class PlanCardBindingImpl extends PlanCardBinding {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no binding expressions go to slots 2–5 of the 6-entry array; slots 0
        // and 1 are the tagged views cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notificationProgress, 2);
        sViewsWithIds.put(R.id.notificationLayout, 3);
        sViewsWithIds.put(R.id.notificationIcon, 4);
        sViewsWithIds.put(R.id.notificationTitle, 5);
    }

    public PlanCardBindingImpl(DataBindingComponent d, View root) {
        this(d, root, mapBindings(d, root, 6, includes, sViewsWithIds));
    }

    private PlanCardBindingImpl(DataBindingComponent d, View root, Object[] bindings) {
        // The 1 reserves one observable slot, filled by updateLiveDataRegistration(0, ...) in
        // executeBindings.
        super(d, root, 1
            , (ImageView) bindings[4], (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[0], (ProgressBar) bindings[2]
            , (TextView) bindings[1], (TextView) bindings[5]);
        this.cardLayout.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Sets bit 4 so the first pass binds both views even before a model is set; with no model
        // the card is GONE and the text null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings, because mDirtyFlags starts with every
            // bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with bit 4 alone, which every mask still matches.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(PlanViewModel ViewModel) {
        // Stored before the bit is set so the scheduled pass reads the new model; 286 is the
        // property id setVariable routes here.
        this.mViewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, the notification LiveData registered in
        // executeBindings; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onViewModelNotificationLive((LiveData<WaitTaskNotificationUiData>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelNotificationLive(LiveData<WaitTaskNotificationUiData> ViewModelNotificationLive, int fieldId) {
        // fieldId 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. The bits are 1 for a LiveData value change, 2 for
            // a view model set and 4 for invalidate-all; any set during this pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNotificationLiveValueGetShouldShowNotificationViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNotificationLiveValueGetDisplayedTime = null;
        WaitTaskNotificationUiData viewModelNotificationLiveValue = null;
        PlanViewModel viewModel = mViewModel;
        boolean viewModelNotificationLiveValueShouldShowNotification = false;
        LiveData<WaitTaskNotificationUiData> viewModelNotificationLive = null;
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.notificationLive
                    viewModelNotificationLive = viewModel.getNotificationLive();
                }
                // Re-registering each pass moves the observer to whatever LiveData the current
                // model returns; with no model, null is passed and the old observer is dropped.
                updateLiveDataRegistration(0, viewModelNotificationLive);


                if (viewModelNotificationLive != null) {
                    // read viewModel.notificationLive.getValue()
                    viewModelNotificationLiveValue = viewModelNotificationLive.getValue();
                }


                // A null value (no model, no LiveData, or no value yet) keeps the defaults: card
                // GONE, time null.
                if (viewModelNotificationLiveValue != null) {
                    // read viewModel.notificationLive.getValue().shouldShowNotification
                    viewModelNotificationLiveValueShouldShowNotification = viewModelNotificationLiveValue.isShouldShowNotification();
                    // read viewModel.notificationLive.getValue().displayedTime
                    viewModelNotificationLiveValueGetDisplayedTime = viewModelNotificationLiveValue.getDisplayedTime();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelNotificationLiveValueShouldShowNotification) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.notificationLive.getValue().shouldShowNotification ? View.VISIBLE : View.GONE
                viewModelNotificationLiveValueGetShouldShowNotificationViewVISIBLEViewGONE = ((viewModelNotificationLiveValueShouldShowNotification) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // VISIBLE only when the current value has shouldShowNotification true; priceText gets
            // displayedTime, or null when there is no value.
            this.cardLayout.setVisibility(viewModelNotificationLiveValueGetShouldShowNotificationViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.priceText, viewModelNotificationLiveValueGetDisplayedTime);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged; a value of another type
        // throws ClassCastException.
        if (286 == variableId) {
            setViewModel((PlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
