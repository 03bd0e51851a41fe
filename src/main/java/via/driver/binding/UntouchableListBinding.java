/*
 * Exposes a list held as an UntouchableRecyclerView and a separate emptyView, with no bound model,
 * so callers decide themselves which of the two to show.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.UntouchableRecyclerView;

public abstract class UntouchableListBinding extends ViewDataBinding {

  @NonNull
  public final UntouchableRecyclerView list;

  @NonNull
  public final View emptyView;

  protected UntouchableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UntouchableRecyclerView list, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.emptyView = emptyView;
  }
}
