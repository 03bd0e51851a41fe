/*
 * Abstract binding for the launch sign-in screen, inflated from fragment_launch_sign_in. It
 * exposes the sign-in and sign-up buttons, and subclasses bind a LaunchViewModel through
 * setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.driverflow.LaunchViewModel;
import via.viavan.driver.R;

public abstract class LaunchSignInBinding extends ViewDataBinding {
  public final MaterialButton signInButton;

  public final MaterialButton signUpButton;

  protected LaunchViewModel mViewModel;

  /**
   * Both buttons are MaterialButtons, so an argument order other than sign-in then sign-up would
   * still compile.
   */
  protected LaunchSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton signInButton, MaterialButton signUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
  }

  public abstract void setViewModel(LaunchViewModel viewModel);

  public static LaunchSignInBinding inflate(LayoutInflater inflater) {
    // Passes the default binding component from DataBindingUtil to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchSignInBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent and no attach, the returned root is detached; the caller must add it to the
    // fragment's view hierarchy.
    return inflateInternal(inflater, R.layout.fragment_launch_sign_in, null, false, component);
  }
}
