/*
 * Binds the leave-early dialog shown with a task action. inflate loads
 * R.layout.leave_early_with_task_action_dialog_layout without a parent. The binding exposes
 * positive and negative buttons plus message and title texts. Two separate models feed it, a
 * StopPointDetailsViewModel and a StopPrompt, each set through its own setter, so either can be
 * supplied or left null independently.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.v2.stops.prompt.StopPrompt;
import via.viavan.driver.R;

public abstract class LeaveEarlyDialogBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected StopPointDetailsViewModel mStopViewModel;

  @Bindable
  protected StopPrompt mTaskViewModel;

  protected LeaveEarlyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton positiveButton, MaterialButton negativeButton, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public abstract void setStopViewModel(@Nullable StopPointDetailsViewModel stopViewModel);

  /**
   * Stores the prompt in the mTaskViewModel slot independently of setStopViewModel; this class
   * imposes no order between the two setters.
   */
  public abstract void setTaskViewModel(@Nullable StopPrompt taskViewModel);

  @NonNull
  public static LeaveEarlyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaveEarlyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the dialog view detached, ready to be set as a
    // dialog's content.
    return (LeaveEarlyDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.leave_early_with_task_action_dialog_layout, null, false, component);
  }
}
