/*
 * Binds one search result row for line selection. inflate loads R.layout.item_search_free_text,
 * and the binding exposes title, subtitle and icon views. Each row carries two models set
 * separately: a LineSelectionViewModel.SearchItem for the row and the enclosing
 * LineSelectionViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.viavan.driver.R;

public abstract class SearchFreeTextItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected LineSelectionViewModel.SearchItem mItemViewModel;

  @Bindable
  protected LineSelectionViewModel mViewModel;

  protected SearchFreeTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  public abstract void setItemViewModel(@Nullable LineSelectionViewModel.SearchItem itemViewModel);

  public abstract void setViewModel(@Nullable LineSelectionViewModel viewModel);

  @NonNull
  public static SearchFreeTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the dialog bindings, this takes a parent and an attach flag. List rows are normally
    // inflated with the RecyclerView as root and attachToRoot false, so the parent's layout params
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFreeTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflated view take layout params from it even when attachToRoot is
    // false. With attachToRoot true, the row is added to root immediately.
    return (SearchFreeTextItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_free_text,
        root, attachToRoot, component);
  }
}
