/*
 * Binds the QR-scanning indication screen: an icon, a title and a message view, plus one
 * ScanningIndicationViewModel variable set through setQrScanningState. The one-argument inflate
 * supplies DataBindingUtil's default component to the deprecated two-argument form, which inflates
 * R.layout.fragment_scanning_indication.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.qrScanning.ScanningIndicationViewModel;
import via.viavan.driver.R;

public abstract class ScanningIndicationBinding2 extends ViewDataBinding {
  public final ImageView scanIcon;

  public final TextView scanTitle;

  public final TextView scanMessage;

  protected ScanningIndicationViewModel qrScanningState;

  protected ScanningIndicationBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView scanIcon, TextView scanTitle,
      TextView scanMessage, ImageView indicatorIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanIcon = scanIcon;
    this.scanTitle = scanTitle;
    this.scanMessage = scanMessage;
  }

  public abstract void setQrScanningState(ScanningIndicationViewModel qrScanningState);

  public static ScanningIndicationBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanningIndicationBinding2 inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToParent false yields a root that is not yet in any view hierarchy,
    // and no layout params from a parent are applied to it.
    return ViewDataBinding.<ScanningIndicationBinding2>inflateInternal(inflater, R.layout.fragment_scanning_indication, null, false, component);
  }
}
