/*
 * Wraps a ride details panel layout. A subclass passes in the panel, dividers, spacer, icon, five
 * text views, a FragmentContainerView and a nested rideInfo binding, and these are kept in final
 * fields. A LaunchViewModel is bound afterwards through setViewModel. Because mViewModel is never
 * assigned here, it stays null until a subclass sets it.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import via.driver.ui.driverflow.LaunchViewModel;

public abstract class TripPanelBinding extends ViewDataBinding {
    /**
     * All view fields are final and are set once in the constructor, so the panel's references
     * cannot be replaced later.
     */
    public final View rideDetailsPanel;
    public final View bottomDivider;
    public final ImageView rideIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * This is only a host slot that a FragmentManager can fill by container id; nothing in this
     * class adds a fragment to it.
     */
    public final FragmentContainerView fragmentContainer;
    /**
     * A nested binding rather than a view, so the progress overlay's own views are reached through
     * it.
     */
    public final ProgressOverlayBinding rideInfo;
    public final TextView priceText;
    public final TextView timeText;
    public final TextView dateText;
    public final View bottomSpacer;
    public final View rideDetailsDivider;
    /**
     * Unlike the other bindings, this field carries an m prefix while its setter takes viewModel;
     * any subclass must bridge the two names itself.
     */
    protected LaunchViewModel mViewModel;

    protected TripPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View rideDetailsPanel, Barrier barrierTop, View bottomDivider, Barrier priceBarrier,
        Barrier barrierBottoms, Flow textFlow, ConstraintLayout layout, ImageView rideIcon,
        FragmentContainerView fragmentContainer, ProgressOverlayBinding rideInfo, View bottomSpacer,
        View rideDetailsDivider, TextView titleText, TextView subtitleText, TextView priceText,
        TextView timeText, TextView dateText, Barrier endBarrier, Guideline guideline) {
        // Runs before the field assignments because ViewDataBinding needs the root view and
        // binding component in place first.
        super(_bindingComponent, _root, _localFieldCount);
        this.rideDetailsPanel = rideDetailsPanel;
        this.bottomDivider = bottomDivider;
        this.rideIcon = rideIcon;
        this.fragmentContainer = fragmentContainer;
        this.rideInfo = rideInfo;
        this.bottomSpacer = bottomSpacer;
        this.rideDetailsDivider = rideDetailsDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.dateText = dateText;
    }

    /**
     * Implementations decide whether a null model clears the panel's text.
     */
    public abstract void setViewModel(LaunchViewModel viewModel);
}
