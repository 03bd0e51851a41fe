/*
 * Holds a data-binding view tree that exposes one child, a confirm button, plus a bindable
 * LaunchViewModel slot that a concrete subclass fills through setViewModel.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.driverflow.LaunchViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton confirmButton;

  @Bindable
  protected LaunchViewModel mViewModel;

  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }

  /**
   * Abstract, so each subclass decides how a new model, or null, reaches the views.
   */
  public abstract void setViewModel(@Nullable LaunchViewModel viewModel);
}
