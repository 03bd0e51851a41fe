/*
 * Abstract data-binding base for a support menu row, holding a divider, a content layout and a
 * label, plus a bindable selected flag, title and SupportMenuCallbacks item. Instances come from
 * the static inflate methods, which inflate R.layout.view_support_onging_menu through
 * ViewDataBinding.inflateInternal and return the generated binding for that layout as this type.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public abstract class SupportOngoingMenuBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected String mTitle;

  /**
   * mItem may be null, as setItem accepts a nullable SupportMenuCallbacks.
   */
  @Bindable
  protected SupportMenuCallbacks mItem;

  protected SupportOngoingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ConstraintLayout contentLayout, ImageView leadingImage,
      ImageView trailingImage, TextView labelText, TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setTitle(@Nullable String title);

  public abstract void setItem(@Nullable SupportMenuCallbacks item);

  @NonNull
  public static SupportOngoingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so both
    // overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportOngoingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root. root may be null, in which case
    // the row is returned detached.
    return ViewDataBinding.<SupportOngoingMenuBinding>inflateInternal(inflater, R.layout.view_support_onging_menu, root, attachToRoot, component);
  }
}
