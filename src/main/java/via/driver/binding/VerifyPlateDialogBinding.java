/*
 * Binds the verify-plate dialog. inflate loads R.layout.verify_plate_dialog_layout without a
 * parent, and the binding exposes a left icon, title and subtitle texts, and a confirm button. A
 * ShiftViewModel is supplied through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public abstract class VerifyPlateDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton confirmButton;

  @Bindable
  protected ShiftViewModel mViewModel;

  protected VerifyPlateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rightIcon, ImageView leftIcon, ConstraintLayout actionLayout, TextView titleText, TextView skipText,
      TextView subtitleText, MaterialButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.confirmButton = confirmButton;
  }

  public abstract void setViewModel(@Nullable ShiftViewModel viewModel);

  @NonNull
  public static VerifyPlateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that supplies DataBindingUtil's default component; prefer it over the deprecated
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyPlateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The cast is sound because inflateInternal returns the binding type tied to this layout. A
    // null root with attachToRoot false leaves the view detached for the dialog to host.
    return (VerifyPlateDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.verify_plate_dialog_layout,
        null, false, component);
  }
}
