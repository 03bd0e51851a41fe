/*
 * Binds a RiderCountViewModel to a rider-count panel and to an included layout_rider_counters
 * binding held as includedBar. It observes two MediatorLiveData values from the view model: one
 * decides whether actionButton is enabled, and the other supplies title and subtitle text. The
 * view model is also handed to includedBar, and invalidation, pending checks and the lifecycle
 * owner are passed down to it as well. Every pass of executeBindings ends by running includedBar's
 * own pending bindings. Taps on the icon and the action button return through ClickForwarder ids 1
 * and 2 and call dismiss or onDoneTapped.
 */
package via.driver.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.driver.v2.vehicle.TotalOnBoardUiData;
import via.viavan.driver.R;

public class RiderCountBindingImpl extends RiderCountBinding implements ClickForwarder.OnItemClickListener {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // layout_rider_counters is included inside view 0 (the root) and lands at index 5 of the
    // 8-slot array. editRidersOnboard and bottomCountersDivider are unbound views at 6 and 7.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"layout_rider_counters"}, new int[] {5}, new int[] {R.layout.layout_rider_counters});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.editRidersOnboard, 6);
    sViewsWithIds.put(R.id.bottomCountersDivider, 7);
  }

  /**
   * mCallback10 forwards id 1 from the icon; mCallback11 forwards id 2 from actionButton.
   */
  private final android.view.View.OnClickListener mCallback10;

  private final android.view.View.OnClickListener mCallback11;

  /**
   * Bits: 0x1 includedBar changed, 0x2 hasRiders LiveData changed, 0x4 drawer state LiveData
   * changed, 0x8 view model set, 0x10 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public RiderCountBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  /**
   * The 3 given to super counts the observed slots: 0 is the included binding, and 1 and 2 are the
   * two LiveData values.
   */
  private RiderCountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3,
        (android.view.View) bindings[7],
        (android.widget.ImageView) bindings[1],
        (android.widget.TextView) bindings[6],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (com.google.android.material.button.MaterialButton) bindings[4],
        (via.driver.binding.VehicleInfoBinding) bindings[5],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.contentLayout.setTag(null);
    this.actionButton.setTag(null);
    // Marks includedBar as contained in this binding, so its rebind requests are passed up here
    // instead of running on their own.
    setContainedBinding(this.includedBar);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback10 = new ClickForwarder(this, 1);
    mCallback11 = new ClickForwarder(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The included binding's own pending work also counts, since it only runs from this binding's
    // pass.
    if (this.includedBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    // includedBar is invalidated too, so a full refresh covers both layouts.
    this.includedBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedBar((via.driver.binding.VehicleInfoBinding) object, fieldId);
      case 1 :
        return onChangeVehicleIsLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeVehicle((androidx.lifecycle.MediatorLiveData<TotalOnBoardUiData>) object, fieldId);
    }
    return false;
  }
  /**
   * Bit 0x1 falls in none of the masks in executeBindings, so an includedBar change only triggers
   * a pass, which then ends with executeBindingsOn(includedBar).
   */
  private boolean onChangeIncludedBar(via.driver.binding.VehicleInfoBinding IncludedBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only fieldId 0, the id a LiveData value change arrives with, sets bit 0x2; that bit rereads
   * the value that enables actionButton.
   */
  private boolean onChangeVehicleIsLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> VehicleIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 rereads the title and details shown in titleText and subtitleText.
   */
  private boolean onChangeVehicle(androidx.lifecycle.MediatorLiveData<TotalOnBoardUiData> Vehicle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwarded so the included binding's LiveData observers follow the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    this.includedBar.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public void setVehicle(RiderCountViewModel Vehicle) {
    // Bit 0x8 is in masks 0x1a, 0x1c and 0x18, so a new view model re-registers both LiveData
    // slots and is handed to includedBar.
    this.vehicle = Vehicle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are copied and cleared under the lock, so changes made during the pass schedule another
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean vehicleIsLoadingJavaLangObject = null;
    androidx.lifecycle.MediatorLiveData<TotalOnBoardUiData> vehicleLiveData = null;
    java.lang.String vehicleTitle = null;
    java.lang.String vehicleSubtitle = null;
    TotalOnBoardUiData vehicleLiveDataValue = null;
    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> vehicleIsLoading = null;
    RiderCountViewModel viewModel = this.vehicle;

    if ((dirtyFlags & 0x1eL) != 0) {
    if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.getHasRidersLiveData()
          vehicleIsLoading = viewModel.getHasRidersLiveData();
        }
        // Slot 1 observer; a null view model passes null, which drops any earlier observer.
        updateLiveDataRegistration(1, vehicleIsLoading);


        if (vehicleIsLoading != null) {
          // read viewModel.getHasRidersLiveData().getValue()
          vehicleIsLoadingJavaLangObject = vehicleIsLoading.getValue();
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.getTotalOnboardDrawerStateLiveData()
          vehicleLiveData = viewModel.getTotalOnboardDrawerStateLiveData();
        }
        // Slot 2 observer for the drawer state that supplies title and details.
        updateLiveDataRegistration(2, vehicleLiveData);


        if (vehicleLiveData != null) {
          // read viewModel.getTotalOnboardDrawerStateLiveData().getValue()
          vehicleLiveDataValue = vehicleLiveData.getValue();
        }


        // Null drawer state leaves both strings null, and those nulls still go to titleText and
        // subtitleText.
        if (vehicleLiveDataValue != null) {
          // read the details and title of viewModel.getTotalOnboardDrawerStateLiveData().getValue()
          vehicleSubtitle = vehicleLiveDataValue.getDetails();
          vehicleTitle = vehicleLiveDataValue.getTitle();
        }
    }
    }
    // batch finished
    if ((dirtyFlags & 0x1aL) != 0) {

        // Enabled follows hasRiders directly; a null value unboxes to false.
        this.actionButton.setEnabled(ViewDataBinding.safeUnbox(vehicleIsLoadingJavaLangObject));
    }
    // Listeners are set only on full invalidation.
    if ((dirtyFlags & 0x10L) != 0) {

        this.icon.setOnClickListener(mCallback10);
        this.actionButton.setOnClickListener(mCallback11);
    }
    // includedBar receives the same view model and applies it in the executeBindingsOn call that
    // ends this pass.
    if ((dirtyFlags & 0x18L) != 0) {

        this.includedBar.setVehicle(viewModel);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        TextViewBindingAdapter.setText(this.titleText, vehicleTitle);
        TextViewBindingAdapter.setText(this.subtitleText, vehicleSubtitle);
    }
        // Runs on every pass, so includedBar's pending work is flushed even when none of this
        // binding's own bits matched.
        ViewDataBinding.executeBindingsOn(this.includedBar);
  }
  @Override
  public final void onItemClick(int positionClicked, android.view.View view) {
    // Example: a tap on the icon arrives with id 1 and calls dismiss; a tap on actionButton
    // arrives with id 2 and calls onDoneTapped. Without a view model both taps are ignored.
    switch(positionClicked) {
      case 1: {
        // localize variables for thread safety
        // viewModel
        RiderCountViewModel viewModel = this.vehicle;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.dismiss();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel
        RiderCountViewModel viewModel = this.vehicle;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDoneTapped();
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only 286 is handled, the id setVehicle also notifies; any other id returns false.
        boolean variableSet = true;
        if (286 == variableId) {
            setVehicle((RiderCountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
