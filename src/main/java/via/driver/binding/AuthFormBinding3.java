/*
 * Holds typed references to the views of a sign-in form laid out in a MotionLayout, plus slots for
 * five view models that a concrete subclass binds into the layout. The constructor receives views
 * already found in the inflated hierarchy. It passes the binding component, root view and local
 * field count up to ViewDataBinding before storing the views. Every setter is abstract, so a
 * subclass decides how a new view model is kept in its protected field and reflected in the views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;

public abstract class AuthFormBinding3 extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Group emailGroup;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Group passwordGroup;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MotionLayout rootMotion;

  /**
   * The five protected fields hold the current view models, and their names do not follow their
   * types: mAuthViewModel holds a CognitoTimerViewModel and mRegisterViewModel a
   * ForgotPasswordViewModel. Pair each setter with its field by parameter type, not by name.
   */
  protected SignInViewModel mLoginViewModel;

  protected CognitoTimerViewModel mAuthViewModel;

  protected PasswordLoginViewModel mPasswordViewModel;

  protected ForgotPasswordViewModel mRegisterViewModel;

  protected BarcodeLoginViewModel mCodeViewModel;

  protected AuthFormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable Space guideLeft, TextView titleText, TextView subtitleText,
      @Nullable Barrier labelBarrierPassword, TextView hintText, MaterialButton primaryButton,
      MaterialButton secondaryButton, Group emailGroup, TextInputEditText emailInput,
      TextInputLayout emailLayout, Group passwordGroup, TextView forgotText,
      TextInputEditText passwordInput, TextInputLayout passwordLayout, MotionLayout rootMotion) {
    // The base constructor runs before any view is assigned, as Java requires, and receives the
    // root view of the inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.emailGroup = emailGroup;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordGroup = passwordGroup;
    this.forgotText = forgotText;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.rootMotion = rootMotion;
  }

  public abstract void setLoginViewModel(@Nullable SignInViewModel loginViewModel);

  public abstract void setAuthViewModel(@Nullable CognitoTimerViewModel authViewModel);

  public abstract void setPasswordViewModel(@Nullable PasswordLoginViewModel passwordViewModel);

  public abstract void setRegisterViewModel(@Nullable ForgotPasswordViewModel registerViewModel);

  public abstract void setCodeViewModel(@Nullable BarcodeLoginViewModel codeViewModel);
}
