package via.driver.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import timber.log.Timber;

import via.driver.binding.ActivityMapBinding;
import via.driver.binding.DriverMainBinding;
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
import via.driver.ui.map.NoShowViewModel;
import via.driver.ui.map.PlayServicesChecker;
import via.viavan.driver.R;

/**
 * The v1 map screen the app opens after sign-in (Navigator.openMapActivity) and from its
 * notifications. The extras carry the deep link it was opened with and whether to start the shift
 * by itself.
 */
public class MapActivity extends BaseBindingActivity<ActivityMapBinding>
        implements BoundsProvider, MapMenuCallbacks, ShiftMenuController.ShiftMenuListener {

    static final String KEY_DEEP_LINK_HOST_NAME = "KEY_DEEP_LINK_HOST_NAME";
    static final String KEY_DEEP_LINK_URI = "KEY_DEEP_LINK_URI";
    static final String KEY_AUTO_START_SHIFT = "KEY_AUTO_START_SHIFT";

    private MapDialogController dialogController;
    HeartbeatServiceConnector heartbeatServiceConnector;
    final MapRouteController mapRouteController = new MapRouteController();
    PlayServicesChecker googlePlayServicesChecker;
    ShiftMenuController shiftMenuController;
    private PayrollIndicatorViewModel payrollViewModel;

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
        googlePlayServicesChecker = new PlayServicesChecker(this);
    }

    @Override
    protected void initViews() {
        // On a restore the fragment manager brings the map fragment back by itself.
        if (!wasRestored()) {
            showFragmentWithAnimation(MapFragment.newInstance(), false, R.id.frameLayoutMapFragmentContainer, 0, 0);
        }
        binding.rideStatus.setMapState(this);
        shiftMenuController = new ShiftMenuController(this, binding.profileHeader, binding.imageStatus, binding.imageRight,
                ViewModelProviders.of(this).get(LineSelectionViewModel.class));
        shiftMenuController.bind();
        // The same activity-scoped view model MapFragment watches for the indicator's visibility.
        if (CityFeatureToggles.isPayrollIndicatorEnabled()) {
            payrollViewModel = ViewModelProviders.of(this).get(PayrollIndicatorViewModel.class);
            binding.rideStatus.setUser(payrollViewModel.getIndicatorState());
            payrollViewModel.getPoller().getPayrollLiveData().observe(this, payrollViewModel::onPayrollUpdated);
            payrollViewModel.startPolling();
        }
    }

    /**
     * The dialogs' dispatchers; the stop cards' presenter hears the no-show, drop-off and cash answers.
     */
    @Override
    protected void initDialogs() {
        dialogController.createDialogMap(new RouteStopCardPresenter(binding.recyclerView, heartbeatServiceConnector,
                ViewModelProviders.of(this).get(NoShowViewModel.class), dialogController,
                new CallRiderController(this, new AutoActionController(binding.profileHeader.progressBar))));
    }

    @Override
    protected void onStart() {
        super.onStart();
        googlePlayServicesChecker.checkPlayServices();
        heartbeatServiceConnector.createConnection(heartbeatServiceConnector::refreshStatus);
        heartbeatServiceConnector.bindHeartbeatService();
    }

    @Override
    protected void onStop() {
        heartbeatServiceConnector.unbindHeartbeatService();
        super.onStop();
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
        MapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            mapFragment.refreshMapView();
        }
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

    void resumeHeartbeat() {
        heartbeatServiceConnector.resumeHeartbeat();
    }

    void setUnavailableMode() {
        ViaDriverApp.getRouteManager().setShiftStatus(ShiftStatus.OFF);
    }

    void endLine() {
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
        ViewModelProviders.of(this).get(ShiftViewModel.class).startShiftWithSource(null, ShiftViewModel.ShiftTapSource.PRIMARY);
    }

    @Override
    public void onEndShift() {
        dialogController.showEndLineDialog();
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
        }
    }

    @Override
    public void onMainButtonTapped() {
        onStartShift();
    }

    @Override
    public void onEndFlexShift() {
        dialogController.showEndShiftDialog();
    }

    @Override
    public void onGoOffline() {
        dialogController.showEndShiftDialog();
    }
}
