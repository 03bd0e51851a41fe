/*
 * Abstract binding for no_show_reasons_layout. It exposes the layout's button, image, group, list,
 * label and divider, and holds a NoShowViewModel and a RiderTask for subclasses to bind. Callers
 * create it through inflate and then supply both variables through the abstract setters.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.model.task.RiderTask;
import via.driver.ui.map.NoShowViewModel;
import via.viavan.driver.R;

public abstract class NoShowReasonsBinding extends ViewDataBinding {
  public final MaterialButton button;

  public final ImageView image;

  public final Group group;

  /**
   * List of reasons shown in the layout; its adapter is not set here.
   */
  public final RecyclerView recyclerView;

  public final TextView label;

  public final View divider;

  protected NoShowViewModel mViewModel;

  protected RiderTask mRiderTask;

  protected NoShowReasonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageView image, Group group, ImageView icon, RecyclerView recyclerView,
      TextView label, TextView footer, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.group = group;
    this.recyclerView = recyclerView;
    this.label = label;
    this.divider = divider;
  }

  /**
   * Uses the app-wide default DataBindingComponent, which is null unless the app installs one.
   */
  public static NoShowReasonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoShowReasonsBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and attachToParent false, so the returned root is detached and the caller must add
    // it to a view hierarchy itself.
    return ViewDataBinding.<NoShowReasonsBinding>inflateInternal(inflater, R.layout.no_show_reasons_layout, null, false, component);
  }

  /**
   * Subclasses store the view model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(NoShowViewModel viewModel);

  public abstract void setRiderTask(RiderTask riderTask);
}
