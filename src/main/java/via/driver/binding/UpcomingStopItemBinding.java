/*
 * Exposes the views of one upcoming-stop row, inflated from fragment_upcoming_stops_item, and
 * declares two bound variables: a stop item and an expand listener. Callers inflate it, then pass
 * both through the abstract setters that a concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class UpcomingStopItemBinding extends ViewDataBinding {
  protected via.driver.viewmodel.stops.UpcomingStopPointUiData mStopItem;

  protected via.driver.v2.stops.UpcomingStopsViewModel.ExpandListener mStopListener;

  public final TextView stopAddress;

  public final TextView stopName;

  public final TextView stopNote;

  public final ImageView stopIcon;

  public final TextView stopExtra;

  public final Group stopDetailsGroup;

  public final TextView stopDistance;

  public final TextView stopTime;

  public final ConstraintLayout stopContainer;

  public final TextView stopWindow;

  protected UpcomingStopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stopAddress, ImageView stopIcon, TextView stopName, TextView stopNote,
      ImageView orderIcon, TextView stopExtra, Group stopDetailsGroup,
      TextView stopDistance, TextView stopTime, ConstraintLayout stopContainer, TextView stopWindow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stopAddress = stopAddress;
    this.stopName = stopName;
    this.stopNote = stopNote;
    // The stopIcon field receives the orderIcon argument, not the stopIcon argument. So the view
    // passed fifth after _localFieldCount is the one exposed as stopIcon.
    this.stopIcon = orderIcon;
    this.stopExtra = stopExtra;
    this.stopDetailsGroup = stopDetailsGroup;
    this.stopDistance = stopDistance;
    this.stopTime = stopTime;
    this.stopContainer = stopContainer;
    this.stopWindow = stopWindow;
  }

  public static UpcomingStopItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passing the default component means this overload and the four-argument one give the same
    // binding when no custom component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpcomingStopItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // If the binding generated for this layout is not this class or a subclass, the cast throws
    // ClassCastException.
    return (UpcomingStopItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_upcoming_stops_item, root, attachToRoot, bindingComponent);
  }

  public abstract void setStopItem(via.driver.viewmodel.stops.UpcomingStopPointUiData stopItem);

  public abstract void setStopListener(via.driver.v2.stops.UpcomingStopsViewModel.ExpandListener stopListener);
}
