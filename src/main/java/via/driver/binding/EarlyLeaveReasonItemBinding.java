/*
 * Exposes the view and bound variables of one early-leave reason row. inflate builds it from the
 * item_early_leave_station_reason layout. Callers then supply a model and a listener through the
 * abstract setters, which a concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class EarlyLeaveReasonItemBinding extends ViewDataBinding {
  protected via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonListener mListener;

  protected via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonUiData mModel;

  public final RadioButton reasonRadio;

  protected EarlyLeaveReasonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton reasonRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonRadio = reasonRadio;
  }

  public static EarlyLeaveReasonItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component, so callers who never set one get the
    // same binding as from the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EarlyLeaveReasonItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout and creates its binding. The cast assumes that binding
    // is this class or a subclass; otherwise it throws ClassCastException.
    return (EarlyLeaveReasonItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_early_leave_station_reason, root, attachToRoot, bindingComponent);
  }

  public abstract void setModel(via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonUiData model);

  public abstract void setListener(via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonListener listener);
}
