/*
 * Abstract data-binding base for a stop details layout. The constructor passes the root view, tag
 * object and index to ViewDataBinding and then stores each view reference in a final field, so the
 * references cannot change for the life of the binding. Display state comes in only through the
 * abstract setters, which a concrete subclass implements to update the layout. The protected
 * fields at the end give that subclass somewhere to keep state between calls.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a stop details binding. It holds fourteen view references from the layout; headerView is
 * an included binding.
 */
public abstract class StopPointDetailsBinding2 extends ViewDataBinding {

    public final View actionView;

    public final View secondaryView;

    public final ImageView iconView;

    public final View overlayView;

    public final ImageView chevronView;

    public final ImageView pinView;

    public final Button actionButton;

    public final ConstraintLayout contentLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Like headerView, statusView is itself a binding object rather than a view, so its views are
     * reached through that binding's own fields.
     */
    public final UntouchableListBinding statusView;

    public final RiderIconBinding headerView;

    public final TextView hintText;

    public final View detailsButton;

    /**
     * The arguments are positional, and several share a type (View, ImageView, TextView), so
     * passing two of the same type in swapped order still compiles but wires the wrong view to the
     * field.
     */
    protected StopPointDetailsBinding2(Object obj, View view, int index,
                                       View actionView,
                                       View secondaryView,
                                       ImageView iconView,
                                       View overlayView,
                                       ImageView chevronView,
                                       ImageView pinView,
                                       Button actionButton,
                                       ConstraintLayout contentLayout,
                                       TextView titleView,
                                       TextView subtitleView,
                                       UntouchableListBinding statusView,
                                       RiderIconBinding headerView,
                                       TextView hintText,
                                       View detailsButton) {
        super(obj, view, index);
        this.actionView = actionView;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
        this.overlayView = overlayView;
        this.chevronView = chevronView;
        this.pinView = pinView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.headerView = headerView;
        this.hintText = hintText;
        this.detailsButton = detailsButton;
    }

    /**
     * The eight setters are abstract, so nothing in this base class changes a view; each subclass
     * decides how a flag or the warning level is shown.
     */
    public abstract void setSelected(boolean selected);

    public abstract void setFocused(boolean focused);

    public abstract void setActive(boolean active);

    public abstract void setOnBreak(boolean onBreak);

    public abstract void setPinned(boolean pinned);

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setFavorite(boolean favorite);

    public abstract void setWarningLevel(int warningLevel);

    /**
     * State kept for subclasses: five boolean flags and an int code. No code in this base class
     * reads or writes them, so they keep Java's defaults of false and 0 until a subclass assigns
     * them.
     */
    protected boolean selectedFlag;
    protected boolean highlightFlag;
    protected boolean loadingFlag;
    protected boolean pinnedFlag;
    protected boolean warningFlag;
    protected int statusCode;
}
