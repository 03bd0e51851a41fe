/*
 * Abstract data-binding base for a task view that exposes a title TextView. Its constructor hands
 * the binding component, root view and local field count to ViewDataBinding and keeps only the
 * title view as a field.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.navigation.NavigationViewModel;

public abstract class BaseTaskViewBinding extends ViewDataBinding {
  public final TextView titleView;

  protected NavigationViewModel viewModel;

  protected BaseTaskViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LottieAnimationView lottieProgressView, TextView detailsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  /**
   * Abstract, so each concrete binding decides how the navigation model reaches its views.
   */
  public abstract void setViewModel(NavigationViewModel viewModel);
}
