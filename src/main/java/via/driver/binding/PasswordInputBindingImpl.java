/*
 * Binds a temporary-password input to a TemporaryPasswordViewModel and a SignInViewModel. Text
 * typed into inputEdit flows through mCallback into the view model's password LiveData. That
 * LiveData, the submit-enabled LiveData and the MFA-required LiveData report back through
 * onFieldChange as dirty bits. executeBindings applies those bits to inputEdit, inputLayout,
 * submitButton and the MotionLayout transition. Clicks on submitButton reach onItemClick, which
 * calls submitTemporaryPassword. A CognitoTimerViewModel can be stored, but none of its values are
 * bound here.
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public class PasswordInputBindingImpl extends PasswordInputBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Writes text typed into the password field back into the view model
    private InverseBindingListener mCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(PasswordInputBindingImpl.this.inputEdit);
            TemporaryPasswordViewModel viewModel = PasswordInputBindingImpl.this.mViewModel;
            // If either the view model or its password LiveData is missing, the typed text is
            // dropped.
            boolean viewModelJavaLangNotNull = viewModel != null;
            if (viewModelJavaLangNotNull) {
                MutableLiveData<String> temporaryPassword = viewModel.getTemporaryPasswordLiveData();
                boolean temporaryPasswordJavaLangNotNull = temporaryPassword != null;
                if (temporaryPasswordJavaLangNotNull) {
                    temporaryPassword.setValue(text);
                }
            }
        }
    };

    /**
     * Bits: 1 password LiveData, 2 submit-enabled LiveData, 4 MFA-required LiveData, 8 login
     * state, 32 password view model, 64 full rebind. The starting -1 is replaced by 64 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * ClickForwarder with id 1 for submitButton. onItemClick does not check the id, because this
     * is the only forwarder.
     */
    private final View.OnClickListener mClickCallback;

    public PasswordInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four view slots, all located by tag, because sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 2, which executeBindings registers as the MFA-required LiveData. fieldId
     * 0 marks bit 4, which feeds only the MotionLayout transition.
     */
    private boolean onChangeViewModelEnabled(LiveData<Boolean> aliveData, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Handles local field 1, the submit-enabled LiveData. It marks bit 2, which recomputes the
     * enabled states of inputLayout and submitButton.
     */
    private boolean onChangeViewModelTimerText(LiveData<Boolean> aliveData, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Handles local field 0, the temporary password LiveData. It marks bit 1 so that the inputEdit
     * text and the submit state are refreshed.
     */
    private boolean onChangeViewModelLabel(MutableLiveData<String> amutableLiveDataJavaLangString, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 64. Every mask tested against the stored flags includes
            // 64, so all views, the click listener and the text watcher are bound again.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public void setLoginState(SignInViewModel loginState) {
        this.mLoginState = loginState;
        synchronized (this) {
            // Bit 8 appears only in mask 0x4c, so a new login state affects only the MFA
            // transition.
            mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAuthHandler(CognitoTimerViewModel authHandler) {
        // Stores the handler without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from it.
        this.mAuthHandler = authHandler;
    }

    @Override
    public void setPasswordState(TemporaryPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 32 appears in masks 0x61, 0x62 and 0x63, so a new view model refreshes the field
            // text, the input layout and the button.
            mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int localInt, View view) {
        // The position is not checked, so any forwarded click submits. Nothing happens without a
        // view model.
        TemporaryPasswordViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangNotNull = viewModel != null;
        if (viewModelJavaLangNotNull) {
            viewModel.submitTemporaryPassword();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so changes during binding are kept for the
            // next pass.
            flags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SignInViewModel loginState = this.mLoginState;
        TemporaryPasswordViewModel viewModel = this.mViewModel;
        boolean submitEnabled = false;
        boolean mfaRequired;
        // MFA state is read only when the login state, its LiveData or a full rebind is pending.
        // The result drives setTransitionToEnd at the end.
        if ((flags & 0x4cL) != 0L) {
            LiveData<Boolean> mfaRequiredData;
            if (loginState != null) {
                mfaRequiredData = loginState.getMfaRequired();
            } else {
                mfaRequiredData = null;
            }
            updateLiveDataRegistration(2, mfaRequiredData);
            // A missing login state, LiveData or value unboxes to false.
            mfaRequired = ViewDataBinding.safeUnbox(mfaRequiredData != null ? mfaRequiredData.getValue() : null);
        } else {
            mfaRequired = false;
        }
        // inputFlags covers the password LiveData, the submit-enabled LiveData, the view model and
        // a full rebind.
        long inputFlags = flags & 0x63L;
        boolean hasPassword = true;
        LiveData<String> temporaryPassword;
        boolean editable;
        boolean inputEnabled;
        String password;
        if (inputFlags != 0L) {
            // The password is read here only if its own LiveData, the view model or a full rebind
            // changed. A change to bit 2 alone leaves the read to the bit 256 step below.
            if ((flags & 0x61L) != 0L) {
                if (viewModel != null) {
                    temporaryPassword = viewModel.getTemporaryPasswordLiveData();
                } else {
                    temporaryPassword = null;
                }
                updateLiveDataRegistration(0, temporaryPassword);
                if (temporaryPassword != null) {
                    password = temporaryPassword.getValue();
                } else {
                    password = null;
                }
            } else {
                temporaryPassword = null;
                password = null;
            }
            LiveData<Boolean> submitEnabledData;
            if (viewModel != null) {
                submitEnabledData = viewModel.getSubmitEnabled();
            } else {
                submitEnabledData = null;
            }
            updateLiveDataRegistration(1, submitEnabledData);
            // editable is the inverse of submitEnabled. Input stays usable only while the view
            // model's submit-enabled value is false or unset.
            editable = !ViewDataBinding.safeUnbox(submitEnabledData != null ? submitEnabledData.getValue() : null);
            if (inputFlags != 0L) {
                if (editable) {
                    // Bit 256 tells the step below to check the password length. It is set only
                    // when input is editable.
                    flags |= 256L;
                } else {
                    flags |= 128L;
                }
            }
            // inputLayout's state is computed only when bit 2, 32 or 64 is set. Otherwise it stays
            // false and the check below does not apply it.
            inputEnabled = (flags & 0x62L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(editable)) : false;
        } else {
            inputEnabled = false;
            editable = false;
            temporaryPassword = null;
            password = null;
        }
        // Re-reads the password in case the block above skipped it. Example: submitEnabled becomes
        // false while the field holds "abc". Bit 2 gives editable true, so bit 256 is set. The
        // length 3 is greater than 0, so hasPassword stays true and submitButton is enabled.
        if ((flags & 256L) != 0L) {
            if (viewModel != null) {
                temporaryPassword = viewModel.getTemporaryPasswordLiveData();
            }
            updateLiveDataRegistration(0, temporaryPassword);
            if (temporaryPassword != null) {
                password = temporaryPassword.getValue();
            }
            // A null or empty password counts as no password.
            if ((password != null ? password.length() : 0) <= 0) {
                hasPassword = false;
            }
        } else {
            hasPassword = false;
        }
        long submitFlags = 0x63L & flags;
        // submitButton is enabled only when input is editable and a non-empty password is present;
        // otherwise it stays false.
        if (submitFlags != 0L && editable) {
            submitEnabled = hasPassword;
        }
        if (submitFlags != 0L) {
            submitButton.setEnabled(submitEnabled);
        }

        // The click listener and the text watcher are installed only on a full rebind, which the
        // constructor requests.
        if ((flags & 64L) != 0L) {
            submitButton.setOnClickListener(mClickCallback);
            TextViewBindingAdapter.setTextWatcher(inputEdit, null, null, null, mCallback);
        }

        if ((flags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(inputEdit, password);
        }
        if ((flags & 0x62L) != 0L) {
            inputLayout.setEnabled(inputEnabled);
        }
        if ((flags & 0x4cL) != 0L) {
            BindingAdapters.setTransitionToEnd(motionLayout, mfaRequired);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 is the password, 1 is
        // submit-enabled and 2 is MFA-required. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelLabel((MutableLiveData<String>) object, fieldId);
            case 1:
                return this.onChangeViewModelTimerText((LiveData<Boolean>) object, fieldId);
            case 2:
                return this.onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private PasswordInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local LiveData fields. PasswordInputBindingLandImpl fills the first two view slots
        // with a Barrier and a TextView. They are null here, so this class never touches a message
        // view.
        super(bindingComponent, root, 3, null, null, (MaterialButton) bindings[3], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (MotionLayout) bindings[0]);

        // Clears the tags that mapBindings used to find these views.
        this.submitButton.setTag(null);
        this.inputEdit.setTag(null);
        this.inputLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.setRootTag(root);
        // Built before invalidateAll schedules the first pass, which attaches it.
        mClickCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 selects the login state and 286 the password view model. Any other id returns false,
        // so an auth handler can be set only by calling setAuthHandler.
        if (4 == variableId) {
            setLoginState((SignInViewModel) variable);
        } else if (286 == variableId) {
            setPasswordState((TemporaryPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
