/*
 * Exposes the start and end icons, label text and highlight view of one inflated ride-row layout
 * as final fields fixed at construction.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RideRowBinding extends ViewDataBinding {
  public final ImageView iconStart;

  public final ImageView iconEnd;

  public final TextView labelText;

  public final View highlight;

  /**
   * Passes the root and binding component up to ViewDataBinding first; the view fields become
   * readable only after this constructor returns.
   */
  protected RideRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconStart, ImageView iconEnd, RelativeLayout startLayout, RelativeLayout endLayout,
      TextView labelText, View highlight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.labelText = labelText;
    this.highlight = highlight;
  }
}
