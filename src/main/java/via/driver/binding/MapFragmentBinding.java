/*
 * Gives the map screen typed access to its views (drawer, joystick, motion layout, navigation
 * views, progress bar, seek bar and fragment container) and to nested bindings for its toolbar,
 * cards, lists and menus, all fixed as non-null finals in the constructor. Seventeen bindable
 * slots hold the view models and the loading flag that drive the screen, and each has an abstract
 * setter that subclasses implement. The two static inflate methods build the binding from
 * fragment_map_v2, and the one-argument form supplies the default binding component.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VerticalSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.jmedeisis.bugstick.Joystick;

import via.driver.viewmodel.ThemeModeViewModel;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.navigation.MapCameraViewModel;
import via.driver.v2.fakelocation.FakeLocationGeneratorViewModel;
import via.driver.v2.map.ArrowsAndToolTipViewModel;
import via.driver.v2.map.MapHeadsUpViewModel;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.shift.ShiftViewModel;
import via.driver.v2.bottombar.ShiftMenuViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.menu.DriverStatusViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.stops.label.TimelinessNotificationViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.driver.menu2.ReducedMenuViewModel;
import via.viavan.driver.R;

public abstract class MapFragmentBinding extends ViewDataBinding {
    /**
     * Fields typed as bindings (drawerBinding, toolbarButtons, singleText, drawerMenu,
     * listContainer, taskCard, planCard, stopTaskItem, vehicleDetail) are nested binding objects.
     * Reach their views through those objects rather than by looking them up on this root.
     */
    @NonNull
    public final BaseDriverBinding drawerBinding;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final Joystick joystick;
    @NonNull
    public final ToolbarButtonsBinding toolbarButtons;
    @NonNull
    public final SingleTextBinding2 singleText;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final NavigationView secondaryNavigation;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View overlayView;
    @NonNull
    public final VerticalSeekBar speedSeekBar;
    @NonNull
    public final DrawerMenuBinding drawerMenu;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final ListContainerBinding listContainer;
    @NonNull
    public final TaskCardBinding taskCard;
    @NonNull
    public final PlanCardBinding planCard;
    @NonNull
    public final StopTaskItemBinding stopTaskItem;
    @NonNull
    public final VehicleDetailBinding vehicleDetail;
    @Bindable
    protected ReducedMenuViewModel mMenuViewModel;
    @Bindable
    protected ArrowsAndToolTipViewModel mArrowsAndToolTipViewModel;
    @Bindable
    protected AutoSwitchShiftViewModel mAutoSwitchShiftViewModel;
    @Bindable
    protected UpcomingStopsViewModel mUpcomingStopsViewModel;
    @Bindable
    protected MapCameraViewModel mMapCameraViewModel;
    @Bindable
    protected ShiftMenuViewModel mShiftMenuViewModel;
    @Bindable
    protected MapHeadsUpViewModel mMapHeadsUpViewModel;
    @Bindable
    protected DriverStatusViewModel mDriverStatusViewModel;
    @Bindable
    protected FakeLocationGeneratorViewModel mFakeLocationViewModel;
    @Bindable
    protected PlanViewModel mPlanViewModel;
    @Bindable
    protected TimelinessNotificationViewModel mTimelinessNotificationViewModel;
    @Bindable
    protected RiderCountViewModel mRiderCountViewModel;
    @Bindable
    protected ShiftViewModel mShiftViewModel;
    @Bindable
    protected ThemeModeViewModel mThemeModeViewModel;
    /**
     * This is the only primitive slot. Java defaults it to false, and it stays false until
     * setLoading is called.
     */
    @Bindable
    protected boolean mIsLoading;
    @Bindable
    protected StudentsScanningViewModel mStudentsScanningViewModel;
    @Bindable
    protected SnapperViewModel mSnapperViewModel;

    /**
     * Returns whatever mMenuViewModel currently holds, so the result is null until that field is
     * assigned; the name differs from the field's but the value is the same object.
     */
    public ReducedMenuViewModel getMapState() {
        return mMenuViewModel;
    }

    /**
     * The id argument goes to ViewDataBinding, which the library treats as the count of observable
     * local fields. The remaining stored arguments are copied into the final fields of the same
     * name, and every final must be set here exactly once.
     */
    protected MapFragmentBinding(Object _bindingComponent, View root, int id
            , BaseDriverBinding drawerBinding, androidx.drawerlayout.widget.DrawerLayout drawer
            , Joystick joystick, ToolbarButtonsBinding toolbarButtons, SingleTextBinding2 singleText
            , MotionLayout motionLayout, FrameLayout contentFrame, Barrier barrier, FragmentContainerView mapFrame
            , NavigationView navigationView, NavigationView secondaryNavigation, ProgressBar progressBar
            , View overlayView, VerticalSeekBar speedSeekBar, DrawerMenuBinding drawerMenu
            , FragmentContainerView fragmentContainer, ListContainerBinding listContainer
            , TaskCardBinding taskCard, PlanCardBinding planCard, StopTaskItemBinding stopTaskItem
            , VehicleDetailBinding vehicleDetail) {
        super(_bindingComponent, root, id);
        this.drawerBinding = drawerBinding;
        this.drawer = drawer;
        this.joystick = joystick;
        this.toolbarButtons = toolbarButtons;
        this.singleText = singleText;
        this.motionLayout = motionLayout;
        this.contentFrame = contentFrame;
        this.navigationView = navigationView;
        this.secondaryNavigation = secondaryNavigation;
        this.progressBar = progressBar;
        this.overlayView = overlayView;
        this.speedSeekBar = speedSeekBar;
        this.drawerMenu = drawerMenu;
        this.fragmentContainer = fragmentContainer;
        this.listContainer = listContainer;
        this.taskCard = taskCard;
        this.planCard = planCard;
        this.stopTaskItem = stopTaskItem;
        this.vehicleDetail = vehicleDetail;
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // getDefaultComponent may return null, and the two-argument form accepts a null component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means no parent LayoutParams are applied to the
        // root. The cast assumes the binding built for fragment_map_v2 extends MapFragmentBinding,
        // and a ClassCastException follows if it does not.
        return (MapFragmentBinding) inflateInternal(inflater, R.layout.fragment_map_v2, null, false, component);
    }

    public abstract void setArrowsAndToolTipViewModel(ArrowsAndToolTipViewModel arrowsAndToolTipViewModel);

    public abstract void setAutoSwitchShiftViewModel(
            AutoSwitchShiftViewModel autoSwitchShiftViewModel);

    public abstract void setShiftMenuViewModel(ShiftMenuViewModel shiftMenuViewModel);

    public abstract void setMapCameraViewModel(@Nullable MapCameraViewModel mapCameraViewModel);

    public abstract void setUpcomingStopsViewModel(
            @Nullable UpcomingStopsViewModel upcomingStopsViewModel);

    public abstract void setFakeLocationViewModel(
            FakeLocationGeneratorViewModel fakeLocationViewModel);

    public abstract void setMapHeadsUpViewModel(@Nullable MapHeadsUpViewModel mapHeadsUpViewModel);

    public abstract void setMenuViewModel(@Nullable ReducedMenuViewModel menuViewModel);

    public abstract void setPlanViewModel(@Nullable PlanViewModel planViewModel);

    public abstract void setRiderCountViewModel(RiderCountViewModel riderCountViewModel);

    public abstract void setShiftViewModel(@Nullable ShiftViewModel shiftViewModel);

    /**
     * Unlike its neighbours, this setter takes the boolean loading flag rather than a view model.
     */
    public abstract void setLoading(boolean isLoading);

    public abstract void setSnapperViewModel(SnapperViewModel snapperViewModel);

    public abstract void setStudentsScanningViewModel(StudentsScanningViewModel scanViewModel);

    public abstract void setDriverStatusViewModel(DriverStatusViewModel driverStatusViewModel);

    public abstract void setThemeModeViewModel(@Nullable ThemeModeViewModel themeModeViewModel);

    public abstract void setTimelinessNotificationViewModel(
            @Nullable TimelinessNotificationViewModel timelinessNotificationViewModel);
}
