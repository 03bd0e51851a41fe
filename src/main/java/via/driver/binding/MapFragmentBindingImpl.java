/*
 * Binds the map screen's views and included sub-layouts to a set of view models and keeps them in
 * step as those models change. Each view-model setter and each change from an observed LiveData or
 * included binding sets a bit in a shared dirty mask and asks for a rebind. executeBindings later
 * takes and clears that mask under a lock, recomputes only the values whose bits are set, and
 * pushes them into views and child bindings. Several values depend on each other: the current stop
 * point, plan visibility and the auto-start flag together decide which bottom cards are shown. So
 * the order of steps in executeBindings matters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VerticalSeekBar;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;
import com.jmedeisis.bugstick.Joystick;
import com.jmedeisis.bugstick.JoystickListener;

import via.driver.map.viewmodel.MapStyleProvider;
import via.driver.menu2.ReducedMenuViewModel;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.ThemeModeViewModel;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.bottombar.ShiftMenuViewModel;
import via.driver.v2.fakelocation.FakeLocationGeneratorViewModel;
import via.driver.v2.map.ArrowsAndToolTipViewModel;
import via.driver.v2.map.MapHeadsUpViewModel;
import via.driver.v2.menu.DriverStatusViewModel;
import via.driver.v2.navigation.MapCameraViewModel;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.shift.ShiftViewModel;
import via.driver.v2.snapper.OffRouteDebugUiData;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.stops.label.TimelinessNotificationViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.viavan.driver.R;

/**
 * Holds 17 bindable variables, each with a setter and a variable id handled by setVariable. It
 * observes 20 slots (0–19), which are filled either with LiveData by executeBindings or with
 * included child bindings.
 */
public class MapFragmentBindingImpl extends MapFragmentBinding {

    /**
     * For each parent view index, lists which included layouts it holds and at which binding-array
     * indices those child bindings are stored.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array indices 20–22 so mapBindings can find views that carry no
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The ToggleBinding2 included as success_view at index 19; this class alone forwards lifecycle
     * owner, invalidation, pending checks and execution to it.
     */
    private final ToggleBinding2 driverStatusBinding;
    /**
     * Index 6 of the binding array; per sIncludes it contains the four included layouts at indices
     * 13–16.
     */
    private final CoordinatorLayout coordinatorRoot;
    private final Barrier navigationBarrier;
    private final FragmentContainerView navigationHostFragment;
    // Bit set of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 23-element array indexed as laid out in
     * sIncludes and sViewsWithIds.
     */
    public MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    static {
        // Each call gives the index of the containing view, the include names, their slots in the
        // binding array and their layout resources. For example, view 0 holds success_view at slot
        // 19, which becomes driverStatusBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"success_view"}, new int[]{19}, new int[]{R.layout.success_view});
        sIncludes.setIncludes(2, new String[]{"timeliness_notification_layout", "layout_snap_state", "leave_terminal_heads_up_notification_layout"}, new int[]{10, 11, 12}, new int[]{R.layout.timeliness_notification_layout, R.layout.layout_snap_state, R.layout.leave_terminal_heads_up_notification_layout});
        sIncludes.setIncludes(6, new String[]{"bottom_sheet_current_stop_point", "map_fragment_bottom_views", "bottom_summary_bar_v2", "bottom_sheet_switch_shift_loading"}, new int[]{13, 14, 15, 16}, new int[]{R.layout.bottom_sheet_current_stop_point, R.layout.map_fragment_bottom_views, R.layout.bottom_summary_bar_v2, R.layout.bottom_sheet_switch_shift_loading});
        sIncludes.setIncludes(8, new String[]{"view_support_menu"}, new int[]{17}, new int[]{R.layout.view_support_menu});
        sIncludes.setIncludes(9, new String[]{"layout_menu_v3"}, new int[]{18}, new int[]{R.layout.layout_menu_v3});
        // These three views have ids but no binding expressions, so they are located by id rather
        // than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view_container, 20);
        sViewsWithIds.put(R.id.navigation_host_fragment, 21);
        sViewsWithIds.put(R.id.navigationBarrier, 22);
    }

    /**
     * Slot 4 holds the map-state LiveData read from the heads-up view model. Only fieldId 0 (the
     * whole observable changed) marks bit 4 and returns true to trigger a rebind. Any other
     * fieldId returns false and leaves the flags untouched, which is the same rule every onChange
     * handler below follows.
     */
    private boolean onChangeMapState(LiveData<MotionTransition> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds the plan-visibility LiveData, so bit 1 appears in the plan, task-card and
     * bottom-view masks in executeBindings.
     */
    private boolean onChangeOnlineFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds the shift view model's loading LiveData; bit 3 drives the progress bar and
     * overlay visibility.
     */
    private boolean onChangeNightFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds an included DrawerMenuBinding; a whole-object change marks bit 8 (0x100).
     */
    private boolean onChangeDriverState(DrawerMenuBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds the snapper's off-route data; bit 6 drives singleText's root visibility.
     */
    private boolean onChangeRouteStatus(LiveData<OffRouteDebugUiData> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTripSession(ListContainerBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShiftState(TaskCardBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVehicleState(PlanCardBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds the theme mode LiveData used for the overlay background colour.
     */
    private boolean onChangeDayNightMode(LiveData<MapStyleProvider.MapMode> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 is a second registration of the same theme-mode getter, this one feeding the NIGHT
     * check passed to toolbarButtons.
     */
    private boolean onChangeThemeMode(LiveData<MapStyleProvider.MapMode> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMapSettings(StopTaskItemBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNavigationState(VehicleDetailBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 holds the street-name LiveData that becomes the toolbar title.
     */
    private boolean onChangeTitle(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds the auto-start LiveData; bit 0 feeds the task-card, drawer and vehicle-detail
     * visibility masks.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStopList(BaseDriverBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 holds the current stop point LiveData; bit 15 is part of every mask that decides
     * bottom-card visibility.
     */
    private boolean onChangeStopSelection(LiveData<StopPointUiData> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18 holds the fake-location speed progress; bit 18 alone re-runs only the seek-bar
     * progress step.
     */
    private boolean onChangeProgressValue(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 holds the pedal-enabled LiveData; bit 10 re-runs the seek-bar listener step but not
     * the joystick step.
     */
    private boolean onChangeBannerFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBottomSheet(ToolbarButtonsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAlertState(SingleTextBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Checks this binding's own flags under the lock first, then asks each child without holding
     * it. Any one child with pending work is enough to return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        if (stopTaskItem.hasPendingBindings())
            return true;
        if (singleText.hasPendingBindings())
            return true;
        if (planCard.hasPendingBindings())
            return true;
        if (drawerBinding.hasPendingBindings())
            return true;
        if (toolbarButtons.hasPendingBindings())
            return true;
        if (vehicleDetail.hasPendingBindings())
            return true;
        if (taskCard.hasPendingBindings())
            return true;
        if (listContainer.hasPendingBindings())
            return true;
        if (drawerMenu.hasPendingBindings())
            return true;
        if (driverStatusBinding.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Plain assignment, not OR: bit 37 alone is enough because every mask in executeBindings
     * includes it, so the next pass recomputes every value. Children are invalidated too, so their
     * own passes also start from scratch.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000000L;
        }
        stopTaskItem.invalidateAll();
        singleText.invalidateAll();
        planCard.invalidateAll();
        drawerBinding.invalidateAll();
        toolbarButtons.invalidateAll();
        vehicleDetail.invalidateAll();
        taskCard.invalidateAll();
        listContainer.invalidateAll();
        drawerMenu.invalidateAll();
        driverStatusBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches a change in observed slot localFieldId to its handler. The casts assume each slot
     * holds the type registered there. Unknown slots return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeOnlineFlag((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeAlertState((SingleTextBinding2) object, fieldId);
            case 3:
                return onChangeNightFlag((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeMapState((LiveData<MotionTransition>) object, fieldId);
            case 5:
                return onChangeStopList((BaseDriverBinding) object, fieldId);
            case 6:
                return onChangeRouteStatus((LiveData<OffRouteDebugUiData>) object, fieldId);
            case 7:
                return onChangeDayNightMode((LiveData<MapStyleProvider.MapMode>) object, fieldId);
            case 8:
                return onChangeDriverState((DrawerMenuBinding) object, fieldId);
            case 9:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 10:
                return onChangeBannerFlag((LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeNavigationState((VehicleDetailBinding) object, fieldId);
            case 12:
                return onChangeShiftState((TaskCardBinding) object, fieldId);
            case 13:
                return onChangeThemeMode((LiveData<MapStyleProvider.MapMode>) object, fieldId);
            case 14:
                return onChangeBottomSheet((ToolbarButtonsBinding) object, fieldId);
            case 15:
                return onChangeStopSelection((LiveData<StopPointUiData>) object, fieldId);
            case 16:
                return onChangeVehicleState((PlanCardBinding) object, fieldId);
            case 17:
                return onChangeMapSettings((StopTaskItemBinding) object, fieldId);
            case 18:
                return onChangeProgressValue((LiveData<Integer>) object, fieldId);
            case 19:
                return onChangeTripSession((ListContainerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The super call binds this class's LiveData registrations to the owner. Forwarding to every
     * child lets their own LiveData observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stopTaskItem.setLifecycleOwner(lifecycleOwner);
        singleText.setLifecycleOwner(lifecycleOwner);
        planCard.setLifecycleOwner(lifecycleOwner);
        drawerBinding.setLifecycleOwner(lifecycleOwner);
        toolbarButtons.setLifecycleOwner(lifecycleOwner);
        vehicleDetail.setLifecycleOwner(lifecycleOwner);
        taskCard.setLifecycleOwner(lifecycleOwner);
        listContainer.setLifecycleOwner(lifecycleOwner);
        drawerMenu.setLifecycleOwner(lifecycleOwner);
        driverStatusBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Every setter follows the same pattern: store the value, set its bit under the lock, notify
     * listeners using the same id that setVariable accepts, then schedule executeBindings. Here
     * bit 30 lies in mask 0x2040000200, so the next pass re-fetches the street-name LiveData and
     * re-registers it in slot 9.
     */
    @Override
    public void setArrowsAndToolTipViewModel(ArrowsAndToolTipViewModel MapController) {
        this.mArrowsAndToolTipViewModel = MapController;
        synchronized (this) {
            dirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 32 lies in the task-card visibility mask, the bottom-view mask 0x3120008003 and the mask
     * that hands this model to taskCard.
     */
    @Override
    public void setAutoSwitchShiftViewModel(AutoSwitchShiftViewModel driverViewModel) {
        this.mAutoSwitchShiftViewModel = driverViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 23 is tested only where this model is passed to vehicleDetail.setViewModel.
     */
    @Override
    public void setShiftMenuViewModel(ShiftMenuViewModel RouteInfo) {
        this.mShiftMenuViewModel = RouteInfo;
        synchronized (this) {
            dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Bit 27 is tested only where this model is passed to toolbarButtons.setRouteInfo.
     */
    @Override
    public void setMapCameraViewModel(MapCameraViewModel VehicleCard) {
        this.mMapCameraViewModel = VehicleCard;
        synchronized (this) {
            dirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Bit 36 re-fetches the current stop LiveData, recomputes the drawer and vehicle-detail
     * visibilities and calls drawerBinding.setStop.
     */
    @Override
    public void setUpcomingStopsViewModel(UpcomingStopsViewModel StopsSummary) {
        this.mUpcomingStopsViewModel = StopsSummary;
        synchronized (this) {
            dirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 24 lies in all three fake-location masks, so the joystick, seek-bar listener, pedal flag
     * and speed progress are all re-read.
     */
    @Override
    public void setFakeLocationViewModel(FakeLocationGeneratorViewModel NavigationState) {
        this.mFakeLocationViewModel = NavigationState;
        synchronized (this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Bit 34 re-fetches the map-state LiveData and re-applies the motion transition.
     */
    @Override
    public void setMapHeadsUpViewModel(MapHeadsUpViewModel MapSettings) {
        this.mMapHeadsUpViewModel = MapSettings;
        synchronized (this) {
            dirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    /**
     * Bit 20 passes this model to both toolbarButtons.setLocationModel and
     * drawerMenu.setViewModel.
     */
    @Override
    public void setMenuViewModel(ReducedMenuViewModel LocationTracker) {
        this.mMenuViewModel = LocationTracker;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }

    /**
     * Bit 29 re-fetches plan visibility and re-runs the barrier, task-card and bottom-view
     * visibility steps, plus planCard.setViewModel.
     */
    @Override
    public void setPlanViewModel(PlanViewModel PlanViewModel) {
        this.mPlanViewModel = PlanViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(219);
        super.requestRebind();
    }

    /**
     * Bit 21 passes this model to drawerBinding.setVehicle and vehicleDetail.setVehicleInfo.
     */
    @Override
    public void setRiderCountViewModel(RiderCountViewModel VehicleViewModel) {
        this.mRiderCountViewModel = VehicleViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    /**
     * Bit 33 re-fetches the loading LiveData that toggles progressBar and overlayView.
     */
    @Override
    public void setShiftViewModel(ShiftViewModel shiftViewModel) {
        this.mShiftViewModel = shiftViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(241);
        super.requestRebind();
    }

    /**
     * The value is stored in mIsLoading. executeBindings passes it on to
     * driverStatusBinding.setChecked.
     */
    @Override
    public void setLoading(boolean AlertsVisible) {
        this.mIsLoading = AlertsVisible;
        synchronized (this) {
            // Bit 22 appears only in mask 0x2000400000, so changing this value re-runs just that
            // one step.
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(249);
        super.requestRebind();
    }

    /**
     * Bit 31 re-fetches the off-route data and passes this model to singleText.
     */
    @Override
    public void setSnapperViewModel(SnapperViewModel TimelineViewModel) {
        this.mSnapperViewModel = TimelineViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(251);
        super.requestRebind();
    }

    /**
     * Bit 35 passes this model to drawerBinding.setStopItem and toolbarButtons.setStopModel.
     */
    @Override
    public void setStudentsScanningViewModel(StudentsScanningViewModel StopList) {
        this.mStudentsScanningViewModel = StopList;
        synchronized (this) {
            dirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    /**
     * Each block tests a mask made of the bits whose inputs it reads, computes a value, and, where
     * it reads LiveData, re-registers that LiveData in its slot. The view updates at the end test
     * the same masks. Later blocks read values from earlier ones, so blocks cannot be reordered
     * freely.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are copied into locals once, so a setter called mid-pass cannot mix old and new
        // models within this pass.
        ReducedMenuViewModel menuViewModel2 = this.mMenuViewModel;
        RiderCountViewModel riderCountViewModel = this.mRiderCountViewModel;
        boolean alertsVisible = this.mIsLoading;
        ShiftMenuViewModel shiftMenuViewModel = this.mShiftMenuViewModel;
        FakeLocationGeneratorViewModel fakeLocationViewModel = this.mFakeLocationViewModel;
        DriverStatusViewModel driverStatusViewModel = this.mDriverStatusViewModel;
        TimelinessNotificationViewModel timelinessViewModel = this.mTimelinessNotificationViewModel;
        MapCameraViewModel mapCameraViewModel = this.mMapCameraViewModel;
        ThemeModeViewModel themeModeViewModel = this.mThemeModeViewModel;
        PlanViewModel planViewModel = this.mPlanViewModel;
        ArrowsAndToolTipViewModel arrowsViewModel = this.mArrowsAndToolTipViewModel;
        SnapperViewModel snapperViewModel = this.mSnapperViewModel;
        AutoSwitchShiftViewModel autoSwitchViewModel = this.mAutoSwitchShiftViewModel;
        ShiftViewModel shiftViewModel = this.mShiftViewModel;
        MapHeadsUpViewModel mapHeadsUpViewModel = this.mMapHeadsUpViewModel;
        StudentsScanningViewModel studentsScanningViewModel = this.mStudentsScanningViewModel;
        UpcomingStopsViewModel upcomingStopsViewModel = this.mUpcomingStopsViewModel;
        StopPointUiData currentStopPoint = null;
        boolean simulationEnabled;
        JoystickListener joystickListener;
        SeekBar.OnSeekBarChangeListener seekBarListener;
        boolean pedalEnabled;
        int speedProgress;
        // Outer mask covering all fake-location work. Example: if only the speed LiveData changes,
        // bit 0x40000 passes here; 0x2001000400 and 0x2001000000 give 0, so listener and joystick
        // keep their defaults and only the progress block runs.
        if ((dirtyFlags & 0x2001040400L) != 0L) {
            if ((dirtyFlags & 0x2001000400L) != 0L) {
                LiveData<Boolean> pedalEnabledData;
                if (fakeLocationViewModel != null) {
                    seekBarListener = fakeLocationViewModel.getSeekBarListener();
                    pedalEnabledData = fakeLocationViewModel.getPedalEnabled();
                } else {
                    pedalEnabledData = null;
                    seekBarListener = null;
                }
                updateLiveDataRegistration(10, pedalEnabledData);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // LiveData disables the pedal.
                pedalEnabled = ViewDataBinding.safeUnbox(pedalEnabledData != null ? pedalEnabledData.getValue() : null);
            } else {
                seekBarListener = null;
                pedalEnabled = false;
            }
            // Joystick inputs are plain getters, not observed, so only the setter or invalidateAll
            // refreshes them.
            if ((dirtyFlags & 0x2001000000L) != 0L && fakeLocationViewModel != null) {
                simulationEnabled = fakeLocationViewModel.isSimulationEnabled();
                joystickListener = fakeLocationViewModel.getJoystickListener();
            } else {
                joystickListener = null;
                simulationEnabled = false;
            }
            if ((dirtyFlags & 0x2001040000L) != 0L) {
                LiveData<Integer> speedProgressData;
                if (fakeLocationViewModel != null) {
                    speedProgressData = fakeLocationViewModel.getSpeedProgress();
                } else {
                    speedProgressData = null;
                }
                updateLiveDataRegistration(18, speedProgressData);
                speedProgress = ViewDataBinding.safeUnbox(speedProgressData != null ? speedProgressData.getValue() : null);
            } else {
                speedProgress = 0;
            }
        } else {
            joystickListener = null;
            seekBarListener = null;
            speedProgress = 0;
            simulationEnabled = false;
            pedalEnabled = false;
        }
        boolean tripEnded;
        // isTrackingEnabled is read directly rather than observed; a change inside the model does
        // not reach the toolbar until the setter or invalidateAll runs again.
        if ((dirtyFlags & 0x2002000000L) != 0L && driverStatusViewModel != null) {
            tripEnded = driverStatusViewModel.isTrackingEnabled();
        } else {
            tripEnded = false;
        }
        boolean nightMode;
        int progressBackgroundColor;
        // Two independent reads of the theme mode: slot 7 picks the overlay colour and slot 13 the
        // NIGHT flag. Each has its own bit so either can update alone.
        if ((dirtyFlags & 0x2010002080L) != 0L) {
            long dayModeDirty = dirtyFlags & 0x2010000080L;
            if (dayModeDirty != 0L) {
                LiveData<MapStyleProvider.MapMode> dayModeData;
                if (themeModeViewModel != null) {
                    dayModeData = themeModeViewModel.getMode();
                } else {
                    dayModeData = null;
                }
                updateLiveDataRegistration(7, dayModeData);
                int dayMode;
                // Any value other than DAY, including null, selects the night colour.
                if ((dayModeData != null ? dayModeData.getValue() : null) == MapStyleProvider.MapMode.DAY) {
                    dayMode = 1;
                } else {
                    dayMode = 0;
                }
                if (dayModeDirty != 0L) {
                    // This marker bit and those in the later blocks go into the local copy only,
                    // never into the field, and record which branch was taken for masks tested
                    // later in this pass.
                    dirtyFlags |= dayMode != 0 ? 140737488355328L : 70368744177664L;
                }
                View backgroundView;
                int colorRes;
                if (dayMode != 0) {
                    backgroundView = this.overlayView;
                    colorRes = R.color.map_progress_background_day_mode;
                } else {
                    backgroundView = this.overlayView;
                    colorRes = R.color.map_progress_background_night_mode;
                }
                // Resolves the colour resource through the overlay view's context.
                progressBackgroundColor = ViewDataBinding.getColorFromResource(backgroundView, colorRes);
            } else {
                progressBackgroundColor = 0;
            }
            if ((dirtyFlags & 0x2010002000L) != 0L) {
                LiveData<MapStyleProvider.MapMode> nightModeData;
                if (themeModeViewModel != null) {
                    nightModeData = themeModeViewModel.getMode();
                } else {
                    nightModeData = null;
                }
                updateLiveDataRegistration(13, nightModeData);
                // True only for NIGHT; DAY, null, or no view model all give false.
                if ((nightModeData != null ? nightModeData.getValue() : null) == MapStyleProvider.MapMode.NIGHT) {
                    nightMode = true;
                } else {
                    nightMode = false;
                }
            } else {
                nightMode = false;
            }
        } else {
            progressBackgroundColor = 0;
            nightMode = false;
        }
        // Plan visibility maps true to VISIBLE (0) and false to GONE (8). The defaults in the else
        // branch are not applied, because the barrier update tests this same mask.
        long planDirty = dirtyFlags & 0x2020000002L;
        int goneVisibility = 8;
        Boolean planVisibleValue;
        int planVisibility;
        LiveData<Boolean> planVisibleData;
        boolean planVisible;
        if (planDirty != 0L) {
            if (planViewModel != null) {
                planVisibleData = planViewModel.getIsPlanVisible();
            } else {
                planVisibleData = null;
            }
            // Passing null clears slot 1, so a removed plan view model stops triggering rebinds.
            updateLiveDataRegistration(1, planVisibleData);
            if (planVisibleData != null) {
                planVisibleValue = planVisibleData.getValue();
            } else {
                planVisibleValue = null;
            }
            planVisible = ViewDataBinding.safeUnbox(planVisibleValue);
            if (planDirty != 0L) {
                if (planVisible) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            if (planVisible) {
                planVisibility = 0;
            } else {
                planVisibility = 8;
            }
        } else {
            planVisibleData = null;
            planVisibleValue = null;
            planVisibility = 0;
            planVisible = false;
        }
        String toolTipText;
        // Street-name text for the toolbar title; null when there is no view model or no value.
        if ((dirtyFlags & 0x2040000200L) != 0L) {
            LiveData<String> toolTipData;
            if (arrowsViewModel != null) {
                toolTipData = arrowsViewModel.getStreetNameLiveData();
            } else {
                toolTipData = null;
            }
            updateLiveDataRegistration(9, toolTipData);
            if (toolTipData != null) {
                toolTipText = toolTipData.getValue();
            } else {
                toolTipText = null;
            }
        } else {
            toolTipText = null;
        }
        // singleText's root is VISIBLE only when the off-route data exists and reports its debug
        // view as visible; otherwise it is GONE.
        long offRouteDebugDirty = dirtyFlags & 0x2080000040L;
        int offRouteDebugVisibility;
        if (offRouteDebugDirty != 0L) {
            LiveData<OffRouteDebugUiData> offRouteDebugData;
            if (snapperViewModel != null) {
                offRouteDebugData = snapperViewModel.getOffRouteData();
            } else {
                offRouteDebugData = null;
            }
            updateLiveDataRegistration(6, offRouteDebugData);
            OffRouteDebugUiData offRouteDebugUiData;
            if (offRouteDebugData != null) {
                offRouteDebugUiData = offRouteDebugData.getValue();
            } else {
                offRouteDebugUiData = null;
            }
            boolean offRouteDebugVisible;
            if (offRouteDebugUiData != null) {
                offRouteDebugVisible = offRouteDebugUiData.isDebugViewVisible();
            } else {
                offRouteDebugVisible = false;
            }
            if (offRouteDebugDirty != 0L) {
                dirtyFlags |= offRouteDebugVisible ? 562949953421312L : 281474976710656L;
            }
            if (!offRouteDebugVisible) {
                offRouteDebugVisibility = 8;
            } else {
                offRouteDebugVisibility = 0;
            }
        } else {
            offRouteDebugVisibility = 0;
        }
        // Reads the auto-start flag. This mask also includes plan bits because the same flags feed
        // the task-card step below.
        long autoSwitchDirty = dirtyFlags & 0x2120000003L;
        LiveData<Boolean> autoSwitchData;
        boolean notAutoSwitching;
        Boolean autoSwitchValue;
        boolean autoSwitching;
        if (autoSwitchDirty != 0L) {
            if (autoSwitchViewModel != null) {
                autoSwitchData = autoSwitchViewModel.getAutoStartActive();
            } else {
                autoSwitchData = null;
            }
            updateLiveDataRegistration(0, autoSwitchData);
            if (autoSwitchData != null) {
                autoSwitchValue = autoSwitchData.getValue();
            } else {
                autoSwitchValue = null;
            }
            autoSwitching = ViewDataBinding.safeUnbox(autoSwitchValue);
            notAutoSwitching = !autoSwitching;
            if (autoSwitchDirty != 0L) {
                // The 2^44 marker, set when auto start is active, is one of the bits that later
                // forces plan visibility to be re-read.
                dirtyFlags |= notAutoSwitching ? 35184372088832L : 17592186044416L;
            }
        } else {
            autoSwitchValue = null;
            autoSwitchData = null;
            notAutoSwitching = false;
            autoSwitching = false;
        }
        // progressBar and overlayView are VISIBLE while the loading LiveData is true and GONE
        // otherwise, including when it is null.
        long loadingDirty = dirtyFlags & 0x2200000008L;
        int loadingVisibility;
        if (loadingDirty != 0L) {
            LiveData<Boolean> loadingData;
            if (shiftViewModel != null) {
                loadingData = shiftViewModel.getLoadingLive();
            } else {
                loadingData = null;
            }
            updateLiveDataRegistration(3, loadingData);
            boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            if (loadingDirty != 0L) {
                dirtyFlags |= loading ? 549755813888L : 274877906944L;
            }
            if (!loading) {
                loadingVisibility = 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            loadingVisibility = 0;
        }
        MotionTransition transition;
        // The transition, null or not, is handed to BindingAdapters.applyTransition whenever bit
        // 4, 34 or 37 is set.
        if ((dirtyFlags & 0x2400000010L) != 0L) {
            LiveData<MotionTransition> transitionData;
            if (mapHeadsUpViewModel != null) {
                transitionData = mapHeadsUpViewModel.getMapState();
            } else {
                transitionData = null;
            }
            updateLiveDataRegistration(4, transitionData);
            if (transitionData != null) {
                transition = transitionData.getValue();
            } else {
                transition = null;
            }
        } else {
            transition = null;
        }
        // This mask also includes the plan and auto-start bits because the stop result is combined
        // with them for the drawer and vehicle-detail visibility.
        long stopPointDirty = dirtyFlags & 0x3120008003L;
        int hasCurrentStopPoint;
        int noCurrentStopPoint;
        if (stopPointDirty != 0L) {
            LiveData<StopPointUiData> currentStopPointData;
            if (upcomingStopsViewModel != null) {
                currentStopPointData = upcomingStopsViewModel.getStopPointData();
            } else {
                currentStopPointData = null;
            }
            updateLiveDataRegistration(15, currentStopPointData);
            if (currentStopPointData != null) {
                currentStopPoint = currentStopPointData.getValue();
            }
            if (currentStopPoint != null) {
                hasCurrentStopPoint = 1;
            } else {
                hasCurrentStopPoint = 0;
            }
            if (currentStopPoint == null) {
                noCurrentStopPoint = 1;
            } else {
                noCurrentStopPoint = 0;
            }
            if (stopPointDirty != 0L) {
                // 2^42 (no stop point) and 2^52 (a stop point exists) mark the branches where plan
                // visibility is needed next.
                dirtyFlags |= hasCurrentStopPoint != 0 ? 8796093022208L : 4398046511104L;
            }
            if ((dirtyFlags & 0x3120008003L) != 0L) {
                dirtyFlags |= noCurrentStopPoint != 0 ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            hasCurrentStopPoint = 0;
            noCurrentStopPoint = 0;
        }
        // Re-reads plan visibility when a later step needs it but the plan block did not run.
        // Example: if only setAutoSwitchShiftViewModel ran with auto start active, planDirty is 0
        // and planVisible is still the false default. The 2^44 marker is set, so the real value is
        // fetched here.
        if ((dirtyFlags & 0x10140000000000L) != 0L) {
            if (planViewModel != null) {
                planVisibleData = planViewModel.getIsPlanVisible();
            }
            updateLiveDataRegistration(1, planVisibleData);
            // Falls back to the value read earlier when no LiveData is available.
            planVisible = ViewDataBinding.safeUnbox(planVisibleData != null ? planVisibleData.getValue() : planVisibleValue);
            if ((dirtyFlags & 0x2020000002L) != 0L) {
                if (planVisible) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
        }
        // stopOrPlan is "a stop point exists or the plan is visible"; noStopOrPlan is "no stop
        // point or the plan is visible".
        long stopOrPlanDirty = dirtyFlags & 0x3120008003L;
        boolean stopOrPlan;
        boolean noStopOrPlan;
        if (stopOrPlanDirty != 0L) {
            if (hasCurrentStopPoint != 0) {
                stopOrPlan = true;
            } else {
                stopOrPlan = planVisible;
            }
            if (noCurrentStopPoint != 0) {
                noStopOrPlan = true;
            } else {
                noStopOrPlan = planVisible;
            }
            if (stopOrPlanDirty != 0L) {
                // The false markers 2^58 and 2^54 are the cases where autoSwitching is read later,
                // and they are tested by the re-read block below.
                dirtyFlags |= stopOrPlan ? 576460752303423488L : 288230376151711744L;
            }
            if ((dirtyFlags & 0x3120008003L) != 0L) {
                dirtyFlags |= noStopOrPlan ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            stopOrPlan = false;
            noStopOrPlan = false;
        }
        // This block overwrites planVisible, so it must stay after the stopOrPlan step, which
        // needs the real plan value.
        long switchShiftDirty = dirtyFlags & 0x2120000003L;
        int switchShiftVisibility;
        if (switchShiftDirty != 0L) {
            // Example: auto start true and plan false leaves planVisible false, so taskCard is
            // VISIBLE. Auto start false forces true, so taskCard is GONE. The card shows only when
            // auto start is active and the plan is hidden.
            if (notAutoSwitching) {
                planVisible = true;
            }
            if (switchShiftDirty != 0L) {
                dirtyFlags |= planVisible ? 2251799813685248L : 1125899906842624L;
            }
            if (planVisible) {
                switchShiftVisibility = 8;
            } else {
                switchShiftVisibility = 0;
            }
        } else {
            switchShiftVisibility = 0;
        }
        int menuVisibility;
        // Re-reads the auto-start flag when the bottom-view step will consult it but the
        // auto-start block did not run in this pass.
        if ((dirtyFlags & 0x440000000000000L) != 0L) {
            LiveData<Boolean> autoSwitchRereadData = autoSwitchViewModel != null ? autoSwitchViewModel.getAutoStartActive() : autoSwitchData;
            menuVisibility = 0;
            updateLiveDataRegistration(0, autoSwitchRereadData);
            autoSwitching = ViewDataBinding.safeUnbox(autoSwitchRereadData != null ? autoSwitchRereadData.getValue() : autoSwitchValue);
        } else {
            menuVisibility = 0;
        }
        // Decides drawerBinding and vehicleDetail root visibility from the stop point, plan and
        // auto-start values computed above.
        long bottomViewsDirty = dirtyFlags & 0x3120008003L;
        int currentStopPointVisibility;
        if (bottomViewsDirty != 0L) {
            boolean hideCurrentStopPoint;
            if (noStopOrPlan) {
                hideCurrentStopPoint = true;
            } else {
                hideCurrentStopPoint = autoSwitching;
            }
            if (stopOrPlan) {
                autoSwitching = true;
            }
            if (bottomViewsDirty != 0L) {
                dirtyFlags |= hideCurrentStopPoint ? 2199023255552L : 1099511627776L;
            }
            if ((dirtyFlags & 0x3120008003L) != 0L) {
                dirtyFlags |= autoSwitching ? 144115188075855872L : 72057594037927936L;
            }
            // The drawer is GONE when there is no stop point, the plan is visible or auto start is
            // active. Example: stop present, plan hidden, auto start off gives VISIBLE for the
            // drawer, while stopOrPlan makes vehicleDetail GONE.
            currentStopPointVisibility = hideCurrentStopPoint ? 8 : 0;
            menuVisibility = !autoSwitching ? 0 : goneVisibility;
        } else {
            currentStopPointVisibility = 0;
        }
        // vehicleDetail is VISIBLE only when there is no stop point, the plan is hidden and auto
        // start is inactive.
        if ((dirtyFlags & 0x3120008003L) != 0L) {
            this.drawerBinding.getRoot().setVisibility(currentStopPointVisibility);
            this.vehicleDetail.getRoot().setVisibility(menuVisibility);
        }
        // Variables pushed into child bindings only mark them dirty; they are applied by the
        // executeBindingsOn calls at the end.
        if ((0x2000200000L & dirtyFlags) != 0L) {
            this.drawerBinding.setVehicle(riderCountViewModel);
            this.vehicleDetail.setVehicleInfo(riderCountViewModel);
        }
        if ((0x2800000000L & dirtyFlags) != 0L) {
            this.drawerBinding.setStopItem(studentsScanningViewModel);
            this.toolbarButtons.setStopModel(studentsScanningViewModel);
        }
        if ((0x3000000000L & dirtyFlags) != 0L) {
            this.drawerBinding.setStop(upcomingStopsViewModel);
        }
        // Passes the joystick listener and simulation flag together to the adapter, both null or
        // false when there is no fake-location model.
        if ((dirtyFlags & 0x2001000000L) != 0L) {
            BindingAdapters.setJoystickEnabled(this.joystick, joystickListener, simulationEnabled);
        }
        if ((0x2008000000L & dirtyFlags) != 0L) {
            this.toolbarButtons.setRouteInfo(mapCameraViewModel);
        }
        // Passes the NIGHT-mode flag computed from slot 13.
        if ((dirtyFlags & 0x2010002000L) != 0L) {
            this.toolbarButtons.setLoading(nightMode);
        }
        if ((dirtyFlags & 0x2040000200L) != 0L) {
            this.toolbarButtons.setTitle(toolTipText);
        }
        if ((dirtyFlags & 0x2002000000L) != 0L) {
            // Both values come from the driver-status model and share bit 25.
            this.toolbarButtons.setEnabled(tripEnded);
            this.toolbarButtons.setPlaceInfo(driverStatusViewModel);
        }
        if ((0x2000100000L & dirtyFlags) != 0L) {
            this.toolbarButtons.setLocationModel(menuViewModel2);
            this.drawerMenu.setViewModel(menuViewModel2);
        }
        if ((dirtyFlags & 0x2080000040L) != 0L) {
            this.singleText.getRoot().setVisibility(offRouteDebugVisibility);
        }
        if ((0x2080000000L & dirtyFlags) != 0L) {
            this.singleText.setViewModel(snapperViewModel);
        }
        if ((dirtyFlags & 0x2400000010L) != 0L) {
            BindingAdapters.applyTransition(this.motionLayout, transition);
        }
        if ((0x2000400000L & dirtyFlags) != 0L) {
            // This is the value stored by setLoading in mIsLoading.
            this.driverStatusBinding.setChecked(alertsVisible);
        }
        if ((dirtyFlags & 0x2200000008L) != 0L) {
            // Both views share one visibility value, so the overlay always appears and disappears
            // with the spinner.
            this.progressBar.setVisibility(loadingVisibility);
            this.overlayView.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x2010000080L) != 0L) {
            // Runs only for the day-mode slot, the theme setter or invalidation; a change seen
            // only through slot 13 does not repaint the overlay.
            ViewBindingAdapter.setBackground(this.overlayView, Converters.convertColorToDrawable(progressBackgroundColor));
        }
        if ((dirtyFlags & 0x2001040000L) != 0L) {
            // SeekBarBindingAdapter.setProgress receives 0 when there is no fake-location model or
            // value.
            SeekBarBindingAdapter.setProgress(this.speedSeekBar, speedProgress);
        }
        if ((dirtyFlags & 0x2001000400L) != 0L) {
            // Listener and pedal flag share a mask so the adapter always sees them as a matching
            // pair.
            BindingAdapters.setSeekBarListener(this.speedSeekBar, seekBarListener, pedalEnabled);
        }
        if ((dirtyFlags & 0x2020000002L) != 0L) {
            // Uses this class's own barrier field, which points to the same view as binding index
            // 22.
            this.navigationBarrier.setVisibility(planVisibility);
        }
        if ((dirtyFlags & 0x2120000003L) != 0L) {
            // Mask 0x2120000003 covers the auto-start LiveData, the plan LiveData and both of
            // their view models.
            this.taskCard.getRoot().setVisibility(switchShiftVisibility);
        }
        if ((0x2100000000L & dirtyFlags) != 0L) {
            this.taskCard.setViewModel(autoSwitchViewModel);
        }
        if ((0x2020000000L & dirtyFlags) != 0L) {
            this.planCard.setViewModel(planViewModel);
        }
        if ((0x2004000000L & dirtyFlags) != 0L) {
            // Bit 26 from setTimelinessNotificationViewModel is the only trigger besides
            // invalidation.
            this.stopTaskItem.setPresenter(timelinessViewModel);
        }
        if ((dirtyFlags & 0x2000800000L) != 0L) {
            this.vehicleDetail.setViewModel(shiftMenuViewModel);
        }
        // Children run after this binding has pushed its variables into them, so they apply the
        // new values in this same pass.
        ViewDataBinding.executeBindingsOn(stopTaskItem);
        ViewDataBinding.executeBindingsOn(singleText);
        ViewDataBinding.executeBindingsOn(planCard);
        ViewDataBinding.executeBindingsOn(this.drawerBinding);
        ViewDataBinding.executeBindingsOn(toolbarButtons);
        ViewDataBinding.executeBindingsOn(vehicleDetail);
        ViewDataBinding.executeBindingsOn(taskCard);
        ViewDataBinding.executeBindingsOn(listContainer);
        ViewDataBinding.executeBindingsOn(drawerMenu);
        ViewDataBinding.executeBindingsOn(driverStatusBinding);
    }

    /**
     * Bit 25 refreshes both the tracking flag passed to toolbarButtons.setEnabled and the model
     * passed to setPlaceInfo.
     */
    @Override
    public void setDriverStatusViewModel(DriverStatusViewModel driverStatusViewModel) {
        this.mDriverStatusViewModel = driverStatusViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(269);
        super.requestRebind();
    }

    /**
     * Bit 28 lies in both theme masks, so the overlay colour and the NIGHT flag are both
     * recomputed.
     */
    @Override
    public void setThemeModeViewModel(ThemeModeViewModel themeModeViewModel) {
        this.mThemeModeViewModel = themeModeViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(277);
        super.requestRebind();
    }

    /**
     * Bit 26 is tested only where this model is given to stopTaskItem.setPresenter.
     */
    @Override
    public void setTimelinessNotificationViewModel(TimelinessNotificationViewModel BottomSheetState) {
        this.mTimelinessNotificationViewModel = BottomSheetState;
        synchronized (this) {
            dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    /**
     * The 20 passed to super is the number of observed slots, matching onFieldChange cases 0–19.
     * The array indices match those declared in sIncludes and sViewsWithIds.
     */
    private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
                , (BaseDriverBinding) bindings[13]
                , (DrawerLayout) bindings[0]
                , (Joystick) bindings[3]
                , (ToolbarButtonsBinding) bindings[14]
                , (SingleTextBinding2) bindings[11]
                , (MotionLayout) bindings[2]
                , (FrameLayout) bindings[20]
                , (Barrier) bindings[22]
                , (FragmentContainerView) bindings[21]
                , (NavigationView) bindings[9]
                , (NavigationView) bindings[8]
                , (ProgressBar) bindings[5]
                , (View) bindings[1]
                , (VerticalSeekBar) bindings[4]
                , (DrawerMenuBinding) bindings[18]
                , (FragmentContainerView) bindings[7]
                , (ListContainerBinding) bindings[17]
                , (TaskCardBinding) bindings[16]
                , (PlanCardBinding) bindings[12]
                , (StopTaskItemBinding) bindings[10]
                , (VehicleDetailBinding) bindings[15]
        );
        // setContainedBinding links each child to this parent so that its rebind requests run
        // through this binding.
        setContainedBinding(drawerBinding);
        // Clearing the tag removes the marker mapBindings used to find this view in the layout.
        this.drawer.setTag(null);
        this.joystick.setTag(null);
        setContainedBinding(toolbarButtons);
        setContainedBinding(singleText);
        this.motionLayout.setTag(null);
        // Assigned here because the superclass constructor does not receive these four views; they
        // must be set before invalidateAll touches driverStatusBinding.
        driverStatusBinding = (ToggleBinding2) bindings[19];
        setContainedBinding(driverStatusBinding);
        coordinatorRoot = (CoordinatorLayout) bindings[6];
        navigationBarrier = (Barrier) bindings[22];
        navigationHostFragment = (FragmentContainerView) bindings[21];
        this.coordinatorRoot.setTag(null);
        this.contentFrame.setTag(null);
        this.navigationHostFragment.setTag(null);
        this.progressBar.setTag(null);
        this.overlayView.setTag(null);
        this.speedSeekBar.setTag(null);
        setContainedBinding(drawerMenu);
        this.navigationBarrier.setTag(null);
        setContainedBinding(listContainer);
        setContainedBinding(taskCard);
        setContainedBinding(planCard);
        setContainedBinding(stopTaskItem);
        setContainedBinding(vehicleDetail);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Must come last, after every field is assigned, because it invalidates each child and
        // requests the first full pass.
        invalidateAll();
    }

    /**
     * Dispatches by variable id to the matching setter and returns false for any id this layout
     * does not declare, so callers can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setArrowsAndToolTipViewModel((ArrowsAndToolTipViewModel) variable);
        } else if (5 == variableId) {
            setAutoSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        } else if (10 == variableId) {
            setShiftMenuViewModel((ShiftMenuViewModel) variable);
        } else if (15 == variableId) {
            setMapCameraViewModel((MapCameraViewModel) variable);
        } else if (30 == variableId) {
            setUpcomingStopsViewModel((UpcomingStopsViewModel) variable);
        } else if (49 == variableId) {
            setFakeLocationViewModel((FakeLocationGeneratorViewModel) variable);
        } else if (194 == variableId) {
            setMapHeadsUpViewModel((MapHeadsUpViewModel) variable);
        } else if (195 == variableId) {
            setMenuViewModel((ReducedMenuViewModel) variable);
        } else if (219 == variableId) {
            setPlanViewModel((PlanViewModel) variable);
        } else if (231 == variableId) {
            setRiderCountViewModel((RiderCountViewModel) variable);
        } else if (241 == variableId) {
            setShiftViewModel((ShiftViewModel) variable);
        } else if (249 == variableId) {
            // The cast unboxes the argument, so passing null for this id throws
            // NullPointerException.
            setLoading((boolean) variable);
        } else if (251 == variableId) {
            setSnapperViewModel((SnapperViewModel) variable);
        } else if (263 == variableId) {
            setStudentsScanningViewModel((StudentsScanningViewModel) variable);
        } else if (269 == variableId) {
            setDriverStatusViewModel((DriverStatusViewModel) variable);
        } else if (277 == variableId) {
            setThemeModeViewModel((ThemeModeViewModel) variable);
        } else if (279 == variableId) {
            setTimelinessNotificationViewModel((TimelinessNotificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
