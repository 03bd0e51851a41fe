/*
 * Declares the views and the three view model slots shared by the two barcode-input bindings that
 * follow. Each subclass constructor maps its own layout's views and passes them up here. Each
 * subclass setter then decides which view model changes trigger a rebind. statusText may be null,
 * because FragmentBarcodeInputBindingImpl passes null for it.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

public abstract class FragmentBarcodeInputBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  public final MotionLayout formMotionLayout;

  public final TextView statusText;

  /**
   * Supplies the loading state, the username LiveData and the onBarcodeScanned callback used by
   * both subclasses.
   */
  protected BarcodeLoginViewModel authFragmentViewModel;

  /**
   * Supplies the MFA-required flag that both subclasses pass to the form's motion transition.
   */
  protected SignInViewModel authStateViewModel;

  /**
   * Supplies the timer's warning color, visibility and text; only
   * FragmentBarcodeInputBindingLandImpl reads it in executeBindings.
   */
  protected CognitoTimerViewModel authViewModel;

  protected FragmentBarcodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputField, TextInputLayout inputLayout, MotionLayout formMotionLayout,
      Barrier statusTextBarrier, TextView statusText, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.formMotionLayout = formMotionLayout;
    this.statusText = statusText;
  }

  public abstract void setAuthFragmentViewModel(BarcodeLoginViewModel authFragmentViewModel);

  public abstract void setAuthStateViewModel(SignInViewModel authStateViewModel);

  public abstract void setAuthViewModel(CognitoTimerViewModel authViewModel);
}
