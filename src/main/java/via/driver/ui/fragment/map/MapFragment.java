/*
 * Runs the driver map screen. It creates a map provider, attaches it to a data-binding layout and
 * forwards the fragment's lifecycle calls to it. When the map-loaded event arrives, it subscribes
 * to many view models and app-wide LiveData sources. Their observers turn ADD, UPDATE and REMOVE
 * change records into calls on the provider's marker, polygon, polyline, circle and heatmap
 * managers. Camera following and framing go to a camera controller, and zone drawing goes to a
 * zone view model; both read the visible bounds and zoom from the provider on every call.
 * Event-bus handlers receive zone lists, zone clears, dispatch acknowledgements and map init
 * errors between onStart and onStop.
 */
package via.driver.ui.fragment.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelvevan.mapprovider.CameraManager;
import com.pelvevan.mapprovider.MapProvider;
import com.pelvevan.mapprovider.UiSettings2;
import com.pelvevan.mapprovider.data.CameraZoom;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaPolylineOptions;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaPolygonOptions;
import com.pelvevan.mapprovider.data.MapMarker;
import com.pelvevan.mapprovider.data.MapPosition;
import com.pelvevan.mapprovider.data.ViaCameraPosition;
import com.pelvevan.mapprovider.data.ViaWeightedLatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import logging.core.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import via.driver.analytics.event.RecenterButtonTapped;
import via.driver.arrival.LocationPair;
import via.driver.arrival.RouteSnapshot;
import via.driver.binding.DriverMainBinding;
import via.driver.binding.EventBasedWebViewBinding;
import via.driver.binding.RideInfoBinding;
import via.driver.bus.event.dispatch.DispatchAckEvent;
import via.driver.bus.event.state.StateEvent;
import via.driver.bus.event.zone.ZoneEvent;
import via.driver.bus.event.zone.ZoneListEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.general.config.MapProviderFactory;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.i.change.ArrowChange;
import via.driver.i.change.ChangeAction;
import via.driver.theme.ThemeMode;
import via.driver.map.viewmodel.CityPolygonViewModel;
import via.driver.map.viewmodel.HeatmapViewModel;
import via.driver.map.viewmodel.LocationViewModel;
import via.driver.map.viewmodel.MapConfigViewModel;
import via.driver.map.viewmodel.MapStyleProvider;
import via.driver.map.viewmodel.MarkerViewModel;
import via.driver.map.viewmodel.RouteViewModel;
import via.driver.map.viewmodel.VanQueueViewModel;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.location.Locality;
import via.driver.model.rockets.Zone;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.prefs.SettingsStore;
import via.driver.shift.ShiftManager;
import via.driver.shift.ShiftSupplierChange;
import via.driver.ui.activity.BaseBindingActivity;
import via.driver.ui.driverflow.PickUpTaskListener;
import via.driver.ui.driverflow.TaskActionsPresenter;
import via.driver.ui.map.MapCallbacks;
import via.driver.ui.map.utils.MapViewUtils;
import via.driver.ui.map.MapViewModel;
import via.driver.ui.map.MapViewState;
import via.driver.ui.map.NoShowViewModel;
import via.driver.ui.map.ZoneMarkerFactory;
import via.driver.ui.navigation.FragmentNavigator;
import via.driver.ui.wrapper.DismissHandler;
import via.driver.v2.navigation.ArrowViewData;
import via.driver.v2.navigation.RouteViewData;
import via.driver.webview.EventBasedWebViewViewModel;
import via.viavan.driver.R;

/**
 * Its MapCallbacks overrides are entry points for the host and helpers. Most of its work is
 * reacting to LiveData and event-bus deliveries, not direct calls.
 */
public class MapFragment extends Fragment implements MapCallbacks {
    /**
     * Created once per fragment instance and never replaced. Because onCreate retains the
     * instance, the same provider survives activity recreation until onDestroy calls destroy on
     * it.
     */
    private final MapProvider mapProvider = MapProviderFactory.create();
    private EventBasedWebViewBinding binding;
    /**
     * When true, each snapped location update in onPinChanged also moves the camera and leaves
     * overview. setCompassVisible sets it to true.
     */
    boolean shouldMoveCamera = true;
    /**
     * Handed to the navigator in initCache on each onCreateView.
     */
    private HashMap<String, DismissHandler> markerCache = new HashMap<>();
    //ViewModels
    private TaskActionsPresenter mapPresenter;
    /**
     * Every view model field is assigned in onCreate. themeViewModel, locationViewModel,
     * shiftViewModel, stopPointViewModel, routeViewModel and trafficViewModel are scoped to the
     * activity, so other fragments of that activity share them; the rest are scoped to this
     * fragment. trafficViewModel stays null unless the payroll toggle is on.
     */
    private MapStyleProvider driverViewModel;
    private LocationViewModel locationViewModel;
    /**
     * Set by onMarkerSelected and removed from the map and cleared by onLocationEnabled.
     */
    private MapMarker pickupMarker;
    private MapConfigViewModel bottomSheetViewModel;
    private MapViewModel stopPointViewModel;
    /**
     * Set in attachCallbacks only when the host implements TaskActionsView. onCreate hands it to
     * the presenter.
     */
    private TaskActionsPresenter.TaskActionsView mapListener;
    private CityPolygonViewModel themeViewModel;
    private MarkerViewModel rideViewModel;
    private HeatmapViewModel markerViewModel;
    private RouteViewModel mapViewModel;
    /**
     * The host, when it implements BoundsProvider. getBinding dereferences it, so every caller of
     * getBinding needs such a host.
     */
    private BoundsProvider actionsHandler;
    private VanQueueViewModel routeViewModel;
    private NoShowViewModel shiftViewModel;
    private MapZoneViewModel zonesViewModel;
    private FragmentNavigator pagerAdapter;
    /**
     * Built in initHelpers on each onCreateView. onStart and onStop use it, so the view must be
     * created before them.
     */
    private CameraController mapActions;

    private EventBasedWebViewViewModel mapStateViewModel;
    private PayrollIndicatorViewModel trafficViewModel;

    NextTurnTooltips mapHelper;
    /**
     * Read once in the constructor. It decides whether the zoom buttons get listeners and whether
     * the compass button can show in onCameraPanned.
     */
    private boolean isDebugMode;
    /**
     * The bottom sheet's recenter button logs an analytics event and starts following through
     * onViewAttached. Its overview button enters overview and picks a camera target through
     * onRecenterClick.
     */
    private View.OnClickListener recenterClickListener = this::onViewAttached;
    private View.OnClickListener locateClickListener = this::onRecenterClick;
    /**
     * Each observer only forwards to one handler. They are held in fields so that
     * observeViewModels can register the same instances again and again.
     */
    private Observer<ThemeMode> themeObserver = theme -> onThemeChanged(theme);
    private Observer<RouteResponse> routeObserver = response -> onRouteLoaded(response);
    private Observer<LocationPair> zonesObserver = locationPair -> onLocationUpdated(locationPair);
    private Observer<ShiftSupplierChange> rideObserver = supplierChange -> onRouteCleared(supplierChange);
    private Observer<ShiftStatus> shiftObserver = status -> updateBottomPadding(status);
    private Observer<RouteSnapshot> tripObserver = snapshot -> onPickupUpdated(snapshot);
    private Observer<Boolean> trafficObserver = value -> setSheetEnabled(value);
    private Observer<Void> refreshObserver = v -> onSessionLoaded(v);
    private Observer<CityPolygonViewModel.CityPolygonData> cityPolygonObserver = data -> onMarkerUpdate(data);
    private Observer<ArrowChange> markersObserver = change -> onMarkersChanged(change);
    private Observer<ArrowChange> pinObserver = change -> onPinChanged(change);
    private Observer<LocationViewModel.LocationData> originalObserver = data -> onAnnotationChanged(data);
    private Observer<Pair<ChangeAction, RouteViewData>> passedRouteObserver = pair -> onMarkerStatusChanged(pair);
    private Observer<Pair<ChangeAction, RouteViewData>> currentRouteObserver = pair -> onDriverPairChanged(pair);
    private Observer<Pair<ChangeAction, RouteViewData>> afterNextRouteObserver = pair -> onDriverStatusChanged(pair);
    private Observer<Pair<ChangeAction, List<ArrowViewData>>> turnsObserver = pair -> onTripPairChanged(pair);
    private Observer<MapConfigViewModel.MapConfig> configObserver = config -> onMapConfigUpdated(config);
    private Observer<HeatmapViewModel.HeatmapState> heatmapObserver = state -> onPolylineChanged(state);
    private Observer<StopPoint.ExpansionState> expansionObserver = state -> onExpansionStateChanged(state);
    private Observer<Collection<VanQueueViewModel.QueuePolygons>> vanPolygonsObserver = polygons -> onPolygonsChanged(polygons);
    private Observer<Collection<VanQueueViewModel.QueueMarker>> vanMarkersObserver = markers -> onVanQueueChanged(markers);
    private Observer<String> urlObserver = url -> openUrl(url);
    private Observer<MapZoneViewModel.PolygonEvent> zonePolygonsObserver = event -> onLayerPolygonsChanged(event);
    private Observer<MapZoneViewModel.MarkerEvent> zoneMarkersObserver = event -> onLayerMarkersChanged(event);
    private Observer<Void> zonesReadyObserver = v -> onConfigLoaded(v);

    public MapFragment() {
        // Because the instance is retained, this value stays fixed for the fragment's whole life,
        // even if the toggle changes later.
        isDebugMode = CityFeatureToggles.isMapZoomControlsShown();
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * The navigator uses the fragment manager of the host. The tooltip helper and the camera
     * controller keep a reference to this fragment and call back into it.
     */
    protected void initHelpers() {
        pagerAdapter = new FragmentNavigator(getFragmentManager());
        mapHelper = new NextTurnTooltips(this);
        mapActions = new CameraController(this);
    }

    private void initBinding(LayoutInflater inflater) {
        // Inflated with no parent. The provider's map is attached into binding.container later by
        // initMapProvider.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, null, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // getBinding returns the host's DriverMainBinding, not this fragment's binding field. The
        // bottom sheet buttons live in the host layout.
        getBinding().bottomSheet.setRecenterClickListener(recenterClickListener);
        getBinding().bottomSheet.setOverviewClickListener(locateClickListener);
        binding.setViewModel(mapStateViewModel);
        if (isDebugMode) {
            setupButtonListeners();
        }
    }

    private void setupButtonListeners() {
        // Zoom in goes through onLocateClick to the camera's zoomIn, and zoom out goes to zoomOut.
        getBinding().bottomSheet.zoomControls.zoomInButton.setOnClickListener(view -> onLocateClick(view));
        getBinding().bottomSheet.zoomControls.zoomOutButton.setOnClickListener(view -> onZoomOutClick(view));
    }

    private void initCache() {
        pagerAdapter.deliverResults(markerCache);
    }

    private void initMapProvider() {
        // The provider gets three callbacks: the map view model's requestRefresh and loadMap, and
        // this fragment's clearViewModels. It also gets the default style and the map API key. The
        // same call runs again from onMapInitError.
        mapProvider.attachTo(getChildFragmentManager(), binding.container, getLayoutInflater(),
                stopPointViewModel::requestRefresh, stopPointViewModel::loadMap, this::clearViewModels,
                driverViewModel.getDefaultStyle(), bottomSheetViewModel.getMapApiKey());
    }

    /**
     * Runs on each refresh event. The polygon is refreshed first. The theme may be null here. The
     * route and queue view models get the theme, and the route view model also gets the zoom value
     * from getBottomSheetHeight. Zones are then reapplied at the current zoom, and tooltips are
     * repositioned last.
     */
    private void applyMapTheme() {
        themeViewModel.refresh();
        ThemeMode theme = ViaDriverApp.getImageCache().getThemeMode().getValue();
        mapViewModel.onThemeChanged(theme, getBottomSheetHeight());
        routeViewModel.onThemeChanged(theme);
        updateZoom(getMapProvider().getCamera().getCameraPosition().getZoom());
        mapHelper.updateTooltipPosition();
    }

    /**
     * Runs each time the map-loaded event is delivered. Observers held in fields are the same
     * instance on every call, and LiveData ignores a repeated observe of one instance by the same
     * owner. Every observer passed to observe here is held in a field.
     */
    private void observeViewModels() {
        // These three calls, like the set...Listener calls below, are not LiveData observes. They
        // run again in full on every map-loaded delivery.
        themeViewModel.registerListener();
        bottomSheetViewModel.publishConfig();
        mapActions.bindZoomListener();
        // Owned by the fragment, not its view. These subscriptions last for the fragment's
        // lifecycle.
        ViaDriverApp.getImageCache().getThemeMode().observe(this, themeObserver);
        stopPointViewModel.getRefreshEvent().observe(this, refreshObserver);
        themeViewModel.getCityPolygonLiveData().observe(this, cityPolygonObserver);
        rideViewModel.getMarkers().observe(this, markersObserver);
        locationViewModel.getSnappedUpdates().observe(this, pinObserver);
        locationViewModel.getOriginalUpdates().observe(this, originalObserver);
        mapViewModel.getPassedRouteData().observe(this, passedRouteObserver);
        mapViewModel.getCurrentRouteData().observe(this, currentRouteObserver);
        mapViewModel.getAfterNextRouteData().observe(this, afterNextRouteObserver);
        mapViewModel.getTurnsData().observe(this, turnsObserver);
        bottomSheetViewModel.getConfigLiveData().observe(this, configObserver);
        markerViewModel.getState().observe(this, heatmapObserver);
        shiftViewModel.getExpansionState().observe(this, expansionObserver);
        // A long press on the map goes to the map view model's publishMapEvent.
        mapProvider.setLongClickListener(stopPointViewModel::publishMapEvent);
        routeViewModel.getPolygons().observe(this, vanPolygonsObserver);
        routeViewModel.getMarkers().observe(this, vanMarkersObserver);
        routeViewModel.getUrlEvent().observe(this, urlObserver);
        // The marker manager's load listener goes to a method of the queue view model.
        mapProvider.getMarkerManager().setLoadListener(routeViewModel::openWaze);
        zonesViewModel.getPolygonEvents().observe(this, zonePolygonsObserver);
        zonesViewModel.getMarkerEvents().observe(this, zoneMarkersObserver);
        zonesViewModel.getReadyEvents().observe(this, zonesReadyObserver);
        // The polygon manager reports a layer id, which showInfoWindow uses as a zone id.
        mapProvider.getPolygonManager().setLayerLoadListener(id -> showInfoWindow(id));
        ViaDriverApp.getOfflineStore().getRouteData().observe(this, routeObserver);
        ViaDriverApp.getOfflineStore().getLocationState().observe(this, zonesObserver);
        ViaDriverApp.getRouteManager().getSupplierChange().observe(this, rideObserver);
        ViaDriverApp.getRouteManager().getShiftStatus().observe(this, shiftObserver);
        ViaDriverApp.getOfflineStore().getRouteSnapshots().observe(this, tripObserver);
        // The camera reports an int, and onMapStateChanged acts only on the value 1.
        mapProvider.getCamera().setOnSelectedListener(i -> onMapStateChanged(i));
        if (trafficViewModel != null)
            trafficViewModel.getVisibility().observe(getViewLifecycleOwner(), trafficObserver);
    }

    /**
     * Invoked by the provider, which got it in initMapProvider. It calls one reset or re-emit
     * method on each drawing view model, and ends with postDataRefreshed on the map view model.
     */
    private void clearViewModels() {
        locationViewModel.refresh();
        rideViewModel.removeMarkers();
        themeViewModel.releasePolygon();
        mapViewModel.refreshAll();
        markerViewModel.republish();
        routeViewModel.republish();
        zonesViewModel.reemitValues();
        stopPointViewModel.postDataRefreshed();
    }

    private void onAnnotationChanged(LocationViewModel.LocationData data) {
        // The marker and its circle share one status, so they are always added, updated or removed
        // together. Other statuses are ignored.
        switch (data.getStatus()) {
            case REMOVE:
                mapProvider.getMarkerManager().removeMarker(data.getMarker().getId());
                mapProvider.getCircleManager().removeCircleById(data.getCircle().getId());
                break;
            case ADD:
                mapProvider.getMarkerManager().addMarker(data.getMarker());
                mapProvider.getCircleManager().addCircle(data.getCircle());
                break;
            case UPDATE:
                mapProvider.getMarkerManager().updateMarker(data.getMarker());
                mapProvider.getCircleManager().updateCircle(data.getCircle());
                break;
        }
    }

    private void onPinChanged(ArrowChange change) {
        // Only the first marker is used. get(0) throws on an empty list, so the snapped-update
        // source must always send at least one marker.
        MapMarker marker = change.getArrows().get(0);
        applyMarkerChange(change.getAction(), marker);
        if (shouldMoveCamera) {
            // Moves to the marker's position and rotation, then leaves overview through
            // refreshBottomSheet.
            mapActions.moveCamera(marker.getPosition(), marker.getRotation(), true, false);
            refreshBottomSheet();
        }
    }

    /**
     * The REMOVE case needs only the id, while ADD and UPDATE pass the whole marker.
     */
    private void applyMarkerChange(ChangeAction action, MapMarker marker) {
        switch (action) {
            case REMOVE:
                getMapProvider().getMarkerManager().removeMarker(marker.getId());
                break;
            case ADD:
                getMapProvider().getMarkerManager().addMarker(marker);
                break;
            case UPDATE:
                getMapProvider().getMarkerManager().updateMarker(marker);
                break;
        }
    }

    private void refreshBottomSheet() {
        bottomSheetViewModel.exitOverview();
    }

    /**
     * Applies one action to every marker in the change. UPDATE is not handled here, so an update
     * record leaves these markers as they are.
     */
    private void onMarkersChanged(ArrowChange change) {
        for (MapMarker marker : change.getArrows()) {
            switch (change.getAction()) {
                case REMOVE:
                    getMapProvider().getMarkerManager().removeMarker(marker.getId());
                    break;
                case ADD:
                    getMapProvider().getMarkerManager().addMarker(marker);
                    break;
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        attachCallbacks(context);
        // The host must be a BaseBindingActivity, or this cast throws ClassCastException.
        attachActivity((BaseBindingActivity) context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Acts only below API 23. On newer systems the Context overload does the attach work, so
        // it happens once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachActivity((BaseBindingActivity) activity);
            attachCallbacks(activity);
        }
    }

    private void attachActivity(BaseBindingActivity activity) {

    }

    private void attachCallbacks(Context context) {
        if (context instanceof TaskActionsPresenter.TaskActionsView) {
            mapListener = (TaskActionsPresenter.TaskActionsView) context;
            // A retained fragment can attach to a new host after its presenter exists. In that
            // case the presenter gets the new view here, while on a first attach onCreate builds
            // it with this listener.
            if (mapPresenter != null) mapPresenter.setView(mapListener);
        }
        if (context instanceof BoundsProvider) {
            actionsHandler = (BoundsProvider) context;
        } else
            Logger.w("Context must be implementing IMapActionsHandler");
    }

    @Override
    public void onCreate(Bundle savedState) {
        mapPresenter = new TaskActionsPresenter(mapListener);
        mapPresenter.onDetach();
        themeViewModel = ViewModelProviders.of(getActivity()).get(CityPolygonViewModel.class);
        locationViewModel = ViewModelProviders.of(getActivity()).get(LocationViewModel.class);
        shiftViewModel = ViewModelProviders.of(getActivity()).get(NoShowViewModel.class);
        driverViewModel = ViewModelProviders.of(this).get(MapStyleProvider.class);
        // The route and zone view models are built by factories that take the provider's
        // calculator. The route factory also takes the selected maps provider.
        mapViewModel = ViewModelProviders.of(this, new RouteViewModel.RouteViewModelFactory(mapProvider.getCalculator(), CityFeatureToggles.getSelectedMapsProvider())).get(RouteViewModel.class);
        bottomSheetViewModel = ViewModelProviders.of(this).get(MapConfigViewModel.class);
        stopPointViewModel = ViewModelProviders.of(getActivity()).get(MapViewModel.class);
        routeViewModel = ViewModelProviders.of(getActivity()).get(VanQueueViewModel.class);
        // All map drawing subscriptions wait for this event: onMapReady calls observeViewModels
        // each time it is delivered.
        stopPointViewModel.getMapLoadedEvent().observe(this, ready -> onMapReady(ready));
        stopPointViewModel.getModeLiveData().observe(this, data -> onBottomSheetEvent(data));
        rideViewModel = ViewModelProviders.of(this).get(MarkerViewModel.class);
        markerViewModel = ViewModelProviders.of(this).get(HeatmapViewModel.class);
        zonesViewModel = ViewModelProviders.of(this, new MapZoneViewModel.Factory(mapProvider.getCalculator())).get(MapZoneViewModel.class);
        if (CityFeatureToggles.isPayrollIndicatorEnabled())
            trafficViewModel = ViewModelProviders.of(getActivity()).get(PayrollIndicatorViewModel.class);
        mapStateViewModel = ViewModelProviders.of(this).get(EventBasedWebViewViewModel.class);
        // The string from the external close event is run as JavaScript in this fragment's web
        // view, and the result is discarded.
        mapStateViewModel.getExternalCloseEvent().observe(this, url -> evaluateScript(url));
        // Keeps this instance across configuration changes. onCreate and the fields set here
        // therefore do not rerun when the activity is recreated.
        setRetainInstance(true);
        super.onCreate(savedState);
    }

    private void evaluateScript(String script) {
        binding.webView.evaluateJavascript(script, null);
    }

    private void onMapStateChanged(int i) {
        // Any value other than 1 is ignored.
        if (i == 1) {
            recenterMap();
        }
    }

    private void onExpansionStateChanged(StopPoint.ExpansionState s) {
        // Only PEEK sets peek; every other state, including null, clears it.
        bottomSheetViewModel.setPeek(s == StopPoint.ExpansionState.PEEK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // The order matters. initCache uses the navigator made by initHelpers, and initMapProvider
        // attaches into binding.container, so it must follow initBinding. mapProvider.onCreate
        // comes only after the provider is attached.
        initHelpers();
        initBinding(inflater);
        initCache();
        initMapProvider();
        // Receives the saved state that onSaveInstanceState wrote through the provider.
        mapProvider.onCreate(savedState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapProvider.onResume();
        // The screen is tracked again on every resume, not only on the first show.
        AnalyticsTracker.getInstance().trackScreen(R.string.a_val_screen_map);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapProvider.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapProvider.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapProvider.onStart();
        // Registration lets the @Subscribe handlers below receive events. It is paired with
        // unregister in onStop.
        ViaAppContext.getAppAdapter().register(this);
        mapActions.startFollowTimer();
        mapActions.registerPrefListener();
        markerViewModel.startPolling();
        // Before the map is ready, observeViewModels registers this listener itself, so it is only
        // done here once the map exists.
        if (isMapReady())
            themeViewModel.registerListener();
    }

    @Override
    public void onStop() {
        // Undoes onStart in the same groups, and calls super last.
        mapProvider.onStop();
        mapActions.stopFollowTimer();
        ViaAppContext.getAppAdapter().unregister(this);
        mapActions.unregisterPrefListener();
        markerViewModel.stopPolling();
        // These two calls need a loaded map, matching the isMapReady check in onStart.
        if (isMapReady()) {
            themeViewModel.unregisterListener();
            mapViewModel.cancelRouteTask();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, so the provider is torn down only when the retained fragment is really
        // destroyed.
        mapProvider.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapProvider.onLowMemory();
    }

    MapPosition getMapCenter() {
        // Falls back to the city center from city config, with 0 as the second MapPosition
        // argument, when no snapped position exists yet.
        if (locationViewModel.getSnappedPosition() != null) {
            return locationViewModel.getSnappedPosition();
        }
        Locality cityCenter = ViaDriverApp.getConfigManager().getCityConfig().getCityCenter();
        return new MapPosition(new GeoPoint(
                cityCenter.getLat(),
                cityCenter.getLng()), 0);
    }

    private void onMarkerUpdate(CityPolygonViewModel.CityPolygonData data) {
        switch (data.getStatus()) {
            case REMOVE:
                removeMarker(data);
                break;
            case ADD:
            case UPDATE:
                addOrUpdateMarker(data);
                break;
        }
        // Runs for every status, so icons are refreshed even after a removal. The first flag is
        // true only when the camera tilt is exactly 0.
        locationViewModel.updateIcons(getMapProvider().getCamera()
                .getCameraPosition().getTilt() == 0, themeViewModel.isUserInsidePolygon());
    }

    private void removeMarker(CityPolygonViewModel.CityPolygonData data) {
        mapProvider.getPolygonManager().removePolygon(data.getId());
        removeRouteLines(data);
    }

    /**
     * The service-area ids are the same ids updateLines gives the border polylines, so every drawn
     * border is removed.
     */
    private void removeRouteLines(CityPolygonViewModel.CityPolygonData data) {
        for (kotlin.Pair<String, List<GeoPoint>> pair : data.getServicesArea()) {
            removeLine(pair.getFirst());
        }
    }

    private void removeLine(String pair) {
        mapProvider.getPolylineManager().removePolyline(pair);
    }

    /**
     * Each service area is drawn as its own border polyline, with the area's id, points and the
     * shared width, layer and color. A REMOVE status adds or updates nothing.
     */
    private void updateLines(CityPolygonViewModel.CityPolygonData data) {
        for (kotlin.Pair<String, List<GeoPoint>> pair : data.getServicesArea()) {
            ViaPolylineOptions options = new ViaPolylineOptions(pair.getFirst());
            options.setPoints(pair.getSecond());
            options.setWidth(data.getBorderWidth());
            options.setLayerId(data.getLayerId());
            options.setColor(this.getResources().getColor(data.getBorderColorRes()));
            switch (data.getStatus()) {
                case ADD:
                    mapProvider.getPolylineManager().addPolyline(options);
                    break;
                case UPDATE:
                    mapProvider.getPolylineManager().updatePolyline(options);
                    break;
            }
        }
    }

    /**
     * The outline comes from getWholePlanetsPoints and each service area becomes a hole, so the
     * fill shows only outside those areas. For example, two areas give one polygon with two holes
     * and then two border polylines from updateLines.
     */
    private void addOrUpdateMarker(CityPolygonViewModel.CityPolygonData data) {
        List<List<GeoPoint>> pairs = new ArrayList<>();
        for (kotlin.Pair<String, List<GeoPoint>> pair : data.getServicesArea()) {
            pairs.add(pair.getSecond());
        }
        ViaPolygonOptions options = new ViaPolygonOptions(data.getId());
        options.setPoints(data.getWholePlanetsPoints());
        options.setHoles(pairs);
        options.setLayerId(data.getLayerId());
        options.setStrokeWidth(data.getStrokeWidth());
        // Without a color resource the fill color is left as the provider default.
        if (data.getColorRes() != null)
            options.setFillColor(getResources().getColor(data.getColorRes()));
        switch (data.getStatus()) {
            case ADD:
                mapProvider.getPolygonManager().addPolygon(options);
                break;
            case UPDATE:
                mapProvider.getPolygonManager().updatePolygon(options);
                break;
        }
        updateLines(data);
    }

    private void showInfoWindow(String s) {
        // Zone selection from a layer tap happens only when the rocket ranges toggle is on.
        if (CityFeatureToggles.isRocketRangesEnabled()) {
            zonesViewModel.selectZoneById(s);
        }
    }

    /**
     * Any StateEvent makes the provider attach again with the same callbacks and settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapInitError(StateEvent event) {
        initMapProvider();
    }

    /**
     * Draws one route polyline. isBackground switches to the alternate id and to the alt color,
     * width, z-index and border line group, so one RouteViewData can yield a foreground and a
     * background line under different ids. End cap and joint type are skipped only for a
     * highlighted background line, while the start cap is applied whenever set. Null fields leave
     * the ViaPolylineOptions values untouched. Nothing is drawn when the route-line toggle is off or the
     * action is REMOVE.
     */
    private void updateDriverMarker(ChangeAction action, RouteViewData data, boolean isBackground, boolean isHighlight) {
        if (!CityFeatureToggles.isRouteLineShown()) return;
        // The background line uses the alternate id, so it can exist beside the foreground line of
        // the same RouteViewData.
        ViaPolylineOptions options = new ViaPolylineOptions(isBackground ? data.getAltId() : data.getId());
        options.setGeodesic(true);
        if (data.isVisible() != null)
            options.setVisible(data.isVisible());

        if (data.getPoints() != null)
            options.setPoints(data.getPoints());

        Integer color = data.getColorRes();
        Float width = data.getWidth();
        Float zIndex = data.getZIndex();
        String lineGroup = data.getLineGroup();
        // For example, onDriverPairChanged calls with (false, true) and then (true, true): the
        // first line gets caps and joints, the second does not. Calls with (false, false) always
        // get them.
        if (!isBackground || !isHighlight) {
            if (data.getEndCap() != null)
                options.setEndCap(data.getEndCap());
            if (data.getJointType() != null)
                options.setJointType(data.getJointType());
        }
        // For a background line these values are replaced even when the alternate one is null. A
        // null alternate then leaves the option default instead of falling back to the primary
        // value.
        if (isBackground) {
            color = data.getAltColorRes();
            width = data.getAltWidth();
            zIndex = data.getAltZIndex();
            lineGroup = data.getBorderLineGroup();
        }


        if (data.getStartCap() != null)
            options.setStartCap(data.getStartCap());

        if (width != null)
            options.setWidth(width);
        if (color != null)
            options.setColor(ResourceUtils.getColor(color));
        if (zIndex != null)
            options.setZIndex(zIndex);

        if (lineGroup != null)
            options.setLayerId(lineGroup);
        // REMOVE is not handled here; callers remove lines by id themselves.
        switch (action) {
            case ADD:
                mapProvider.getPolylineManager().addPolyline(options);
                break;
            case UPDATE:
                mapProvider.getPolylineManager().updatePolyline(options);
                break;
        }
    }

    /**
     * Passed route segments draw only the foreground line, so removal needs only the primary id.
     */
    private void onMarkerStatusChanged(Pair<ChangeAction, RouteViewData> pair) {
        switch (pair.first) {
            case REMOVE:
                removeLine(pair.second.getId());
                break;
            case ADD:
            case UPDATE:
                updateDriverMarker(pair.first, pair.second, false, false);
                break;
        }
    }

    /**
     * Follows the same pattern as passed routes: foreground line only.
     */
    private void onDriverStatusChanged(Pair<ChangeAction, RouteViewData> pair) {
        switch (pair.first) {
            case REMOVE:
                removeLine(pair.second.getId());
                break;
            case ADD:
            case UPDATE:
                updateDriverMarker(pair.first, pair.second, false, false);
                break;
        }
    }

    /**
     * The current route is drawn twice, foreground and background, so REMOVE must delete both ids.
     */
    private void onDriverPairChanged(Pair<ChangeAction, RouteViewData> pair) {
        switch (pair.first) {
            case REMOVE:
                removeLine(pair.second.getId());
                removeLine(pair.second.getAltId());
                break;
            case ADD:
            case UPDATE:
                updateDriverMarker(pair.first, pair.second, false, true);
                updateDriverMarker(pair.first, pair.second, true, true);
                break;
        }
    }

    /**
     * Every turn arrow carries its own RouteViewData and is drawn as a foreground and background
     * pair, like the current route.
     */
    private void onTripPairChanged(Pair<ChangeAction, List<ArrowViewData>> pair) {
        switch (pair.first) {
            case REMOVE:
                for (ArrowViewData data : pair.second) {
                    removeLine(data.getRouteViewData().getId());
                    removeLine(data.getRouteViewData().getAltId());
                }
                break;
            case ADD:
            case UPDATE:
                for (ArrowViewData data : pair.second) {
                    updateDriverMarker(pair.first, data.getRouteViewData(), false, true);
                    updateDriverMarker(pair.first, data.getRouteViewData(), true, true);
                }
                break;
        }
    }

    private void onPickupUpdated(RouteSnapshot snapshot) {
        // Snapshots arriving while no shift is active are dropped.
        if (ViaDriverApp.getRouteManager().isShiftActive())
            mapViewModel.updateRoutes(snapshot.getRoutes(), snapshot.getUpcomingRoutes(), snapshot.getStatus(), getBottomSheetHeight());
    }

    private void updateBottomPadding(ShiftStatus status) {
        ShiftManager manager = ViaDriverApp.getRouteManager();
        // Only pre-shift data of version V1 affects the stop card.
        if (manager.getPreShiftData().getValue() != null &&
                manager.getPreShiftData().getValue().getVersion() == ShiftManager.ShiftVersion.V1) {
            if (!manager.isShiftActive()) {
                // The card height is the menu bottom dimension plus the animated card's current
                // height. For example, 96 px plus a 240 px card gives 336, and a card not yet laid
                // out adds 0.
                bottomSheetViewModel.showStopCard(ResourceUtils.getDimensionPixelSize(R.dimen.menu_bottom_part_height) + getBinding()
                        .animatedCard.getRoot().getHeight());
            } else {
                bottomSheetViewModel.hideStopCard();
            }
        }
    }

    /**
     * The Boolean is ignored, so any delivery, true or false, triggers observeViewModels.
     */
    private void onMapReady(Boolean value) {
        observeViewModels();
    }

    private void onBottomSheetEvent(MapConfigViewModel.ConfigVisibilityData data) {
        MapConfigViewModel viewModel = bottomSheetViewModel;
        if (viewModel != null)
            viewModel.setNavigationBarData(data);
    }

    private void onThemeChanged(ThemeMode mode) {
        // The style is chosen for the given theme mode by the style provider.
        mapProvider.getStyleLoader().loadStyle(driverViewModel.getMapProvider(mode));
    }

    private void enableCameraFollow() {
        mapActions.setFollowing(true);
    }

    private void onSessionLoaded(Void v) {
        applyMapTheme();
    }

    /**
     * Each zones-ready event turns camera following on.
     */
    private void onConfigLoaded(Void v) {
        enableCameraFollow();
    }

    private void onLocateClick(View v) {
        mapProvider.getCamera().zoomIn();
    }

    private void onLayerMarkersChanged(MapZoneViewModel.MarkerEvent event) {
        // ADD and UPDATE build the same marker. Its id is the zone's id string, so REMOVE and
        // UPDATE find the marker that ADD created.
        ZoneMarkerFactory factory = new ZoneMarkerFactory();
        switch (event.getType()) {
            case ADD:
                for (MapZoneViewModel.ZoneMarker zoneMarker : event.getMarkers()) {
                    String id = zoneMarker.getZoneIdString();
                    MapMarker marker = new MapMarker(id);
                    // When showText is false the icon is a ranges marker showing only the text.
                    // When it is true, a zone marker uses zone, dark mode, text and color.
                    marker.setIcon(!zoneMarker.isShowText() ? factory.createRangesMarker(zoneMarker.getMarkerText())
                            : factory.createZoneMarker(zoneMarker.getZone(), zoneMarker.isDarkMode(), zoneMarker.getMarkerText(), zoneMarker.getColor()));
                    marker.setPosition(zoneMarker.getZone().getCenter());
                    marker.setLayerId("via_layer_8");
                    // A selected zone's marker gets z-index 1, so it draws above the others at 0.
                    marker.setZIndex(zoneMarker.isSelected() ? 1f : 0f);
                    mapProvider.getMarkerManager().addMarker(marker);
                }
                break;
            case REMOVE:
                for (MapZoneViewModel.ZoneMarker zoneMarker : event.getMarkers()) {
                    mapProvider.getMarkerManager().removeMarker(zoneMarker.getZoneIdString());
                }
                break;
            case UPDATE:
                for (MapZoneViewModel.ZoneMarker zoneMarker : event.getMarkers()) {
                    String id = zoneMarker.getZoneIdString();
                    MapMarker marker = new MapMarker(id);
                    marker.setIcon(!zoneMarker.isShowText() ? factory.createRangesMarker(zoneMarker.getMarkerText())
                            : factory.createZoneMarker(zoneMarker.getZone(), zoneMarker.isDarkMode(), zoneMarker.getMarkerText(), zoneMarker.getColor()));
                    marker.setPosition(zoneMarker.getZone().getCenter());
                    marker.setLayerId("via_layer_8");
                    marker.setZIndex(zoneMarker.isSelected() ? 1f : 0f);
                    mapProvider.getMarkerManager().updateMarker(marker);
                }
                break;
        }
    }

    private void onLayerPolygonsChanged(MapZoneViewModel.PolygonEvent event) {
        switch (event.getType()) {
            case ADD:
                for (MapZoneViewModel.ZonePolygon polygon : event.getPolygons()) {
                    String id = polygon.getZoneId();
                    ViaPolygonOptions options = new ViaPolygonOptions(id);
                    options.setPoints(polygon.getZone().getLatLngPolygon());
                    options.setFillColor(polygon.getPolygonStyle());
                    options.setStrokeColor(polygon.getColor());
                    options.setStrokeWidth(polygon.getMultiplier());
                    options.setVisible(polygon.isVisible());
                    options.setLayerId("via_layer_0");
                    // Clickability is set only on ADD, from the event's feature flag; UPDATE
                    // leaves it as it was.
                    options.setClickable(event.isFeatureEnabled());
                    mapProvider.getPolygonManager().addPolygon(options);
                }
                break;
            case REMOVE:
                for (MapZoneViewModel.ZonePolygon polygon : event.getPolygons()) {
                    String id = polygon.getZoneId();
                    mapProvider.getPolygonManager().removePolygon(id);
                }
                break;
            case UPDATE:
                for (MapZoneViewModel.ZonePolygon polygon : event.getPolygons()) {
                    String id = polygon.getZoneId();
                    ViaPolygonOptions options = new ViaPolygonOptions(id);
                    options.setPoints(polygon.getZone().getLatLngPolygon());
                    options.setFillColor(polygon.getPolygonStyle());
                    options.setStrokeColor(polygon.getColor());
                    options.setLayerId("via_layer_0");
                    options.setStrokeWidth(polygon.getMultiplier());
                    options.setVisible(polygon.isVisible());
                    mapProvider.getPolygonManager().updatePolygon(options);
                }
                break;
        }
    }

    /**
     * ADD and UPDATE both go to addVanQueueMarker, which checks the action again.
     */
    private void onVanQueueChanged(Collection<VanQueueViewModel.QueueMarker> markers) {
        for (VanQueueViewModel.QueueMarker marker : markers) {
            switch (marker.getAction()) {
                case REMOVE:
                    mapProvider.getMarkerManager().removeMarker(marker.getMarker().getId());
                    break;
                case ADD:
                case UPDATE:
                    addVanQueueMarker(marker);
                    break;
            }
        }
    }

    /**
     * Each entry can carry many polygons, and one action applies to all of them.
     */
    private void onPolygonsChanged(Collection<VanQueueViewModel.QueuePolygons> polygons) {
        for (VanQueueViewModel.QueuePolygons polygon : polygons) {
            switch (polygon.getAction()) {
                case REMOVE:
                    for (ViaPolygonOptions options : polygon.getPolygons()) {
                        mapProvider.getPolygonManager().removePolygon(options.getId());
                    }
                    break;
                case ADD:
                    for (ViaPolygonOptions options : polygon.getPolygons()) {
                        mapProvider.getPolygonManager().addPolygon(options);
                    }
                    break;
                case UPDATE:
                    for (ViaPolygonOptions options : polygon.getPolygons()) {
                        mapProvider.getPolygonManager().updatePolygon(options);
                    }
                    break;
            }
        }
    }

    private void addVanQueueMarker(VanQueueViewModel.QueueMarker marker) {
        VanQueueViewModel.QueuePinModel model = marker.getPinModel();
        // Without a pin model nothing is drawn, even for ADD.
        if (model == null) return;
        // This local binding hides the fragment's binding field inside this method.
        RideInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.view_van_queue_marker, null, false);
        binding.infoContainer.setBackgroundResource(model.getPinIcon());
        binding.detailText.setText(model.getLengthDescription());
        binding.detailText.setTextColor(ResourceUtils.getColor(model.getTextColor()));
        binding.nameText.setText(model.getLengthSubtitle());
        binding.nameText.setTextColor(ResourceUtils.getColor(model.getLabelColor()));
        Integer typeIcon = model.getTypeIcon();
        if (typeIcon != null) {
            binding.avatar.setImageResource(typeIcon);
        }
        MapMarker mapMarker = marker.getMarker();
        // The inflated view is rendered into the icon set on the marker object the view model
        // sent.
        mapMarker.setIcon(MapViewUtils.createIcon(binding.getRoot()));
        switch (marker.getAction()) {
            case ADD:
                mapProvider.getMarkerManager().addMarker(mapMarker);
                break;
            case UPDATE:
                mapProvider.getMarkerManager().updateMarker(mapMarker);
                break;
        }
    }

    private void onMapConfigUpdated(MapConfigViewModel.MapConfig config) {
        Logger.d("onMapConfigurationsUpdate() called with: mapConfig = [" + config + "]");
        UiSettings2 settings = mapProvider.getUiSettings();
        settings.setBuildingsEnabled(config.getBuildingsEnabled());
        settings.setCompassEnabled(config.getCompassEnabled());
        settings.setIndoorLevelPickerEnabled(config.getIndoorLevelPickerEnabled());
        settings.setIndoorEnabled(config.getIndoorEnabled());
        settings.setMapToolbarEnabled(config.isMapToolbarEnabled());
        settings.setAllGesturesEnabled(config.isAllGesturesEnabled());
        // The fifth value sets the logo's bottom margin along with the four paddings.
        settings.setPadding(config.getPaddingStart(), config.getPaddingTop(), config.getPaddingEnd(), config.getPaddingBottom(), config.getLogoMarginBottom());
        // Every config update turns camera following off.
        onFollowModeChanged(false);
    }

    public boolean isInBounds(LatLngBounds2 coordinate) {
        return zonesViewModel.isPointInZones(coordinate);
    }

    /**
     * Refreshes controls, icons, route markers, heatmap, tooltips and route lines, in that order,
     * before the camera mode is decided.
     */
    private void onRouteLoaded(RouteResponse response) {
        updateLocationControls();
        locationViewModel.updateIcons(getMapProvider().getCamera()
                .getCameraPosition().getTilt() == 0, isTrafficEnabled());
        rideViewModel.showRoute(response);
        markerViewModel.refresh();
        mapHelper.onRouteChanged(response.getRoutes());
        mapViewModel.loadRoutes(response.getRoutes());
        // While location updates are paused, as after onMarkerSelected, following is left as it
        // was; otherwise it is turned off. The bottom sheet then gets the resulting state.
        if (!locationViewModel.isPaused()) {
            mapActions.setFollowing(false);
        }
        bottomSheetViewModel.updateCameraMode(mapActions.isFollowing(), response.hasActionableStopCards());
    }

    boolean isTrackingEnabled() {
        return markerViewModel.hasActiveLayer();
    }

    private void onLocationUpdated(LocationPair pair) {
        Location last = pair.getLastLocation();
        Location current = pair.getCurrentLocation();
        // Both locations are wrapped for the view model, with the current fix's accuracy added.
        locationViewModel.updateLocation(
                new MapPosition(last),
                new MapPosition(current),
                getMapProvider().getCamera().getCameraPosition().getTilt() == 0,
                themeViewModel.isUserInsidePolygon(), current.getAccuracy());
    }

    private void onPolylineChanged(HeatmapViewModel.HeatmapState state) {
        switch (state.getAction()) {
            case REMOVE:
                mapProvider.getHeatmapManager().removeHeatmapById(state.getLayerData().getId());
                break;
            case ADD:
                mapProvider.getHeatmapManager().addHeatmap(state.getLayerData());
                // Only a newly added heatmap refreshes the location controls, since an active
                // layer can make them visible.
                updateLocationControls();
                break;
            case UPDATE:
                mapProvider.getHeatmapManager().updateHeatmap(state.getLayerData());
                break;
        }
    }

    /**
     * The 3D zoom while following, the 2D zoom otherwise. It is passed on to camera framing and to
     * the route view model.
     */
    float getBottomSheetHeight() {
        return mapActions.isFollowing() ? bottomSheetViewModel.getZoomRegular3d() : bottomSheetViewModel.getZoomRegular2d();
    }

    private void onRouteCleared(ShiftSupplierChange change) {
        // A supplier change refreshes controls and clears zones through removeZones with a new
        // event. It then refreshes icons and route markers, and gives the heatmap the new
        // supplier.
        updateLocationControls();
        removeZones(new ZoneEvent());
        locationViewModel.updateIcons(getMapProvider().getCamera()
                .getCameraPosition().getTilt() == 0, isTrafficEnabled());
        rideViewModel.refreshMarkers();
        markerViewModel.onSupplierChanged(change.getNewSupplier());
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is dropped when the fragment has no activity.
        if (getActivity() != null)
            getActivity().startActivity(intent);
    }

    /**
     * Returns the weighted points of the current heatmap layer, or a new empty list when there is
     * no state yet or the last action was REMOVE.
     */
    List<ViaWeightedLatLng> getRoutePoints() {
        List<ViaWeightedLatLng> points = new ArrayList<>();
        if (markerViewModel.getState().getValue() == null
                || markerViewModel.getState().getValue().getAction() == ChangeAction.REMOVE)
            return points;

        return markerViewModel.getState().getValue().getLayerData().getWeightedData();
    }

    /**
     * Each zoom change reaches the zone, route, polygon, heatmap and location view models. The
     * visible bounds are read from the projection at call time.
     */
    void onZoomChanged(float zoomLevel) {
        LatLngBounds2 bounds = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        zonesViewModel.onMultiplierChanged(zoomLevel, bounds, isNightMode());
        mapViewModel.onZoomChanged(zoomLevel, getBottomSheetHeight());
        themeViewModel.onZoomChanged(zoomLevel);
        markerViewModel.setZoom(zoomLevel);
        locationViewModel.updateIcons(getMapProvider().getCamera()
                .getCameraPosition().getTilt() == 0, isTrafficEnabled());
    }

    private void updateLocationControls() {
        // Via suppliers need tasks; flex suppliers need tasks, zones or an active heatmap layer
        boolean showTracking = ViaDriverApp.getRouteManager().isViaSupplier() && ViaDriverApp.getOfflineStore().isLiveTasksActive() ||
                ViaDriverApp.getRouteManager().isFlexSupplier() && (ViaDriverApp.getOfflineStore().isLiveTasksActive() ||
                        zonesViewModel.hasZones() || markerViewModel.hasActiveLayer());
        // For example, a flex supplier with no live tasks but with zones loaded still shows the
        // control.
        getBinding().bottomSheet.setShowLocation(showTracking);
    }

    boolean isMapReady() {
        return mapProvider.isMapReady();
    }

    public void recenterMap() {
        // Posted to the view's queue, so the tooltip refresh runs after the current work. getView
        // must be non-null here.
        getView().post(() -> refreshMapUi());
        mapActions.onUserPanned();
        // Zones are recomputed for the bounds and zoom seen right after the pan is reported.
        LatLngBounds2 bounds = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        float zoomLevel = getMapProvider().getCamera().getCameraPosition().getZoom();
        zonesViewModel.onCameraMoved(zoomLevel, bounds);
    }

    public void onRecenterClick(View v) {
        // Enters overview before the controller picks the camera target.
        bottomSheetViewModel.enterOverview();
        mapActions.determineCameraTarget();
    }

    @Override
    public void onMapLoaded() {
        // Clears route markers, route lines and tooltips only once the map exists.
        if (isMapReady()) {
            rideViewModel.removeMarkers();
            mapViewModel.clearRoutes();
            mapHelper.clearTooltips();
        }
    }

    public StopPoint getExpandedStopPoint() {
        return stopPointViewModel.getSelectedStop();
    }

    @Override
    public void onFollowModeChanged(boolean isFollowing) {
        mapActions.setFollowing(isFollowing);
    }

    @Override
    public void onRouteUpdated(RoutePoint point, List<RoutePoint> points) {
        mapHelper.showNextTurnTooltip(point, points);
    }

    private void onZoomOutClick(View v) {
        mapProvider.getCamera().zoomOut();
    }

    @Override
    public void onViewAttached(View view) {
        AnalyticsTracker.getInstance().track(new RecenterButtonTapped());
        mapActions.onFollowStarted();
    }

    @Override
    public void onMarkerSelected(GeoPoint point, int calculateZoomLevel) {
        // Pausing location here also keeps onRouteLoaded from turning following off while the
        // offer shows.
        locationViewModel.setPaused(true);
        markerViewModel.updateWithoutLabels();
        updateMapCamera();
        Location location = ViaDriverApp.getOfflineStore().getCurrentLocation();
        MapPosition start = null;
        if (location != null) {
            start = new MapPosition(location);
            // The map counts as 3D if the camera is tilted or the 3D view setting is on. Either
            // case flattens the camera before framing.
            boolean is3DMap = getMapProvider().getCamera().getCameraPosition().getTilt() != 0 ||
                    SettingsStore.getInstance().is3DViewMode();
            if (is3DMap) {
                // flatten the camera before framing the pickup
                CameraManager manger = getMapProvider().getCamera();
                ViaCameraPosition options = new ViaCameraPosition();
                options.setTarget(start);
                options.setTilt(0f);
                manger.moveToPosition(options);
            }
        }

        // A random id keeps the pickup marker apart from other markers on layer via_layer_8, which
        // zone markers also use.
        pickupMarker = new MapMarker(UUID.randomUUID().toString());
        pickupMarker.setLayerId("via_layer_8");
        pickupMarker.setIcon(ResourceUtils.getMarkerIcon(R.drawable.pickup_on_map));
        pickupMarker.setPosition(point);
        getMapProvider().getMarkerManager().addMarker(pickupMarker);
        bottomSheetViewModel.showFlexOffer(calculateZoomLevel);
        // With a known location, the camera fits both points with the bottom sheet's padding.
        // Otherwise it zooms on the pickup, using getBottomSheetHeight as the zoom.
        if (start != null) {
            LatLngBounds2 bounds = new LatLngBounds2();
            bounds.include(point);
            bounds.include(start);
            getMapProvider().getCamera().animateToBounds(bounds, bottomSheetViewModel.getMapBoundsPadding(), null);
        } else {
            getMapProvider().getCamera().animateToZoom(new CameraZoom(point,
                    getBottomSheetHeight()), null);
        }
    }

    @Override
    public PickUpTaskListener createTaskListener() {
        // The presenter built in onCreate acts as the listener.
        return mapPresenter;
    }

    @Override
    public void onLocationEnabled(boolean is3DMap) {
        // Reverses onMarkerSelected: hides the offer, restores labels, resumes location, shows
        // zones again and removes the pickup marker if one exists.
        bottomSheetViewModel.hideFlexOffer();
        markerViewModel.updateWithLabels();
        locationViewModel.setPaused(false);
        refreshMapView();
        if (pickupMarker != null) {
            getMapProvider().getMarkerManager().removeMarker(pickupMarker.getId());
            pickupMarker = null;
        }
    }

    @Override
    public void setCompassVisible(boolean enabled) {
        // Re-enables camera moves on snapped updates, and turns following off only once the map is
        // ready.
        shouldMoveCamera = true;
        if (isMapReady())
            mapActions.setFollowing(false);
    }

    @Override
    public void setZoomEnabled(boolean enable) {
        // The tooltips are cleared only when the flag is true.
        mapViewModel.clearIfNeeded(enable);
        if (enable) {
            mapHelper.clearTooltips();
        }
    }

    public void refreshMapView() {
        LatLngBounds2 bounds = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        float zoomLevel = getMapProvider().getCamera().getCameraPosition().getZoom();
        // Passes true to showZones, where updateMapCamera passes false; both use the current
        // bounds and zoom.
        zonesViewModel.showZones(true, zoomLevel, isNightMode(), bounds);
    }

    public void onCameraPanned(MapViewState.MapMode mapMode) {
        // The compass button shows only in PANNED mode with zoom controls enabled. Any other mode,
        // or a disabled toggle, hides it.
        boolean showRecenter = mapMode == MapViewState.MapMode.PANNED && isDebugMode;
        getBinding().bottomSheet.setShowCompass(showRecenter);
    }

    private void refreshMapUi() {
        mapHelper.refreshIfNavigating();
    }

    /**
     * The zoom comes from the caller, while the bounds are read from the current projection.
     */
    public void updateZoom(float zoomLevel) {
        LatLngBounds2 bounds = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        zonesViewModel.reapplyZones(zoomLevel, isNightMode(), bounds);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onViewModeChanged(DispatchAckEvent event) {
        // Unlike the zone handlers, this one does not remove its sticky event.
        onFollowModeChanged(false);
    }

    public void updateMapCamera() {
        LatLngBounds2 bounds = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        float zoomLevel = getMapProvider().getCamera().getCameraPosition().getZoom();
        // Uses false where refreshMapView uses true, and the same current bounds and zoom.
        zonesViewModel.showZones(false, zoomLevel, isNightMode(), bounds);
    }

    DriverMainBinding getBinding() {
        // Returns the host's binding, not this fragment's own layout binding.
        return actionsHandler.getBounds();
    }

    MapConfigViewModel getBottomSheetController() {
        return bottomSheetViewModel;
    }

    public boolean isNightMode() {
        // A theme not yet set counts as day mode.
        return ViaDriverApp.getImageCache().getThemeMode().getValue() != null &&
                ViaDriverApp.getImageCache().getThemeMode().getValue() == ThemeMode.NIGHT;
    }

    public MapProvider getMapProvider() {
        return mapProvider;
    }

    public List<GeoPoint> getAnnotations() {
        return zonesViewModel.getOverviewPolygonPoints();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removeZones(ZoneEvent zoneEvent) {
        // Removing the sticky event keeps it from being handled again on the next register. The
        // null check covers delivery before onCreate has built the zone view model.
        ViaAppContext.getAppAdapter().removeStickyEvent(zoneEvent);
        if (zonesViewModel != null)
            zonesViewModel.clearZones();
    }

    public boolean isOverlayVisible() {
        return zonesViewModel.hasZones();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateZones(ZoneListEvent event) {
        // Runs before setZones, so hasZones inside it still reflects the zones from before this
        // event.
        updateLocationControls();
        ViaAppContext.getAppAdapter().removeStickyEvent(event);
        //we update the zones
        List<Zone> zones = event.getZones();
        LatLngBounds2 bounds2 = getMapProvider().createProjection().getVisibleRegion().getLatLngBounds();
        float zoom = getMapProvider().getCamera().getCameraPosition().getZoom();
        zonesViewModel.setZones(zones, zoom, isNightMode(), bounds2);
    }

    boolean isTrafficEnabled() {
        // Same value as the user-inside-polygon flag that the other icon updates pass.
        return themeViewModel.isUserInsidePolygon();
    }

    private void setSheetEnabled(boolean visible) {
        // The payroll indicator's visibility goes straight to the bottom sheet view model.
        bottomSheetViewModel.setPayrollVisible(visible);
    }
}
