/*
 * Base binding for a stop row that shows primary and secondary text with a divider. Abstract
 * setters supply a stop name, an enabled flag and timeliness data.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.label.TimelinessData;

public abstract class StopInfoBinding extends ViewDataBinding {
    public final View divider;
    public final TextView primaryText;
    public final TextView secondaryText;
    protected String stopName;

    public abstract void setStopName(@Nullable String stopName);

    /**
     * A boxed Boolean, so it can be null as well as true or false, and its setter accepts null.
     */
    protected Boolean stopEnabled;

    public abstract void setStopEnabled(@Nullable Boolean stopEnabled);
    protected TimelinessData stopItem;

    public abstract void setStopItem(@Nullable TimelinessData stopItem);
    protected StopInfoBinding(final Object o, final View view, final int n, final View divider, final TextView primaryText, final TextView secondaryText) {
        super(o, view, n);
        this.divider = divider;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
