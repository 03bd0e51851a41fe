/*
 * Binds a second login form layout to EmailLoginViewModel and ForgotPasswordViewModel. The
 * register model's email, password, loading and navigation LiveData drive the inputs, the enabled
 * state of the login button and layouts, and the motionLayout transition. The forgot-password
 * model decides whether errorText is shown. Setters and LiveData callbacks set bits in mDirtyFlags
 * and request a rebind, and executeBindings snapshots and clears them, then re-reads and updates
 * only what those bits select. Edits return through two InverseBindingListeners, and four
 * ClickForwarder instances route clicks by id into onItemClick. The login model is only stored.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.EmailLoginViewModel;
import via.driver.viewmodel.MotionTransition;
import via.viavan.driver.BR;

public class LoginFormBindingLandImpl extends LoginFormBinding  implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // bottomSpace goes into slot 11 of the 12-slot bindings array, which the private
        // constructor reads as the Space argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(via.viavan.driver.R.id.bottomSpace, 11);
    }

    /**
     * Runs on edits reported by the watcher installed on emailInput and copies the text into the
     * register model's getEmail LiveData. It does nothing when the model or the LiveData is null.
     */
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputVal = TextViewBindingAdapter.getTextString(LoginFormBindingLandImpl.this.emailInput);
            EmailLoginViewModel loginModel = LoginFormBindingLandImpl.this.mRegisterModel;
            boolean loginModelJavaLangObjectNull = false;
            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<String> emailVal = loginModel.getEmail();

                boolean emailValJavaLangObjectNull = false;

                emailValJavaLangObjectNull = (emailVal) != (null);
                if (emailValJavaLangObjectNull) {
                    emailVal.setValue(((java.lang.String) (emailInputVal)));
                }
            }
        }
    };
    /**
     * Same as above for passwordInput and getPassword.
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordTextInputVal = TextViewBindingAdapter.getTextString(LoginFormBindingLandImpl.this.passwordInput);
            EmailLoginViewModel loginModel = LoginFormBindingLandImpl.this.mRegisterModel;
            boolean loginModelJavaLangObjectNull = false;
            loginModelJavaLangObjectNull = (loginModel) != (null);
            if (loginModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<String> passwordVal = loginModel.getPassword();

                boolean passwordValJavaLangObjectNull = false;

                passwordValJavaLangObjectNull = (passwordVal) != (null);
                if (passwordValJavaLangObjectNull) {
                    passwordVal.setValue(((java.lang.String) (passwordTextInputVal)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 email (slot 0), 0x2 password (slot 1), 0x4 loading (slot 2), 0x8 navigation (slot
     * 3), 0x10 signup model, 0x40 register model and 0x80 full rebind. No setter here marks 0x20.
     * Higher bits are per-pass scratch on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Click forwarders created in the constructor. mCallback1 goes on errorText, mCallback2 on
     * registerButton, mCallback3 on loginButton and mCallback4 on footerText.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public LoginFormBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots from root, which the private constructor unpacks by index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginFormBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unpacks slots into the base-class fields, and the two leading nulls leave those fields
        // empty in this layout. The 4 is the number of LiveData slots used with
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , null
                , null
                , (android.widget.Space) bindings[11]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        );
        // Clears the tags mapBindings used to find each view, then setRootTag links root to this
        // binding.
        this.loginButton.setTag(null);
        this.helpText.setTag(null);
        this.errorText.setTag(null);
        this.registerButton.setTag(null);
        this.emailInput.setTag(null);
        this.phoneLayout.setTag(null);
        this.extraGroup.setTag(null);
        this.footerText.setTag(null);
        this.motionLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        // Ids seen by onItemClick: 1 calls onClose, 3 and 4 both call onSignUpTapped, and 2 calls
        // submit.
        mCallback2 = new ClickForwarder(this, 3);
        mCallback3 = new ClickForwarder(this, 2);
        mCallback4 = new ClickForwarder(this, 4);
        // Replaces the -1 start value with 0x80 and schedules the first pass, which attaches these
        // forwarders.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x80 from invalidateAll, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x80 is enough because every model-driven mask in executeBindings (0x90
            // and 0xc0 to 0xcf) includes it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases match the slots passed to updateLiveDataRegistration. Unknown slots return false
        // and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeEmailLiveData((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangePasswordLiveData((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeStateLiveData((LiveData<MotionTransition>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmailLiveData(MutableLiveData<String> EmailLiveData, int fieldId) {
        // BR._all signals that the whole value changed. Bit 0x1 re-runs the 0xc1 email step, and
        // returning true schedules the rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordLiveData(MutableLiveData<String> PasswordLiveData, int fieldId) {
        // Bit 0x2 re-runs the 0xc2 password step.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(LiveData<Boolean> EnabledLiveData, int fieldId) {
        // Bit 0x4 re-runs the loading steps under 0xc4 and 0xc7, which also recompute the login
        // button's state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateLiveData(LiveData<MotionTransition> StateLiveData, int fieldId) {
        // Bit 0x8 re-runs the 0xc8 step that reapplies the motion transition.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoginModel(@Nullable via.driver.ui.fragment.auth.SignInViewModel LoginModel) {
        // Only stores the model. No dirty bit, notification or rebind follows, and executeBindings
        // never reads mLoginModel.
        this.mLoginModel = LoginModel;
    }

    @Override
    public void setSignupModel(@Nullable via.driver.ui.fragment.auth.ForgotPasswordViewModel SignupModel) {
        // Marks 0x10 so the next pass recomputes errorText's visibility, notifies BR id 56 and
        // schedules a rebind.
        this.mSignupModel = SignupModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setRegisterModel(@Nullable via.driver.ui.fragment.auth.EmailLoginViewModel RegisterModel) {
        // 0x40 lies in every register mask, so email, password, loading, navigation and extraGroup
        // are all re-read on the next pass.
        this.mRegisterModel = RegisterModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Each case copies the model field once and skips the call when it is null. Unknown ids
        // match no case and do nothing.
        switch (sourceId) {
            case 1: {
                via.driver.ui.fragment.auth.ForgotPasswordViewModel signupModel = mSignupModel;
                if ((signupModel) != (null)) {
                    signupModel.onClose();
                }
                break;
            }
            case 2: {
                EmailLoginViewModel registerModel = mRegisterModel;
                if ((registerModel) != (null)) {
                    registerModel.submit();
                }
                break;
            }
            case 3: {
                // mRegisterModel is used through its AuthViewModel type here, and case 4 behaves
                // exactly like case 3.
                AuthViewModel authModel = mRegisterModel;
                if ((authModel) != (null)) {
                    authModel.onSignUpTapped();
                }
                break;
            }
            case 4: {
                AuthViewModel authModel = mRegisterModel;
                if ((authModel) != (null)) {
                    authModel.onSignUpTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // and trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.ui.fragment.auth.ForgotPasswordViewModel signupModel = this.mSignupModel;
        via.driver.ui.fragment.auth.EmailLoginViewModel registerModel = this.mRegisterModel;
        // Defaults for skipped steps. Each view update below is guarded by the same mask as the
        // step that computes its value, so a default never reaches a view on its own.
        int SignupModelViewVisibleViewGONEViewVISIBLE = 0;
        int RegisterModelIsPasswordLessRegisterViewVISIBLEViewGONE = 0;
        LiveData<String> EmailLiveData = null;
        String EmailLiveDataGetValue = null;
        LiveData<String> PasswordLiveData = null;
        String PasswordLiveDataGetValue = null;
        MotionTransition StateLiveDataGetValue = null;
        boolean isNotLoading = false;
        boolean EnabledLiveDataBooleanTrue = false;
        boolean passwordFilled = false;
        boolean canSubmit = false;

        // 0x90 means the signup model changed or a full rebind is due. errorText is VISIBLE when
        // email login is enabled and GONE otherwise, including when the model is null.
        if ((((dirtyFlags) & (0x90L)) != (0))) {
            boolean isEnabled = false;

            if ((signupModel) != (null)) {
                isEnabled = signupModel.isEmailLoginEnabled();
            }
            if ((((dirtyFlags) & (0x90L)) != (0))) {
                if (isEnabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            SignupModelViewVisibleViewGONEViewVISIBLE = ((isEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xcf gathers the register model, a full rebind and all four LiveData bits, and each
        // inner step narrows this to the bits it depends on.
        if ((((dirtyFlags) & (0xcfL)) != (0))) {

            if ((((dirtyFlags) & (0xc1L)) != (0))) {
                if ((registerModel) != (null)) {
                    EmailLiveData = registerModel.getEmail();
                }
                // Registering slot 0 routes later email changes through onChangeEmailLiveData as
                // bit 0x1.
                updateLiveDataRegistration(0, EmailLiveData);

                if ((EmailLiveData) != null) {
                    EmailLiveDataGetValue = EmailLiveData.getValue();
                }
            }
            if ((((dirtyFlags) & (0xc2L)) != (0))) {
                if ((registerModel) != (null)) {
                    PasswordLiveData = registerModel.getPassword();
                }
                // Registering slot 1 routes later password changes in as bit 0x2.
                updateLiveDataRegistration(1, PasswordLiveData);

                if ((PasswordLiveData) != null) {
                    PasswordLiveDataGetValue = PasswordLiveData.getValue();
                }
            }
            if ((((dirtyFlags) & (0xc7L)) != (0))) {
                LiveData<Boolean> EnabledLiveData = null;

                if ((registerModel) != (null)) {
                    EnabledLiveData = registerModel.getLoading();
                }
                updateLiveDataRegistration(2, EnabledLiveData);

                // inputs are usable only while nothing is loading
                isNotLoading = !ViewDataBinding.safeUnbox((EnabledLiveData) != (null) ? EnabledLiveData.getValue() : null);
                // 0x800 carries notLoading forward to the password check below.
                if ((((dirtyFlags) & (0xc7L)) != (0))) {
                    if (isNotLoading) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((((dirtyFlags) & (0xc4L)) != (0))) {
                    EnabledLiveDataBooleanTrue = ViewDataBinding.safeUnbox(isNotLoading);
                }
            }
            // 0xc8 covers the navigation LiveData in slot 3. Its MotionTransition value, which may
            // be null, is later handed to BindingAdapters.applyTransition on motionLayout.
            if ((((dirtyFlags) & (0xc8L)) != (0))) {
                LiveData<MotionTransition> StateLiveData = null;

                if ((registerModel) != (null)) {
                    StateLiveData = registerModel.getNavigation();
                }
                updateLiveDataRegistration(3, StateLiveData);

                if ((StateLiveData) != null) {
                    StateLiveDataGetValue = StateLiveData.getValue();
                }
            }
            // isPasswordless makes extraGroup VISIBLE when true and GONE otherwise or when there
            // is no model.
            if ((((dirtyFlags) & (0xc0L)) != (0))) {
                boolean registerModelIsPasswordless = false;

                if ((registerModel) != (null)) {
                    registerModelIsPasswordless = registerModel.isPasswordless();
                }
                if ((((dirtyFlags) & (0xc0L)) != (0))) {
                    if (registerModelIsPasswordless) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                RegisterModelIsPasswordLessRegisterViewVISIBLEViewGONE = ((registerModelIsPasswordless) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // password is only checked while nothing is loading
        if ((((dirtyFlags) & (0x800L)) != (0))) {
            // Re-read because, when only loading changed (bit 0x4), the 0xc2 step was skipped and
            // the password value is still null here.
            if ((registerModel) != (null)) {
                PasswordLiveData = registerModel.getPassword();
            }
            updateLiveDataRegistration(1, PasswordLiveData);

            if ((PasswordLiveData) != null) {
                PasswordLiveDataGetValue = PasswordLiveData.getValue();
            }
            passwordFilled = ((PasswordLiveDataGetValue) != (null) ? PasswordLiveDataGetValue.length() : 0) > 0;
        }
        // While loading, passwordFilled is forced false, and 0x2000 then passes the result on to
        // the email check.
        if ((((dirtyFlags) & (0xc7L)) != (0))) {
            if (!isNotLoading) {
                passwordFilled = false;
            }
            if ((((dirtyFlags) & (0xc7L)) != (0))) {
                if (passwordFilled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            passwordFilled = false;
        }
        // email is only checked once the password is filled
        if ((((dirtyFlags) & (0x2000L)) != (0))) {
            // Re-read for the same reason: a pass driven only by 0x2 or 0x4 skips the 0xc1 step.
            if ((registerModel) != (null)) {
                EmailLiveData = registerModel.getEmail();
            }
            updateLiveDataRegistration(0, EmailLiveData);

            if ((EmailLiveData) != null) {
                EmailLiveDataGetValue = EmailLiveData.getValue();
            }
            canSubmit = ((EmailLiveDataGetValue) != (null) ? EmailLiveDataGetValue.length() : 0) > 0;
        }
        // Worked example: with loading off, password "pw" and email "", the pass sets 0x800, finds
        // passwordFilled true and sets 0x2000, then sees length 0, so canSubmit is false. With
        // email "a" it becomes true. While loading it stays false.
        if ((((dirtyFlags) & (0xc7L)) == (0)) || !passwordFilled) {
            canSubmit = false;
        }
        // batch finished
        if ((((dirtyFlags) & (0xc7L)) != (0))) {
            this.loginButton.setEnabled(canSubmit);
        }
        // 0x80 is set by invalidateAll, which the constructor calls. Click forwarders, help text,
        // link styling and the text watchers are therefore installed once per full invalidation.
        if ((((dirtyFlags) & (0x80L)) != (0))) {
            this.loginButton.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setText(this.helpText,
                    String.format(this.helpText.getResources()
                    .getString(via.viavan.driver.R.string.login_passwordless_sign_up_text), Character.valueOf(' ')));
            this.errorText.setOnClickListener(mCallback1);
            BindingAdapters.setTransitionName(this.errorText, this.errorText.getResources().getString(via.viavan.driver.R.string.talkback_link));
            BindingAdapters.setUnderline(this.errorText, true);
            this.registerButton.setOnClickListener(mCallback2);
            // The last argument makes edits to emailInput run emailTextListener, and the watcher
            // on passwordInput below does the same with passwordTextListener.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailTextListener);
            this.footerText.setOnClickListener(mCallback4);
            BindingAdapters.setTransitionName(this.footerText, this.footerText.getResources().getString(via.viavan.driver.R.string.talkback_link));
            BindingAdapters.setUnderline(this.footerText, true);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordTextListener);
        }
        // errorText, phoneLayout and confirmLayout are enabled exactly when nothing is loading.
        if ((((dirtyFlags) & (0xc4L)) != (0))) {
            this.errorText.setEnabled(EnabledLiveDataBooleanTrue);
            this.phoneLayout.setEnabled(EnabledLiveDataBooleanTrue);
            this.confirmLayout.setEnabled(EnabledLiveDataBooleanTrue);
        }
        if ((((dirtyFlags) & (0x90L)) != (0))) {
            this.errorText.setVisibility(SignupModelViewVisibleViewGONEViewVISIBLE);
        }
        // Email goes to emailInput and password to passwordInput, the same pairs the inverse
        // listeners write back to.
        if ((((dirtyFlags) & (0xc1L)) != (0))) {
            TextViewBindingAdapter.setText(this.emailInput, EmailLiveDataGetValue);
        }
        if ((((dirtyFlags) & (0xc0L)) != (0))) {
            this.extraGroup.setVisibility(RegisterModelIsPasswordLessRegisterViewVISIBLEViewGONE);
        }
        if ((((dirtyFlags) & (0xc8L)) != (0))) {
            BindingAdapters.applyTransition(this.motionLayout, StateLiveDataGetValue);
        }
        if ((((dirtyFlags) & (0xc2L)) != (0))) {
            TextViewBindingAdapter.setText(this.passwordInput, PasswordLiveDataGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 56 and 286. Any other id, including the 4 that the other binding maps to
        // setLoginModel, returns false, so here setLoginModel is reached only by a direct call.
        boolean variableSet = true;
        if (56 == variableId) {
            setSignupModel((via.driver.ui.fragment.auth.ForgotPasswordViewModel) variable);
        } else if (286 == variableId) {
            setRegisterModel((via.driver.ui.fragment.auth.EmailLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
