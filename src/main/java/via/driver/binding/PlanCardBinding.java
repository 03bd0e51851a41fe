/*
 * Abstract binding for a plan card. It passes the root to ViewDataBinding, exposes cardLayout and
 * priceText as public fields, and leaves binding a PlanViewModel to subclasses through
 * setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.plan.PlanViewModel;

public abstract class PlanCardBinding extends ViewDataBinding {
  public final ConstraintLayout cardLayout;

  public final TextView priceText;

  protected PlanViewModel mViewModel;

  /**
   * cardLayout is the third argument, after driverLayout, and both are ConstraintLayouts, so their
   * order matters.
   */
  protected PlanCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView driverImage, ConstraintLayout driverLayout, ConstraintLayout cardLayout,
      ProgressBar driverLoading, TextView priceText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.priceText = priceText;
  }

  public abstract void setViewModel(PlanViewModel viewModel);
}
