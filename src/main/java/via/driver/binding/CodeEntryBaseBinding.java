/*
 * Abstract ViewDataBinding base that adds no state or behavior; it only passes its constructor
 * arguments to the superclass.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CodeEntryBaseBinding extends ViewDataBinding {
  protected CodeEntryBaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
