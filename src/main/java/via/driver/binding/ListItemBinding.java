/*
 * Wraps a list row with a title, an icon and a nested IntValueBinding held as actionBar, and
 * carries a PaymentTypeIconUiData model set through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.util.ui.PaymentTypeIconUiData;

public abstract class ListItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * This is a nested binding rather than a plain View, so the included layout's own views are
   * reached through actionBar's fields.
   */
  @NonNull
  public final IntValueBinding actionBar;

  @Bindable
  protected PaymentTypeIconUiData mViewModel;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
      ImageView iconImage, IntValueBinding actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.actionBar = actionBar;
  }

  public abstract void setViewModel(@Nullable PaymentTypeIconUiData viewModel);
}
