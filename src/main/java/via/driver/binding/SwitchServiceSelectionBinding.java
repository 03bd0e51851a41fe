/*
 * Binds the service-switch selection screen. inflate loads
 * R.layout.fragment_switch_service_selection with no parent. The binding hands out a close icon,
 * the ConstraintLayout container, a divider, the selection RecyclerView and a ProgressBar. A
 * SwitchServiceViewModel is attached through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.switchService.SwitchServiceViewModel;
import via.viavan.driver.R;

public abstract class SwitchServiceSelectionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  /**
   * Callers must still give this RecyclerView a layout manager and an adapter; the binding only
   * holds the reference.
   */
  @NonNull
  public final RecyclerView selectionList;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected SwitchServiceViewModel mViewModel;

  protected SwitchServiceSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ConstraintLayout container, View divider, RecyclerView selectionList,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.container = container;
    this.divider = divider;
    this.selectionList = selectionList;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable SwitchServiceViewModel viewModel);

  @NonNull
  public static SwitchServiceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component so callers need not pass one; the two-argument form is
    // deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchServiceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for adding the returned root to a window or
    // container.
    return (SwitchServiceSelectionBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_switch_service_selection, null, false, component);
  }
}
