/*
 * Binds the same password form as AuthFormBinding8Impl, plus a title view driven by the register
 * view model's warning-color, visibility and timer-text LiveData; the visibility value also sets
 * the MotionLayout's bottom padding. Six LiveData slots, four view models and a full-rebind bit
 * share the mDirtyFlags bit set. Setters and observers only set bits and request a rebind, and
 * executeBindings clears the bits under the lock and touches only the views whose bits were set.
 * Edits flow back through mCallback into the password LiveData, and two ClickForwarder instances
 * send subtitle and submit taps to onItemClick.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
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
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public class AuthFormBinding8LandImpl extends AuthFormBinding8 implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps space to slot 6 and bottomBarrier to slot 7, the indexes the private constructor casts
     * to Space and Barrier, which is why mapBindings is sized 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.bottomBarrier, 7);
    }
    // Writes text typed into the password field back into the view model
    private InverseBindingListener mCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Does nothing when the auth view model or its password LiveData is null. Otherwise
            // setValue notifies slot 0, which sets bit 1 so executeBindings writes the same text
            // back.
            String text = TextViewBindingAdapter.getTextString(AuthFormBinding8LandImpl.this.inputEdit);
            PasswordLoginViewModel authViewModelJavaLangString = AuthFormBinding8LandImpl.this.authViewModel;
            boolean authViewModelJavaLangNotNull = authViewModelJavaLangString != null;
            if (authViewModelJavaLangNotNull) {
                MutableLiveData<String> passwordInputAndroidArchLifecycleMutableLiveDataJavaLangString = authViewModelJavaLangString.getPasswordInput();
                boolean passwordInputAndroidArchLifecycleMutableLiveDataJavaLangNotNull = passwordInputAndroidArchLifecycleMutableLiveDataJavaLangString != null;
                if (passwordInputAndroidArchLifecycleMutableLiveDataJavaLangNotNull) {
                    passwordInputAndroidArchLifecycleMutableLiveDataJavaLangString.setValue(text);
                }
            }
        }
    };
    /**
     * Bit layout: 1 is the password. 2, 4 and 8 are the register model's warning, visibility and
     * text LiveData (slots 1 to 3). 16 and 32 are mfaRequired and cognitoReady (slots 4 and 5). 64
     * is the otp model, 128 the register model, 256 the sign-in model and 512 the auth model. 1024
     * is a full rebind. The constructor's invalidateAll replaces the all-ones start value with
     * 1024.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mClickCallback1;
    private final View.OnClickListener mClickCallback2;

    public AuthFormBinding8LandImpl(DataBindingComponent bindingComponent, View root) {
        // The constructor casts the eight slots as: 0 MotionLayout, 1 TextInputLayout, 2
        // TextInputEditText, 3 and 5 TextViews, 4 MaterialButton, 6 Space, 7 Barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Called for slot 5, the cognitoReady LiveData. Bit 32 reruns the input-enabled and submit
     * branches. LiveData observers report field id 0, so any other id is ignored.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> aliveData, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 32L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Called for slot 4, the mfaRequired LiveData. Bit 16 reruns only the MotionLayout transition.
     */
    private boolean onChangeViewModelTimerEnabled(LiveData<Boolean> aliveData, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 16L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Called for slot 1, which executeBindings registers with the warning-color LiveData. Bit 2
     * recolors the title.
     */
    private boolean onChangeViewModelTimerVisible(LiveData<Boolean> aliveData, int index) {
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
     * Called for slot 3, the timer text. Bit 8 reformats the title message.
     */
    private boolean onChangeViewModelTimerMessage(LiveData<String> aliveData, int index) {
        switch (index) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Called for slot 2, which holds the timer-visible LiveData. Bit 4 updates the title
     * visibility and the bottom padding together.
     */
    private boolean onChangeViewModelWarningColor(LiveData<Boolean> aliveData, int index) {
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
     * Called for slot 0, the password LiveData. Bit 1 pushes the text into the edit field and
     * rechecks the submit button.
     */
    private boolean onChangeAuthViewModelPasswordInput(MutableLiveData<String> amutableLiveDataJavaLangString, int index) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAuthViewModelPasswordInput((MutableLiveData<String>) object, fieldId);
            case 1:
                return this.onChangeViewModelTimerVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return this.onChangeViewModelWarningColor((LiveData<Boolean>) object, fieldId);
            case 3:
                return this.onChangeViewModelTimerMessage((LiveData<String>) object, fieldId);
            case 4:
                return this.onChangeViewModelTimerEnabled((LiveData<Boolean>) object, fieldId);
            case 5:
                return this.onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLoginViewModel(SignInViewModel loginViewModel) {
        this.loginViewModel = loginViewModel;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setRegisterViewModel(CognitoTimerViewModel registerViewModel) {
        this.registerViewModel = registerViewModel;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setOtpViewModel(ForgotPasswordViewModel otpViewModel) {
        this.otpViewModel = otpViewModel;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setAuthViewModel(PasswordLoginViewModel authViewModel) {
        this.authViewModel = authViewModel;
        synchronized (this) {
            mDirtyFlags |= 512L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int localInt, View view) {
        switch (localInt) {
            case 1: {
                ForgotPasswordViewModel otpViewModel = this.otpViewModel;
                boolean otpViewModelJavaLangNotNull = otpViewModel != null;
                if (otpViewModelJavaLangNotNull) {
                    otpViewModel.onForgotPasswordTapped();
                }
                break;
            }
            case 2: {
                PasswordLoginViewModel authViewModel = this.authViewModel;
                boolean authViewModelJavaLangNotNull = authViewModel != null;
                if (authViewModelJavaLangNotNull) {
                    authViewModel.submitPassword();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copies and clears mDirtyFlags under the lock. The local copy also collects bits such as
        // 0x4000 that last only for this pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CognitoTimerViewModel registerViewModel = this.registerViewModel;
        SignInViewModel loginViewModel = this.loginViewModel;
        PasswordLoginViewModel authViewModel = this.authViewModel;
        boolean submitEnabled = false;
        String timerMessage;
        int timerVisibility;
        int timerColor;
        float bottomPadding;
        // 0x48e gathers the full-rebind, register-model and three timer LiveData bits. Each timer
        // value is then read only if its own bit or a shared bit is set.
        if ((0x48eL & flags) != 0L) {
            long colorFlags = flags & 0x482L;
            if (colorFlags != 0L) {
                LiveData<Boolean> timerWarning;
                if (registerViewModel != null) {
                    timerWarning = registerViewModel.getWarningColor();
                } else {
                    timerWarning = null;
                }
                updateLiveDataRegistration(1, timerWarning);
                boolean warning = ViewDataBinding.safeUnbox(timerWarning != null ? timerWarning.getValue() : null);
                if (colorFlags != 0L) {
                    flags |= warning ? 262144L : 131072L;
                }
                // Example: warning true picks variations_negative_500, while false or a null value
                // picks grey_800. The color is resolved against the title view's resources.
                timerColor = ViewDataBinding.getColorFromResource(titleView, warning ? R.color.variations_negative_500 : R.color.grey_800);
            } else {
                timerColor = 0;
            }
            long visibilityFlags = flags & 0x484L;
            if (visibilityFlags != 0L) {
                LiveData<Boolean> timerVisible;
                if (registerViewModel != null) {
                    timerVisible = registerViewModel.getTimerVisible();
                } else {
                    timerVisible = null;
                }
                updateLiveDataRegistration(2, timerVisible);
                boolean visible = ViewDataBinding.safeUnbox(timerVisible != null ? timerVisible.getValue() : null);
                if (visibilityFlags != 0L) {
                    long withVisibilityFlag;
                    long withPaddingFlag;
                    if (visible) {
                        withVisibilityFlag = flags | 0x1000L;
                        withPaddingFlag = 65536L;
                    } else {
                        withVisibilityFlag = flags | 0x800L;
                        withPaddingFlag = 32768L;
                    }
                    flags = withVisibilityFlag | withPaddingFlag;
                }
                // Visible true gives visibility 0 (VISIBLE) and the none dimension as padding.
                // False or null gives 8 (GONE) and gap_16_dp, so the padding appears only while
                // the title is gone.
                if (visible) {
                    timerVisibility = 0;
                } else {
                    timerVisibility = 8;
                }
                Resources resources;
                int dimenId;
                if (visible) {
                    resources = motionLayout.getResources();
                    dimenId = R.dimen.none;
                } else {
                    resources = motionLayout.getResources();
                    dimenId = R.dimen.gap_16_dp;
                }
                bottomPadding = resources.getDimension(dimenId);
            } else {
                timerVisibility = 0;
                bottomPadding = 0.0F;
            }
            if ((flags & 0x488L) != 0L) {
                LiveData<String> timerText;
                if (registerViewModel != null) {
                    timerText = registerViewModel.getTimerText();
                } else {
                    timerText = null;
                }
                updateLiveDataRegistration(3, timerText);
                String remaining = timerText != null ? timerText.getValue() : null;
                // Formats the timer text into cognito_timer_message with the default locale. The
                // LiveData value is passed as it is, null included.
                timerMessage = String.format(titleView.getResources().getString(R.string.cognito_timer_message), remaining);
            } else {
                timerMessage = null;
            }
        } else {
            timerColor = 0;
            timerVisibility = 0;
            timerMessage = null;
            bottomPadding = 0.0F;
        }
        boolean mfaRequired;
        boolean loginEnabled;
        boolean inputEnabled;
        // 0x731 gathers full rebind, the auth and sign-in model bits, and the mfaRequired,
        // cognitoReady and password bits. Each sign-in value is read under a narrower mask inside.
        if ((flags & 0x731L) != 0L) {
            if ((flags & 0x510L) != 0L) {
                LiveData<Boolean> mfaRequiredData;
                if (loginViewModel != null) {
                    mfaRequiredData = loginViewModel.getMfaRequired();
                } else {
                    mfaRequiredData = null;
                }
                updateLiveDataRegistration(4, mfaRequiredData);
                mfaRequired = ViewDataBinding.safeUnbox(mfaRequiredData != null ? mfaRequiredData.getValue() : null);
            } else {
                mfaRequired = false;
            }
            long enabledFlags = flags & 0x721L;
            if (enabledFlags != 0L) {
                LiveData<Boolean> cognitoReady;
                if (loginViewModel != null) {
                    cognitoReady = loginViewModel.getCognitoReady();
                } else {
                    cognitoReady = null;
                }
                updateLiveDataRegistration(5, cognitoReady);
                // loginEnabled negates cognitoReady, so a null or false value counts as true.
                // Setting 0x4000 then asks for the password length check, while 0x2000 skips it.
                loginEnabled = !ViewDataBinding.safeUnbox(cognitoReady != null ? cognitoReady.getValue() : null);
                if (enabledFlags != 0L) {
                    if (loginEnabled) {
                        flags |= 0x4000L;
                    } else {
                        flags |= 0x2000L;
                    }
                }
                if ((flags & 0x520L) != 0L) {
                    // Input enablement follows loginEnabled exactly: cognitoReady true disables
                    // the subtitle link and the input layout.
                    inputEnabled = ViewDataBinding.safeUnbox(loginEnabled);
                } else {
                    inputEnabled = false;
                }
            } else {
                loginEnabled = false;
                inputEnabled = false;
            }
        } else {
            loginEnabled = false;
            mfaRequired = false;
            inputEnabled = false;
        }
        // 0x601 combines full rebind, a new auth model and a password change. Only then is the
        // text read here pushed into inputEdit at the end.
        long passwordFlags = 0x601L & flags;
        LiveData<String> passwordInput;
        String password;
        if (passwordFlags != 0L) {
            if (authViewModel != null) {
                passwordInput = authViewModel.getPasswordInput();
            } else {
                passwordInput = null;
            }
            updateLiveDataRegistration(0, passwordInput);
            if (passwordInput != null) {
                password = passwordInput.getValue();
            } else {
                password = null;
            }
        } else {
            passwordInput = null;
            password = null;
        }
        boolean hasPassword;
        // Runs only when loginEnabled was true in this pass and fetches the LiveData if the block
        // above skipped it. Example: "pw" has length 2, so hasPassword is true, while null counts
        // as length 0.
        if ((flags & 0x4000L) != 0L) {
            if (authViewModel != null) {
                passwordInput = authViewModel.getPasswordInput();
            }
            updateLiveDataRegistration(0, passwordInput);
            if (passwordInput != null) {
                password = passwordInput.getValue();
            }
            if ((password != null ? password.length() : 0) > 0) {
                hasPassword = true;
            } else {
                hasPassword = false;
            }
        } else {
            hasPassword = false;
        }
        long submitFlags = flags & 0x721L;
        // Submit is enabled only when cognitoReady is false or null and the password is non-empty.
        // Otherwise submitEnabled stays false, yet it is still written whenever 0x721 matches.
        if (submitFlags != 0L && loginEnabled) {
            submitEnabled = hasPassword;
        }
        if ((0x482L & flags) != 0L) {
            titleView.setTextColor(timerColor);
        }
        // Visibility and padding share the 0x484 mask, so they always change together.
        if ((0x484L & flags) != 0L) {
            titleView.setVisibility(timerVisibility);
            BindingAdapters.setBottomPadding(motionLayout, bottomPadding);
        }
        if ((0x488L & flags) != 0L) {
            TextViewBindingAdapter.setText(titleView, timerMessage);
        }
        if ((flags & 0x510L) != 0L) {
            BindingAdapters.setTransitionToEnd(motionLayout, mfaRequired);
        }
        if ((flags & 0x520L) != 0L) {
            subtitleView.setEnabled(inputEnabled);
            inputLayout.setEnabled(inputEnabled);
        }
        // One-time setup on a full rebind: the click forwarders, the talkback_link string passed
        // to setTransitionName, the link underline, and a text watcher whose only callback is
        // mCallback.
        if ((flags & 0x400L) != 0L) {
            subtitleView.setOnClickListener(mClickCallback1);
            TextView linkView = subtitleView;
            BindingAdapters.setTransitionName(linkView, linkView.getResources().getString(R.string.talkback_link));
            BindingAdapters.setUnderline(subtitleView, true);
            submitButton.setOnClickListener(mClickCallback2);
            TextViewBindingAdapter.setTextWatcher(inputEdit, null, null, null, mCallback);
        }
        if (submitFlags != 0L) {
            submitButton.setEnabled(submitEnabled);
        }
        if (passwordFlags != 0L) {
            // Writes the view model's text last. When this echoes what the user just typed,
            // TextViewBindingAdapter.setText finds it unchanged and leaves the field alone.
            TextViewBindingAdapter.setText(inputEdit, password);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 1024, which every mask tested against the stored bits
            // contains, so the next pass rebinds everything.
            this.mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    private AuthFormBinding8LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots used by onFieldChange and executeBindings.
        super(bindingComponent, root, 6, (Barrier) bindings[7], (TextView) bindings[5], (MotionLayout) bindings[0], (TextView) bindings[3], (MaterialButton) bindings[4], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (Space) bindings[6]);
        this.titleView.setTag(null);
        this.motionLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.submitButton.setTag(null);
        this.inputEdit.setTag(null);
        this.inputLayout.setTag(null);
        this.setRootTag(root);
        // Ids 1 and 2 select the forgot-password and submit-password cases of onItemClick.
        this.mClickCallback1 = new ClickForwarder(this, 1);
        this.mClickCallback2 = new ClickForwarder(this, 2);
        // Must come last in the constructor: it overwrites the field initializer's all-ones value
        // with 1024 and schedules the first pass.
        this.invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setLoginViewModel((SignInViewModel) variable);
        } else if (23 == variableId) {
            setRegisterViewModel((CognitoTimerViewModel) variable);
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
