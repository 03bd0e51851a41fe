/*
 * Binds a launch view model to a single confirm button: its visibility, enabled state and text
 * come from three LiveData values, and every click is passed to the view model. setViewModel and
 * changes of the watched LiveData set bits in the dirtyFlags field and request a rebind.
 * executeBindings takes and clears those bits, re-reads only the LiveData groups whose mask they
 * hit, and re-registers each LiveData it reads under a fixed local field id. That registration is
 * what sends later changes back through onFieldChange.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import via.driver.ui.driverflow.LaunchViewModel;

public class ActionButtonBindingImpl extends ActionButtonBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public ActionButtonBindingImpl(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, includes, viewIdMap));
    }
    private ActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local LiveData slots, ids 0 to 2, that updateLiveDataRegistration
        // uses in executeBindings. bindings[1] is the confirm button and bindings[0] the root
        // layout.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new via.driver.clicks.ClickForwarder(this, 1);
        // invalidate all pending bindings
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(ActionButtonBindingImpl.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(ActionButtonBindingImpl.this) {
                // Bit 0x10 is in every mask of executeBindings, so an invalidation re-reads all
                // three LiveData values. It is also the only bit that attaches the click listener.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the slot given to updateLiveDataRegistration, whatever the handler is called:
        // slot 0 holds serviceSwitchVisible, slot 1 stateLiveData and slot 2 buttonEnabled. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTaskChanged((androidx.lifecycle.LiveData<via.driver.ui.driverflow.DialogContent>) object, fieldId);
            case 2 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the slot dirty and returns true. Any other field id leaves the
            // flags alone and asks for no rebind. Bit 0x1 reruns only the 0x19 visibility group.
            case 0: {
                synchronized(ActionButtonBindingImpl.this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTaskChanged(androidx.lifecycle.LiveData<via.driver.ui.driverflow.DialogContent> ViewModelTask, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 reruns only the 0x1a group, so new dialog content changes just the button
            // text.
            case 0: {
                synchronized(ActionButtonBindingImpl.this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(LiveData<Boolean> viewModelLoading, int fieldId) {
        switch (fieldId) {
            // Bit 0x4 reruns only the 0x1c group, so a new buttonEnabled value changes just the
            // enabled state.
            case 0: {
                synchronized(ActionButtonBindingImpl.this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable via.driver.ui.driverflow.LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(ActionButtonBindingImpl.this) {
            // Bit 0x8 is in all three group masks, so a new view model, or null, re-reads every
            // LiveData and re-registers each slot against the new values.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable View ignoredVar) {
        // viewModel
        LaunchViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // onPermissionDenied runs on every click, whatever the id, as long as a view model is set.
        // With no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onPermissionDenied();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock lets a change that arrives during this pass
        // set new bits and its own rebind, rather than be cleared unseen.
        synchronized(ActionButtonBindingImpl.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelStateLiveDataButtonText = null;
        boolean viewModelEnabledValueJavaLangObjectNull = false;
        java.lang.Boolean viewModelEnabledValue = null;
        androidx.lifecycle.LiveData<via.driver.ui.driverflow.DialogContent> viewModelStateLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        via.driver.ui.driverflow.LaunchViewModel viewModel = this.mViewModel;
        boolean viewModelEnabledValueBoolean = false;
        int viewModelServiceSwitchVisibleValueViewVISIBLEViewGONE = 0;
        via.driver.ui.driverflow.DialogContent viewModelStateLiveDataValue = null;
        boolean viewModelServiceSwitchVisibleValueBoolean = false;
        java.lang.Boolean viewModelServiceSwitchVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelServiceSwitchVisible = null;

        // 0x1f is the OR of the five input bits. Each group below tests its own LiveData bit plus
        // 0x8 and 0x10; for example, 0x19 is 0x1 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getServiceSwitchVisible()
                            viewModelServiceSwitchVisible = viewModel.getServiceSwitchVisible();
                        }
                        // Registering under slot 0 is what routes later serviceSwitchVisible
                        // changes to onFieldChange case 0, and so back into this group.
                        updateLiveDataRegistration(0, viewModelServiceSwitchVisible);

                        if (viewModelServiceSwitchVisible != null) {
                            // read viewModel.getServiceSwitchVisible().getValue()
                            viewModelServiceSwitchVisibleValue = viewModelServiceSwitchVisible.getValue();
                        }

                        // read safeUnbox(viewModel.getServiceSwitchVisible().getValue())
                        viewModelServiceSwitchVisibleValueBoolean = ViewDataBinding.safeUnbox(viewModelServiceSwitchVisibleValue);
                    // A missing view model, LiveData or value unboxes to false, which makes the
                    // button GONE; only a true value makes it VISIBLE.
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelServiceSwitchVisibleValueBoolean) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read safeUnbox(viewModel.getServiceSwitchVisible().getValue()) ? View.VISIBLE : View.GONE
                        viewModelServiceSwitchVisibleValueViewVISIBLEViewGONE = ((viewModelServiceSwitchVisibleValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getStateLiveData()
                            viewModelStateLiveData = viewModel.getStateLiveData();
                        }
                        updateLiveDataRegistration(1, viewModelStateLiveData);

                        if (viewModelStateLiveData != null) {
                            // read viewModel.getStateLiveData().getValue()
                            viewModelStateLiveDataValue = viewModelStateLiveData.getValue();
                        }

                        // With no view model, no state or no current value, the text stays null,
                        // and the 0x1a branch sets null text.
                        if (viewModelStateLiveDataValue != null) {
                            // read viewModel.getStateLiveData().getValue().getButtonText()
                            viewModelStateLiveDataButtonText = viewModelStateLiveDataValue.getButtonText();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getButtonEnabled()
                            viewModelEnabled = viewModel.getButtonEnabled();
                        }
                        updateLiveDataRegistration(2, viewModelEnabled);

                        if (viewModelEnabled != null) {
                            // read viewModel.getButtonEnabled().getValue()
                            viewModelEnabledValue = viewModelEnabled.getValue();
                        }

                        // read safeUnbox(viewModel.getButtonEnabled().getValue())
                        viewModelEnabledValueBoolean = ViewDataBinding.safeUnbox(viewModelEnabledValue);

                        // read safeUnbox(!safeUnbox(viewModel.getButtonEnabled().getValue()))
                        viewModelEnabledValueJavaLangObjectNull = ViewDataBinding.safeUnbox(!viewModelEnabledValueBoolean);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // GONE, unlike INVISIBLE, frees the button's space in the layout.
            this.confirmButton.setVisibility(viewModelServiceSwitchVisibleValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The unboxed buttonEnabled value is negated before it is applied. The button is
            // therefore enabled when buttonEnabled holds false or null, and disabled when it holds
            // true.
            this.confirmButton.setEnabled(viewModelEnabledValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener field is final, so it is set only on passes that carry 0x10, that is,
            // after invalidateAll.
            this.confirmButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelStateLiveDataButtonText);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.serviceSwitchVisible
        flag 1 (0x2L): viewModel.stateLiveData
        flag 2 (0x4L): viewModel.buttonEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.serviceSwitchVisible.getValue()) is false
        flag 6 (0x40L): safeUnbox(viewModel.serviceSwitchVisible.getValue()) is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 184, the view model, is accepted. Any other id returns false, and a value that
        // is not a LaunchViewModel fails the cast.
        if (184 == variableId) {
            setViewModel((via.driver.ui.driverflow.LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
