/*
 * Abstract data-binding base for a stop info row, exposing its icon, divider, title and subtitle
 * views and a layout guideline. It holds two string fields, and subclasses implement the setters
 * for the title and subtitle values.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class StopInfoBinding2 extends ViewDataBinding {

    public final ImageView icon;
    public final View divider;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Guideline guideline;

    protected String stringOne;

    protected String stringTwo;

    /**
     * Passes the component, root view and local field count on to ViewDataBinding.
     */
    protected StopInfoBinding2(Object dataBindingComponent, View root, int localFieldCount, ImageView icon, View divider, TextView titleView, TextView subtitleView, Guideline guideline) {
        super(dataBindingComponent, root, localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.guideline = guideline;
    }

    /**
     * Only declared here; the shown code does not tie it to stringOne or stringTwo.
     */
    public abstract void setTitle(String Title);

    public abstract void setSubtitle(String Subtitle);
}
