/*
 * Holds the view references and bindable variables for a stop-info layout using Android data
 * binding. A concrete subclass implements the three setters that take the active flag, stop timer
 * data and title for these views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.timer.StopTimerUiData;

public abstract class StopInfoBinding5 extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView statusView;

    /**
     * Takes views that already exist, so each final field is set once here. localFieldCount goes
     * to ViewDataBinding, which uses it to size its tracking of observed fields.
     */
    protected StopInfoBinding5(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout stopInfoLayout
            , ConstraintLayout container
            , ProgressBar progressBar
            , TextView titleView
            , TextView subtitleView
            , ImageView iconView
            , TextView statusView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.statusView = statusView;
    }

    // variables
    protected Boolean active;
    protected StopTimerUiData stop;
    protected String title;

    /**
     * Abstract, so only a subclass decides how the value reaches the views.
     */
    public abstract void setActive(Boolean active);

    public abstract void setStop(StopTimerUiData stop);

    public abstract void setTitle(String title);

}
