/*
 * Base binding for a layout whose only exposed view is a FrameLayout container; a concrete
 * subclass supplies the root and container through the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
  }
}
