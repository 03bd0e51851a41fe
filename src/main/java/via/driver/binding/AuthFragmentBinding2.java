/*
 * Holds direct references to the views of a sign-in screen layout and declares setters through
 * which five view models are handed to it. A concrete subclass implements those setters, and
 * callers read the public final view fields to reach widgets without looking them up by id. Each
 * view field is assigned once in the constructor and cannot change afterwards.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.fragment.auth.PhoneNumberLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.v2.auth.CountryCodeViewModel;

public abstract class AuthFragmentBinding2 extends ViewDataBinding {

    /**
     * The protected model fields are null until assigned, and the abstract setters below are the
     * only members declared here that take these models.
     */
    protected CountryCodeViewModel verificationViewModel;

    protected PhoneNumberLoginViewModel navigationState;

    protected LoginViewModel clickHandler;

    protected CognitoTimerViewModel authViewModel;

    protected SignInViewModel countdownViewModel;

    public final MaterialButton passwordButton;

    public final TextView timerText;

    public final EditText codeInput;

    public final View dividerView;

    public final MaterialButton passwordlessButton;

    public final View progressView;

    public final View overlayView;

    public final EditText emailInput;

    protected AuthFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton passwordButton
        , TextView timerText
        , EditText codeInput
        , Barrier emailDivider
        , View dividerView
        , TextView phoneNumberError
        , MaterialButton passwordlessButton
        , View progressView
        , View overlayView
        , ConstraintLayout layout
        , EditText emailInput
        , Space space
    ) {
        // The base constructor receives the binding component, the root view and the count of
        // observable local fields this binding tracks; Java requires this call before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordButton = passwordButton;
        this.timerText = timerText;
        this.codeInput = codeInput;
        this.dividerView = dividerView;
        this.passwordlessButton = passwordlessButton;
        this.progressView = progressView;
        this.overlayView = overlayView;
        this.emailInput = emailInput;
    }

    /**
     * The setter parameter names match the field names above, not the names of their types, so a
     * setter is found by its field name.
     */
    public abstract void setVerificationViewModel(CountryCodeViewModel verificationViewModel);

    public abstract void setNavigationState(PhoneNumberLoginViewModel navigationState);

    public abstract void setClickHandler(LoginViewModel clickHandler);

    public abstract void setAuthViewModel(CognitoTimerViewModel authViewModel);

    public abstract void setCountdownViewModel(SignInViewModel countdownViewModel);

}
