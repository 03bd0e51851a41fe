/*
 * Wraps one FrameLayout whose binding depends on a single boolean, supplied through setFlagged.
 * There is no inflate factory here.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FlaggedFrameBinding extends ViewDataBinding {

    public final FrameLayout frame;

    protected boolean flagged;

    public abstract void setFlagged(boolean flagged);

    protected FlaggedFrameBinding(Object bindingComponent, View view, int localFieldCount,
                                  FrameLayout frame) {
        super(bindingComponent, view, localFieldCount);
        this.frame = frame;
    }
}
