/*
 * Holds typed references to the views of one inflated panel layout and declares setters for the
 * view models that drive it. A subclass builds it with the root view and each child view, and
 * passes the binding component and local field count up to ViewDataBinding. The public final view
 * fields are fixed once the constructor returns. The protected model fields are never assigned in
 * this class, so they stay null (and expanded stays false) unless a subclass writes them, usually
 * from its implementations of the abstract setters.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.tasks.SubServiceViewModel;

/**
 * Callers reach child views through these final fields instead of searching the view hierarchy,
 * and supply state only through the setters at the bottom.
 */
public abstract class MainPanelBinding extends ViewDataBinding {
    public final LoadingBinding header;
    public final ImageView headerIcon;
    public final ImageView closeIcon;
    public final ConstraintLayout container;
    public final BaseTaskViewBinding infoHeader;
    public final VehicleBinding routeHeader;
    public final TaskItemBinding3 faresHeader;
    public final AnimatedStopBinding overlayHeader;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView statusText;
    public final MotionLayout motionLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView mapIcon;
    /**
     * These six protected fields have no writer in this class, so anything they hold comes from a
     * subclass; before that, object references read null and expanded reads false.
     */
    protected AutoSwitchShiftViewModel routeModel;
    protected WazeAutoStartViewModel tripCard;
    protected boolean expanded;
    protected SpontaneousBreakViewModel breakPresenter;
    protected SubServiceViewModel tasksPresenter;
    protected NavigationViewModel tripModel;

    /**
     * Each child argument is copied into the field of the same name, and since those fields are
     * final, the panel's view references cannot be swapped after construction.
     */
    protected MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LoadingBinding header, ImageView headerIcon, ImageView closeIcon,
        ConstraintLayout container, BaseTaskViewBinding infoHeader, VehicleBinding routeHeader,
        TaskItemBinding3 faresHeader, AnimatedStopBinding overlayHeader, TextView primaryText,
        TextView secondaryText, TextView timeText, TextView priceText, TextView statusText,
        MotionLayout motionLayout, Barrier barrier, ConstraintLayout contentLayout,
        ImageView mapIcon) {
        // The super call has to run first; ViewDataBinding receives the binding component, the
        // root view and the count of observed local fields, which it uses to size its per-field
        // listener storage.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.headerIcon = headerIcon;
        this.closeIcon = closeIcon;
        this.container = container;
        this.infoHeader = infoHeader;
        this.routeHeader = routeHeader;
        this.faresHeader = faresHeader;
        this.overlayHeader = overlayHeader;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.motionLayout = motionLayout;
        this.contentLayout = contentLayout;
        this.mapIcon = mapIcon;
    }

    /**
     * Each abstract setter is the only way this class offers to feed a model or flag into the
     * layout; how the value is stored and when the views refresh is up to the implementing
     * subclass.
     */
    public abstract void setRouteModel(AutoSwitchShiftViewModel routeModel);

    public abstract void setTripCard(WazeAutoStartViewModel tripCard);

    public abstract void setExpanded(boolean expanded);

    public abstract void setBreakPresenter(SpontaneousBreakViewModel breakPresenter);

    public abstract void setTasksPresenter(SubServiceViewModel tasksPresenter);

    public abstract void setTripModel(NavigationViewModel tripModel);
}
