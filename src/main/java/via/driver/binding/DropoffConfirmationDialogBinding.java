/*
 * Abstract binding for the drop-off confirmation dialog, inflated from
 * dropoff_all_confirmation_dialog. The constructor keeps the cancel and confirm buttons and the
 * message text as public fields, and subclasses bind a PlanViewModel through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.plan.PlanViewModel;
import via.viavan.driver.R;

public abstract class DropoffConfirmationDialogBinding extends ViewDataBinding {
  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public final TextView messageText;

  /**
   * Only subclasses assign this field; this class never sets it.
   */
  protected PlanViewModel mViewModel;

  /**
   * Arguments are positional: the cancel button comes before the confirm button, and both share
   * one type, so swapping them would still compile.
   */
  protected DropoffConfirmationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton cancelButton, MaterialButton confirmButton,
      ImageView dialogIcon, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  public abstract void setViewModel(PlanViewModel viewModel);

  public static DropoffConfirmationDialogBinding inflate(LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, so callers do not have to supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DropoffConfirmationDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and attach set to false return a detached root, which the caller adds to the
    // dialog itself.
    return inflateInternal(inflater, R.layout.dropoff_all_confirmation_dialog, null, false, component);
  }
}
