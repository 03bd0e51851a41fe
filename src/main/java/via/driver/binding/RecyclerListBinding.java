/*
 * Binding holder for a layout in which a linear container wraps a RecyclerView. Both views are
 * public final fields set once in the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final RecyclerView listView;

    protected RecyclerListBinding(Object obj, View view, int i, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(obj, view, i);
        this.container = linearLayout;
        this.listView = recyclerView;
    }
}
