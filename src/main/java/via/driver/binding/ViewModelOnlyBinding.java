/*
 * Abstract binding that holds no child views, only a MenuHeaderUiData model that subclasses bind
 * through setViewModel.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.menu.MenuViewModel;

public abstract class ViewModelOnlyBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns it; only subclasses do.
   */
  protected MenuViewModel.MenuHeaderUiData mViewModel;

  protected ViewModelOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(MenuViewModel.MenuHeaderUiData viewModel);
}
