package via.driver.v2.map

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.pelvevan.mapprovider.MapProvider
import java.util.concurrent.TimeUnit
import via.driver.analytics.event.EndBreakSource
import via.driver.binding.DropoffPopupBinding
import via.driver.binding.EndWaitTaskDialogBinding
import via.driver.binding.MapFragmentBinding
import via.driver.binding.SpontaneousBreakDialogBinding
import via.driver.binding.StudentIdDialogBinding
import via.driver.emergency.EmergencyCallViewModel
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.general.config.MapProviderFactory
import via.driver.intent.ExternalIntents
import via.driver.intent.Navigator
import via.driver.location.InstabugHelper
import via.driver.location.PhoneDialer
import via.driver.menu2.FooterClickType
import via.driver.menu2.ListItemType
import via.driver.menu2.MenuAdapter
import via.driver.menu2.MenuClickHandler
import via.driver.menu2.ReducedMenuViewModel
import via.driver.menu2.ReducedMenuFeatures
import via.driver.network.NetworkCallState
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.driver.ui.activity.WebViewActivity
import via.driver.ui.adapter.ItemAction
import via.driver.ui.adapter.SupportMenuAdapter
import via.driver.ui.dialogs.DialogManager
import via.driver.ui.wrapper.ActionDispatcher
import via.driver.util.ui.showDialog
import via.driver.v2.analytics.data.InShiftDataViewModel
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.auth.LogoutViewModel
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel
import via.driver.v2.avms.AvmsServiceViewModel
import via.driver.v2.breaks.RequestStatus
import via.driver.v2.breaks.SpontaneousBreakStatusKt.toSpontaneousBreakStatus
import via.driver.v2.breaks.SpontaneousBreakViewModel
import via.driver.v2.fakelocation.FakeLocationGeneratorViewModel
import via.driver.v2.forceupdate.ForceUpdateViewModel
import via.driver.v2.itxpt.inventory.InventoryServiceViewModel
import via.driver.v2.location.LocationViewModel
import via.driver.v2.bottombar.ShiftMenuViewModel
import via.driver.v2.menu.DriverStatusViewModel
import via.driver.v2.navigation.MapCameraViewModel
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.navigation.OffRouteRepository
import via.driver.v2.navigation.WazeAutoStartViewModel
import via.driver.v2.network.plan.WaitTaskType
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.PlanUpdate
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.plan.WaitTaskIdentification
import via.driver.v2.qrScanning.ExternalKeyboardViewModel
import via.driver.v2.service.DriverAppService
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stops.label.TimelinessNotificationViewModel
import via.driver.v2.stops.timer.StopTimerViewModel
import via.driver.v2.stops.UpcomingStopsViewModel as UpcomingStopsListViewModel
import via.driver.v2.vehicle.RiderCountViewModel
import via.driver.viewmodel.FragmentNavigationKt.isStoplessTasksMainFragmentOpened
import via.driver.viewmodel.FragmentNavigationKt.openRiderCountFragment
import via.driver.viewmodel.FragmentNavigationKt.openStopLessTasksMainFragment
import via.driver.viewmodel.FragmentNavigationKt.openStopPointDetailsFragment
import via.driver.v2.stops.moreoptions.MoreOptionsViewModel
import via.driver.viewmodel.FragmentNavigationKt.openUpcomingStopsFragment
import via.driver.viewmodel.FragmentNavigationKt.openViaAppUpdateScreen
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.viewmodel.ThemeModeViewModel
import androidx.databinding.DataBindingUtil
import com.pelvevan.mapprovider.data.MapMarker
import via.driver.binding.SingleTextBinding
import via.driver.i.change.ChangeAction
import via.driver.ui.map.utils.MapViewUtils
import via.driver.v2.markers.StopsMarkersViewModel
import via.driver.v2.polyline.RoutePolylineController
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StudentsScanningViewModel
import via.driver.viewmodel.stops.UpcomingStopsViewModel
import via.viavan.driver.R

/**
 * The v2 map screen: attaches the selected map provider into the layout and hands the drawers, the
 * support list and the plan, shift and scan events to the listeners and observers of this package.
 */
class MapV2Fragment : Fragment() {

    enum class DrawerSide(val gravity: Int) { MENU(GravityCompat.START), SUPPORT(GravityCompat.END) }

    private lateinit var binding: MapFragmentBinding
    private val mapProvider: MapProvider<*, *, *> = MapProviderFactory.create()
    private lateinit var menuViewModel: ReducedMenuViewModel
    private lateinit var rideInfo: DriverStatusViewModel
    private lateinit var planViewModel: PlanViewModel
    private lateinit var shiftViewModel: ShiftViewModel
    private lateinit var stopsRepository: StudentsScanningViewModel
    private lateinit var taskViewModel: MapCameraViewModel
    private lateinit var keyboardViewModel: ExternalKeyboardViewModel
    private lateinit var upcomingStopsViewModel: UpcomingStopsViewModel
    private lateinit var riderCountViewModel: RiderCountViewModel
    private lateinit var autoSwitchShiftViewModel: AutoSwitchShiftViewModel
    private lateinit var snapperViewModel: SnapperViewModel
    private lateinit var locationViewModel: LocationViewModel
    private lateinit var fakeLocationViewModel: FakeLocationGeneratorViewModel
    private lateinit var shiftMenuViewModel: ShiftMenuViewModel
    private lateinit var navigationViewModel: NavigationViewModel
    private lateinit var avmsViewModel: AvmsServiceViewModel
    private lateinit var inventoryViewModel: InventoryServiceViewModel
    private lateinit var logoutViewModel: LogoutViewModel
    private lateinit var forceUpdateViewModel: ForceUpdateViewModel
    private lateinit var wazeViewModel: WazeAutoStartViewModel
    private lateinit var spontaneousBreakViewModel: SpontaneousBreakViewModel
    private lateinit var emergencyViewModel: EmergencyCallViewModel
    private lateinit var timelinessViewModel: TimelinessNotificationViewModel
    private lateinit var stopTimerViewModel: StopTimerViewModel
    private lateinit var upcomingStopsList: UpcomingStopsListViewModel
    private var mapController: ArrowsAndToolTipViewModel? = null
    private lateinit var routePolyline: RoutePolylineController
    private lateinit var stopsMarkers: StopsMarkersViewModel
    private lateinit var themeMode: ThemeModeViewModel
    private var studentIdDialog: AlertDialog? = null
    private var dropoffPopup: AlertDialog? = null
    private var breakPopup: AlertDialog? = null
    private var goNowDialog: AlertDialog? = null
    private lateinit var supportItemAdapter: SupportMenuAdapter
    private var waitTimeUp: Runnable? = null
    private var waitCounting: WaitTaskIdentification? = null
    private var wasOnShift = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val app = requireActivity().application
        val provider = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                // Every bit of the mask set: each menu feature is read from the city config.
                ReducedMenuViewModel::class.java -> ReducedMenuViewModel(app, ReducedMenuFeatures(false, false, false, false, false, false,
                        false, false, false, false, false, null, false, false, false, false, false, false, false, false, false, -1, null))
                DriverStatusViewModel::class.java -> DriverStatusViewModel(app)
                PlanViewModel::class.java -> PlanViewModel(app, PlanRepository(ViaDriverApp.getNetworkManager().plan()))
                ShiftViewModel::class.java -> ShiftViewModel(app, ShiftApi(ViaDriverApp.getNetworkManager().feng()))
                ArrowsAndToolTipViewModel::class.java ->
                    ArrowsAndToolTipViewModel(CityFeatureToggles.getSelectedMapsProvider(), mapProvider.calculator)
                StudentsScanningViewModel::class.java -> StudentsScanningViewModel()
                ExternalKeyboardViewModel::class.java -> ExternalKeyboardViewModel()
                ShiftMenuViewModel::class.java -> ShiftMenuViewModel(app)
                // The same activity-scoped instances NavigationFragment asks for.
                AutoSwitchShiftViewModel::class.java -> AutoSwitchShiftViewModel(app)
                SnapperViewModel::class.java -> SnapperViewModel(OffRouteRepository(ViaDriverApp.getNetworkManager().navigation()))
                UpcomingStopsViewModel::class.java -> UpcomingStopsViewModel(app, PlanRepository(ViaDriverApp.getNetworkManager().plan()))
                RiderCountViewModel::class.java -> RiderCountViewModel(app, PlanRepository(ViaDriverApp.getNetworkManager().plan()))
                TimelinessNotificationViewModel::class.java -> TimelinessNotificationViewModel(app)
                // The same activity-scoped instances the stop details sheet and the upcoming-stops list ask for.
                StopTimerViewModel::class.java -> StopTimerViewModel(app)
                UpcomingStopsListViewModel::class.java -> UpcomingStopsListViewModel(app)
                FakeLocationGeneratorViewModel::class.java -> FakeLocationGeneratorViewModel()
                MapHeadsUpViewModel::class.java -> MapHeadsUpViewModel()
                ThemeModeViewModel::class.java -> ThemeModeViewModel()
                // The same instance MapActivityV2 holds.
                LocationViewModel::class.java -> LocationViewModel(app.applicationContext)
                // The same instance NavigationFragment shows.
                NavigationViewModel::class.java -> NavigationViewModel(app)
                WazeAutoStartViewModel::class.java -> WazeAutoStartViewModel(app)
                AvmsServiceViewModel::class.java -> AvmsServiceViewModel(app)
                InventoryServiceViewModel::class.java -> InventoryServiceViewModel(app)
                LogoutViewModel::class.java -> LogoutViewModel(app)
                else -> MapCameraViewModel()
            } as T
        })
        menuViewModel = provider[ReducedMenuViewModel::class.java]
        rideInfo = provider[DriverStatusViewModel::class.java]
        // Shared with MapActivityV2, which holds the plan.
        planViewModel = provider[PlanViewModel::class.java]
        shiftViewModel = provider[ShiftViewModel::class.java]
        mapController = provider[ArrowsAndToolTipViewModel::class.java]
        // What the map draws besides the arrows: the route's lines, the stops' markers, the day or night style.
        routePolyline = ViewModelProvider(this, MapProviderViewModelFactory())[RoutePolylineController::class.java]
        stopsMarkers = ViewModelProvider(this)[StopsMarkersViewModel::class.java]
        themeMode = provider[ThemeModeViewModel::class.java]
        stopsRepository = provider[StudentsScanningViewModel::class.java]
        keyboardViewModel = provider[ExternalKeyboardViewModel::class.java]
        taskViewModel = provider[MapCameraViewModel::class.java]
        upcomingStopsViewModel = provider[UpcomingStopsViewModel::class.java]
        riderCountViewModel = provider[RiderCountViewModel::class.java]
        autoSwitchShiftViewModel = provider[AutoSwitchShiftViewModel::class.java]
        snapperViewModel = provider[SnapperViewModel::class.java]
        locationViewModel = provider[LocationViewModel::class.java]
        fakeLocationViewModel = provider[FakeLocationGeneratorViewModel::class.java]
        navigationViewModel = provider[NavigationViewModel::class.java]
        // The same instance NavigationFragment shows the Waze button and countdown of.
        wazeViewModel = provider[WazeAutoStartViewModel::class.java]
        // The servers the on-vehicle systems (ITxPT) subscribe to; each runs only if the city config turns it on.
        avmsViewModel = provider[AvmsServiceViewModel::class.java]
        inventoryViewModel = provider[InventoryServiceViewModel::class.java]
        logoutViewModel = provider[LogoutViewModel::class.java]
        // The activity-scoped instance the update screens (InAppUpdateFragment) show, made by the default factory.
        forceUpdateViewModel = ViewModelProvider(requireActivity())[ForceUpdateViewModel::class.java]
        // The activity-scoped instance NavigationFragment shows and sends the request of.
        spontaneousBreakViewModel = ViewModelProvider(requireActivity())[SpontaneousBreakViewModel::class.java]
        // The emergency alert over its location publisher, as ServiceViewModelFactory makes them.
        emergencyViewModel = ViewModelProvider(requireActivity(), ServiceViewModelFactory())[EmergencyCallViewModel::class.java]

        binding = MapFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setMenuViewModel(menuViewModel)
        binding.setDriverStatusViewModel(rideInfo)
        binding.setPlanViewModel(planViewModel)
        binding.setShiftViewModel(shiftViewModel)
        binding.setArrowsAndToolTipViewModel(mapController)
        binding.setStudentsScanningViewModel(stopsRepository)
        binding.setMapCameraViewModel(taskViewModel)
        shiftMenuViewModel = provider[ShiftMenuViewModel::class.java]
        binding.setShiftMenuViewModel(shiftMenuViewModel)
        binding.setAutoSwitchShiftViewModel(autoSwitchShiftViewModel)
        binding.setUpcomingStopsViewModel(upcomingStopsViewModel)
        binding.setFakeLocationViewModel(fakeLocationViewModel)
        binding.setMapHeadsUpViewModel(provider[MapHeadsUpViewModel::class.java])
        binding.setRiderCountViewModel(riderCountViewModel)
        binding.setSnapperViewModel(snapperViewModel)
        binding.setThemeModeViewModel(provider[ThemeModeViewModel::class.java])
        timelinessViewModel = provider[TimelinessNotificationViewModel::class.java]
        binding.setTimelinessNotificationViewModel(timelinessViewModel)
        stopTimerViewModel = provider[StopTimerViewModel::class.java]
        upcomingStopsList = provider[UpcomingStopsListViewModel::class.java]
        supportItemAdapter = SupportMenuAdapter(rideInfo.supportMenuCallbacks)
        // The support drawer's list (ListRefreshObserver submits its rows).
        binding.listContainer.listView.adapter = supportItemAdapter

        val apiKey = getString(if (CityFeatureToggles.getSelectedMapsProvider() == SelectedProvider.MAPBOX)
            R.string.string_mapbox_access_token else R.string.string_google_maps_api_key)
        mapProvider.attachTo(childFragmentManager, binding.root.findViewById<FrameLayout>(R.id.map_view_container), inflater,
                { }, { onMapReady() }, { }, null, apiKey)
        mapProvider.onCreate(savedInstanceState)
        // The navigation toolbar lives in the layout's navigation host.
        if (childFragmentManager.findFragmentById(R.id.navigation_host_fragment) == null) {
            childFragmentManager.beginTransaction().add(R.id.navigation_host_fragment, NavigationFragment()).commit()
        }
        return binding.root
    }

    private fun onMapReady() {
        mapProvider.camera.setOnCameraIdleListener(CameraIdleListener(mapProvider, this))
        mapProvider.camera.setOnSelectedListener(CameraMoveListener(mapProvider, this))
        drawOnMap()
    }

    /** Feeds the map's drawings and camera from the plan, the snapper and the fixes; drawOnMap puts what they make on the map. */
    private fun feedMapDrawings() {
        planViewModel.planUpdateLive.observe(viewLifecycleOwner) { update ->
            (update as? PlanUpdate.StopsUpdateData)?.let {
                stopsMarkers.onStopsUpdate(it.stops)
                routePolyline.updateCurrentStop(it.stops.firstOrNull())
            }
        }
        // The shift, route and fix every analytics event sent on shift carries.
        val inShiftData = ViewModelProvider(requireActivity())[InShiftDataViewModel::class.java]
        planViewModel.shiftStatusLive.observe(viewLifecycleOwner) {
            stopsMarkers.onShiftStatusUpdate(it)
            routePolyline.onShiftStatusChanged(it)
            inShiftData.onShiftDetailsUpdate(it)
        }
        planViewModel.routeLive.observe(viewLifecycleOwner) {
            mapController?.onRoutePointsUpdated(it)
            taskViewModel.setRoutePoints(it)
            inShiftData.onNewRoute(it?.routeId)
        }
        snapperViewModel.getSnapLiveData().observe(viewLifecycleOwner) {
            routePolyline.onLocationChanged(it)
            taskViewModel.onLocationBearingChanged(it.locationHistory)
        }
        locationViewModel.getLocationLiveData().observe(viewLifecycleOwner) {
            taskViewModel.setLocation(it)
            themeMode.onLocationUpdated(it)
            inShiftData.onLocationUpdate(it)
        }
        themeMode.mode.observe(viewLifecycleOwner) {
            routePolyline.updateMode(it)
            mapController?.onThemeChanged(it)
        }
    }

    /** Once the map is ready, the drawings' changes reach the provider's managers, the camera moves and the style loads. */
    private fun drawOnMap() {
        val lines = mapProvider.polylineManager
        val markers = mapProvider.markerManager
        for (route in listOf(routePolyline.passedRouteData, routePolyline.unpassedRouteData, routePolyline.unpassedAlternativeRouteData)) {
            route.observe(viewLifecycleOwner) { line ->
                for (options in listOfNotNull(line.polylineOptions, line.altPolylineOptions)) when (line.status) {
                    ChangeAction.ADD -> lines.addPolyline(options)
                    ChangeAction.UPDATE -> lines.updatePolyline(options)
                    ChangeAction.REMOVE -> lines.removePolyline(options.id)
                    else -> {}
                }
            }
        }
        stopsMarkers.markers.observe(viewLifecycleOwner) { stops ->
            for (stop in stops) when (stop.dataDisplayStatus) {
                ChangeAction.ADD -> markers.addMarker(stop.markerOptions)
                ChangeAction.UPDATE -> markers.updateMarker(stop.markerOptions)
                ChangeAction.REMOVE -> markers.removeMarker(stop.markerOptions.id)
                else -> {}
            }
        }
        val arrows = mapController ?: return
        arrows.arrowsLiveData.observe(viewLifecycleOwner) {
            it[ChangeAction.REMOVE]?.forEach { arrow -> lines.removePolyline(arrow.polylineLine.id); lines.removePolyline(arrow.altPolylineLine.id) }
            it[ChangeAction.ADD]?.forEach { arrow -> lines.addPolyline(arrow.polylineLine); lines.addPolyline(arrow.altPolylineLine) }
        }
        arrows.markersLiveData.observe(viewLifecycleOwner) {
            it[ChangeAction.REMOVE]?.let { arrow -> markers.removeMarker(arrow.id) }
            it[ChangeAction.ADD]?.let(markers::addMarker)
        }
        arrows.tooltipsLiveData.observe(viewLifecycleOwner) {
            it[ChangeAction.REMOVE]?.let { tooltip -> markers.removeMarker(tooltip.markerOptions.id) }
            listOfNotNull(it[ChangeAction.ADD], it[ChangeAction.UPDATE]).forEach { tooltip -> markers.updateMarker(tooltipMarker(tooltip)) }
        }
        // The next route point the navigation bar shows, from the snapped fixes.
        navigationViewModel.currentStopPointLiveData.observe(viewLifecycleOwner) { arrows.onNextRoutePoint(it, mapProvider.createProjection()) }
        taskViewModel.navigationCameraUpdates.observe(viewLifecycleOwner) { mapProvider.camera.animateToPosition(it, null) }
        // Recenter's (or the reset's) move onto the van, then the navigation camera follows the fixes again.
        taskViewModel.followCameraUpdates.observe(viewLifecycleOwner) { mapProvider.camera.animateToPosition(it, null); taskViewModel.stopFollowing() }
        taskViewModel.routeOverviewCameraUpdates.observe(viewLifecycleOwner) { mapProvider.camera.animateToBounds(it.bounds, it.padding, null) }
        themeMode.styleOptions.observe(viewLifecycleOwner) { it?.let(mapProvider.styleLoader::loadStyle) }
        themeMode.refreshThemeMode()
    }

    /** A tooltip's marker shows its street name on its background, as the v1 map's tooltips do (view_next_turn_tooltip). */
    private fun tooltipMarker(tooltip: ToolTipData): MapMarker {
        val view = DataBindingUtil.inflate<SingleTextBinding>(layoutInflater, R.layout.view_next_turn_tooltip, null, false)
        view.labelText.setBackgroundResource(tooltip.iconRes)
        view.labelText.text = tooltip.streetName
        view.labelText.textSize = 17.5f * tooltip.scale
        return tooltip.markerOptions.apply { icon = MapViewUtils.createIcon(view.root) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.drawer.addDrawerListener(MapDrawerListener(binding.drawer, this))
        // The toolbar's menu button (its icon is the menu's, ToolbarButtonsBindingImpl) opens and closes the menu.
        binding.toolbarButtons.backButton.setOnClickListener(ToggleClickListener(binding, this))
        // The support button opens the support side (MapDrawerListener refreshes its list).
        binding.toolbarButtons.closeButton.setOnClickListener { binding.drawer.openDrawer(DrawerSide.SUPPORT.gravity) }
        // plateRequiredLive asks for the plate, plateVisibleLive for the line (ShiftViewModel's names).
        shiftViewModel.plateRequiredLive.observe(viewLifecycleOwner, PlateScreenObserver(shiftViewModel, this))
        shiftViewModel.plateVisibleLive.observe(viewLifecycleOwner, SetLineScreenObserver(shiftViewModel, this))
        planViewModel.promptLive.observe(viewLifecycleOwner, PlanStateObserver(planViewModel, this))
        planViewModel.undoTaskLive.observe(viewLifecycleOwner, PlanChangeObserver(this))
        // Drop off all chosen in a stop sheet's more options asks through the drop-off-all popup.
        val moreOptionsViewModel = ViewModelProvider(requireActivity())[MoreOptionsViewModel::class.java]
        moreOptionsViewModel.confirmVisible.observe(viewLifecycleOwner) { if (it) { moreOptionsViewModel.hideConfirmDialogAction(); showDropoffPopup(this) } }
        // The current-stop sheet shows the plan's stops, as the stop details screen gets them.
        planViewModel.planUpdateLive.observe(viewLifecycleOwner) { update ->
            (update as? PlanUpdate.StopsUpdateData)?.let {
                upcomingStopsViewModel.onStopPointsUpdate(it.stops.toMutableList(), null, null, null)
                menuViewModel.onHasActiveDropoffsChanged(it.hasValidStops())
                stopsRepository.onStopsUpdated(it.stops)
                // The plan's first stop is the current one.
                riderCountViewModel.onStopChanged(it.stops.firstOrNull())
                navigationViewModel.setCurrentStop(it.stops.firstOrNull())
                snapperViewModel.setCurrentStop(it.stops.firstOrNull())
                rideInfo.setCurrentStop(it.stops.firstOrNull())
                wazeViewModel.onStopChanged(it.stops.firstOrNull())
                avmsViewModel.setStops(it.stops)
                // Arrived at a shift-switch stop of a plan that switches shifts on arrival, the automatic switch starts.
                it.stops.firstOrNull()?.takeIf { stop -> stop.isArrivalState && stop.isOnBehalfStop && planViewModel.planState.forced }
                        ?.let { stop -> autoSwitchShiftViewModel.startAutoStart(stop.id) }
                upcomingStopsList.updateUpcomingStops(it.stops, planViewModel.shiftStatusLive.value)
                stopTimerViewModel.setStopPointData(it.stops.firstOrNull())
                onCurrentStopWait(this, it.stops.firstOrNull())
            }
            val planId = when (update) {
                is PlanUpdate.StopsUpdateData -> update.planId
                is PlanUpdate.StoplessTasksUpdateData -> update.planId
                else -> null
            }
            avmsViewModel.setHasPlan(planId != null)
            inventoryViewModel.setHasPlan(planId != null)
            // A stopless plan on shift shows its riders in the stopless tasks sheet (it closes itself off shift), hosted
            // here as its host is in this layout: a screen that replaces the map stops it with the map.
            if (update is PlanUpdate.StoplessTasksUpdateData && update.isOnShift && !isStoplessTasksMainFragmentOpened(childFragmentManager)) {
                openStopLessTasksMainFragment(childFragmentManager)
            }
        }
        // Waze: the distance to the current stop decides its button and auto start; an accepted start hands the
        // navigation to Waze through the foreground service (true: the driver's tap, false: the countdown ran out).
        navigationViewModel.etaStateLiveData.observe(viewLifecycleOwner) { wazeViewModel.onDistanceChanged(it) }
        wazeViewModel.autoStartEvents.observe(viewLifecycleOwner) { manual ->
            if (manual == null) return@observe
            wazeViewModel.clearAutoStartEvent()
            requireActivity().startService(Intent(requireContext(), DriverAppService::class.java).putExtra("START_FOREGROUND", true)
                    .putExtra("IS_WAZE_STARTED", true).putExtra("EXTRA_WAZE_IS_MANUAL", manual)
                    .putExtra("EXTRA_WAZE_LOCATION", navigationViewModel.currentStop?.location))
        }
        // Before its first auto start, Waze's prompt asks once to let the app draw over other apps (its way back to the
        // app): OK opens that setting and starts Waze, no just closes the prompt.
        wazeViewModel.wazePromptVisibility.observe(viewLifecycleOwner) { visible ->
            if (visible) DialogManager(childFragmentManager).showAlertDialogWithCallback(ActionDispatcher({
                startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().packageName)))
                wazeViewModel.onPromptAccepted()
            }, wazeViewModel::onPromptDismissed), getString(R.string.permission_dialog_draw_overlay_title),
                    getString(R.string.permission_dialog_draw_overlay_content, getString(R.string.string_app_name), getString(R.string.string_app_name)),
                    R.string.permission_dialog_draw_overlay_button_ok, R.string.permission_dialog_draw_overlay_button_no, "WAZE_PROMPT_DIALOG")
        }
        // The plan's driver requests: the menu offers the break row while a spontaneous break may be asked for,
        // and the break's status is the plan's.
        planViewModel.driverRequestsLive.observe(viewLifecycleOwner) { requests ->
            val status = requests?.spontaneousBreak?.status
            menuViewModel.updateBreakState(requests?.spontaneousBreak != null, status == RequestStatus.ADDED, status == RequestStatus.SEARCHING)
            status?.let { spontaneousBreakViewModel.setStatus(toSpontaneousBreakStatus(it)) }
        }
        // The break row's popup; a confirmed request (sent by NavigationFragment) closes it.
        spontaneousBreakViewModel.popUpVisible.observe(viewLifecycleOwner) { if (it == true) showBreakPopup(this) else breakPopup?.dismiss() }
        spontaneousBreakViewModel.displayData.observe(viewLifecycleOwner) { if (it.isRequestPending) breakPopup?.dismiss() }
        // Held, the support button offers the emergency alert when the city enables it; confirmed, the alarm
        // shows and the driver's location is published. A failed alert is offered again.
        binding.toolbarButtons.closeButton.setOnLongClickListener {
            CityFeatureToggles.isEmergencyEnabled().also { enabled ->
                if (enabled) DialogManager(childFragmentManager).showAlertDialogWithCallback(ActionDispatcher {
                    emergencyViewModel.triggerAlarm()
                    emergencyViewModel.requestEmergencyCall()
                    // With the city's emergency call on, the call asks for the phone permission (1061, answered in MapActivityV2).
                    if (CityFeatureToggles.isEmergencyCallEnabled()) {
                        ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 1061)
                    }
                }, getString(R.string.support_emergency), "", R.string.dialog_button_confirm, R.string.dialog_button_cancel, "EMERGENCY_DIALOG")
            }
        }
        // The alarm's loading shows the map's alert view (the binding's loading slot); the permission granted, the call is placed.
        emergencyViewModel.getLoadingState().observe(viewLifecycleOwner) { binding.setLoading(it) }
        emergencyViewModel.getEmergencyCallEvent().observe(viewLifecycleOwner) {
            emergencyViewModel.logCallTriggered()
            PhoneDialer.dial(requireContext(), ViaDriverApp.getConfigManager().cityConfig.features.emergencyButton.phoneNumberToCall, PhoneDialer.DialType.Call)
        }
        emergencyViewModel.getNetworkCallState().observe(viewLifecycleOwner) {
            if (it?.state == NetworkCallState.State.FAILURE) {
                emergencyViewModel.logCallErrorShown()
                DialogManager(childFragmentManager).showAlertDialogWithCallback(ActionDispatcher({
                    emergencyViewModel.retryEmergencyCall()
                    emergencyViewModel.requestEmergencyCall()
                }, emergencyViewModel::retryEmergencyCall), getString(R.string.support_emergency), it.networkError?.message.orEmpty(),
                        R.string.dialog_button_retry, R.string.dialog_button_cancel, "EMERGENCY_ERROR_DIALOG")
            }
        }
        // The stops' ETAs along the route.
        navigationViewModel.stopsUiLiveData.observe(viewLifecycleOwner) {
            it?.let(avmsViewModel::setStopsEta)
            upcomingStopsList.updateStopsEta(it)
        }
        upcomingStopsList.upcomingStopsData.observe(viewLifecycleOwner) { timelinessViewModel.onStopPointsChanged(it) }
        // The stop card's details button (after arrival) opens the stop's details sheet; its upcoming-stops button the list.
        val activityFragments = requireActivity().supportFragmentManager
        upcomingStopsViewModel.getAfterArrivalTapEvent().observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            openStopPointDetailsFragment(activityFragments, event.stopId,
                    if (event.autoOpenRiderCounter) DetailsScreenDisplayTrigger.AUTOMATIC else DetailsScreenDisplayTrigger.SHOW_TASKS,
                    upcomingStopsViewModel.stopPointData.value?.isInsideAdvancedDriverCallRiderThreshold == true, false)
        }
        upcomingStopsViewModel.getUpcomingStopsTapEvent().observe(viewLifecycleOwner) { openUpcomingStopsFragment(activityFragments, null) }
        // A wait task whose time is up asks to go on (end_wait_task_dialog); going on ends it.
        upcomingStopsViewModel.getPendingWaitTask().observe(viewLifecycleOwner) { task ->
            goNowDialog?.dismiss()
            goNowDialog = task?.let {
                val dialogBinding = EndWaitTaskDialogBinding.inflate(layoutInflater)
                dialogBinding.setStopItem(upcomingStopsViewModel)
                dialogBinding.setStopActions(it)
                AlertDialog.Builder(requireContext()).setView(dialogBinding.root).setCancelable(false).show()
            }
        }
        upcomingStopsViewModel.getGoNowTask().observe(viewLifecycleOwner) { task ->
            task ?: return@observe
            upcomingStopsViewModel.clearGoNowTask()
            upcomingStopsViewModel.resetWaitTaskTimer()
            planViewModel.executeTaskActions(listOf(StopAction.EndBreakAction(task.id, task.stopPointId, EndBreakSource.TASK_BUTTON, null)))
        }
        upcomingStopsViewModel.stopPointData.observe(viewLifecycleOwner) { stopsRepository.setStopData(it) }
        // The automatic "I'm here" near the stop (features.ride.auto_i_m_here) waits for the stop's "I'm here" state and
        // arrives at the stop it names as the card's "I'm here" does.
        upcomingStopsViewModel.getImHereState().observe(viewLifecycleOwner) { navigationViewModel.setImHereState(it) }
        navigationViewModel.stopIdEventsLiveData.observe(viewLifecycleOwner) { stopId ->
            if (upcomingStopsViewModel.stopPointData.value?.takeIf { it.id == stopId }?.isArrivedHandled == false) upcomingStopsViewModel.onImHereTapped(true)
        }
        // A stop status the server refused (the card's or the automatic "I'm here", an automatic leave), shown as the stop's sheet shows it.
        upcomingStopsViewModel.errorLive.observe(viewLifecycleOwner) { showDialog(requireActivity(), getString(R.string.dialog_error_general_title), it?.message, R.string.dialog_button_ok, null) }
        // The plan's shift status drives the shift view model, as on the sign-in screen (AuthActivityV2).
        planViewModel.shiftStatusLive.observe(viewLifecycleOwner) {
            shiftViewModel.setShiftUiData(it, CityFeatureToggles.isAutoStartShiftEnabled())
            autoSwitchShiftViewModel.onShiftDetailsUpdate(it)
            // Off shift the rider counter resets and closes: handed on only when a started shift ends, so a map opened
            // off shift leaves no pending close that would shut the first rider counter opened on the next shift.
            if (it.isActive() || wasOnShift) riderCountViewModel.onShiftDetailsChanged(it)
            wasOnShift = it.isActive()
            stopsRepository.setOnShift(it.isActive())
            forceUpdateViewModel.setOnShift(it.isActive())
            shiftMenuViewModel.setShiftStatus(it)
            rideInfo.setOnShift(it.isActive())
            menuViewModel.onShiftDetailsChanged(it)
            navigationViewModel.onShiftStatusChanged(it)
            snapperViewModel.setVanId(it.vanId)
            avmsViewModel.setShiftStatus(it)
            inventoryViewModel.setShiftStatus(it)
        }
        // The rider counter starts from the riders on board the plan counts.
        planViewModel.passengersCountLive.observe(viewLifecycleOwner) { riderCountViewModel.onPassengersCountUpdateFromPlan(it) }
        planViewModel.routeLive.observe(viewLifecycleOwner) {
            snapperViewModel.onNewRoute(it)
            navigationViewModel.onRoutePointsChanged(it)
        }
        locationViewModel.getLocationLiveData().observe(viewLifecycleOwner) {
            snapperViewModel.onLocationChanged(it)
            riderCountViewModel.onLocationChanged(it)
        }
        // The off-route calls carry the raw fixes, the heartbeat (MapActivityV2's) the snapped ones.
        locationViewModel.getLocationHistory().observe(viewLifecycleOwner) { snapperViewModel.setLocationHistory(it) }
        snapperViewModel.getSnapHistory().observe(viewLifecycleOwner) { (requireActivity() as MapActivityV2).heartbeatViewModel.setSnappedLocations(it) }
        // While the app reroutes, the heartbeat is suspended to its low pace.
        snapperViewModel.getReroutingStateLiveData().observe(viewLifecycleOwner) { (requireActivity() as MapActivityV2).heartbeatViewModel.onReroutingState(it) }
        fakeLocationViewModel.location.observe(viewLifecycleOwner) { ViaDriverApp.getSessionManager().onFakeLocation(it) }
        feedMapDrawings()
        // The drawer menu's rows; a tapped row comes back as the menu view model's item click event.
        val menuAdapter = MenuAdapter(MenuClickHandler(menuViewModel::onMenuItemSelected, menuViewModel::onSectionSelected))
        binding.drawerMenu.menuList.adapter = menuAdapter
        menuViewModel.items.observe(viewLifecycleOwner) { menuAdapter.submitList(it) }
        menuViewModel.itemsClickEvent.observe(viewLifecycleOwner) { handleMenuItemClick(this, it) }
        // The menu's footer: rate the app in the store, the city's terms and privacy pages.
        menuViewModel.sectionsClickEvent.observe(viewLifecycleOwner) {
            val base = ViaDriverApp.getConfigManager().cityConfig.base
            when (it) {
                FooterClickType.RATE -> ExternalIntents.openPlayStore()
                FooterClickType.TERMS_OF_USE -> Navigator.openWebView(requireContext(), base.termsConditions, WebViewActivity.PageCategory.TERMS_AND_CONDITIONS)
                FooterClickType.PRIVACY_POLICY -> Navigator.openWebView(requireContext(), base.privacyPolicy, WebViewActivity.PageCategory.PRIVACY_POLICY)
                else -> {}
            }
        }
        // The logout and end-shift rows ask with the map's dialogs (v1: MapDialogController.showLogoutDialog,
        // showEndShiftDialog); yes logs out, confirm ends the shift.
        menuViewModel.getDialogType().observe(viewLifecycleOwner) {
            if (it == ReducedMenuViewModel.DialogType.LogoutDialog) {
                menuViewModel.clearDialog()
                DialogManager(childFragmentManager).showAlertDialogWithCallback(ActionDispatcher { logoutViewModel.logout() },
                        getString(R.string.login_dialog_logout_confirmation_title), getString(R.string.login_dialog_logout_confirmation_content),
                        R.string.dialog_button_yes, R.string.dialog_button_no, "LOGOUT_DIALOG")
            } else if (it == ReducedMenuViewModel.DialogType.EndShift) {
                menuViewModel.clearDialog()
                shiftViewModel.onEndShiftPopUp(false)
                val settings = ViaAppContext.getAppSettings()
                DialogManager(childFragmentManager).showAlertDialogWithCallback(ActionDispatcher {
                    shiftViewModel.onEndShiftButtonTapped()
                    shiftViewModel.endShift()
                }, getString(if (settings.isFlexEnabled) R.string.shift_dialog_go_offline_confirmation_title else R.string.shift_dialog_end_shift_confirmation_title),
                        settings.endShiftNoRidesMessage, R.string.dialog_button_confirm, R.string.dialog_button_cancel, "END_SHIFT_DIALOG")
            } else if (it == ReducedMenuViewModel.DialogType.TypeStudentIdDialog) {
                menuViewModel.clearDialog()
                stopsRepository.onManualIdTypingTapped(upcomingStopsViewModel.stopPointData.value?.id)
                stopsRepository.showManualIdDialog()
            }
        }
        // The manual ID dialog (the menu's TYPE_STUDENT_ID row, the stop sheet's button); submit, cancel and the
        // auto-close timer close it.
        stopsRepository.manualIdDialogVisible.observe(viewLifecycleOwner) { if (it) showStudentIdDialog(this) else studentIdDialog?.dismiss() }
        stopsRepository.closeStudentIdEvents.observe(viewLifecycleOwner) { studentIdDialog?.dismiss() }
        // An update the store offers adds the menu's APP_UPDATE row.
        forceUpdateViewModel.getForceUpdateRequired().observe(viewLifecycleOwner) { menuViewModel.setInAppUpdateAvailable(it) }
        // The update screen's Update asks the store (UpdateProvider.GOOGLE): an update it offers opens the store, once.
        forceUpdateViewModel.getScreenUpdateInfo().observe(viewLifecycleOwner) {
            if (it?.isUpdateAvailable == true) {
                forceUpdateViewModel.clearUpdateInfo()
                ExternalIntents.openPlayStore()
            }
        }
        // Logged out, the sign-in screen takes the map's place.
        logoutViewModel.logoutEvent.observe(viewLifecycleOwner) {
            Navigator.openAuthentication(requireActivity(), null, null, false)
            requireActivity().finish()
        }
        // The menu button (ToggleClickListener) opens and closes the menu through the view model.
        menuViewModel.menuVisibleState.observe(viewLifecycleOwner) {
            if (it) binding.drawer.openDrawer(DrawerSide.MENU.gravity) else binding.drawer.closeDrawer(DrawerSide.MENU.gravity)
        }
        rideInfo.getUiState().observe(viewLifecycleOwner, ResultObserver(rideInfo, this))
        rideInfo.updates.observe(viewLifecycleOwner, ListRefreshObserver(rideInfo, this))
        keyboardViewModel.getScannedText().observe(viewLifecycleOwner, QrResultObserver(keyboardViewModel, this))
        // A scanned or typed rider matched to a task is picked up or dropped off through the plan.
        stopsRepository.taskActionEvents.observe(viewLifecycleOwner) { planViewModel.executeTaskActions(it) }
        // Its feedback: a matched rider's undo snackbar, a code of no rider the unrecognized banner (as the upcoming
        // stops list shows them). The events have one observer: the map takes them after each screen shown over it
        // that shows its own (the stopless tasks sheet, the upcoming stops, the task info).
        observeScanFeedback()
        requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(scanFeedbackOrder, true)
        // The stop sheet's open-scanner button.
        stopsRepository.openScannerEvents.observe(viewLifecycleOwner) {
            NavHostFragment.findNavController(this).navigate(MapFragmentDirections.toScanningFragment())
        }
        // The stopless tasks sheet's open-scanner button opens the scanning screen in the sheet's place (the scanner then takes
        // the scans' events; it resets the flag when it starts).
        val stoplessTasks = ViewModelProvider(requireActivity())[StoplessTasksDetailsViewModel::class.java]
        stoplessTasks.scannerOpen.observe(viewLifecycleOwner) {
            if (it) {
                stoplessTasks.fireAutoCloseEvent()
                NavHostFragment.findNavController(this).navigate(MapFragmentDirections.toScanningFragment())
            }
        }
        // The bottom bar's rider counter button.
        shiftMenuViewModel.getCounterTrigger().observe(viewLifecycleOwner) { openRiderCountFragment(requireActivity().supportFragmentManager) }
    }

    private val scanFeedbackOrder = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f !== this@MapV2Fragment && view != null) observeScanFeedback()
        }
    }

    private fun observeScanFeedback() {
        stopsRepository.taskMatchedEvents.removeObservers(viewLifecycleOwner)
        stopsRepository.unrecognizedRiderEvents.removeObservers(viewLifecycleOwner)
        stopsRepository.taskMatchedEvents.observe(viewLifecycleOwner) { data ->
            SnackbarHelper.showSuccessfulScanSnackbar(requireView(), data, SnackBarActionButtonData(R.string.task_undo) {
                planViewModel.onUndoStopTask(data)
                stopsRepository.removeTask(data.taskId, false)
            }, TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.tasksList.undoTaskTimerInSeconds.toLong()))
        }
        stopsRepository.unrecognizedRiderEvents.observe(viewLifecycleOwner) { SnackbarHelper.showUnrecognizedScanSnackbar(requireView()) }
    }

    override fun onStart() {
        super.onStart()
        mapProvider.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapProvider.onResume()
        forceUpdateViewModel.onResume()
    }

    override fun onPause() {
        mapProvider.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapProvider.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapProvider.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapProvider.onLowMemory()
    }

    override fun onDestroyView() {
        // The map's dialogs belong to this view; a rebuilt view shows them anew.
        studentIdDialog?.dismiss()
        dropoffPopup?.dismiss()
        breakPopup?.dismiss()
        goNowDialog?.dismiss()
        waitTimeUp?.let { binding.root.removeCallbacks(it) }
        waitTimeUp = null
        requireActivity().supportFragmentManager.unregisterFragmentLifecycleCallbacks(scanFeedbackOrder)
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapProvider.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic fun getBinding(f: MapV2Fragment) = f.binding
        @JvmStatic fun getMapProviderViewModel(f: MapV2Fragment) = f.menuViewModel
        @JvmStatic fun getRideInfo(f: MapV2Fragment) = f.rideInfo
        @JvmStatic fun getPlanViewModel(f: MapV2Fragment) = f.planViewModel
        @JvmStatic fun getStopsRepository(f: MapV2Fragment) = f.stopsRepository
        @JvmStatic fun getTaskViewModel(f: MapV2Fragment) = f.taskViewModel
        @JvmStatic fun getMapController(f: MapV2Fragment) = f.mapController
        @JvmStatic fun getSupportItemAdapter(f: MapV2Fragment) = f.supportItemAdapter

        @JvmStatic fun isMenuOpen(f: MapV2Fragment) = f.binding.drawer.isDrawerOpen(DrawerSide.MENU.gravity)

        // The plate and line screens (PlateV2Fragment, BusRouteInputV2Fragment) host the options sheet themselves.
        @JvmStatic fun showPlateScreen(f: MapV2Fragment) =
            NavHostFragment.findNavController(f).navigate(MapFragmentDirections.toPlateV2Fragment())

        @JvmStatic fun showSetLineScreen(f: MapV2Fragment) =
            NavHostFragment.findNavController(f).navigate(MapFragmentDirections.toBusRouteInputV2Fragment())

        @JvmStatic fun onShiftScreenShown(f: MapV2Fragment) =
            f.binding.drawer.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The plan prompt is the drop-off-all popup (showDropoffPopup).
        @JvmStatic fun dismissPlanPrompt(f: MapV2Fragment) {
            f.dropoffPopup?.dismiss()
        }

        // Menu rows with no screen of their own here (END_SHIFT, LOGOUT and TYPE_STUDENT_ID post ReducedMenuViewModel's dialog) do nothing.
        @JvmStatic fun handleMenuItemClick(f: MapV2Fragment, type: ListItemType) {
            val context = f.requireContext()
            val location = f.locationViewModel.getLocationLiveData().value
            // The menu is left, which also frees its rows for the next tap (MenuBaseViewModel's item lock).
            f.menuViewModel.onMenuTappedOutside()
            when (type) {
                ListItemType.SETTINGS -> NavHostFragment.findNavController(f).navigate(MapFragmentDirections.toSettingsFragment())
                ListItemType.SUPPORT -> Navigator.openSupport(context)
                ListItemType.CUSTOM_MENU_ITEM_ONE -> Navigator.openCustomMenuOneOrApp(context)
                ListItemType.CUSTOM_MENU_ITEM_TWO -> Navigator.openCustomMenuTwoOrApp(context)
                ListItemType.RENTAL -> Navigator.openRentalMenu(context, f.planViewModel.shiftStatusLive.value?.licensePlate)
                ListItemType.VIACAL -> Navigator.openViaCal(context)
                ListItemType.SHIFT_PLAN -> Navigator.openShiftPlan(context)
                ListItemType.INCIDENT_REPORT -> Navigator.openIncidentReport(context, location)
                ListItemType.ADD_RIDER -> Navigator.openAddRiderWithLocation(context, location)
                ListItemType.TODAY_MANIFEST -> Navigator.openManifestToday(context)
                ListItemType.TOMORROW_MANIFEST -> Navigator.openManifestTomorrow(context)
                ListItemType.PROMO_TRACKING -> Navigator.openPromoTracking(context)
                ListItemType.APP_UPDATE -> openViaAppUpdateScreen(f.requireActivity().supportFragmentManager)
                ListItemType.DROP_OFF_ALL -> showDropoffPopup(f)
                ListItemType.START_BREAK -> f.spontaneousBreakViewModel.showPopUp()
                else -> {}
            }
        }

        // The drop-off-all popup: its confirm and cancel buttons reach the plan view model through the binding.
        @JvmStatic fun showDropoffPopup(f: MapV2Fragment) {
            if (f.dropoffPopup != null) return
            val popupBinding = DropoffPopupBinding.inflate(f.layoutInflater)
            popupBinding.setViewModel(f.planViewModel)
            popupBinding.lifecycleOwner = f.viewLifecycleOwner
            f.dropoffPopup = AlertDialog.Builder(f.requireContext()).setView(popupBinding.root).setOnDismissListener { f.dropoffPopup = null }.show()
        }

        // The break popup: its confirm button requests the break (onConfirmTapped); cancel and back close it.
        @JvmStatic fun showBreakPopup(f: MapV2Fragment) {
            if (f.breakPopup != null) return
            val popupBinding = SpontaneousBreakDialogBinding.inflate(f.layoutInflater)
            popupBinding.setPresenter(f.spontaneousBreakViewModel)
            popupBinding.executePendingBindings()
            popupBinding.cancelButton.setOnClickListener { f.breakPopup?.cancel() }
            f.breakPopup = AlertDialog.Builder(f.requireContext()).setView(popupBinding.root)
                    .setOnCancelListener { f.spontaneousBreakViewModel.onDismissPopUp() }
                    .setOnDismissListener {
                        f.breakPopup = null
                        f.spontaneousBreakViewModel.clearPopUpVisibility()
                    }.show()
        }

        /**
         * At the current stop, once arrived: auto-leave by time is armed, and its open wait task counts down to its
         * planned end, then is pending (the go-now dialog).
         */
        @JvmStatic fun onCurrentStopWait(f: MapV2Fragment, stop: StopPointData?) {
            val wait = stop?.takeIf { it.isArrivalState }?.waitTasks?.firstOrNull { it.type == WaitTaskType.WAIT && it.isUncompleted }
            val counting = wait?.let { WaitTaskIdentification(it.id, it.plannedEndTs) }
            // A plan that brings the wait counting down with the same end leaves its countdown running.
            if (f.waitTimeUp != null && counting == f.waitCounting) return f.upcomingStopsViewModel.onStopArrived()
            f.waitTimeUp?.let { f.binding.root.removeCallbacks(it) }
            f.waitTimeUp = null
            if (stop?.isArrivalState != true) return
            f.upcomingStopsViewModel.onStopArrived()
            if (wait == null) return
            val secondsLeft = wait.plannedEndTs - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            if (secondsLeft <= 0) return f.upcomingStopsViewModel.setPendingWaitTask(wait)
            f.waitCounting = counting
            f.upcomingStopsViewModel.onWaitTaskTimerUpdated(secondsLeft, counting)
            f.waitTimeUp = Runnable { f.waitTimeUp = null; f.upcomingStopsViewModel.setPendingWaitTask(wait) }.also {
                f.binding.root.postDelayed(it, TimeUnit.SECONDS.toMillis(secondsLeft.toLong() + 1))
            }
        }

        @JvmStatic fun showStudentIdDialog(f: MapV2Fragment) {
            if (f.studentIdDialog != null) return
            val dialogBinding = StudentIdDialogBinding.inflate(f.layoutInflater)
            dialogBinding.setStopsViewModel(f.stopsRepository)
            dialogBinding.lifecycleOwner = f.viewLifecycleOwner
            dialogBinding.editText.setOnEditorActionListener(SearchEditorActionListener(dialogBinding))
            f.studentIdDialog = AlertDialog.Builder(f.requireContext()).setView(dialogBinding.root).setOnDismissListener {
                f.studentIdDialog = null
                f.stopsRepository.showStudentIdEntry(false)
                if (f.stopsRepository.manualIdDialogVisible.value == true) f.stopsRepository.hideManualIdDialog()
            }.show()
            f.stopsRepository.showStudentIdEntry(true)
        }

        @JvmStatic fun handleItemClick(f: MapV2Fragment, action: ItemAction) {
            when (action) {
                is ItemAction.SupportItemClick -> f.rideInfo.openChat(action.supportItem)
                is ItemAction.OnGoingItemClick -> f.rideInfo.openChat(null)
                // The e-mail's first line names the issue the row stands for.
                is ItemAction.EmailQuestionIssueItemClick -> ExternalIntents.sendSupportEmail(f.requireContext(), f.rideInfo.buildSupportEmailBody(
                        f.getString(if (action.type == SupportMenuAdapter.IssueType.PAY_ISSUE) R.string.support_email_pay_issues else R.string.support_email_other_issues)))
                is ItemAction.SupportCallItemClick -> PhoneDialer.dial(f.requireContext(),
                        ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.phoneCallSupport.phoneNumber, PhoneDialer.DialType.Dial)
                is ItemAction.ReportMapIssueItemClick -> f.startActivity(Navigator.buildMapIssueReportIntent(f.requireContext(),
                        ViaDriverApp.getConfigManager().cityConfig.features.support.inRideSupport.reportMapIssue.webviewUrl, null,
                        ViaDriverApp.getConfigManager().cityConfig.features.webPages.other, f.planViewModel.shiftStatusLive.value?.shiftId))
                is ItemAction.ReportAppIssueItemClick -> InstabugHelper.showBugReport()
                else -> {}
            }
            f.binding.drawer.closeDrawer(DrawerSide.SUPPORT.gravity)
        }
    }
}
