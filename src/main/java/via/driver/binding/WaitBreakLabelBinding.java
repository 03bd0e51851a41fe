/*
 * Binding base for a wait or break label with an icon and a label text. A boxed visibility flag
 * and BasicStopUiData stop data are each set through their own abstract setter.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.BasicStopUiData;

public abstract class WaitBreakLabelBinding extends ViewDataBinding {

  public final ImageView iconView;

  public final TextView labelText;

  /**
   * A boxed Boolean, so it starts as null rather than false, and setVisible accepts null.
   */
  protected Boolean mVisible;

  protected BasicStopUiData mStopData;

  protected WaitBreakLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }

  public abstract void setVisible(Boolean visible);

  public abstract void setStopData(BasicStopUiData stopData);
}
