/*
 * Keeps an authentication form's widgets in step with four view models and sends edits and clicks
 * back to them. Five LiveData values are observed under local field ids 0 to 4, and each has its
 * own dirty bit. Setters and onFieldChange OR bits into mDirtyFlags and call requestRebind, which
 * leads to executeBindings. executeBindings takes and clears the flags under the object lock,
 * re-reads only the values whose masks match, and then applies them to views. Bit 0x400, set by
 * invalidateAll, makes every branch run and also attaches the three click forwarders and two text
 * watchers. Text edits return through the two InverseBindingListener fields, and clicks return
 * through onItemClick.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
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
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements the forwarder callback so that every ClickForwarder built in the constructor reports
 * its numeric id to onItemClick.
 */
public class AuthFormBinding3Impl extends AuthFormBinding3 implements ClickForwarder.OnItemClickListener {

    private InverseBindingListener emailAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of emailInput and copies its text into the password model's
            // getPasswordInput LiveData. It does nothing when the model or that LiveData is null.
            // That LiveData is observed as field 1, so the new value later flows back into
            // emailInput through executeBindings.
            String targetTextView = TextViewBindingAdapter.getTextString(emailInput);
            PasswordLoginViewModel passwordViewModel = mPasswordViewModel;
            if (passwordViewModel != null) {
                MutableLiveData<String> passwordViewModelPasswordInput = passwordViewModel.getPasswordInput();
                if (passwordViewModelPasswordInput != null) {
                    passwordViewModelPasswordInput.setValue(targetTextView);
                }
            }
        }
    };

    private InverseBindingListener passwordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies passwordInput's text into the barcode model's getEmail LiveData. That
            // LiveData is observed as field 3 (bit 8), which re-renders passwordInput.
            String targetTextView = TextViewBindingAdapter.getTextString(passwordInput);
            BarcodeLoginViewModel codeViewModel = mCodeViewModel;
            if (codeViewModel != null) {
                MutableLiveData<String> codeViewModelEmail = codeViewModel.getEmail();
                if (codeViewModelEmail != null) {
                    codeViewModelEmail.setValue(targetTextView);
                }
            }
        }
    };

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_MAP;

    static {
        VIEWS_MAP = new SparseIntArray();
        // Maps a view that has no binding expressions to slot 11 of the mapBindings array, where
        // the constructor casts it to Space.
        VIEWS_MAP.put(R.id.bottomSpace, 11);
    }

    /**
     * Pending-change bits. Bits 0x1 to 0x10 belong to the five observed LiveData fields, 0x20 to
     * the register model, 0x80 to the login model, 0x100 to the password model, 0x200 to the code
     * model, and 0x400 means a full rebind. Every access is inside synchronized(this).
     */
    private long mDirtyFlags;

    /**
     * Forwarder id 1. It is attached to hintText, and onItemClick routes it to the forgot-password
     * model.
     */
    private final View.OnClickListener signUpClickListener;

    /**
     * Forwarder id 2. It is attached to primaryButton and submits the code model's current
     * getEmail value.
     */
    private final View.OnClickListener backClickListener;

    /**
     * Forwarder id 3. It is attached to forgotText and calls onSignUpTapped on the code model.
     */
    private final View.OnClickListener thirdClickListener;

    public AuthFormBinding3Impl(DataBindingComponent bindingComponent, View view2) {
        // mapBindings walks the view tree into a 12-slot array, and the private constructor casts
        // each slot to its widget type.
        this(bindingComponent, view2, ViewDataBinding.mapBindings(bindingComponent, view2, 12, INCLUDES, VIEWS_MAP));
    }

    private AuthFormBinding3Impl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The count 5 is the number of LiveData local fields this binding observes (ids 0 to 4).
        // The null arguments leave those base-class view fields unset.
        super(bindingComponent, view, 5, (Space) objArr[11], null, (TextView) objArr[7], null, (TextView) objArr[5], (MaterialButton) objArr[6], null, (Group) objArr[10],
                (TextInputEditText) objArr[4], (TextInputLayout) objArr[3], (Group) objArr[9], (TextView) objArr[8], (TextInputEditText) objArr[2], (TextInputLayout) objArr[1],
                (MotionLayout) objArr[0]);
        // Sets every bit for the moment; invalidateAll at the end of the constructor replaces this
        // with 0x400 alone.
        this.mDirtyFlags = -1;
        // Clearing the tags drops the markers that mapBindings used to locate these views.
        this.subtitleText.setTag((Object) null);
        this.hintText.setTag((Object) null);
        this.primaryButton.setTag((Object) null);
        this.emailGroup.setTag((Object) null);
        this.emailInput.setTag((Object) null);
        this.emailLayout.setTag((Object) null);
        this.passwordGroup.setTag((Object) null);
        this.forgotText.setTag((Object) null);
        this.passwordInput.setTag((Object) null);
        this.passwordLayout.setTag((Object) null);
        this.rootMotion.setTag((Object) null);
        setRootTag(view);
        // Each forwarder carries a fixed id, and onItemClick dispatches on that id instead of on
        // the view.
        this.signUpClickListener = new ClickForwarder(this, 1);
        this.backClickListener = new ClickForwarder(this, 2);
        this.thirdClickListener = new ClickForwarder(this, 3);
        // Schedules the first executeBindings pass with only the full-rebind bit set, so every
        // binding is evaluated and every listener attached.
        invalidateAll();
    }

    /**
     * Handles field 4, the login model's getMfaRequired. The flag is set and true is returned only
     * for property id 0, which stands for the whole value changing. Any other id is ignored and
     * reports false. The four handlers below follow the same rule for their own bits.
     */
    private boolean onHintChanged(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        return true;
    }

    private boolean onEmailTextChanged(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onSubmitLoadingChanged(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onEnabledChanged(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onPasswordTextChanged(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR. Individual bits no longer matter here, because
            // 0x400 is part of every mask tested in executeBindings.
            this.mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field ids match the updateLiveDataRegistration calls in executeBindings: 0 is
        // loading, 1 is password input, 2 is continue-enabled, 3 is email, and 4 is MFA-required.
        switch (i) {
            case 0:
                return onEnabledChanged((LiveData) obj, i2);
            case 1:
                return onEmailTextChanged((MutableLiveData) obj, i2);
            case 2:
                return onSubmitLoadingChanged((LiveData) obj, i2);
            case 3:
                return onPasswordTextChanged((MutableLiveData) obj, i2);
            case 4:
                return onHintChanged((LiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLoginViewModel(SignInViewModel authViewModel) {
        // Bit 0x80 appears only in mask 0x490, so replacing the login model re-evaluates just the
        // MFA-driven motion transition.
        this.mLoginViewModel = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        // Notifies with the same variable id that setVariable maps to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAuthViewModel(CognitoTimerViewModel cognitoTimerViewModel) {
        // Marks no dirty bit and requests no rebind; executeBindings never reads mAuthViewModel,
        // so no view depends on it.
        this.mAuthViewModel = cognitoTimerViewModel;
    }

    @Override
    public void setPasswordViewModel(PasswordLoginViewModel passwordLoginViewModel) {
        // Bit 0x100 is part of mask 0x502 only, which re-reads the text shown in emailInput.
        this.mPasswordViewModel = passwordLoginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setRegisterViewModel(ForgotPasswordViewModel forgotPasswordViewModel) {
        // Bit 0x20 is in none of the executeBindings masks. The register model is read only at
        // click time, in onItemClick.
        this.mRegisterViewModel = forgotPasswordViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Reads the model fields when the click happens, so the most recently set model gets the
        // call. A null model or a null LiveData makes the click a no-op, and ids other than 1, 2
        // and 3 are ignored.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    BarcodeLoginViewModel barcodeLoginViewModel = this.mCodeViewModel;
                    if (barcodeLoginViewModel != null) {
                        barcodeLoginViewModel.onSignUpTapped();
                    }
                }
            } else {
                BarcodeLoginViewModel barcodeLoginViewModel = this.mCodeViewModel;
                if (barcodeLoginViewModel != null) {
                    LiveData<String> email = barcodeLoginViewModel.getEmail();
                    if (email != null) {
                        // A null getEmail LiveData submits nothing, but a present LiveData holding
                        // null still passes null on to onBarcodeScanned.
                        barcodeLoginViewModel.onBarcodeScanned(email.getValue());
                    }
                }
            }
        } else {
            ForgotPasswordViewModel forgotPasswordViewModel = this.mRegisterViewModel;
            if (forgotPasswordViewModel != null) {
                forgotPasswordViewModel.onForgotPasswordTapped();
            }
        }
    }

    @Override
    public void setCodeViewModel(BarcodeLoginViewModel barcodeLoginViewModel) {
        // Bit 0x200 belongs to 0x60d and to each of its sub-masks, so replacing the code model
        // re-evaluates every binding that depends on it.
        this.mCodeViewModel = barcodeLoginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Copying and clearing under one lock means a change arriving during the pass sets
            // fresh bits and triggers another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SignInViewModel authViewModel2 = this.mLoginViewModel;
        PasswordLoginViewModel passwordLoginViewModel = this.mPasswordViewModel;
        BarcodeLoginViewModel barcodeLoginViewModel = this.mCodeViewModel;
        // Each group of dirty-flag bits selects the bindings that are re-evaluated below.
        boolean hintVisible;
        // Runs on a full rebind, a new login model (0x80) or a changed MFA value (0x10).
        // updateLiveDataRegistration moves the field-4 observer to whichever LiveData the current
        // model returns, and null unregisters it. safeUnbox turns a null value into false.
        if ((j & 0x490L) != 0) {
            LiveData<Boolean> liveData = authViewModel2 != null ? authViewModel2.getMfaRequired() : null;
            updateLiveDataRegistration(4, liveData);
            hintVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
        } else {
            hintVisible = false;
        }
        String emailText;
        // Mask 0x502 covers a full rebind, a new password model and field 1. This text feeds
        // emailInput.
        if ((j & 0x502L) != 0) {
            LiveData<String> liveData = passwordLoginViewModel != null ? passwordLoginViewModel.getPasswordInput() : null;
            updateLiveDataRegistration(1, liveData);
            emailText = liveData != null ? liveData.getValue() : null;
        } else {
            emailText = null;
        }
        boolean submitEnabled;
        boolean emailVisible;
        String passwordHint;
        boolean inputsEnabled;
        int passwordGroupVisibility;
        int emailGroupVisibility;
        String passwordText;
        float buttonMargin;
        // The outer guard skips every code-model read unless a full rebind, a new code model or
        // one of its LiveData bits (1, 4, 8) is pending.
        if ((j & 0x60dL) != 0) {
            if ((j & 0x601L) != 0) {
                LiveData<Boolean> liveData = barcodeLoginViewModel != null ? barcodeLoginViewModel.getLoading() : null;
                updateLiveDataRegistration(0, liveData);
                // Enabled is the negation of loading. For example, loading true gives false and
                // disables hintText and both input layouts. A null loading value unboxes to false,
                // which leaves the inputs enabled.
                inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null));
            } else {
                inputsEnabled = false;
            }
            // These are plain getters, not LiveData. They are re-read only on a full rebind or
            // when the code model is replaced, so later changes inside the same model do not reach
            // the views.
            long viewModelFlags = j & 0x600L;
            if (viewModelFlags != 0) {
                boolean compactMargin;
                boolean showPasswordGroup;
                if (barcodeLoginViewModel != null) {
                    compactMargin = barcodeLoginViewModel.isPasswordVisible();
                    emailVisible = barcodeLoginViewModel.isPasswordless();
                    showPasswordGroup = barcodeLoginViewModel.isPasswordVisible();
                    passwordHint = barcodeLoginViewModel.getUsernameHint();
                } else {
                    compactMargin = false;
                    emailVisible = false;
                    showPasswordGroup = false;
                    passwordHint = null;
                }
                if (viewModelFlags != 0) {
                    // These ORs set bits above 0x400 on the local copy only; no later test in this
                    // method examines them.
                    j |= compactMargin ? 16384L : 8192L;
                }
                if ((j & 0x600L) != 0) {
                    j |= emailVisible ? 4096L : 2048L;
                }
                if ((j & 0x600L) != 0) {
                    j |= showPasswordGroup ? 65536L : 32768L;
                }
                // getDimension returns pixels: the gap_15_dp resource when the password field is
                // visible, and gap_32_dp otherwise.
                buttonMargin = this.primaryButton.getResources()
                        .getDimension(compactMargin ? R.dimen.gap_15_dp : R.dimen.gap_32_dp);
                // 8 is View.GONE and 0 is View.VISIBLE. For example, passwordless true with
                // password hidden gives the email group 0 and the password group 8.
                passwordGroupVisibility = 8;
                emailGroupVisibility = emailVisible ? 0 : 8;
                if (showPasswordGroup) {
                    passwordGroupVisibility = 0;
                }
            } else {
                // These placeholders go unused, because the views they would feed are updated only
                // when 0x600 is set.
                emailGroupVisibility = 0;
                passwordGroupVisibility = 0;
                emailVisible = false;
                buttonMargin = 0.0f;
                passwordHint = null;
            }
            if ((j & 0x604L) != 0) {
                LiveData<Boolean> liveData = barcodeLoginViewModel != null ? barcodeLoginViewModel.getContinueEnabled() : null;
                updateLiveDataRegistration(2, liveData);
                submitEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((j & 0x608L) != 0) {
                LiveData<String> liveData = barcodeLoginViewModel != null ? barcodeLoginViewModel.getEmail() : null;
                updateLiveDataRegistration(3, liveData);
                passwordText = liveData != null ? liveData.getValue() : null;
            } else {
                passwordText = null;
            }
        } else {
            // These defaults are never applied, because each apply block below uses the same mask
            // that guards its value's computation.
            emailGroupVisibility = 0;
            passwordGroupVisibility = 0;
            inputsEnabled = false;
            submitEnabled = false;
            emailVisible = false;
            buttonMargin = 0.0f;
            passwordText = null;
            passwordHint = null;
        }
        // On a full rebind only, the subtitle is formatted with a single space argument, the
        // forwarders and text watchers are attached, and forgotText gets its transition name and
        // underline.
        if ((j & 0x400L) != 0) {
            TextView textView = this.subtitleText;
            TextViewBindingAdapter.setText(textView, String.format(textView.getResources().getString(R.string.login_passwordless_sign_up_text), new Object[]{' '}));
            this.hintText.setOnClickListener(this.signUpClickListener);
            this.primaryButton.setOnClickListener(this.backClickListener);
            // Only the after-change callback is supplied, so each edit of emailInput calls
            // emailAttrChanged once.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailAttrChanged);
            this.forgotText.setOnClickListener(this.thirdClickListener);
            BindingAdapters.setTransitionName(this.forgotText, this.forgotText.getResources().getString(R.string.talkback_link));
            BindingAdapters.setUnderline(this.forgotText, true);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordAttrChanged);
        }
        if ((j & 0x601L) != 0) {
            this.hintText.setEnabled(inputsEnabled);
            this.emailLayout.setEnabled(inputsEnabled);
            this.passwordLayout.setEnabled(inputsEnabled);
        }
        if ((j & 0x600L) != 0) {
            BindingAdapters.setTopMargin(this.primaryButton, buttonMargin);
            this.emailGroup.setVisibility(emailGroupVisibility);
            this.passwordGroup.setVisibility(passwordGroupVisibility);
            BindingAdapters.applyImeOptions(this.passwordInput, emailVisible, true);
            this.passwordLayout.setHint(passwordHint);
        }
        if ((j & 0x604L) != 0) {
            this.primaryButton.setEnabled(submitEnabled);
        }
        if ((j & 0x502L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // text echoed back from the inverse listener does not reset the field.
            TextViewBindingAdapter.setText(this.emailInput, emailText);
        }
        if ((j & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordText);
        }
        if ((j & 0x490L) != 0) {
            // The MFA flag decides, through setTransitionToEnd, whether rootMotion is taken to its
            // end state.
            BindingAdapters.setTransitionToEnd(this.rootMotion, hintVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setLoginViewModel((SignInViewModel) variable);
        } else if (42 == variableId) {
            setPasswordViewModel((PasswordLoginViewModel) variable);
        } else if (56 == variableId) {
            setRegisterViewModel((ForgotPasswordViewModel) variable);
        } else if (286 == variableId) {
            setCodeViewModel((BarcodeLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
