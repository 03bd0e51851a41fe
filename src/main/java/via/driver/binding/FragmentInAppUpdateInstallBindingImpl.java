/*
 * Binds the in-app update install screen. Its title and message text views are filled from a
 * ForceUpdateViewModel's dialog-state LiveData, and it has an icon and an included confirm-button
 * binding that receives the same view model. setViewModel marks a bit and requests a rebind.
 * executeBindings snapshots the bits, registers the dialog-state LiveData again, copies its title
 * and message into the text views and then runs the confirm binding. Bit 0x1 means the dialog
 * state changed, 0x2 the confirm binding changed, 0x4 the view model was set and 0x8 a full
 * refresh.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.v2.forceupdate.AppUpdateDialogAssets;
import via.driver.v2.forceupdate.ForceUpdateViewModel;
import via.viavan.driver.R;

public class FragmentInAppUpdateInstallBindingImpl extends FragmentInAppUpdateInstallBinding {
  /**
   * Root index 0 includes in_app_update_confirm_button, which is stored in slot 3 of the 5-slot
   * array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"in_app_update_confirm_button"},
        new int[] {3},
        new int[] {R.layout.in_app_update_confirm_button});
    sViewsWithIds = new SparseIntArray();
    // The icon is found by id into slot 4, while slots 1 and 2 hold the title and message text
    // views.
    sViewsWithIds.put(R.id.inAppUpdateIcon, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bit 0x4 is inside both 0xd and 0xc, so the next pass reads the dialog state again and passes
   * the model to the confirm binding; 286 is the id setVariable routes here.
   */
  @Override
  public void setViewModel(via.driver.v2.forceupdate.ForceUpdateViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }
  /**
   * fieldId 0 means the dialog-state value changed, and 0x1 makes the next pass copy the new title
   * and message.
   */
  private boolean onForceUpdateChanged(androidx.lifecycle.LiveData<via.driver.v2.forceupdate.AppUpdateDialogAssets> ViewModelDialogState, int fieldId) {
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
  /**
   * Marks 0x2 and returns true so a rebind is requested; the confirm binding then runs through
   * executeBindingsOn at the end of that pass.
   */
  private boolean onConfirmButtonChanged(via.driver.binding.ForceUpdateBinding3 ConfirmButton, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Field initializers run before the constructor body, so this -1 holds until invalidateAll sets
   * 0x8.
   */
  private  long mDirtyFlags = -1L;

  public FragmentInAppUpdateInstallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentInAppUpdateInstallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: 0 is the dialog-state LiveData and 1 is the confirm binding,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (via.driver.binding.ForceUpdateBinding3) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    setContainedBinding(confirmBinding);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.messageText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Both masks tested in executeBindings, 0xd and 0xc, include 0x8, so a full refresh
        // rewrites the text and the confirm binding's view model.
        mDirtyFlags = 0x8L;
    }
    confirmBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the confirm binding also counts as pending here, because this binding
    // runs it.
    if (confirmBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onForceUpdateChanged((androidx.lifecycle.LiveData<via.driver.v2.forceupdate.AppUpdateDialogAssets>) object, fieldId);
        case 1 :
            return onConfirmButtonChanged((via.driver.binding.ForceUpdateBinding3) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    confirmBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // The bits are snapshotted and cleared under the lock, so any bit set afterwards stays for
        // the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelDialogStateTitle = null;
    java.lang.String viewModelDialogStateMessage = null;
    via.driver.v2.forceupdate.ForceUpdateViewModel viewModel = this.mViewModel;

    // 0xd is 0x1 | 0x4 | 0x8, meaning a new dialog value, a new view model or a full refresh.
    if ((dirtyFlags & 0xdL) != 0) {
        LiveData<AppUpdateDialogAssets> viewModelDialogState = null;
        if (viewModel != null) {
            viewModelDialogState = viewModel.getDialogState();
        }
        // Switches observation to the current model's LiveData, or removes it when the model is
        // null.
        updateLiveDataRegistration(0, viewModelDialogState);
        AppUpdateDialogAssets viewModelDialogStateGetViaDriverV2ForceupdateAppUpdateDialogAssets = (viewModelDialogState != null ? viewModelDialogState.getValue() : null);
        // If there is no model, no LiveData or no value, title and message stay null and both text
        // views are left empty.
        if (viewModelDialogStateGetViaDriverV2ForceupdateAppUpdateDialogAssets != null) {
            viewModelDialogStateTitle = viewModelDialogStateGetViaDriverV2ForceupdateAppUpdateDialogAssets.getTitle();
            viewModelDialogStateMessage = viewModelDialogStateGetViaDriverV2ForceupdateAppUpdateDialogAssets.getMessage();
        }
    }
    // 0xc is 0x4 | 0x8, so the confirm binding is not touched when only the dialog value changes.
    if ((dirtyFlags & 0xcL) != 0) {
        confirmBinding.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.messageText, viewModelDialogStateMessage);
        TextViewBindingAdapter.setText(this.titleText, viewModelDialogStateTitle);
    }
    // Applies the confirm binding's pending changes after its view model was set.
    executeBindingsOn(confirmBinding);
  }

    /**
     * Only id 286 is accepted; other ids return false and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((via.driver.v2.forceupdate.ForceUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
