/*
 * Holds typed references to the action button, icon and label of the break task layout, along with
 * the protected state that the layout's variables bind to. A caller gets an instance from inflate,
 * and a concrete subclass implements the abstract setters that fill the m-prefixed fields.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;

public abstract class BreakTaskBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final ImageView iconView;

  public final TextView labelText;

  protected boolean mBusy;

  protected View.OnClickListener mClickListener;

  protected boolean mEnabled;

  protected boolean mSelected;

  protected boolean mChecked;

  protected String mTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields. The three views come from the hierarchy that was already inflated.
   */
  protected BreakTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  public abstract void setBusy(boolean busy);

  public abstract void setOnClickListener(View.OnClickListener clickListener);

  public abstract void setEnabled(boolean enabled);

  public abstract void setSelected(boolean selected);

  public abstract void setChecked(boolean checked);

  public abstract void setTitle(String title);

  /**
   * Delegates using the default binding component. attachToRoot follows LayoutInflater rules, so
   * passing true adds the inflated view to root.
   */
  public static BreakTaskBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BreakTaskBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because break_task_view is the layout tied to this binding type.
    return (BreakTaskBinding)inflateInternal(inflater, R.layout.break_task_view, root, attachToRoot, component);
  }
}
