/*
 * Abstract data-binding base for a stop list layout, holding its UntouchableRecyclerView and
 * emptyView as final references that the constructor sets once after passing the root to
 * ViewDataBinding.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.UntouchableRecyclerView;

public abstract class StopListBinding extends ViewDataBinding {

    public final UntouchableRecyclerView listView;

    public final View emptyView;

    protected StopListBinding(Object obj, View view, int index,
                              UntouchableRecyclerView listView,
                              View emptyView) {
        super(obj, view, index);
        this.listView = listView;
        this.emptyView = emptyView;
    }

}
