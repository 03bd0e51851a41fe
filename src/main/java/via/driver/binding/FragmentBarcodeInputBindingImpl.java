/*
 * Binds a barcode login form to a BarcodeLoginViewModel and a SignInViewModel. The two setters and
 * three LiveData observers set bits in dirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits, re-reads only the LiveData behind the set bits and re-registers their
 * observers. From those values it updates the input text, whether the input layout and the action
 * button are enabled, and the motion transition. Typed text flows back into the username LiveData
 * through textChangeListener, and a button click passes the current username to onBarcodeScanned.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public class FragmentBarcodeInputBindingImpl extends FragmentBarcodeInputBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Writes the text typed into the input field back to the view model's username data
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change. When there is no view model or no username data, the edit
            // is not stored.
            String username = TextViewBindingAdapter.getTextString(FragmentBarcodeInputBindingImpl.this.inputField);
            BarcodeLoginViewModel viewModel = FragmentBarcodeInputBindingImpl.this.authFragmentViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> loginScreenUsername = viewModel.getUsernameData();
                if (loginScreenUsername != null) {
                    // Setting the value fires the username observer (bit 0x2), and the rebind that
                    // follows writes the same text back. TextViewBindingAdapter.setText leaves
                    // unchanged text alone, so this round trip does not loop.
                    loginScreenUsername.setValue(username);
                }
            }
        }
    };
    /**
     * Bits: 0x1 loading data, 0x2 username data, 0x4 MFA data, 0x8 sign-in view model, 0x20
     * barcode view model, 0x40 full rebind. executeBindings sets 0x80 while loading and 0x100
     * while not loading.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public FragmentBarcodeInputBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots, all found from the layout's binding tags because there is no id table; slot
        // 0 is the MotionLayout root.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeLoadingData(LiveData<Boolean> data, int fieldId) {
        // Local field 2 is registered to the MFA-required LiveData, so this sets bit 0x4. fieldId
        // 0 means the whole value changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleData(androidx.lifecycle.MutableLiveData<String> data, int fieldId) {
        // Local field 1 is registered to the username LiveData, so this sets bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEnabledData(LiveData<Boolean> data, int fieldId) {
        // Local field 0 is registered to the loading LiveData, so this sets bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x40, so this one bit forces every branch.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the registration slot used in executeBindings: 0 for loading, 1 for
        // username, 2 for MFA.
        if (localFieldId == 0) {
            return onChangeIsEnabledData((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeTitleData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeLoadingData((LiveData) object, fieldId);
    }

    @Override
    public void setAuthStateViewModel(SignInViewModel authViewModel) {
        this.authStateViewModel = authViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAuthViewModel(CognitoTimerViewModel authViewModel) {
        // Only stores the timer view model: no bit is set and no rebind is requested.
        this.authViewModel = authViewModel;
    }

    @Override
    public void setAuthFragmentViewModel(BarcodeLoginViewModel authFragmentViewModel) {
        this.authFragmentViewModel = authFragmentViewModel;
        synchronized (this) {
            // Bit 0x20 makes the next pass re-read loading and username from the new view model.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Only one forwarder exists, so the id is not checked. With no view model or no username
        // data, the click does nothing.
        BarcodeLoginViewModel viewModel = this.authFragmentViewModel;
        if (viewModel != null) {
            LiveData<String> username = viewModel.getUsernameData();
            if (username != null) {
                viewModel.onBarcodeScanned(username.getValue());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SignInViewModel authStateViewModel = this.authStateViewModel;
        BarcodeLoginViewModel authFragmentViewModel = this.authFragmentViewModel;
        boolean mfaRequired;
        // 0x4c means a full rebind, a new sign-in view model or a change in the MFA data.
        if ((dirtyFlags & 0x4cL) != 0L) {
            LiveData<Boolean> mfaRequiredData;
            if (authStateViewModel != null) {
                mfaRequiredData = authStateViewModel.getMfaRequired();
            } else {
                mfaRequiredData = null;
            }
            // Re-registering moves the observer to the current view model's LiveData, or drops it
            // when there is none.
            updateLiveDataRegistration(2, mfaRequiredData);
            // safeUnbox turns a null value into false, so a missing view model or value counts as
            // not required.
            mfaRequired = ViewDataBinding.safeUnbox(mfaRequiredData != null ? mfaRequiredData.getValue() : null);
        } else {
            mfaRequired = false;
        }
        // 0x63 means a full rebind, a new barcode view model, or a change in the username or
        // loading data.
        long loadingMask = dirtyFlags & 0x63L;
        boolean fieldsValid = true;
        boolean shouldHighlightErrors;
        boolean enableInput;
        LiveData<String> usernameData;
        String username;
        if (loadingMask != 0L) {
            LiveData<Boolean> loading;
            if (authFragmentViewModel != null) {
                loading = authFragmentViewModel.getLoading();
            } else {
                loading = null;
            }
            updateLiveDataRegistration(0, loading);
            // True when not loading; a null loading value counts as not loading.
            shouldHighlightErrors = !ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            if (loadingMask != 0L) {
                // Records the branch taken, so the username-length check below runs only when not
                // loading.
                if (shouldHighlightErrors) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // 0x61 leaves out the username bit: the input stays enabled exactly while not loading.
            enableInput = (dirtyFlags & 0x61L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(shouldHighlightErrors)) : false;
            if ((dirtyFlags & 0x62L) != 0L) {
                if (authFragmentViewModel != null) {
                    usernameData = authFragmentViewModel.getUsernameData();
                } else {
                    usernameData = null;
                }
                updateLiveDataRegistration(1, usernameData);
                if (usernameData != null) {
                    username = usernameData.getValue();
                } else {
                    username = null;
                }
            } else {
                usernameData = null;
                username = null;
            }
        } else {
            usernameData = null;
            username = null;
            shouldHighlightErrors = false;
            enableInput = false;
        }
        // The username is read again here because a pass caused only by loading (bit 0x1) skipped
        // the 0x62 read. Example: loading turns false while the username is "AB12", so bit 0x100
        // is set, the length 4 is above 0, and fieldsValid stays true.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (authFragmentViewModel != null) {
                usernameData = authFragmentViewModel.getUsernameData();
            }
            updateLiveDataRegistration(1, usernameData);
            if (usernameData != null) {
                username = usernameData.getValue();
            }
            if ((username != null ? username.length() : 0) <= 0) {
                fieldsValid = false;
            }
        } else {
            // While loading, bit 0x100 is never set, so the button can't be valid.
            fieldsValid = false;
        }
        long enableMask = dirtyFlags & 0x63L;
        // Example: loading true gives shouldHighlightErrors false and so buttonEnabled false,
        // whatever the text; loading false with an empty username also gives false.
        boolean buttonEnabled = enableMask != 0L ? shouldHighlightErrors ? fieldsValid : false : false;
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, username);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // The text watcher and click listener are attached only on a full rebind; the watcher
            // reports edits to textChangeListener.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textChangeListener);
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.inputLayout.setEnabled(enableInput);
        }
        if ((dirtyFlags & 0x4cL) != 0L) {
            // Passes the MFA flag to the shared adapter for the root motion layout.
            BindingAdapters.setTransitionToEnd(this.formMotionLayout, mfaRequired);
        }
        if (enableMask != 0L) {
            this.actionButton.setEnabled(buttonEnabled);
        }
    }

    private FragmentBarcodeInputBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 3 matches the three LiveData slots. No barrier or status text is
        // mapped here, so both are passed as null.
        super(bindingComponent, view, 3, (TextInputEditText) bindings[2], (TextInputLayout) bindings[1],
                (MotionLayout) bindings[0], null, null, (MaterialButton) bindings[3]);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.formMotionLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 4 and 286 match the notifyPropertyChanged calls in the setters. No id is accepted
        // for the timer view model, so it can be set only through setAuthViewModel.
        if (4 == variableId) {
            setAuthStateViewModel((SignInViewModel) variable);
        } else if (286 == variableId) {
            setAuthFragmentViewModel((BarcodeLoginViewModel) variable);
        } else {
            // Unknown ids return false; a value of the wrong type for an accepted id fails its
            // cast.
            variableSet = false;
        }
        return variableSet;
    }
}
