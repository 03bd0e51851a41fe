/*
 * Describes an authentication form layout and the four view models that may be bound to it, as an
 * abstract ViewDataBinding whose concrete subclass implements the setters. The constructor
 * forwards its first three arguments to ViewDataBinding and keeps six of the passed views in final
 * fields for callers to reach directly. The four protected view-model fields stay null until a
 * subclass assigns them.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class AuthFormBinding8 extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final TextInputEditText inputEdit;
    @NonNull
    public final TextInputLayout inputLayout;
    /**
     * Each setter takes a nullable view model, so passing null is allowed; the protected field of
     * the same name below is where a subclass can keep it.
     */
    public abstract void setLoginViewModel(@Nullable SignInViewModel loginViewModel);
    public abstract void setRegisterViewModel(@Nullable CognitoTimerViewModel registerViewModel);
    public abstract void setOtpViewModel(@Nullable ForgotPasswordViewModel otpViewModel);
    public abstract void setAuthViewModel(@Nullable PasswordLoginViewModel authViewModel);

    protected SignInViewModel loginViewModel;
    protected CognitoTimerViewModel registerViewModel;
    protected ForgotPasswordViewModel otpViewModel;
    protected PasswordLoginViewModel authViewModel;

    /**
     * Argument names differ from field names: emailLabel becomes titleView, loginParent becomes
     * motionLayout, loginSubtitle becomes subtitleView, primaryButton becomes submitButton,
     * emailInput becomes inputEdit and emailInputLayout becomes inputLayout.
     */
    protected AuthFormBinding8(Object _bindingComponent, View _root, int _localFieldCount, Barrier emailBarrier, TextView emailLabel, MotionLayout loginParent, TextView loginSubtitle, MaterialButton primaryButton, TextInputEditText emailInput, TextInputLayout emailInputLayout, Space buttonsSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = emailLabel;
        this.motionLayout = loginParent;
        this.subtitleView = loginSubtitle;
        this.submitButton = primaryButton;
        this.inputEdit = emailInput;
        this.inputLayout = emailInputLayout;
    }
}
