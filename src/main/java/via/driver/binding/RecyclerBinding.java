/*
 * Abstract data binding for a layout that shows a RecyclerView and a message text, plus a loading
 * flag that a concrete subclass applies through setLoading.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final TextView messageText;
    /**
     * Like any Java boolean field, it starts as false until setLoading is called.
     */
    protected boolean loading;

    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView loadingText, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    public abstract void setLoading(boolean loading);
}
