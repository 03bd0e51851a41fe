/*
 * Binds the early-leave station reasons screen. inflate loads
 * R.layout.fragment_early_leave_station_reasons without attaching it to a parent. The returned
 * binding exposes the confirm button, close icon, reasons RecyclerView, title and footer. Callers
 * then pass an EarlyLeaveStationReasonViewModel to setViewModel, which a concrete subclass
 * implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;
import via.viavan.driver.R;

public abstract class EarlyLeaveStationReasonsBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView reasonsList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout footer;

  @Bindable
  protected EarlyLeaveStationReasonViewModel mViewModel;

  protected EarlyLeaveStationReasonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, ImageView closeImage, TextView footerLog, RecyclerView reasonsList,
      TextView titleView, LinearLayout footer, ImageView headerDivider, TextView summaryTextView) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding can listen
    // to. The view fields are assigned only after the base constructor has recorded the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.closeImage = closeImage;
    this.reasonsList = reasonsList;
    this.titleView = titleView;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable EarlyLeaveStationReasonViewModel viewModel);

  @NonNull
  public static EarlyLeaveStationReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates using the component registered through DataBindingUtil.setDefaultComponent, which
    // is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EarlyLeaveStationReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no parent layout params, and the
    // caller must add it to a dialog or container. The cast holds because inflateInternal builds
    // the binding type tied to this layout.
    return (EarlyLeaveStationReasonsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_early_leave_station_reasons, null, false, component);
  }
}
