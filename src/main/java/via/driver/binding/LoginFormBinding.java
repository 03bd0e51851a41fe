/*
 * Holds typed references to the views of a login form and three bindable view-model slots, as an
 * abstract base whose setter bodies a concrete subclass supplies. The constructor receives each
 * kept view once and stores it in a final public field, so callers reach the form's inputs,
 * buttons, text views and MotionLayout without looking views up. Model objects go in only through
 * the three abstract setters, which fill the protected @Bindable fields.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.EmailLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final Group extraGroup;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextInputLayout confirmLayout;
    @NonNull
    public final MaterialButton registerButton;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final MotionLayout motionLayout;
    /**
     * These model slots stay null until their setters are called, and each setter accepts null.
     */
    @Bindable
    protected ForgotPasswordViewModel mSignupModel;
    @Bindable
    protected EmailLoginViewModel mRegisterModel;
    @Bindable
    protected SignInViewModel mLoginModel;

    /**
     * Arguments arrive in a different order from the field declarations, so a caller must match
     * this parameter list position by position; swapping two views of the same type, such as
     * emailLayout and passwordLayout, still compiles but stores the wrong view in each field.
     */
    protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout emailLayout,
                               TextInputLayout passwordLayout, Space spacer, MaterialButton loginButton,
                               TextView helpText, TextView errorText, MaterialButton registerButton,
                               TextInputEditText emailInput, TextInputLayout phoneLayout, Group extraGroup,
                               TextView footerText, MotionLayout motionLayout, TextInputEditText passwordInput,
                               TextInputLayout confirmLayout) {
        // The base constructor has to run before any field is assigned; it receives the binding
        // component, the root view and the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.loginButton = loginButton;
        this.helpText = helpText;
        this.errorText = errorText;
        this.registerButton = registerButton;
        this.emailInput = emailInput;
        this.phoneLayout = phoneLayout;
        this.extraGroup = extraGroup;
        this.footerText = footerText;
        this.motionLayout = motionLayout;
        this.passwordInput = passwordInput;
        this.confirmLayout = confirmLayout;
    }

    /**
     * Null is an allowed argument for all three setters.
     */
    public abstract void setSignupModel(@Nullable ForgotPasswordViewModel SignupModel);

    public abstract void setRegisterModel(@Nullable EmailLoginViewModel RegisterModel);

    public abstract void setLoginModel(@Nullable SignInViewModel LoginModel);

}
