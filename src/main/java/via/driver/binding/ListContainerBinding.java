/*
 * Binding for a list screen: a ConstraintLayout root and the RecyclerView inside it, both stored
 * once at construction. It has no bound variables, so anything the list needs, such as an adapter,
 * is attached through listView directly.
 */
package via.driver.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListContainerBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView listView;

  protected ListContainerBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final ConstraintLayout rootLayout,
      final RecyclerView listView) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.listView = listView;
  }
}
