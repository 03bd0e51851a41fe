/*
 * Base class for a data-binding over a zoom control: zoom-in and zoom-out image buttons split by a
 * divider inside a ConstraintLayout. A subclass implements setStatus and setHighlighted to bind
 * its state.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {
    public final ImageView zoomOutButton;
    public final View divider;
    public final ImageView zoomInButton;


    /**
     * A boxed Boolean that may be null, while mHighlighted below is a primitive that defaults to
     * false.
     */
    protected Boolean mSelected;


    public abstract void setHighlighted(boolean highlighted);

    protected boolean mHighlighted;
    public final ConstraintLayout rootLayout;

    /**
     * The parameters come in the order divider, zoom-in, zoom-out, so callers must follow this
     * list rather than the field order.
     */
    protected ToggleBinding(Object obj, View view, int i, ConstraintLayout root, View divider, ImageView zoomInButton, ImageView zoomOutButton) {
        super(obj, view, i);
        this.rootLayout = root;
        this.divider = divider;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    public abstract void setStatus(Boolean status);
}
