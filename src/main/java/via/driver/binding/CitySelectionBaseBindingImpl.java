/*
 * Binds the city-selection screen to a LaunchViewModel: the button is enabled only while the view
 * model's cityPreselected LiveData holds true, and a click on it asks the view model to confirm
 * the selected city. Setting the view model, or a change in that LiveData, sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under the lock, re-registers
 * the LiveData observer and applies only what the bits cover. Bit 0x1 means the LiveData changed,
 * 0x2 means the view model was replaced, and 0x4 means a full invalidation.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.driverflow.LaunchViewModel;
import via.viavan.driver.R;

public class CitySelectionBaseBindingImpl extends CitySelectionBaseBinding implements ClickForwarder.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.citySelectionTitle, 2);
    sViewsWithIds.put(R.id.citySelectionList, 3);
  }

  @NonNull
  private final android.view.View.OnClickListener clickListener;

  @Override
  public void setViewModel(LaunchViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Notifies observers under variable id 286, the same id that setVariable accepts for the view
    // model.
    notifyPropertyChanged(286);
    super.requestRebind();
  }
  /**
   * Reached through onFieldChange for local field 0, the registered LiveData; only fieldId 0 marks
   * bit 0x1 dirty and reports the change as handled.
   */
  private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCityPreselected, int fieldId) {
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
  private  long mDirtyFlags = -1L;

  public CitySelectionBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CitySelectionBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.button.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The listener is built once here and attached to the button only during a full rebind (bit
    // 0x4); it carries this binding as the callback with id 1.
    this.clickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    via.driver.ui.driverflow.LaunchViewModel viewModel = this.mViewModel;
    boolean viewModelCityPreselectedBooleanFalse = false;

    if ((dirtyFlags & 0x7L) != 0) {
        LiveData<Boolean> viewModelCityPreselected = null;
        if (viewModel != null) {
            viewModelCityPreselected = viewModel.getCityPreselected();
        }
        // Points local field 0 at the current view model's LiveData, or at nothing when the view
        // model is null, so later value changes come back through onFieldChange.
        updateLiveDataRegistration(0, viewModelCityPreselected);
        // A null view model, a null LiveData and a null value all unbox to false, which leaves the
        // button disabled.
        viewModelCityPreselectedBooleanFalse = ViewDataBinding.safeUnbox(viewModelCityPreselected != null ? viewModelCityPreselected.getValue() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.button.setEnabled(viewModelCityPreselectedBooleanFalse);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.button.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onItemClick(int position, @NonNull android.view.View view) {
    via.driver.ui.driverflow.LaunchViewModel viewModel = this.mViewModel;
    // A click that arrives before a view model is set does nothing.
    if (viewModel != null) {
        viewModel.confirmSelectedCity();
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
