/*
 * Abstract ViewDataBinding subclass whose constructor hands the binding component, root view and
 * local field count to ViewDataBinding.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerBinding extends ViewDataBinding {
    protected BaseRecyclerBinding(Object object, View view, int localFieldCount, RecyclerView recyclerView) {
        // The parent uses localFieldCount to size its table of observed fields, so subclasses must
        // pass their real count.
        super(object, view, localFieldCount);
    }
}
