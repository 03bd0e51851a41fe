/*
 * Binds the same notification card as PlanCardBindingImpl, with identical view slots, dirty bits
 * and property id. setViewModel stores a PlanViewModel and sets bit 2. executeBindings fetches its
 * notification LiveData, keeps observer slot 0 pointed at it, and shows cardLayout with the
 * value's displayedTime in priceText when shouldShowNotification is true. A change to that
 * LiveData's value sets bit 1 through onFieldChange, and invalidateAll sets bit 4, so any of the
 * three triggers a full rebind.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.v2.plan.PlanViewModel;
import via.driver.viewmodel.stops.WaitTaskNotificationUiData;
import via.viavan.driver.R;

public class PlanCardBindingLandImpl extends PlanCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2–5 take views that have ids only; slots 0 and 1 are the tagged views the constructor
    // clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.notificationProgress, 2);
    sViewsWithIds.put(R.id.notificationLayout, 3);
    sViewsWithIds.put(R.id.notificationIcon, 4);
    sViewsWithIds.put(R.id.notificationTitle, 5);
  }

  /**
   * Bits: 1 for a LiveData value change, 2 for a view model set, 4 for invalidate-all. Starting at
   * -1 keeps hasPendingBindings true until the first pass.
   */
  private long mDirtyFlags = -1;

  public PlanCardBindingLandImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PlanCardBindingLandImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observable slot, filled by updateLiveDataRegistration(0, ...) in executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.cardLayout.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind; with no model yet the card ends GONE and the text null.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites pending bits with bit 4, which mask 0x7 covers.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNotificationData((LiveData<WaitTaskNotificationUiData>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNotificationData(LiveData<WaitTaskNotificationUiData> NotificationData,
      int fieldId) {
    switch (fieldId) {
      // fieldId 0 is a change of the whole LiveData value; returning true makes the base class
      // schedule a rebind, and other field ids return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(PlanViewModel ViewModel) {
    // Stored before bit 2 is set so the scheduled pass sees the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 2;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copy and clear under the lock so bits set while views are written trigger another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int viewModelNotificationDataShouldShowNotificationViewVISIBLEViewGONE = 0;
    // javaLangObjectNull holds the LiveData's current value; it stays null when there is no model,
    // no LiveData or no value yet.
    WaitTaskNotificationUiData javaLangObjectNull = null;
    java.lang.String viewModelNotificationDataDisplayedTime = null;
    boolean viewModelNotificationDataShouldShowNotification = false;
    PlanViewModel viewModel = this.mViewModel;
    LiveData<WaitTaskNotificationUiData> viewModelNotificationData = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            // read viewModel.notificationData
            viewModelNotificationData = viewModel.getNotificationLive();
        }
        // Re-registered every pass so the observer follows a new LiveData instance; passing null
        // drops the previous observer.
        updateLiveDataRegistration(0, viewModelNotificationData);

        if (viewModelNotificationData != null) {
            // read viewModel.notificationData.getValue()
            javaLangObjectNull = viewModelNotificationData.getValue();
        }

        if (javaLangObjectNull != null) {
            // read viewModel.notificationData.getValue().shouldShowNotification
            viewModelNotificationDataShouldShowNotification = javaLangObjectNull.isShouldShowNotification();
            // read viewModel.notificationData.getValue().displayedTime
            viewModelNotificationDataDisplayedTime = javaLangObjectNull.getDisplayedTime();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelNotificationDataShouldShowNotification) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read viewModel.notificationData.getValue().shouldShowNotification ? View.VISIBLE : View.GONE
        viewModelNotificationDataShouldShowNotificationViewVISIBLEViewGONE = ((viewModelNotificationDataShouldShowNotification) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Both views are written on every pass, since all three bits fall inside 0x7.
    if ((dirtyFlags & 0x7L) != 0) {
        this.cardLayout.setVisibility(viewModelNotificationDataShouldShowNotificationViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.priceText, viewModelNotificationDataDisplayedTime);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false; a value of another type throws ClassCastException.
        if (286 == variableId) {
            setViewModel((PlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
