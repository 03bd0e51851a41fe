/*
 * Declares a data-binding base class for a connectivity banner. It keeps final references to the
 * status indicator, title, message and banner views, which the constructor receives once. It also
 * holds protected fields for four layout variables, and a subclass must implement their abstract
 * setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.network.ConnectivityStatus;

public abstract class ConnectivityBinding2 extends ViewDataBinding {
  protected ConnectivityStatus connectivityStatus;

  protected boolean isConnected;

  protected boolean isVisible;

  /**
   * This is a boxed Integer, so it stays null until a value is set, unlike the boolean fields,
   * which start false.
   */
  protected Integer retryCount;

  public final View statusIndicator;

  public final TextView titleText;

  public final TextView messageText;

  public final ConstraintLayout bannerLayout;

  protected ConnectivityBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View statusIndicator, TextView titleText, TextView messageText,
      ConstraintLayout bannerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusIndicator = statusIndicator;
    this.titleText = titleText;
    this.messageText = messageText;
    this.bannerLayout = bannerLayout;
  }

  public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

  public abstract void setIsConnected(boolean isConnected);

  public abstract void setIsVisible(boolean isVisible);

  public abstract void setRetryCount(Integer retryCount);
}
