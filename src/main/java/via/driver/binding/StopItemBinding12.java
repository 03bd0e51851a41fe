/*
 * Describes a swipeable stop list item as an abstract ViewDataBinding, exposing its views, three
 * nested bindings and a set of display flags. The constructor forwards the binding component, root
 * and local field count to ViewDataBinding, then copies each passed view into a final field.
 * Display state reaches the item only through the abstract setters, which a subclass implements,
 * with the protected fields as their backing values.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;

public abstract class StopItemBinding12 extends ViewDataBinding {

    @NonNull
    public final View headerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View contentView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RelativeLayout swipeBackground;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ImageView iconBadge;
    @NonNull
    public final ImageView iconStatus;
    @NonNull
    public final View overlayView;
    @NonNull
    public final ImageView iconArrow;
    @NonNull
    public final View indicatorView;
    /**
     * The field called footerView holds the destinationReachedFooter argument, not the footerView
     * argument, which lands in contentView instead.
     */
    @NonNull
    public final View footerView;
    @NonNull
    public final View spacerView;
    @NonNull
    public final ConstraintLayout itemContainer;
    /**
     * A nested binding rather than a single view, so its own views are reached through this
     * object; it is filled from the mixedRideHeader argument.
     */
    @NonNull
    public final RiderIconBinding detailsInclude;
    @NonNull
    public final View badgeView;
    /**
     * Another nested binding, filled from the argument named bottomMargin.
     */
    @NonNull
    public final FilterOptionsBinding statusInclude;
    @NonNull
    public final SwipeRevealLayout swipeLayout;
    @NonNull
    public final LinearLayout expandedContainer;
    @NonNull
    public final TextView subtitleText;
    /**
     * Nested binding filled from the argument named stopsList.
     */
    @NonNull
    public final UntouchableListBinding priceInclude;
    /**
     * The only state field with a public getter, so outside code can read whether the item is
     * expanded; it changes only through the abstract setExpanded.
     */
    protected boolean expanded;
    /**
     * @return True if item is expanded
     */
    public boolean getExpanded() {
        return expanded;
    }
    /**
     * Only setSubtitle, setActionClickListener and setRideClass accept null; the boolean and int
     * setters always take a concrete value.
     */
    public abstract void setSubtitle(@Nullable String subtitle);
    public abstract void setRideActive(boolean rideActive);
    public abstract void setArrived(boolean arrived);
    public abstract void setHighlighted(boolean highlighted);
    public abstract void setChecked(boolean checked);
    public abstract void setDimmed(boolean dimmed);
    public abstract void setStarred(boolean starred);
    public abstract void setSelected(boolean selected);
    public abstract void setExpanded(boolean expanded);
    public abstract void setLoading(boolean loading);
    public abstract void setActionClickListener(@Nullable View.OnClickListener listener);
    /**
     * Unlike the other setters, no protected field for the ride class appears in this class.
     */
    public abstract void setRideClass(@Nullable RideClass rideClass);
    public abstract void setIconResId(int iconResId);
    /**
     * Backing values for the setters above; they hold Java defaults (null, false, 0) until
     * assigned.
     */
    protected String subtitle;
    protected boolean rideActive;
    protected boolean arrived;
    protected boolean highlighted;
    protected boolean checked;
    protected boolean dimmed;
    protected boolean starred;
    protected boolean selected;
    protected boolean loading;
    protected View.OnClickListener actionClickListener;
    protected int iconResId;

    /**
     * Arguments are not stored under their own names: statusText goes to titleText, footerView to
     * contentView, primaryButton to actionButton, actionView to dividerView, footerIcon to
     * iconStatus, arrowIcon to iconArrow, stickyFooterContent to itemContainer, stickyFooterCard
     * to badgeView, swipeRevealRoot to swipeLayout, overlayExpandable to expandedContainer and
     * reason to subtitleText.
     */
    protected StopItemBinding12(Object _bindingComponent, View _root, int _localFieldCount, View headerView, ImageView statusIcon, TextView statusText, View footerView, Button primaryButton, View actionView, RelativeLayout swipeBackground, ImageView iconStart, ImageView iconEnd, ImageView iconBadge, ImageView footerIcon, View overlayView, ImageView arrowIcon, View indicatorView, View destinationReachedFooter, View spacerView, ConstraintLayout stickyFooterContent, RiderIconBinding mixedRideHeader, View stickyFooterCard, FilterOptionsBinding bottomMargin, SwipeRevealLayout swipeRevealRoot, LinearLayout overlayExpandable, TextView reason, UntouchableListBinding stopsList) {
        // The binding component, root and local field count pass to ViewDataBinding unchanged,
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.titleText = statusText;
        this.contentView = footerView;
        this.actionButton = primaryButton;
        this.dividerView = actionView;
        this.swipeBackground = swipeBackground;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconBadge = iconBadge;
        this.iconStatus = footerIcon;
        this.overlayView = overlayView;
        this.iconArrow = arrowIcon;
        this.indicatorView = indicatorView;
        this.footerView = destinationReachedFooter;
        this.spacerView = spacerView;
        this.itemContainer = stickyFooterContent;
        this.detailsInclude = mixedRideHeader;
        this.badgeView = stickyFooterCard;
        this.statusInclude = bottomMargin;
        this.swipeLayout = swipeRevealRoot;
        this.expandedContainer = overlayExpandable;
        this.subtitleText = reason;
        this.priceInclude = stopsList;
    }
}
