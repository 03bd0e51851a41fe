/*
 * Abstract binding for the service-selection screen, inflated from
 * fragment_switch_service_selection_v2. It exposes the content layout, a loading indicator and the
 * service RecyclerView, and subclasses bind a SwitchServiceViewModel through setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.switchService.SwitchServiceViewModel;
import via.viavan.driver.R;

public abstract class SwitchServiceSelectionV2Binding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  public final ProgressBar loadingIndicator;

  public final RecyclerView serviceList;

  /**
   * Only subclasses write this field; this class never does.
   */
  protected SwitchServiceViewModel mViewModel;

  /**
   * loadingIndicator comes first in this list, ahead of contentLayout, even though the fields are
   * declared in a different order.
   */
  protected SwitchServiceSelectionV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loadingIndicator, ConstraintLayout contentLayout,
      RecyclerView serviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = contentLayout;
    this.serviceList = serviceList;
  }

  public abstract void setViewModel(SwitchServiceViewModel viewModel);

  public static SwitchServiceSelectionV2Binding inflate(LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so callers need only a LayoutInflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchServiceSelectionV2Binding inflate(LayoutInflater inflater,
      Object component) {
    // Inflated with a null parent and attach set to false, so the root is returned detached and
    // the caller must add it to a container before it shows.
    return inflateInternal(inflater, R.layout.fragment_switch_service_selection_v2, null, false, component);
  }
}
