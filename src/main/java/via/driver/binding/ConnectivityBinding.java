/*
 * Binds a screen built from four included sub-layouts and a motion layout to a connectivity
 * status, three boolean flags and two view models. The nested binding fields give access to each
 * included layout, while a concrete subclass implements the setters and stores the values in the
 * protected fields.
 */
package via.driver.binding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.map.viewmodel.NextRideHeadsUpViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.v2.breaks.SpontaneousBreakViewModel;

public abstract class ConnectivityBinding extends ViewDataBinding {

  public final ConnectivityBarBinding buttonAction;

  public final ListBinding inputLayout;

  public final FlaggedFrameBinding footerBinding;

  public final MotionLayout motionLayout;

  public final MainLayoutBinding textHeader;

  protected ConnectivityStatus connectivityStatus;

  protected boolean online;

  protected boolean loading;

  protected boolean enabled;

  protected NextRideHeadsUpViewModel profile;

  protected SpontaneousBreakViewModel session;

  /**
   * The parameter order differs from the field order, with textHeader coming second, so callers
   * must follow this signature rather than the declaration order.
   */
  protected ConnectivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConnectivityBarBinding buttonAction, MainLayoutBinding textHeader,
                                ListBinding inputLayout, MotionLayout motionLayout, FlaggedFrameBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.textHeader = textHeader;
    this.inputLayout = inputLayout;
    this.motionLayout = motionLayout;
    this.footerBinding = footerBinding;
  }

  public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

  public abstract void setOnline(boolean online);

  public abstract void setLoading(boolean loading);

  public abstract void setEnabled(boolean enabled);

  /**
   * Reads the stored flag directly. It stays false, the Java default, until a subclass's
   * setEnabled writes the field.
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  public abstract void setProfile(NextRideHeadsUpViewModel profile);

  public abstract void setSession(SpontaneousBreakViewModel session);
}
