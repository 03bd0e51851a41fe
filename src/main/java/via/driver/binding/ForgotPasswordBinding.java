/*
 * Exposes the next and submit buttons and the icon of the forgot password layout. A
 * ForgotPasswordViewModel reaches the layout through setViewModel, which a concrete subclass
 * implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.viavan.driver.R;

public abstract class ForgotPasswordBinding extends ViewDataBinding {
  public final MaterialButton nextButton;

  public final ImageView iconView;

  public final MaterialButton submitButton;

  protected ForgotPasswordViewModel mShiftViewModel;

  protected ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton nextButton, ImageView iconView, MaterialButton submitButton,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.iconView = iconView;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(ForgotPasswordViewModel viewModel);

  /**
   * Delegates with the default binding component and takes no parent view.
   */
  public static ForgotPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForgotPasswordBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false inflates the view detached, so the root's layout
    // params are not resolved against any parent. The caller must attach getRoot() itself.
    return (ForgotPasswordBinding)inflateInternal(inflater, R.layout.forgot_password_layout, null, false, component);
  }
}
