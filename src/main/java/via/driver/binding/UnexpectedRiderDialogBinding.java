/*
 * Binds the confirmation dialog for an unexpected rider, exposing its confirm and cancel buttons
 * and message text. It also holds a StudentsScanningViewModel and an UnexpectedRideTaskData.
 * Callers inflate it, then pass both objects through the abstract setters.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public abstract class UnexpectedRiderDialogBinding extends ViewDataBinding {
  protected StudentsScanningViewModel stop;

  protected UnexpectedRideTaskData taskData;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  public final TextView messageText;

  protected UnexpectedRiderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, MaterialButton cancelButton, TextView dialogTitle,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
  }

  public abstract void setStop(StudentsScanningViewModel stop);

  public abstract void setTaskData(UnexpectedRideTaskData taskData);

  /**
   * Short form that supplies the default binding component, so callers need only an inflater.
   */
  public static UnexpectedRiderDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnexpectedRiderDialogBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and must be
    // given to a dialog or view before it can appear.
    return (UnexpectedRiderDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.unexpected_rider_confirmation_dialog, null, false, component);
  }
}
