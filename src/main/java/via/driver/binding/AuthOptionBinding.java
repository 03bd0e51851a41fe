/*
 * Abstract data-binding holder for a search-item row: the constructor hands the root view and
 * binding settings to ViewDataBinding and keeps five child views as public final fields, and
 * subclasses bind a SearchItem through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;

public abstract class AuthOptionBinding extends ViewDataBinding {
  public final ImageView leadingIcon;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ImageView trailingIcon;

  public final TextView valueText;

  protected SearchItem mViewModel;

  /**
   * Views are matched by position, and titleText comes before leadingIcon here, unlike the field
   * order, so callers must follow this parameter list.
   */
  protected AuthOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView leadingIcon, TextView subtitleText, TextView valueText,
      ImageView trailingIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadingIcon = leadingIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.trailingIcon = trailingIcon;
    this.valueText = valueText;
  }

  public abstract void setViewModel(SearchItem viewModel);
}
