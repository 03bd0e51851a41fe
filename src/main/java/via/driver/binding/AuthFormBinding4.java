/*
 * Holds the views of a password-creation form and the three view models its layout binds to. The
 * constructor stores each view reference once, and the abstract setters let a concrete subclass
 * receive the create-password, timer and sign-in view models, which it keeps in the protected
 * fields.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.CreatePasswordViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class AuthFormBinding4 extends ViewDataBinding {

  public final TextView titleText;

  public final TextInputEditText newPasswordInput;

  public final TextInputLayout newPasswordLayout;

  public final MotionLayout motionLayout;

  public final TextInputEditText confirmPasswordInput;

  public final TextInputLayout confirmPasswordLayout;

  public final MaterialButton submitButton;

  public final MaterialButton cancelButton;

  protected CreatePasswordViewModel createPasswordViewModel;

  protected CognitoTimerViewModel cognitoTimerViewModel;

  protected SignInViewModel authViewModel;

  /**
   * Callers must pass views in this fixed order. The two TextInputEditText and two TextInputLayout
   * parameters share types, so swapping the new-password and confirm-password arguments would
   * still compile but would wire the wrong fields.
   */
  protected AuthFormBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                             Space backgroundSpaceTopSpaceId, TextView titleText,
                             TextInputEditText newPasswordInput, TextInputLayout newPasswordLayout,
                             MotionLayout motionLayout, TextInputEditText confirmPasswordInput,
                             TextInputLayout confirmPasswordLayout, MaterialButton submitButton,
                             MaterialButton cancelButton) {
    // The base class must be initialised with the binding component, root view and local field
    // count before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.motionLayout = motionLayout;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setCreatePasswordViewModel(
      CreatePasswordViewModel createPasswordViewModel);

  public abstract void setCognitoTimerViewModel(CognitoTimerViewModel cognitoTimerViewModel);

  public abstract void setAuthViewModel(SignInViewModel authViewModel);
}
