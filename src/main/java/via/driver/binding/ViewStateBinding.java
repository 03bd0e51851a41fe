/*
 * Declares an abstract binding that exposes a divider, a label and a constraint group, plus
 * enabled, active and count values that a subclass's setters apply.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ViewStateBinding extends ViewDataBinding {
  public final View divider;

  public final TextView label;

  public final Group group;

  /**
   * These bound values are boxed types, so each stays null until its setter is called.
   */
  protected Boolean isEnabled;

  protected Boolean isActive;

  protected Integer count;

  protected ViewStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView label, Group group) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.label = label;
    this.group = group;
  }

  public abstract void setIsEnabled(Boolean isEnabled);

  public abstract void setIsActive(Boolean isActive);

  public abstract void setCount(Integer count);
}
