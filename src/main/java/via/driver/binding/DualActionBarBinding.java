/*
 * Gives typed access to a bar with a left and a right action, two icons and two labels. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * stores the six views it exposes.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import via.driver.ui.view.DrawableCenterTextView;

public abstract class DualActionBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * Both actions are typed as DrawableCenterTextView rather than plain TextView, so callers get
   * that class directly without a cast.
   */
  @NonNull
  public final DrawableCenterTextView actionLeft;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final DrawableCenterTextView actionRight;

  protected DualActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconRight, LinearLayout rootBar, Space spaceLeft,
      DrawableCenterTextView actionLeft, TextView labelFirst, TextView labelSecond,
      DrawableCenterTextView actionRight, Space spaceRight) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so the view references cannot be swapped after construction.
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.actionLeft = actionLeft;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.actionRight = actionRight;
  }
}
