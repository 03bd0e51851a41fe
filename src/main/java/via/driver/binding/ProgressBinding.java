/*
 * Exposes a progress bar and its text label from an inflated layout so callers can update them
 * directly; it holds no bound variables and declares no setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView label;

    protected ProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.label = label;
    }
}
