/*
 * Binds a password sign-in form to view models through LiveData. A string LiveData holds the
 * password, and two boolean LiveData values from the sign-in model drive a MotionLayout transition
 * and whether the inputs and submit button are enabled. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, re-reads only the sources whose bits are set, re-registers their observers and
 * pushes values into the views. Typed text flows back through an inverse listener into the
 * password LiveData, and two ClickForwarder instances route subtitle and submit taps to
 * onItemClick, which calls the matching view model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements ClickForwarder.OnItemClickListener so both click listeners built in the constructor
 * end in onItemClick, keyed by the id each forwarder was given.
 */
public class AuthFormBinding8Impl extends AuthFormBinding8 implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the space view's resource id to binding slot 5, the slot the private constructor casts
     * to Space.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The text watcher installed in executeBindings calls this on each edit. It copies the current
     * text of inputEdit into the auth view model's password LiveData and does nothing if the view
     * model or that LiveData is null. The setValue fires slot 0's observer, which marks bit 0x1 so
     * the next pass writes the text back into the field.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEdit);
            PasswordLoginViewModel authViewModel = AuthFormBinding8Impl.this.authViewModel;
            boolean authViewModelJavaLangObjectNull = false;
            boolean authViewModelGetPasswordInputJavaLangObjectNull = false;
            authViewModelJavaLangObjectNull = (authViewModel) != (null);

            if (authViewModelJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<String> authViewModelPasswordInput = authViewModel.getPasswordInput();
                authViewModelGetPasswordInputJavaLangObjectNull = (authViewModelPasswordInput) != (null);
                if (authViewModelGetPasswordInputJavaLangObjectNull) {


                    authViewModelPasswordInput.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits of pending work: 0x1 password text, 0x2 mfaRequired, 0x4 cognitoReady, 0x8 otp model,
     * 0x10 sign-in model, 0x40 auth model, 0x80 full rebind. The all-ones start value is replaced
     * by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback5;

    public AuthFormBinding8Impl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots, from index 0, the MotionLayout root, to 5, the Space, as the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AuthFormBinding8Impl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Passes 3 as the number of observed LiveData slots, matching ids 0 to 2 in onFieldChange
        // and executeBindings. The two null arguments occupy the positions where the other binding
        // passes a Barrier and a title TextView, so this layout binds neither.
        super(bindingComponent, root, 3,null,null,((MotionLayout) bindings[0]),((TextView) bindings[3]),((MaterialButton) bindings[4]),((TextInputEditText) bindings[2]),((TextInputLayout) bindings[1]),((Space) bindings[5])
        );
        this.motionLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.submitButton.setTag(null);
        this.inputEdit.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickForwarder(this, 1);
        mCallback5 = new ClickForwarder(this, 2);
        // Sets only bit 0x80, which every mask tested against the stored bits contains, so the
        // first pass binds every view.
        invalidateAll();
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 5);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, because 0x80 alone already selects every branch.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }
    /**
     * Dispatches LiveData callbacks by slot: 0 is the password, 1 mfaRequired and 2 cognitoReady,
     * as registered in executeBindings. A true result tells the base class that a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onLiveDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<String> authViewModelPasswordInput, int fieldId) {
        // LiveData observers report field id 0, so any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 carries the sign-in model's mfaRequired LiveData, so bit 0x2 reruns the MotionLayout
     * transition branch.
     */
    private boolean onLoadingChanged(LiveData<Boolean> registerViewModelRegisteringAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 carries cognitoReady, so bit 0x4 recomputes the enabled state of the inputs and the
     * submit button.
     */
    private boolean onLiveDataChanged(LiveData<Boolean> authHandlerCognitoActionHasMFA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLoginViewModel(@Nullable SignInViewModel LoginViewModel) {
        this.loginViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRegisterViewModel(@Nullable CognitoTimerViewModel registerViewModel) {
        this.registerViewModel = registerViewModel;
    }
    @Override
    public void setOtpViewModel(@Nullable ForgotPasswordViewModel otpViewModel) {
        this.otpViewModel = otpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setAuthViewModel(@Nullable PasswordLoginViewModel AuthViewModel) {
        this.authViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int sourceViewId, View callbackArg_0) {
        // Fields are copied to locals, and a null view model turns the tap into a no-op.
        ForgotPasswordViewModel otpViewModel = this.otpViewModel;
        boolean otpViewModelJavaLangObjectNull = false;
        PasswordLoginViewModel authViewModel = this.authViewModel;
        boolean authViewModelJavaLangObjectNull = false;

        switch(sourceViewId) {
            case 1: {
                otpViewModelJavaLangObjectNull = (otpViewModel) != (null);
                if (otpViewModelJavaLangObjectNull) {
                    otpViewModel.onForgotPasswordTapped();
                }
                break;
            }
            case 2: {
                authViewModelJavaLangObjectNull = (authViewModel) != (null);
                if (authViewModelJavaLangObjectNull) {
                    authViewModel.submitPassword();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInViewModel loginViewModel = this.loginViewModel;
        PasswordLoginViewModel authViewModel = this.authViewModel;
        boolean submitEnabled = false;
        boolean mfaRequired;
        boolean cognitoNotReady;
        boolean inputsEnabled;
        // 0xd7 covers every bit that feeds a sign-in value. With none set, both values and the
        // derived enabled flag stay false and no view using them is written.
        if ((dirtyFlags & 0xd7L) != 0) {
            if ((dirtyFlags & 0x92L) != 0) {
                LiveData<Boolean> loginViewModelMfaRequired;
                if (loginViewModel != null) {
                    loginViewModelMfaRequired = loginViewModel.getMfaRequired();
                } else {
                    loginViewModelMfaRequired = null;
                }
                // Re-registering slot 1 moves the observer to the current LiveData or drops it
                // when the sign-in model is null. safeUnbox turns a null value into false.
                updateLiveDataRegistration(1, loginViewModelMfaRequired);
                mfaRequired = ViewDataBinding.safeUnbox(loginViewModelMfaRequired != null ? loginViewModelMfaRequired.getValue() : null);
            } else {
                mfaRequired = false;
            }
            long cognitoFlags = dirtyFlags & 0xd5L;
            if (cognitoFlags != 0) {
                LiveData<Boolean> loginViewModelCognitoReady;
                if (loginViewModel != null) {
                    loginViewModelCognitoReady = loginViewModel.getCognitoReady();
                } else {
                    loginViewModelCognitoReady = null;
                }
                updateLiveDataRegistration(2, loginViewModelCognitoReady);
                // The negation makes a missing model or a null value count as not ready:
                // safeUnbox(null) gives false, negated to true.
                cognitoNotReady = !ViewDataBinding.safeUnbox(loginViewModelCognitoReady != null ? loginViewModelCognitoReady.getValue() : null);
                if (cognitoFlags != 0) {
                    // 0x200 marks that the password input has to be read for the submit button
                    if (cognitoNotReady) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Inputs are enabled exactly when cognitoNotReady is true. For example,
                // cognitoReady holding true disables both the subtitle link and the input layout.
                if ((dirtyFlags & 0x94L) != 0) {
                    inputsEnabled = ViewDataBinding.safeUnbox(cognitoNotReady);
                } else {
                    inputsEnabled = false;
                }
            } else {
                cognitoNotReady = false;
                inputsEnabled = false;
            }
        } else {
            cognitoNotReady = false;
            mfaRequired = false;
            inputsEnabled = false;
        }
        // 0xc1 combines full rebind, a new auth model and a password change. Only then is the
        // LiveData re-read and its text pushed into inputEdit.
        long passwordFlags = dirtyFlags & 0xc1L;
        androidx.lifecycle.MutableLiveData<String> authViewModelPasswordInput;
        String authViewModelPasswordInputGetValue;
        if (passwordFlags != 0) {
            if (authViewModel != null) {
                authViewModelPasswordInput = authViewModel.getPasswordInput();
            } else {
                authViewModelPasswordInput = null;
            }
            updateLiveDataRegistration(0, authViewModelPasswordInput);
            if (authViewModelPasswordInput != null) {
                authViewModelPasswordInputGetValue = authViewModelPasswordInput.getValue();
            } else {
                authViewModelPasswordInputGetValue = null;
            }
        } else {
            authViewModelPasswordInput = null;
            authViewModelPasswordInputGetValue = null;
        }
        boolean authViewModelPasswordInputGetValueLengthGreaterThan0;
        // This block is reached only when cognitoNotReady is true. If the password block above was
        // skipped, the LiveData is fetched here. A null auth model leaves the reference null,
        // giving a length of 0.
        if ((dirtyFlags & 0x200L) != 0) {
            if (authViewModel != null) {
                authViewModelPasswordInput = authViewModel.getPasswordInput();
            }
            updateLiveDataRegistration(0, authViewModelPasswordInput);
            if (authViewModelPasswordInput != null) {
                authViewModelPasswordInputGetValue = authViewModelPasswordInput.getValue();
            }
            // Example: text "ab" has length 2, so the result is true. A null or empty string gives
            // false.
            authViewModelPasswordInputGetValueLengthGreaterThan0 = (authViewModelPasswordInputGetValue != null ? authViewModelPasswordInputGetValue.length() : 0) > 0;
        } else {
            authViewModelPasswordInputGetValueLengthGreaterThan0 = false;
        }
        long submitFlags = dirtyFlags & 0xd5L;
        // Submit stays disabled unless cognitoReady is false or unset and the password is
        // non-empty. With cognitoReady true, bit 0x100 is set instead of 0x200, the length is
        // never read and submitEnabled stays false.
        if (submitFlags != 0 && cognitoNotReady) {
            submitEnabled = authViewModelPasswordInputGetValueLengthGreaterThan0;
        }
        if ((dirtyFlags & 0x92L) != 0) {
            BindingAdapters.setTransitionToEnd(this.motionLayout, mfaRequired);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            this.subtitleView.setEnabled(inputsEnabled);
            this.inputLayout.setEnabled(inputsEnabled);
        }
        // One-time setup on a full rebind: the click forwarders, the talkback_link string, the
        // link underline, and a text watcher whose only non-null callback is the inverse listener.
        if ((dirtyFlags & 0x80L) != 0) {
            this.subtitleView.setOnClickListener(mCallback4);
            BindingAdapters.setTransitionName(this.subtitleView, this.subtitleView.getResources().getString(R.string.talkback_link));
            BindingAdapters.setUnderline(this.subtitleView, true);
            this.submitButton.setOnClickListener(mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, mboundView4androidTextAttrChanged);
        }
        if (submitFlags != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if (passwordFlags != 0) {
            // Echoes typed text back through bit 0x1. TextViewBindingAdapter.setText leaves the
            // field alone when the text is unchanged, so this loop does not reset the edit.
            TextViewBindingAdapter.setText(this.inputEdit, authViewModelPasswordInputGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setLoginViewModel((SignInViewModel) variable);
        } else if (56 == variableId) {
            setOtpViewModel((ForgotPasswordViewModel) variable);
        } else if (286 == variableId) {
            setAuthViewModel((PasswordLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
