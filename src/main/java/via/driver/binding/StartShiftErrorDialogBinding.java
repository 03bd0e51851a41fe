/*
 * Binds the start shift error dialog layout to a ShiftViewModel and exposes its icon, confirm
 * button, message and title views. setShiftViewModel is implemented in a concrete subclass.
 * inflate always creates the view with no parent, so the dialog code is responsible for attaching
 * the root.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public abstract class StartShiftErrorDialogBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final MaterialButton confirmButton;

  public final TextView messageText;

  public final TextView titleText;

  protected ShiftViewModel mShiftViewModel;

  /**
   * Of the two ImageView arguments, only the first is stored in iconView.
   */
  protected StartShiftErrorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView iconView2, MaterialButton confirmButton, TextView messageText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public abstract void setShiftViewModel(ShiftViewModel shiftViewModel);

  /**
   * Resolves the default binding component before delegating to the deprecated overload.
   */
  public static StartShiftErrorDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StartShiftErrorDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and false, the root is returned detached. A dialog can then use getRoot()
    // as its content view.
    return (StartShiftErrorDialogBinding)inflateInternal(inflater, R.layout.start_shift_error_dialog_layout, null, false, component);
  }
}
