/*
 * Binding for a no-show confirmation layout with a title, a message and a confirm button, bound to
 * a stop-point view model and a rider task's UI data. Unlike the other bindings here, it can
 * inflate itself: both inflate methods load no_show_confirmation_layout with no parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

public abstract class NoShowConfirmationBinding extends ViewDataBinding {
  public final MaterialButton confirmButton;

  public final TextView titleView;

  public final TextView messageView;

  protected StopPointDetailsViewModel mTask;

  protected StopTaskUiData.RiderTaskUiData mStop;

  protected NoShowConfirmationBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final MaterialButton confirmButton,
      final TextView titleView, final TextView hiddenView,
      final TextView messageView) {
    super(bindingComponent, root, localFieldCount);
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  public abstract void setTask(StopPointDetailsViewModel task);

  public abstract void setStop(StopTaskUiData.RiderTaskUiData stop);

  public static NoShowConfirmationBinding inflate(final LayoutInflater inflater) {
    // Passes the process-wide default binding component, so this gives the same result as calling
    // the deprecated overload with that component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoShowConfirmationBinding inflate(final LayoutInflater inflater,
      final Object bindingComponent) {
    // With a null parent and attachToParent false, the root comes back detached, so the caller
    // must add it to a dialog or other container. The cast assumes the binding created for this
    // layout extends this class.
    return (NoShowConfirmationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.no_show_confirmation_layout, null, false, bindingComponent);
  }
}
