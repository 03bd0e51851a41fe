/*
 * Abstract data-binding base that forwards its first three arguments to ViewDataBinding and keeps
 * final references to a label view and a container layout.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {
    public final TextView label;
    /**
     * Boxed, so it can hold null besides true or false; nothing in this class assigns it.
     */
    protected Boolean status;
    public final ConstraintLayout container;

    protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.container = container;
    }
}
