/*
 * Binding for a layout with one ImageView, stored as a final field at construction; it has no
 * bound variables.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected SingleImageBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final ImageView imageView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
  }
}
