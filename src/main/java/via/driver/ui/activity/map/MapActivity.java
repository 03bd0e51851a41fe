package via.driver.ui.activity.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import timber.log.Timber;

import via.driver.arrival.WaitState;
import via.driver.binding.DriverMainBindingImpl;
import via.driver.binding.DriverMainBinding;
import via.driver.binding.NoShowReasonsBinding;
import via.driver.dynamicfeature.DynamicFeatureViewModel;
import via.driver.dynamicfeature.InstallStatus;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.task.PickUpTask;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.shift.ShiftViewModel;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.activity.BaseBindingActivity;
import via.driver.ui.activity.map.autoaction.AutoActionController;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.map.BoundsProvider;
import via.driver.ui.fragment.map.MapFragment;
import via.driver.ui.adapter.NoShowReasonAdapter;
import via.driver.ui.map.NoShowViewModel;
import via.driver.ui.map.PlayServicesChecker;
import via.viavan.driver.R;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.List;

import kotlin.Unit;
import via.driver.device.PermissionChecker;
import via.driver.general.ViaAppContext;
import via.driver.intent.HeartbeatController;
import via.driver.intent.Navigator;
import via.driver.location.ViewModelFactories;
import via.driver.map.viewmodel.VanQueueViewModel;
import via.driver.menu2.FullMenuFeatures;
import via.driver.menu2.FullMenuViewModel;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.menu2.MenuClickHandler;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OfferViewAction;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.VanQueue;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.offer.web.view.InterstitialViewDialogFragment;
import via.driver.offer.web.view.WebOfferController;
import via.driver.offer.web.view.WebOfferListener;
import via.driver.offer.web.view.WebOfferView;
import via.driver.offers.ui.OffersViewModel;
import via.driver.shift.ShiftManager;
import via.driver.ui.activity.InboxActivity;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.dialog.fragment.PayrollDialogFragment;
import via.driver.ui.dialog.fragment.RideHistoryDialog;
import via.driver.ui.driverflow.PlateSelectionViewModel;
import via.driver.ui.driverflow.TaskActionsPresenter;
import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.fragment.ReferDriverFragment;
import via.driver.ui.fragment.SettingsFragment;
import via.driver.ui.fragment.auth.BusRouteInputFragment;
import via.driver.webview.analytics.WebViewCloseAction;

/**
 * The v1 map screen the app opens after sign-in (Navigator.openMapActivity) and from its
 * notifications. The extras carry the deep link it was opened with and whether to start the shift
 * by itself.
 */
public class MapActivity extends BaseBindingActivity<DriverMainBindingImpl>
        implements BoundsProvider, MapMenuCallbacks, ShiftMenuController.ShiftMenuListener,
        TaskActionsPresenter.TaskActionsView, FlexOfferFragment.OfferDialogListener, WebOfferListener {

    static final String KEY_DEEP_LINK_HOST_NAME = "KEY_DEEP_LINK_HOST_NAME";
    static final String KEY_DEEP_LINK_URI = "KEY_DEEP_LINK_URI";
    static final String KEY_AUTO_START_SHIFT = "KEY_AUTO_START_SHIFT";

    private MapDialogController dialogController;
    private Dialog noShowReasonsDialog;
    HeartbeatServiceConnector heartbeatServiceConnector;
    final MapRouteController mapRouteController = new MapRouteController();
    PlayServicesChecker googlePlayServicesChecker;
    ShiftMenuController shiftMenuController;
    private PayrollIndicatorViewModel payrollViewModel;
    private final DriverSession driverSession = new DriverSession();
    private MapActivityEventSubscriber eventSubscriber;
    private FullMenuViewModel menuViewModel;
    private ShiftViewModel shiftViewModel;
    private LineSelectionViewModel lineSelectionViewModel;
    private OffersViewModel offersViewModel;
    private final WebOfferController bannerOffer = new WebOfferController(this);
    private final WebOfferController interstitialOffer = new WebOfferController(this);

    public static Intent createIntent(Context context, String startupTab, Uri dataReceived, boolean autoStartShift) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(KEY_DEEP_LINK_HOST_NAME, startupTab);
        intent.putExtra(KEY_DEEP_LINK_URI, dataReceived);
        intent.putExtra(KEY_AUTO_START_SHIFT, autoStartShift);
        return intent;
    }

    @Override
    protected int getContainerId() {
        return R.id.frameLayoutFragmentContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initDependencies2() {
        super.initDependencies2();
        dialogController = new MapDialogController(this);
        heartbeatServiceConnector = new HeartbeatServiceConnector(this);
        // the heartbeat service that the connector's bind in onStart (which creates no service) connects to
        HeartbeatController.startHeartbeatInBackground(this);
        googlePlayServicesChecker = new PlayServicesChecker(this);
        eventSubscriber = new MapActivityEventSubscriber(this);
    }

    @Override
    protected void initViews() {
        // On a restore the fragment manager brings the map fragment back by itself.
        if (!wasRestored()) {
            showFragmentWithAnimation(MapFragment.newInstance(), false, R.id.frameLayoutMapFragmentContainer, 0, 0);
        }
        binding.rideStatus.setMapState(this);
        lineSelectionViewModel = ViewModelProviders.of(this).get(LineSelectionViewModel.class);
        shiftViewModel = ViewModelProviders.of(this).get(ShiftViewModel.class);
        shiftMenuController = new ShiftMenuController(this, binding.profileHeader, binding.imageStatus, binding.imageRight,
                lineSelectionViewModel);
        shiftMenuController.bind();
        initMenu();
        initShiftState();
        initWebOffers();
        // The same activity-scoped view model MapFragment watches for the indicator's visibility.
        if (CityFeatureToggles.isPayrollIndicatorEnabled()) {
            payrollViewModel = ViewModelProviders.of(this).get(PayrollIndicatorViewModel.class);
            binding.rideStatus.setUser(payrollViewModel.getIndicatorState());
            payrollViewModel.getPoller().getPayrollLiveData().observe(this, payrollViewModel::onPayrollUpdated);
            payrollViewModel.startPolling();
            payrollViewModel.getDialogAction().observe(this, this::onPayrollDialogAction);
            payrollViewModel.getInfoUrl().observe(this, url -> Navigator.openPayrollEarnings(this, url));
        }
        // The speech module of the device's language (SoundManager loads its engine from it by reflection) is installed
        // on demand; once it is, the sounds start again on its engine.
        if (ViaDriverApp.getAudioManager().isVoiceAvailable()) {
            DynamicFeatureViewModel speechModule = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new DynamicFeatureViewModel(SplitInstallManagerFactory.create(MapActivity.this), getApplication());
                }
            }).get(DynamicFeatureViewModel.class);
            speechModule.getInstallState().observe(this, install -> {
                if (install.getState() == InstallStatus.INSTALLED) ViaDriverApp.getAudioManager().reinitialize();
            });
            speechModule.requestInstall("calveria");
        }
    }

    /**
     * The dialogs' dispatchers; the stop cards' presenter hears the no-show, drop-off and cash answers.
     */
    @Override
    protected void initDialogs() {
        NoShowViewModel noShowViewModel = ViewModelProviders.of(this).get(NoShowViewModel.class);
        mapRouteController.stopCards = new RouteStopCardPresenter(binding.recyclerView, heartbeatServiceConnector,
                noShowViewModel, dialogController,
                new CallRiderController(this, new AutoActionController(binding.profileHeader.progressBar)));
        dialogController.createDialogMap(mapRouteController.stopCards);
        // The heartbeat's route feeds the stop cards; the at-stop-point answer (the card's action button) marks the stop arrived.
        ViaDriverApp.getOfflineStore().getRouteData().observe(this, route -> {
            mapRouteController.stopCards.setStopPoints(noShowViewModel.getStopsToShow(route));
            noShowViewModel.onRouteUpdated(route);
            // each route update asks the payroll again (a pickup or drop-off changes who is on board)
            if (payrollViewModel != null) payrollViewModel.onRouteUpdated(route.getCurrentStopPoint(), route.hasEmptyVan());
            // on shift the card list takes the summary bar's place while the route has stop cards
            binding.setShowingDialog(route.hasActionableStopCards());
        });
        // The end of the wait at an arrived terminal sets its Go on the same route: the stop's cards show again while the van stands there.
        ViaDriverApp.getOfflineStore().getWaitState().observe(this, wait -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            if (wait.getPhase() != WaitState.Phase.COMPLETED || route == null) return;
            mapRouteController.stopCards.setStopPoints(noShowViewModel.getStopsToShow(route));
            binding.setShowingDialog(route.hasActionableStopCards());
        });
        // Near the current stop its card peeks, or with the city's automatic "I'm here" arrives there (the navigation's proximity).
        ViaDriverApp.getOfflineStore().getDisplayData().observe(this, state -> mapRouteController.stopCards.handleLocationUpdate(state.getProximity()));
        // The snapped route's updates show the next turn's tooltip on the map where the city shows tooltips.
        ViaDriverApp.getOfflineStore().getRouteSnapshots().observe(this, snapshot -> {
            MapFragment mapFragment = readyMapFragment();
            if (mapFragment != null && CityFeatureToggles.isNextTurnTooltipsShown()) mapFragment.onRouteUpdated(snapshot.getPoint(), snapshot.getUpcomingRoutes());
        });
        noShowViewModel.getNetworkCallState().observe(this, state -> {
            if (state.getState() == NetworkCallState.State.SUCCESS) {
                mapRouteController.stopCards.markArrived();
            } else {
                mapRouteController.stopCards.cancelArrival();
                getErrorResolver().processError(state.getNetworkError());
            }
        });
        // A pickup row's no-show (its action control) asks its reason in the reasons popup where the city lists reasons;
        // the answered no-show marks the row's task.
        noShowViewModel.getPopupLive().observe(this, popup -> showNoShowReasons(noShowViewModel, popup));
        noShowViewModel.getNoShowConfirmStatus().observe(this, status -> {
            if (status.getState() == NetworkCallState.State.SUCCESS) {
                mapRouteController.stopCards.markNoShow(status.getTaskId());
            } else {
                getErrorResolver().processError(status.getNetworkError());
            }
        });
    }

    /** The no-show reasons popup: a reason row selects it, the button confirms it, the close image dismisses the popup. */
    private void showNoShowReasons(NoShowViewModel noShowViewModel, NoShowViewModel.PopupState popup) {
        if (noShowReasonsDialog != null) noShowReasonsDialog.dismiss();
        noShowReasonsDialog = null;
        if (popup.getAction() != NoShowViewModel.PopupAction.DISPLAY) return;
        NoShowReasonsBinding reasons = NoShowReasonsBinding.inflate(getLayoutInflater());
        reasons.setLifecycleOwner(this);
        reasons.setViewModel(noShowViewModel);
        reasons.setRiderTask(popup.getTask());
        reasons.recyclerView.setAdapter(new NoShowReasonAdapter(noShowViewModel.getPendingReasons(),
                reason -> noShowViewModel.onReasonSelected(popup.getTask(), reason)));
        noShowReasonsDialog = new Dialog(this);
        noShowReasonsDialog.setContentView(reasons.getRoot());
        noShowReasonsDialog.setOnCancelListener(dialog -> noShowViewModel.onPopupDismissed());
        noShowReasonsDialog.show();
        noShowViewModel.trackNoShowDisplayed(popup.getTask());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onOfferPopupOpened(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onOfferPopupOpened(intent);
    }

    /**
     * The offer popup's open action (PendingIntentFactory.createOfferActivityIntent) brings the map with the offer's
     * extras; its offer shows through the heartbeat's offer event. The popup draws over other apps: the driver is asked
     * for that permission once.
     */
    private void onOfferPopupOpened(Intent intent) {
        if (intent.getBooleanExtra("HeartbeatService.EXTRA_FROM_FLEX_OFFER_NOTIFICATION", false)
                && !ViaAppContext.getAppSettings().hasDrawOverlayPermissionAsked() && !PermissionChecker.canDrawOverlays(this)) {
            dialogController.showDrawOverlayPermission();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googlePlayServicesChecker.checkPlayServices();
        // The map is in front again: the service leaves the foreground and runs its location updates.
        heartbeatServiceConnector.createConnection(() -> {
            heartbeatServiceConnector.stopHeartbeat();
            heartbeatServiceConnector.refreshStatus();
        });
        heartbeatServiceConnector.bindHeartbeatService();
        ViaAppContext.getAppAdapter().register(eventSubscriber);
    }

    @Override
    protected void onStop() {
        ViaAppContext.getAppAdapter().unregister(eventSubscriber);
        heartbeatServiceConnector.unbindHeartbeatService();
        // The driver left the app on shift: the service goes to the foreground with the directions notification.
        if (ViaDriverApp.getRouteManager().isShiftActive()) HeartbeatController.startHeartbeatInForeground(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // An offer screen up closes first (at logout, or the system destroying the map in the background): its view clears
        // its pickup off the map, which is gone once the map closes
        FlexOfferFragment offer = getFlexFragment();
        if (offer != null) getSupportFragmentManager().beginTransaction().remove(offer).commitNowAllowingStateLoss();
        if (noShowReasonsDialog != null) noShowReasonsDialog.dismiss();
        noShowReasonsDialog = null;
        super.onDestroy();
    }

    /**
     * The map fragment reaches the bottom sheet and the animated card through this binding.
     */
    @Override
    public DriverMainBinding getBounds() {
        return binding;
    }

    public MapDialogController getDialogController() {
        return dialogController;
    }

    public MapFragment getMapFragment() {
        return (MapFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutMapFragmentContainer);
    }

    void refreshMapFragment() {
        MapFragment mapFragment = readyMapFragment();
        if (mapFragment != null) {
            mapFragment.refreshMapView();
        }
    }

    /** The map fragment once its map is ready (the heartbeat service can connect before a Mapbox map is delivered), else null. */
    private MapFragment readyMapFragment() {
        MapFragment mapFragment = getMapFragment();
        return mapFragment != null && mapFragment.getMapProvider().isMapReady() ? mapFragment : null;
    }

    public void clearNavigationMode() {
        binding.setNavigating(false);
    }

    boolean hasActiveRide(boolean hasLiveTasks, boolean showWaypoints) {
        return ViaDriverApp.getOfflineStore().hasLiveTasksForBoth(hasLiveTasks, showWaypoints);
    }

    void refreshRideTasks() {
        ViaDriverApp.getOfflineStore().refreshDisplay();
    }

    /**
     * Declines, through the heartbeat service, the rides picked up at the current stop.
     */
    void clearPickUpTasks() {
        if (!heartbeatServiceConnector.isBound() || ViaDriverApp.getOfflineStore().getRoute() == null
                || ViaDriverApp.getOfflineStore().getRoute().getCurrentStopPoint() == null) {
            return;
        }
        for (PickUpTask task : ViaDriverApp.getOfflineStore().getRoute().getCurrentStopPoint().getPickups()) {
            task.setCancelledByDriver(true);
            heartbeatServiceConnector.sendRideUpdate(task.getRideId());
        }
    }

    /**
     * False starts a planned break (the start-break and query-break confirms), true ends it.
     */
    void setShiftStarted(boolean started) {
        if (started) {
            ViaDriverApp.getRouteManager().endBreak();
        } else {
            ViaDriverApp.getRouteManager().startBreak(false);
        }
    }

    void clearShiftHeartbeat() {
        ViaDriverApp.getRouteManager().endBreak();
        heartbeatServiceConnector.updateHeartbeat();
    }

    /**
     * The go-offline confirms: the shift ends (DELAYED while rides remain) and the heartbeat session starts over.
     */
    void resumeHeartbeat() {
        ViaDriverApp.getRouteManager().endShift();
        heartbeatServiceConnector.resumeHeartbeat();
    }

    void setUnavailableMode() {
        ViaDriverApp.getRouteManager().setShiftStatus(ShiftStatus.OFF);
    }

    void endLine() {
        // the line ends on the lines service, then the shift
        lineSelectionViewModel.onEndLineClicked();
        ViaDriverApp.getRouteManager().endShift();
    }

    void onOverlayPermissionHandled(boolean handled, String offerType, long rideId) {
        Timber.d("Draw overlay permission handled: %s %s %d", handled, offerType, rideId);
        if (handled && rideId != 0L) {
            heartbeatServiceConnector.trackRide(rideId);
        }
    }

    @Override
    public void onStartShift() {
        // The header and the start card say the shift is starting until the answer comes.
        shiftMenuController.setPreShiftPending(true);
        binding.setShiftActive(true);
        shiftViewModel.startShiftWithSource(null, ShiftViewModel.ShiftTapSource.PRIMARY).observe(this, result -> {
            shiftMenuController.setPreShiftPending(false);
            binding.setShiftActive(false);
            if (result.getError() != null) getErrorResolver().processError(result.getError());
        });
    }

    @Override
    public void onEndShift() {
        // A bus-route city ends the line; otherwise the driver goes offline.
        if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
            dialogController.showEndLineDialog();
        } else {
            dialogController.showEndShiftDialog();
        }
    }

    @Override
    public void onOpenMenu() {
        binding.drawerLayout.openDrawer(binding.navigationLeft);
    }

    @Override
    public void onCloseMenu() {
        binding.drawerLayout.closeDrawers();
    }

    @Override
    public void onRideStatusClick() {
        if (payrollViewModel != null) {
            payrollViewModel.onOpenClick();
            showPayrollDialog(PayrollIndicatorViewModel.DisplayTrigger.INDICATOR_TAP);
        }
    }

    @Override
    public void onMainButtonTapped() {
        // On a break the header's button ends it; before a shift it starts one.
        if (ViaDriverApp.getRouteManager().isOnBreak()) {
            endBreak();
        } else if (!ViaDriverApp.getRouteManager().isShiftActive()) {
            onStartShift();
        }
    }

    @Override
    public void onEndFlexShift() {
        dialogController.showEndShiftDialog();
    }

    @Override
    public void onGoOffline() {
        dialogController.showEndShiftDialog();
    }

    /**
     * The drawer menu (layout_menu_v3 in navigationLeft): its rows come from the full menu's view
     * model; the bottom sheet's menu button opens it.
     */
    private void initMenu() {
        menuViewModel = new ViewModelProvider(this, ViewModelFactories.viewModelFactory(() -> new FullMenuViewModel(getApplication(), new FullMenuFeatures())))
                .get(FullMenuViewModel.class);
        // The plate list the admin settings' plate row reads (as the sign-in screen's plate screen makes it; no sign-in session here).
        new ViewModelProvider(this, ViewModelFactories.viewModelFactory(() -> new PlateSelectionViewModel(""))).get(PlateSelectionViewModel.class);
        binding.drawerMenu.setViewModel(menuViewModel);
        MenuAdapter menuAdapter = new MenuAdapter(new MenuClickHandler(type -> {
            menuViewModel.onMenuItemSelected(type);
            return Unit.INSTANCE;
        }, type -> {
            menuViewModel.onSectionSelected(type);
            return Unit.INSTANCE;
        }));
        binding.drawerMenu.menuList.setAdapter(menuAdapter);
        menuViewModel.getItems().observe(this, menuAdapter::submitList);
        menuViewModel.getItemsClickEvent().observe(this, this::onMenuItemClick);
        // A closed menu takes the next tap again.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                menuViewModel.onMenuTappedOutside();
            }
        });
        binding.bottomSheet.menuButton.setOnClickListener(v -> onOpenMenu());
    }

    private void onMenuItemClick(ListItemType type) {
        onCloseMenu();
        switch (type) {
            case LOGOUT:
                dialogController.showLogoutDialog();
                break;
            case END_SHIFT:
                onEndShift();
                break;
            case START_BREAK:
                shiftViewModel.queryBreakDialog().observe(this, dialogController::showBreakDialog);
                break;
            case END_BREAK:
                endBreak();
                break;
            case LINE:
                showFragment(BusRouteInputFragment.newInstance(false), true);
                break;
            case APP_INBOX:
                Navigator.openActivity(this, InboxActivity.class);
                break;
            case DRD:
                showFragment(ReferDriverFragment.newInstance(false, getString(R.string.a_key_menu_item)), true);
                break;
            case DRR:
                Navigator.openActivity(this, PromoActivity.class);
                break;
            case EARNINGS:
                Navigator.openPayrollEarnings(this, ViaDriverApp.getConfigManager().getCityConfig().features.payrollIndicator.additionalInformationUrl);
                break;
            case HISTORY:
                getFragmentNavigator().showDialog(RideHistoryDialog.newInstance(), RideHistoryDialog.class.getName());
                break;
            case SETTINGS:
                showFragment(SettingsFragment.newInstance(), true);
                break;
            case SUPPORT:
                Navigator.openSupport(this);
                break;
            default:
                break;
        }
    }

    /**
     * The shift header, the start-shift card and the menu follow the shift and break state; in a
     * bus-route city the line screen opens and closes as the line view model asks.
     */
    private void initShiftState() {
        ShiftManager shiftManager = ViaDriverApp.getRouteManager();
        binding.animatedCard.setVehicleDetails(shiftViewModel);
        shiftViewModel.getPreShiftLiveData().observe(this, data -> {
            ShiftManager.V1PreShiftData preShift = data instanceof ShiftManager.V1PreShiftData ? (ShiftManager.V1PreShiftData) data : null;
            binding.animatedCard.setVehicleModel(preShift);
            // off shift the start card shows the driver's shift modes; without any, the header's start button starts the shift
            binding.setTripInProgress(preShift != null && preShift.hasModes());
        });
        binding.animatedCard.actionButton.setOnClickListener(v -> onStartShift());
        binding.profileHeader.secondaryButton.setOnClickListener(v -> onStartShift());
        shiftManager.getShiftStatus().observe(this, status -> {
            onShiftStateChanged();
            if (CityFeatureToggles.isBusRouteSelectionEnabled()) lineSelectionViewModel.onShiftStatusChanged(status);
        });
        shiftManager.getBreakData().observe(this, breakData -> {
            shiftMenuController.onBreakUpdated(breakData);
            onShiftStateChanged();
        });
        lineSelectionViewModel.getLineId().observe(this, line -> shiftMenuController.refresh());
        lineSelectionViewModel.getScreenDisplayEvent().observe(this, event -> {
            if (event.getState() == LineSelectionViewModel.ScreenState.OPEN) {
                showFragment(BusRouteInputFragment.newInstance(event.getDidEndRoute()), true);
            } else {
                getSupportFragmentManager().popBackStack(BusRouteInputFragment.class.getName(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        onShiftStateChanged();
    }

    private void onShiftStateChanged() {
        ShiftManager shiftManager = ViaDriverApp.getRouteManager();
        shiftMenuController.refreshAll();
        menuViewModel.onShiftChanged(shiftManager.isShiftActive(), shiftManager.isOnBreak());
        // on shift: the payroll card, the location button and the card list; on a break the driver may end, the header's button
        binding.setSurgeActive(shiftManager.isShiftActive());
        binding.setSummaryExpanded(shiftManager.isOnBreak() && menuViewModel.getConfig().isAllowDriverToEndBreak());
    }

    /**
     * The end-break confirm, from the header's button, the menu and the break task's button.
     */
    void endBreak() {
        dialogController.showEndBreakDialog(ViaAppContext.getAppSettings().getEndBreakMessage());
    }

    void endCurrentBreak() {
        if (ViaDriverApp.getRouteManager().isOnBreak()) {
            ViaDriverApp.getRouteManager().endBreak();
        }
    }

    /**
     * The route ran out of riders: the stop cards and the header show the empty route.
     */
    void endRide() {
        clearNavigationMode();
        refreshRideTasks();
        shiftMenuController.refreshAll();
    }

    void updateQueueState(PlaceInQueue placeInQueue) {
        shiftMenuController.setPlaceInQueue(placeInQueue);
    }

    void updateVanQueues(List<VanQueue> queues) {
        ViewModelProviders.of(this).get(VanQueueViewModel.class).updateQueues(queues);
    }

    void refreshPickUpStop() {
        mapRouteController.refreshFirstStopCard();
    }

    void setRouteSelectable(boolean selectable) {
        binding.setBottomFrameClickable(selectable);
    }

    void clearMapFragmentSelection() {
        MapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            mapFragment.onLocationEnabled(false);
        }
    }

    DriverSession getDriverSession() {
        return driverSession;
    }

    FlexOfferFragment getFlexFragment() {
        return (FlexOfferFragment) getSupportFragmentManager().findFragmentByTag(FlexOfferFragment.class.getName());
    }

    void showFlexOffer(FetchOfferResponse offer, double currentServerTs, double remainingTime) {
        // A map made again from its saved state has its offer screen back before its map is ready: that screen stays, as
        // replacing it would clear its pickup off a map not there yet
        if (getFlexFragment() != null && readyMapFragment() == null) return;
        showFragmentWithAnimation(FlexOfferFragment.newInstance(offer, currentServerTs, remainingTime), true,
                R.id.frameLayoutFragmentContainer, R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom);
    }

    @Override
    public void onOfferAccepted(Long rideOfferId) {
        heartbeatServiceConnector.trackRide(rideOfferId);
    }

    @Override
    public void onOfferDeclined(Long rideOfferId) {
        heartbeatServiceConnector.sendRideUpdate(rideOfferId);
    }

    @Override
    public void onOfferClosed() {
        driverSession.setOfferDisplayed(false);
    }

    @Override
    public void onLogoutDone() {
        Navigator.openAuthentication(this, null, null, false);
        HeartbeatController.stopHeartbeatService(this);
        finish();
    }

    @Override
    public void onWaitTaskRemoved(long taskId) {
        refreshRideTasks();
    }

    @Override
    public void onWaitTaskError(BaseError error, long taskId) {
        getErrorResolver().processError(error);
    }

    @Override
    public void onDropOffError(BaseError error) {
        getErrorResolver().processError(error);
    }

    @Override
    public void onPickUpError(BaseError error) {
        getErrorResolver().processError(error);
    }

    @Override
    public void onAllOffersCancelled() {
        refreshRideTasks();
    }

    @Override
    public void onCancelError(String message) {
        dialogController.showMessage(message);
    }

    @Override
    public void onDropOffUpdated(long id, TaskStatus taskStatus) {
        refreshRideTasks();
    }

    @Override
    public void onPickUpUpdated(long id, TaskStatus status) {
        refreshRideTasks();
    }

    @Override
    public void onRideCalled(long rideId) {
        dialogController.showCallProgress(rideId);
    }

    @Override
    public void onConfirmationChanged(boolean confirmed) {
        setRouteSelectable(confirmed);
    }

    @Override
    public void onRideStarted(long rideId) {
        refreshRideTasks();
    }

    /**
     * The opened payroll card, with the trigger its display is reported under.
     */
    private void showPayrollDialog(PayrollIndicatorViewModel.DisplayTrigger trigger) {
        PayrollDialogFragment dialog = PayrollDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(getString(R.string.a_key_payroll_source), new Gson().toJson(trigger));
        dialog.setArguments(args);
        getFragmentNavigator().showDialog(dialog, PayrollDialogFragment.class.getName());
    }

    private void onPayrollDialogAction(PayrollIndicatorViewModel.DialogAction action) {
        if (action == PayrollIndicatorViewModel.DialogAction.OPEN) {
            showPayrollDialog(PayrollIndicatorViewModel.DisplayTrigger.AUTO_DISPLAY);
        } else {
            closePayrollDialog(PayrollIndicatorViewModel.CloseReason.AUTO_CLOSE);
        }
    }

    private void closePayrollDialog(PayrollIndicatorViewModel.CloseReason reason) {
        PayrollDialogFragment dialog = (PayrollDialogFragment) getSupportFragmentManager().findFragmentByTag(PayrollDialogFragment.class.getName());
        if (dialog != null) {
            dialog.dismissWithoutTracking();
        }
        payrollViewModel.onCloseClick(reason);
    }

    /**
     * Outside the card (its close mark): the card closes.
     */
    @Override
    public void onRootClick() {
        closePayrollDialog(PayrollIndicatorViewModel.CloseReason.X_TAPPED);
    }

    @Override
    public void onDetailsClick() {
        payrollViewModel.onEarningsInfoClick();
    }

    /**
     * A tap on the card keeps it open a while longer.
     */
    @Override
    public void onCardClick() {
        payrollViewModel.restartAutoClose();
    }

    /**
     * Web offers (the city's web_offers switch): the offers service's offers, a banner in the top
     * bar's banner frame and an interstitial sheet, each shown once its page has loaded.
     */
    private void initWebOffers() {
        if (CityFeatureToggles.isWebOffersEnabled()) {
            offersViewModel = ViewModelProviders.of(this).get(OffersViewModel.class);
            ViaDriverApp.getMetricsManager().getOffers().observe(this, offersViewModel);
            offersViewModel.getViewActions().observe(this, this::onWebOfferViewAction);
        }
    }

    private void onWebOfferViewAction(OfferViewAction action) {
        boolean banner = action.getDisplayMode() == OfferDisplayMode.BANNER;
        if (action.getType() == OfferViewAction.Type.LOAD) {
            (banner ? bannerOffer : interstitialOffer).showOffer(action.getOffer());
        } else {
            hideWebOffer(banner);
        }
    }

    private void hideWebOffer(boolean banner) {
        if (banner) {
            bannerOffer.destroyWebView();
            binding.serviceBinding.footerBinding.setFlagged(false);
        } else {
            interstitialOffer.destroyWebView();
            getFragmentNavigator().dismissDialogAllowingStateLoss(InterstitialViewDialogFragment.class.getName());
        }
    }

    @Override
    public void onWebOfferLoaded(WebOfferView webView) {
        if (webView.getWebOffer().getDisplayMode() == OfferDisplayMode.BANNER) {
            binding.serviceBinding.footerBinding.frame.addView(webView);
            binding.serviceBinding.footerBinding.setFlagged(true);
        } else {
            InterstitialViewDialogFragment dialog = InterstitialViewDialogFragment.newInstance();
            dialog.setWebView(webView);
            getFragmentNavigator().showDialog(dialog, InterstitialViewDialogFragment.class.getName());
        }
    }

    /**
     * The page's close: the offer goes, and the view model forgets it so a new one shows again.
     */
    @Override
    public void onWebOfferAction(Offer offer, WebViewCloseAction action) {
        boolean banner = offer == null || offer.getDisplayMode() == OfferDisplayMode.BANNER;
        hideWebOffer(banner);
        if (banner) offersViewModel.clearBanner(); else offersViewModel.clearInterstitial();
    }
}
