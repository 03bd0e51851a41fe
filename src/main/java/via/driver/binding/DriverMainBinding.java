/*
 * Defines the contract for binding the driver main screen. A concrete subclass receives every view
 * and child binding once, through the constructor, and keeps the screen state in the protected
 * fields through its setter implementations. Four boolean getters read that state back, each under
 * a name that differs from the field it returns. Data moves from callers through the setters into
 * the fields. Because the getters read the fields directly, every flag reads false until a
 * subclass setter has stored true.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.jmedeisis.bugstick.Joystick;

import via.driver.map.viewmodel.NextRideHeadsUpViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.ui.driverflow.DriverSessionState;
import via.driver.ui.map.MapViewState;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.fakelocation.FakeLocationGeneratorViewModel;

/**
 * Abstract binding for the driver main screen. Fields typed as bindings (animatedCard,
 * serviceBinding, bottomSheet, drawerMenu, listContainer, rideStatus, profileHeader,
 * footerBinding) are child bindings of included layouts, not views. All setters are abstract; the
 * protected fields hold the layout variables.
 */
public abstract class DriverMainBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AnimatedCardBinding animatedCard;
    @NonNull
    public final ConnectivityBinding serviceBinding;
    @NonNull
    public final BottomSheetBinding bottomSheet;
    @NonNull
    public final FrameLayout frameBottom;
    @NonNull
    public final FrameLayout frameMiddle;
    @NonNull
    public final FrameLayout frameTop;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final ImageView imageStatus;
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final Joystick joystick;
    @NonNull
    public final NavigationView navigationLeft;
    @NonNull
    public final NavigationView navigationRight;
    @NonNull
    public final View overlayView;
    @NonNull
    public final DrawerMenuBinding drawerMenu;
    @NonNull
    public final ListContainerBinding listContainer;
    @NonNull
    public final CardBinding rideStatus;
    @NonNull
    public final BottomRecyclerView recyclerView;
    @NonNull
    public final ProgressButtonsBinding profileHeader;
    @NonNull
    public final VerticalSeekBar zoomSeekBar;
    /**
     * Boolean layout variables start as false, the Java default, so before any setter runs,
     * isAvailable, isDriving, isRouteActive and isOnline all return false.
     */
    protected boolean actionAvailable;
    protected boolean actionSuppressed;
    protected boolean navigating;
    protected boolean bottomSheetDraggable;
    protected boolean topBarHidden;
    protected boolean successShown;
    protected boolean tripInProgress;
    protected boolean shiftActive;
    protected boolean bottomSheetExpanded;
    protected boolean bottomFrameClickable;
    protected boolean surgeActive;
    protected boolean summaryExpanded;
    protected boolean soundOn;
    protected boolean showingDialog;
    protected boolean hasPassenger;
    protected boolean bottomSheetLocked;
    /**
     * mapState, driverFlow and connectivityStatus may stay null, since their setters accept null.
     */
    protected MapViewState mapState;
    protected DriverSessionState driverFlow;
    protected ConnectivityStatus connectivityStatus;
    /**
     * These four object variables have no getter in this class, and their setters accept null. Any
     * code reading them must allow for a missing value.
     */
    protected View.OnClickListener clickListener;
    protected SpontaneousBreakViewModel driverSettings;
    protected FakeLocationGeneratorViewModel rideSettings;
    protected NextRideHeadsUpViewModel nextRideHeadsUpViewModel;
    @NonNull
    public final TwoPanelBinding footerBinding;

    /**
     * Parameter order differs from the field declaration order and mixes several same-typed
     * arguments: three FrameLayouts, three ImageViews and two NavigationViews. A subclass must
     * pass them in exactly this sequence, because a swap compiles but wires the wrong view.
     */
    protected DriverMainBinding(Object bindingComponent, View root, int localFieldCount,
                                @NonNull CoordinatorLayout coordinatorRoot,
                                @NonNull MaterialButton actionButton,
                                @NonNull DrawerLayout drawerLayout,
                                @NonNull FrameLayout frameTop,
                                @NonNull FrameLayout frameMiddle,
                                @NonNull FrameLayout frameBottom,
                                @NonNull ImageView imageLeft,
                                @NonNull ImageView imageRight,
                                @NonNull Joystick joystick,
                                @NonNull BottomSheetBinding bottomSheet,
                                @NonNull NavigationView navigationLeft,
                                @NonNull NavigationView navigationRight,
                                @NonNull CardBinding rideStatus,
                                @NonNull ImageView imageStatus,
                                @NonNull BottomRecyclerView recyclerView,
                                @NonNull VerticalSeekBar zoomSeekBar,
                                @NonNull AnimatedCardBinding animatedCard,
                                @NonNull ProgressButtonsBinding profileHeader,
                                @NonNull ConnectivityBinding serviceBinding,
                                @NonNull TextView titleText,
                                @NonNull DrawerMenuBinding drawerMenu,
                                @NonNull ListContainerBinding listContainer,
                                @NonNull View overlayView,
                                @NonNull TwoPanelBinding footerBinding) {
        // Java requires the superclass call to run first. bindingComponent, root and
        // localFieldCount are passed to ViewDataBinding unchanged. The view arguments are then
        // assigned to final fields, so each reference stays fixed for the life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorRoot = coordinatorRoot;
        this.actionButton = actionButton;
        this.drawerLayout = drawerLayout;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.joystick = joystick;
        this.bottomSheet = bottomSheet;
        this.navigationLeft = navigationLeft;
        this.navigationRight = navigationRight;
        this.rideStatus = rideStatus;
        this.imageStatus = imageStatus;
        this.recyclerView = recyclerView;
        this.zoomSeekBar = zoomSeekBar;
        this.animatedCard = animatedCard;
        this.profileHeader = profileHeader;
        this.serviceBinding = serviceBinding;
        this.drawerMenu = drawerMenu;
        this.listContainer = listContainer;
        this.overlayView = overlayView;
        this.footerBinding = footerBinding;
    }

    public abstract void setConnectivityStatus(@Nullable ConnectivityStatus connectivityStatus);
    /**
     * Returns actionAvailable, not a field named available. It reflects whatever the subclass
     * setter has stored, and reads false before that.
     */
    public boolean isAvailable() {
        return actionAvailable;
    }

    /**
     * Returns the navigating flag, so isDriving and setNavigating refer to the same state despite
     * their different names.
     */
    public boolean isDriving() {
        return navigating;
    }

    /**
     * Returns tripInProgress, the same flag that setTripInProgress writes.
     */
    public boolean isRouteActive() {
        return tripInProgress;
    }


    /**
     * Like the other boolean setters, this is abstract here. The subclass implementation decides
     * whether and how the value reaches the matching protected field.
     */
    public abstract void setActionAvailable(boolean actionAvailable);

    public abstract void setActionSuppressed(boolean actionSuppressed);

    public abstract void setBottomFrameClickable(boolean bottomFrameClickable);
    /**
     * Accepts null, as does every object-typed setter in this class. Boolean setters have no null
     * form, and their fields default to false.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setNextRideHeadsUpViewModel(@Nullable NextRideHeadsUpViewModel nextRideHeadsUpViewModel);

    public abstract void setDriverSettings(@Nullable SpontaneousBreakViewModel driverSettings);

    public abstract void setBottomSheetDraggable(boolean bottomSheetDraggable);

    public abstract void setHasPassenger(boolean hasPassenger);

    public abstract void setBottomSheetLocked(boolean bottomSheetLocked);
    public abstract void setBottomSheetExpanded(boolean bottomSheetExpanded);

    public abstract void setShiftActive(boolean shiftActive);

    public abstract void setNavigating(boolean navigating);

    public abstract void setSummaryExpanded(boolean summaryExpanded);

    /**
     * Returns shiftActive, so online here means the flag passed to setShiftActive, not network
     * connectivity. Connectivity arrives separately through setConnectivityStatus.
     */
    public boolean isOnline() {
        return shiftActive;
    }

    public abstract void setSuccessShown(boolean successShown);

    public abstract void setMapState(@Nullable MapViewState mapState);

    public abstract void setTopBarHidden(boolean topBarHidden);

    public abstract void setRideSettings(@Nullable FakeLocationGeneratorViewModel rideSettings);

    public abstract void setShowingMenu(boolean showingMenu);

    public abstract void setShowingDialog(boolean showingDialog);

    public abstract void setSoundOn(boolean soundOn);

    public abstract void setSurgeActive(boolean surgeActive);

    public abstract void setTripInProgress(boolean tripInProgress);
    public abstract void setShowingToolbar(boolean showingToolbar);

    /**
     * This class offers no getter for driverFlow, so the session state cannot be read back through
     * the public API of this binding.
     */
    public abstract void setDriverFlow(@Nullable DriverSessionState driverFlow);

    public abstract void setWaiting(boolean isWaiting);

    public abstract void setLoading(boolean loading);
}
