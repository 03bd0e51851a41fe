/*
 * Gives typed access to a loading overlay's container and progress bar, and declares a setLoading
 * setter for a nullable Boolean flag whose implementation lives in a subclass.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressOverlayBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final ProgressBar progressBar;

    protected Boolean loading;

    protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
    }

    public abstract void setLoading(Boolean loading);

}
