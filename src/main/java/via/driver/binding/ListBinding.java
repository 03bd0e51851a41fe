/*
 * Binding base for a list with a status text and an icon. It holds the RecyclerView and a
 * NextRideHeadsUpViewModel slot that a concrete subclass sets through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.map.viewmodel.NextRideHeadsUpViewModel;

public abstract class ListBinding extends ViewDataBinding {

  /**
   * Nothing here sets an adapter or layout manager, so the code that inflates this layout has to
   * attach them to the RecyclerView.
   */
  public final RecyclerView recyclerView;

  public final TextView statusText;

  public final ImageView iconView;

  protected NextRideHeadsUpViewModel mViewModel;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView statusText, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.iconView = iconView;
  }

  public abstract void setViewModel(NextRideHeadsUpViewModel viewModel);
}
