/*
 * Abstract binding for the timer-ended dialog. The static inflate methods build it from
 * cognito_timer_ended_dialog_layout, the constructor keeps the confirm button and two text views,
 * and subclasses bind a CognitoTimerViewModel through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public abstract class CognitoTimerEndedDialogBinding extends ViewDataBinding {
  public final MaterialButton confirmButton;

  public final TextView messageText;

  public final TextView titleText;

  /**
   * Nothing in this class writes this field; only subclasses set it.
   */
  protected CognitoTimerViewModel mViewModel;

  protected CognitoTimerEndedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(CognitoTimerViewModel viewModel);

  public static CognitoTimerEndedDialogBinding inflate(LayoutInflater inflater) {
    // Supplies the library's default binding component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CognitoTimerEndedDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // The parent is null and attach is false, so the root comes back detached and the caller must
    // place it in a dialog or container.
    return inflateInternal(inflater, R.layout.cognito_timer_ended_dialog_layout, null, false, component);
  }
}
