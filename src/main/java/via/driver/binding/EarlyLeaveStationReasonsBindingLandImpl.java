/*
 * Binds the early-leave reasons screen to an EarlyLeaveStationReasonViewModel in a layout where
 * the title view is also bound. The close image calls dismiss and the confirm button calls
 * confirm. The confirm button is enabled only while a selected reason is present. The
 * confirm-enabled LiveData sets the footer and the title visibility opposite to each other. The
 * two LiveData sources are observed through updateLiveDataRegistration, and their change callbacks
 * set dirty bits that schedule a rebind. executeBindings re-reads the view model and applies only
 * the updates whose bits are dirty.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonUiData;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;
import via.viavan.driver.R;

public class EarlyLeaveStationReasonsBindingLandImpl extends EarlyLeaveStationReasonsBinding implements ClickForwarder.OnItemClickListener {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Id-only views use slots 5 to 8. The title at slot 3 is bound as titleView.
    sViewsWithIds.put(R.id.headline, 5);
    sViewsWithIds.put(R.id.recyclerViewReasons, 6);
    sViewsWithIds.put(R.id.warningIcon, 7);
    sViewsWithIds.put(R.id.warningTextView, 8);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Created with id 1, which onItemClick maps to dismiss. It is set on the close image.
   */
  private final android.view.View.OnClickListener mCallback8;

  /**
   * Created with id 2, which onItemClick maps to confirm. It is set on the confirm button.
   */
  private final android.view.View.OnClickListener mCallback9;

  /**
   * Dirty bits are 0x1 for the selected-reason LiveData, 0x2 for confirm-enabled, 0x4 for the view
   * model and 0x8 for a full rebind.
   */
  private long mDirtyFlags = -1L;

  public EarlyLeaveStationReasonsBindingLandImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private EarlyLeaveStationReasonsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot mapping: 4 confirm button, 1 close image, 5 headline, 6 list, 3 title, 2 footer, and 7
    // and 8 the warning views. The 2 is the number of observable local fields.
    super(bindingComponent, root, 2,
        (com.google.android.material.button.MaterialButton) bindings[4],
        (android.widget.ImageView) bindings[1],
        (android.widget.TextView) bindings[5],
        (androidx.recyclerview.widget.RecyclerView) bindings[6],
        (android.widget.TextView) bindings[3],
        (android.widget.LinearLayout) bindings[2],
        (android.widget.ImageView) bindings[7],
        (android.widget.TextView) bindings[8]
        );
    this.confirmButton.setTag(null);
    this.closeImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    this.footer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback8 = new ClickForwarder(this, 1);
    mCallback9 = new ClickForwarder(this, 2);
    invalidateAll();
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
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // In this layout local field 0 is the selected reason and field 1 is confirm-enabled, matching
    // the updateLiveDataRegistration slots below.
    switch (localFieldId) {
      case 0 :
        return onChangeReasonsLiveData((androidx.lifecycle.LiveData<EarlyLeaveReasonUiData>) object, fieldId);
      case 1 :
        return onChangeEnabledLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is a change to the LiveData value. Other ids set no bit and return false.
   */
  private boolean onChangeReasonsLiveData(androidx.lifecycle.LiveData<EarlyLeaveReasonUiData> ReasonsLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabledLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(EarlyLeaveStationReasonViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // The view model bit 0x4 is included in both masks 0xd and 0xe, so both LiveData sources are
    // re-read.
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelEnabled = null;
    androidx.lifecycle.LiveData<EarlyLeaveReasonUiData> viewModelReasonsLiveData = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledLiveData = null;
    boolean buttonState = false;
    EarlyLeaveStationReasonViewModel viewModel = mViewModel;
    int viewModelAsInt60x200 = 0;
    int viewModelAsInt60 = 0;

    // 0xd is the selected reason (0x1), the view model (0x4) or a full rebind (0x8).
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.getSelectedReason()
          viewModelReasonsLiveData = viewModel.getSelectedReason();
        }
        // Registering in slot 0 makes later value changes arrive in onChangeReasonsLiveData.
        updateLiveDataRegistration(0, viewModelReasonsLiveData);


        // If the view model or LiveData is null, buttonState stays false and confirm is disabled.
        if (viewModelReasonsLiveData != null) {
            // read viewModel.getSelectedReason().getValue() != null
            buttonState = viewModelReasonsLiveData.getValue() != null;
        }
    }
    // 0xe is confirm-enabled (0x2), the view model (0x4) or a full rebind (0x8).
    if ((dirtyFlags & 0xeL) != 0) {



        if (viewModel != null) {
          // read viewModel.getConfirmEnabled()
          viewModelEnabledLiveData = viewModel.getConfirmEnabled();
        }
        updateLiveDataRegistration(1, viewModelEnabledLiveData);


        if (viewModelEnabledLiveData != null) {
          // read viewModel.getConfirmEnabled().getValue()
          viewModelEnabled = viewModelEnabledLiveData.getValue();
        }


        // read ViewDataBinding.safeUnbox(viewModel.getConfirmEnabled().getValue())
        viewModelEnabled = ViewDataBinding.safeUnbox(viewModelEnabled);
      if((dirtyFlags & 0xeL) != 0) {
        if(viewModelEnabled) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
      }


        // Example: enabled true gives a footer of 0 (visible) and a title of 8 (gone). Enabled
        // false, including a null value, gives a visible title and a gone footer.
        viewModelAsInt60x200 = viewModelEnabled ? 0 : 8;
        viewModelAsInt60 = viewModelEnabled ? 8 : 0;
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {

        this.confirmButton.setEnabled(buttonState);
    }
    // The listeners are constant objects, so they are attached only on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {

        this.confirmButton.setOnClickListener(mCallback9);
        this.closeImage.setOnClickListener(mCallback8);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        this.titleView.setVisibility(viewModelAsInt60);
        this.footer.setVisibility(viewModelAsInt60x200);
    }
  }
  @Override
  public final void onItemClick(int positionClicked, android.view.View view) {
    // A null view model makes either click a no-op. Ids other than 1 and 2 fall through.
    switch(positionClicked) {
      case 1: {
        // localize variables for thread safety
        // viewModel
        EarlyLeaveStationReasonViewModel viewModel = mViewModel;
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
        EarlyLeaveStationReasonViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.confirm();
        }
        break;
      }
    }
  }

    /**
     * Any id other than the view model returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((EarlyLeaveStationReasonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
