/*
 * Abstract data-binding holder for a layout with a LinearLayout container, a progress bar, loading
 * text and a RecyclerView; it only keeps references to these views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView loadingText;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;

    /**
     * The progress bar comes before the loading text in the argument order, and the empty-state
     * text view is accepted but not stored.
     */
    protected ProgressListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, ProgressBar progress, RecyclerView recyclerView, TextView loadingText, TextView emptyStateText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.loadingText = loadingText;
    }
}
