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
 * serviceBinding, bottomSheet, profileCard, profileHeader, rideStatus, progressButtons,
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
    public final DrawerMenuBinding profileCard;
    @NonNull
    public final ListContainerBinding profileHeader;
    @NonNull
    public final CardBinding rideStatus;
    @NonNull
    public final BottomRecyclerView recyclerView;
    @NonNull
    public final ProgressButtonsBinding progressButtons;
    @NonNull
    public final VerticalSeekBar zoomSeekBar;
    /**
     * The boolean variables start false and the object variables start null until a subclass
     * assigns them.
     */
    protected boolean isAvailable;
    protected boolean isLoading;
    protected boolean isDriving;
    protected boolean isEmergency;
    protected boolean isRecording;
    protected boolean isPaused;
    protected boolean isTripStarted;
    protected boolean isOnline;
    protected boolean isRouteActive;
    protected boolean isWaiting;
    protected boolean isSurgeActive;
    protected boolean isBatteryLow;
    protected boolean isCharging;
    protected boolean isAlerting;
    protected boolean isNavigating;
    protected boolean isMapVisible;
    /**
     * panState, viewState and connectivityStatus may stay null, since their setters accept null.
     */
    protected MapViewState panState;
    protected DriverSessionState viewState;
    protected ConnectivityStatus connectivityStatus;
    protected View.OnClickListener clickListener;
    protected SpontaneousBreakViewModel driverSettings;
    protected FakeLocationGeneratorViewModel rideSettings;
    protected NextRideHeadsUpViewModel driverModel;
    @NonNull
    public final TwoPanelBinding footerBinding;

    /**
     * The parameter order differs from the field order. Several parameters share a type (three
     * ImageViews, three FrameLayouts, two NavigationViews), so a subclass that swaps two of them
     * still compiles but binds the wrong views.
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
                                @NonNull ProgressButtonsBinding progressButtons,
                                @NonNull ConnectivityBinding serviceBinding,
                                @NonNull TextView titleText,
                                @NonNull DrawerMenuBinding profileCard,
                                @NonNull ListContainerBinding profileHeader,
                                @NonNull View overlayView,
                                @NonNull TwoPanelBinding footerBinding) {
        // localFieldCount is the number of observable variables the subclass registers;
        // ViewDataBinding sizes its observer slots from it.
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
        this.progressButtons = progressButtons;
        this.serviceBinding = serviceBinding;
        this.profileCard = profileCard;
        this.profileHeader = profileHeader;
        this.overlayView = overlayView;
        this.footerBinding = footerBinding;
    }

    public abstract void setConnectivityStatus(@Nullable ConnectivityStatus connectivityStatus);
    /**
     * These getters only read the protected fields, so they report false until a subclass has
     * stored a value.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isDriving() {
        return isDriving;
    }

    public boolean isRouteActive() {
        return isRouteActive;
    }


    public abstract void setAlerting(boolean isAlerting);

    public abstract void setBatteryLow(boolean isBatteryLow);

    public abstract void setCharging(boolean isCharging);
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setDriverModel(@Nullable NextRideHeadsUpViewModel newDriverModel);

    public abstract void setDriverSettings(@Nullable SpontaneousBreakViewModel driverSettings);

    public abstract void setEmergency(boolean isEmergency);

    public abstract void setHasPassenger(boolean hasPassenger);

    public abstract void setLocked(boolean isLocked);
    public abstract void setMapVisible(boolean isMapVisible);

    public abstract void setMapLocked(boolean isMapLocked);

    public abstract void setNavigating(boolean isNavigating);

    public abstract void setNightMode(boolean isNightMode);

    public boolean isOnline() {
        return isOnline;
    }

    public abstract void setPaused(boolean isPaused);

    public abstract void setPanState(@Nullable MapViewState panState);

    public abstract void setRecording(boolean isRecording);

    public abstract void setRideSettings(@Nullable FakeLocationGeneratorViewModel rideSettings);

    public abstract void setRouteVisible(boolean isRouteVisible);

    public abstract void setShowingDialog(boolean isShowingDialog);

    public abstract void setSoundOn(boolean isSoundOn);

    public abstract void setSurgeActive(boolean isSurgeActive);

    public abstract void setTripStarted(boolean isTripStarted);
    public abstract void setVisibleOverlay(boolean visibleOverlay);

    public abstract void setViewState(@Nullable DriverSessionState viewState);

    public abstract void setWaiting(boolean isWaiting);
}
