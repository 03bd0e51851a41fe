/*
 * Holds one FrameLayout reference for a data-bound layout, passing the binding component, root
 * view and field count up to ViewDataBinding.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding  {

    public final FrameLayout frameLayout;

    protected FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                     FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
