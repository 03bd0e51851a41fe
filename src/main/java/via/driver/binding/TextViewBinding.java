/*
 * Wraps a layout whose single exposed view is one TextView, stored by the protected constructor
 * after the superclass receives the root.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends ViewDataBinding {
  public final TextView textView;

  protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
