/*
 * An alternate binding of EditRideViewModel to the ride-edit views, reading the same three
 * LiveData values as RideEditBindingImpl. Task action data is shown differently here: it sets the
 * divider's text to the cancel-ride string and changes footerText's alpha instead of hiding views.
 * Changes are tracked with the same dirty-bit scheme (0x1 submit text, 0x2 task data, 0x4 warning
 * message, 0x8 view model, 0x10 full invalidation) and applied in executeBindings. Two
 * ClickForwarder listeners route taps back through onItemClick to the view model that is current
 * at tap time.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.EditRideViewModel;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.viavan.driver.R;

public class RideEditBindingLandImpl extends RideEditBinding implements ClickForwarder.OnItemClickListener {

  /**
   * No included layouts. Only pm_list is an unbound view with an id, placed at index 6 after the
   * bound views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pm_list, 6);
  }

  private final ConstraintLayout rootLayout;

  /**
   * submitClickListener forwards id 2 and is attached to the divider; primaryClickListener
   * forwards id 1 and is attached to saveButton.
   */
  private final View.OnClickListener submitClickListener;

  private final View.OnClickListener primaryClickListener;

  /**
   * Starts as all ones; the constructor's invalidateAll sets it to 16 (0x10).
   */
  private long mDirtyFlags = -1;

  public RideEditBindingLandImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 7-slot array: the root at 0, the bound views at 1 to 5, and pm_list at
    // 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RideEditBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One of the base binding's view slots is passed as null, so this layout binds one view fewer
    // than RideEditBindingImpl, and executeBindings here never touches pickupLabel.
    super(bindingComponent, root, 3, null, (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        );
    this.divider.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rideStatusText.setTag(null);
    this.detailsText.setTag(null);
    this.footerText.setTag(null);
    this.saveButton.setTag(null);
    setRootTag(root);
    // Created before invalidateAll, so the pass triggered by bit 0x10 can attach them.
    this.submitClickListener = new ClickForwarder(this, 2);
    this.primaryClickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit remains, including the initial 16.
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
        // Assigned, not ORed: 16 is inside every mask used in executeBindings, so this alone
        // refreshes all bound values and reattaches the listeners.
        mDirtyFlags = 16;
    }
    requestRebind();
  }

  // Local field ids: 0 submit button text, 1 task action data, 2 warning message
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSubmitButtonText((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeTaskActionData((LiveData<RiderTaskActionData>) object, fieldId);
      case 2 :
        return onChangeWarningMessage((LiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Each of these three handlers answers only fieldId 0, the id a LiveData value change arrives
   * with. It sets its bit and returns true so the base class schedules a rebind; other field ids
   * return false and change nothing.
   */
  private boolean onChangeSubmitButtonText(LiveData<String> SubmitButtonText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 2 is caught by mask 0x1a, which sets the divider text, the details text and the footer
   * alpha.
   */
  private boolean onChangeTaskActionData(LiveData<RiderTaskActionData> TaskActionData,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 4 is caught by mask 0x1c, which refreshes the text and visibility of rideStatusText.
   */
  private boolean onChangeWarningMessage(LiveData<String> WarningMessage, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 4;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(EditRideViewModel ViewModel) {
    // Bit 8 lies in masks 0x18, 0x19, 0x1a and 0x1c, so a new view model rereads everything and
    // re-registers the three LiveData slots. Listeners are only set under 0x10.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 8;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  // Click ids: 1 primary button, 2 submit
  @Override
  public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
    // The view model is read once per tap, and a tap is dropped when it is null. Example: a tap on
    // saveButton arrives with id 1 and calls onPrimaryButtonClicked; a tap on the divider arrives
    // with id 2 and calls onSubmitClicked.
    EditRideViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;
    boolean viewModelJavaLangObjectNull1 = false;

    switch(callbackArg_0) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onPrimaryButtonClicked();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull1 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull1) {
            viewModel.onSubmitClicked();
        }
      }
    }
  }
  @Override
  protected void executeBindings() {
    // Take and clear the pending bits under the lock, so changes raised during this pass schedule
    // another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Defaults apply whenever a mask is clear. Each view update below uses the same mask as the
    // value it reads, so a default is never pushed to a view.
    int viewModelWarningMessageGetValueNullViewGONEViewVISIBLE = 0;
    float taskActionDataHasRiderFloat07floatFloat05 = 0f;
    java.lang.String viewModelWarningMessageGetValue = null;
    java.lang.String viewModelGetSubmitButtonTextGetValue = null;
    RiderTaskActionData taskActionDataJavaLangObjectNull = null;
    boolean taskActionDataHasRider = false;
    java.lang.String taskActionDataGetRiderName = null;
    java.lang.String taskActionDataHasPaymentUiDataDividerResourcesGetStringRId0StringButton_cancel_ride = null;
    EditRideViewModel viewModel = this.viewModel;
    boolean viewModelHasChosenPaymentMethod = false;
    LiveData<java.lang.String> viewModelWarningMessage = null;
    LiveData<java.lang.String> viewModelGetSubmitButtonText = null;
    boolean taskActionDataHasPaymentUiData = false;
    LiveData<RiderTaskActionData> viewModelTaskActionData = null;
    boolean viewModelWarningMessageGetValueJavaLangObjectNull = false;

    if ((dirtyFlags & 0x1fL) != 0) {

        // hasChosenPaymentMethod is a plain call, not a LiveData, so the enabled state only
        // updates when bit 8 or 16 is set.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasChosenPaymentMethod()
                    viewModelHasChosenPaymentMethod = viewModel.hasChosenPaymentMethod();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSubmitButtonText()
                    viewModelGetSubmitButtonText = viewModel.getSubmitButtonText();
                }
            // Slot 0 observer. It is null when there is no view model, which drops any earlier
            // registration.
            updateLiveDataRegistration(0, viewModelGetSubmitButtonText);

            if (viewModelGetSubmitButtonText != null) {
                // read viewModel.getSubmitButtonText().getValue()
                viewModelGetSubmitButtonTextGetValue = viewModelGetSubmitButtonText.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.taskActionData
                    viewModelTaskActionData = viewModel.getTaskActionData();
                }
            // Slot 1 observer for task action data; its changes return through
            // onChangeTaskActionData.
            updateLiveDataRegistration(1, viewModelTaskActionData);

            if (viewModelTaskActionData != null) {
                // read viewModel.taskActionData.getValue()
                taskActionDataJavaLangObjectNull = viewModelTaskActionData.getValue();
            }

            // Null task action data leaves the rider name null, the alpha at 0.5 and the divider
            // text null.
            if (taskActionDataJavaLangObjectNull != null) {
                // read viewModel.taskActionData.getValue().hasRiderName
                taskActionDataHasRider = taskActionDataJavaLangObjectNull.hasRiderName();
                // read viewModel.taskActionData.getValue().getRiderName()
                taskActionDataGetRiderName = taskActionDataJavaLangObjectNull.getRiderName();
                // read viewModel.taskActionData.getValue().hasPaymentUiData
                taskActionDataHasPaymentUiData = taskActionDataJavaLangObjectNull.hasPaymentUiData();
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(taskActionDataHasRider) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(taskActionDataHasPaymentUiData) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // read viewModel.taskActionData.getValue().hasRiderName ? 0.7f : 0.5f
            taskActionDataHasRiderFloat07floatFloat05 = ((taskActionDataHasRider) ? (0.7f) : (0.5f));
            // read viewModel.taskActionData.getValue().hasPaymentUiData ? divider.Resources.getString(R.string.button_cancel_ride) : null
            taskActionDataHasPaymentUiDataDividerResourcesGetStringRId0StringButton_cancel_ride = ((taskActionDataHasPaymentUiData) ? (divider.getResources().getString(R.string.button_cancel_ride)) : (null));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.warningMessage
                    viewModelWarningMessage = viewModel.getWarningMessage();
                }
            // Slot 2 observer for the warning message.
            updateLiveDataRegistration(2, viewModelWarningMessage);

                if (viewModelWarningMessage != null) {
                    // read viewModel.warningMessage.getValue()
                    viewModelWarningMessageGetValue = viewModelWarningMessage.getValue();
                }

                // read viewModel.warningMessage.getValue() == null
                viewModelWarningMessageGetValueJavaLangObjectNull = (viewModelWarningMessageGetValue) == (null);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelWarningMessageGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.warningMessage.getValue() == null ? View.GONE : View.VISIBLE
                viewModelWarningMessageGetValueNullViewGONEViewVISIBLE = ((viewModelWarningMessageGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // With task action data, a rider name gives footerText alpha 0.7, otherwise 0.5. Payment UI
    // data puts the button_cancel_ride string on the divider; otherwise null goes to its text.
    if ((dirtyFlags & 0x1aL) != 0) {
        // The divider is handed to the base binding as a View and cast to TextView here, so this
        // layout needs a text view at that position or the cast fails.
        TextViewBindingAdapter.setText((TextView) this.divider, taskActionDataHasPaymentUiDataDividerResourcesGetStringRId0StringButton_cancel_ride);
        TextViewBindingAdapter.setText(this.detailsText, taskActionDataGetRiderName);
        this.footerText.setAlpha(taskActionDataHasRiderFloat07floatFloat05);
    }
    // Listeners go on only under bit 16, that is after invalidateAll.
    if ((dirtyFlags & 0x10L) != 0) {
        ((TextView) this.divider).setOnClickListener(this.submitClickListener);
        this.saveButton.setOnClickListener(this.primaryClickListener);
    }
    // rideStatusText is GONE only when the message is null; an empty string keeps it visible.
    if ((dirtyFlags & 0x1cL) != 0) {
        this.rideStatusText.setVisibility(viewModelWarningMessageGetValueNullViewGONEViewVISIBLE);
        TextViewBindingAdapter.setText(this.rideStatusText, viewModelWarningMessageGetValue);
    }
    // saveButton's enabled state mirrors hasChosenPaymentMethod and is false when no view model is
    // set.
    if ((dirtyFlags & 0x18L) != 0) {
        this.saveButton.setEnabled(viewModelHasChosenPaymentMethod);
    }
    // The text is null when there is no view model, no LiveData or no value yet.
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.saveButton, viewModelGetSubmitButtonTextGetValue);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 286 is handled; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((EditRideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
