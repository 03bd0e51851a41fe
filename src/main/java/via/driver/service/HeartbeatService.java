/*
 * Runs the driver app's heartbeat loop: once a device location arrives, a repeating heartbeat is
 * posted through heartbeatRepository, which reports results back through the ServiceCallbacks
 * methods implemented here. onHeartbeatFetched applies shift status, breaks, supplier modes,
 * simulated locations, ETAs and queue places. When a heartbeat carries a new route identifier, a
 * route request is made, and onRouteFetched then replaces the cached route and drives stop
 * tracking, announcements and external navigation. The route, last stop point, last shift status
 * and the heartbeat bookkeeping fields are shared across these callbacks. onStartCommand switches
 * foreground mode and the wake lock, and LocalBinder gives bound clients direct calls into the
 * same instance.
 */
package via.driver.service;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.lifecycle.Observer;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

import via.driver.analytics.event.ForegroundServiceStarted;
import via.driver.analytics.event.RouteDisplay;
import via.driver.analytics.event.UpdateAppVersionInstalled;
import via.driver.arrival.LocationPair;
import via.driver.arrival.NavigationState;
import via.driver.audio.SoundAction;
import via.driver.bus.event.navigation.NavigationEvent;
import via.driver.bus.event.offer.OfferErrorEvent;
import via.driver.bus.event.offer.OfferFailureEvent;
import via.driver.bus.event.offer.OfferResponseEvent;
import via.driver.bus.event.offer.OfferStartEvent;
import via.driver.bus.event.offer.OfferToggleEvent;
import via.driver.bus.event.task.TaskEmptyEvent;
import via.driver.general.BaseViaApplication;
import via.driver.general.DaggerHeartbeatServiceComponent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocationData;
import via.driver.location.LocationSource;
import via.driver.location.LogUploader;
import via.driver.location.NotificationHandler;
import via.driver.location.TimeUtils;
import via.driver.device.PermissionChecker;
import via.driver.intent.HeartbeatController;
import via.driver.navigation.RouteUtils;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.flex.RideSupplier;
import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.simulation.SimulationData;
import via.driver.model.task.PickUpTask;
import via.driver.navigation.offroute.OffRouteStateAction;
import via.driver.network.BaseError;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketMultipliersResponse;
import via.driver.network.response.rockets.RocketZonesResponse;
import via.driver.obd.ObdManager;
import via.driver.prefs.FeatureConfig;
import via.driver.v2.breaks.SpontaneousBreakStatusKt;
import via.viavan.driver.R;

/**
 * Implements the repository's callback interface so that heartbeat, route, offer, rocket and queue
 * results land here, and acts as the lifecycle owner for the LiveData observers registered in
 * onCreate.
 */
public class HeartbeatService extends BaseViaApplication implements HeartbeatApiClient.ServiceCallbacks {
    /**
     * A single binder is returned to every client; because LocalBinder is an inner class, its
     * calls act on this instance's fields.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * A non-null handler means the loop is running. It is volatile because postHeartbeat reads it
     * outside the synchronized start and stop methods, and setting it to null is what ends
     * rescheduling.
     */
    private volatile Handler handler;
    /**
     * The same runnable reposts itself after each heartbeat, so exactly one chain of delayed posts
     * exists per handler.
     */
    private volatile Runnable heartbeatRunnable = this::postHeartbeat;
    /**
     * Set in onDestroy and checked by startHeartbeats, so a location update arriving after
     * destruction cannot create a new handler.
     */
    private volatile boolean destroyed = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * The latest accepted route. It is null until the first onRouteFetched and again after
     * resetRouteState; most route-dependent methods check for null first.
     */
    private RouteResponse route;

    /**
     * The sentinel value is never equal to a server identifier. Any non-null identifier in a
     * heartbeat during an active shift therefore counts as new and triggers a route request;
     * resetRouteState restores the sentinel.
     */
    private String routeIdentifier = "NOT_PROVIDED";

    /**
     * The stop point last seen by onStopPointChanged, compared against each new current stop to
     * tell a flag update apart from a new stop.
     */
    private StopPoint lastStopPoint;
    /**
     * Null until the first heartbeat response, so that first response always runs the shift-status
     * switch and restarts the loop.
     */
    private ShiftStatus lastShiftStatus;
    /**
     * Together with awaitingHeartbeatResponse, throttles sendHeartbeat. It starts at 0, so the
     * first heartbeat is never skipped by the one-minute rule.
     */
    private long lastHeartbeatResponseTime;
    private boolean awaitingHeartbeatResponse;
    /**
     * The ETA and server timestamp last applied to the route's stops. It is created on the first
     * heartbeat response and used as the baseline for the change threshold.
     */
    private EtaTimestamps lastNextStopPointEtaData;
    /**
     * The most recent non-null device location. It is sent with each heartbeat and is the origin
     * for the bearing computed for simulated locations.
     */
    private Location lastLocation;

    /**
     * The helpers below are created in onCreate after injection, and the callbacks use them
     * without null checks.
     */
    VanQueueManager vanQueueStore;
    RocketZoneHelper rocketManager;
    InboxPollingHelper sensorListener;
    WazeController wazeNavigator;
    HeartbeatServiceEventHelper eventListener;
    OfferHelper offerController;
    TurnAnnouncer routeStopTracker;
    /**
     * Filled by the component built in onCreate; it must be injected before resetSession and
     * fetchRocketZones are called there.
     */
    @Inject
    HeartbeatApiClient heartbeatRepository;

    /**
     * Observers are kept in fields and registered with this as the lifecycle owner, so delivery
     * ends with the service lifecycle.
     */
    private Observer<LocationData> locationObserver = (locationData) -> onLocationUpdate(locationData);
    private Observer<NavigationState> routeObserver = (navigationState -> onNavigationStateChanged(navigationState));
    private Observer<OffRouteStateAction> offRouteObserver = (offRouteStateAction -> onOffRouteStateChanged(offRouteStateAction));
    /**
     * installStateListener and appUpdateManager are set together in registerInAppUpdateListener
     * and cleared together in unregisterInAppUpdateListener.
     */
    private InstallStateUpdatedListener installStateListener = null;
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = null;
    /**
     * Set from each start intent and cleared by the binder's stopForegroundService and by the
     * shift-off reset. It gates the wake lock, external navigation, background audio cues and the
     * shift-off notification text.
     */
    boolean isForeground;
    /**
     * The last install status that was logged. It is reset to 0 on unregister, so a fresh
     * registration logs INSTALLING again.
     */
    private int installStatusCode;

    /**
     * True only when the route has at least one route entry; it guards the simulated-bearing step,
     * which reads route.getNextRoutePoint.
     */
    private boolean hasRoutes() {
        return route != null && route.getRoutes() != null && route.getRoutes().size() > 0;
    }

    private boolean hasRoute() {
        return route != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerHeartbeatServiceComponent.HeartbeatServiceComponentBuilder componentBuilder = DaggerHeartbeatServiceComponent.builder();
        componentBuilder.setServiceModule(ViaAppContext.getServiceFactory().createServiceModule(this));
        componentBuilder.build().inject(this);

        offerController = new OfferHelper(this);
        // The session is reset before rocket zones are fetched, so requests from this instance
        // start from a cleared repository session.
        heartbeatRepository.resetSession();

        heartbeatRepository.fetchRocketZones();
        rocketManager = new RocketZoneHelper(this);
        rocketManager.updateRockets();
        sensorListener = new InboxPollingHelper();
        wazeNavigator = new WazeController(this);
        routeStopTracker = new TurnAnnouncer();
        vanQueueStore = new VanQueueManager(this);
        vanQueueStore.start();
        eventListener = new HeartbeatServiceEventHelper(this);
        eventListener.register();
        ViaAppContext.getAppAdapter().register(eventListener);
        ViaDriverApp.getMetricsManager().setServiceRunning(true);
        // Heartbeats are not started here; the first non-null location from this LiveData starts
        // them through onLocationUpdate.
        ViaDriverApp.getSessionManager().getLocationLiveData().observe(this, locationObserver);
        ViaDriverApp.getOfflineStore().getDisplayData().observe(this, routeObserver);
        ViaDriverApp.getOfflineStore().getOffRouteActions().observe(this, offRouteObserver);
    }

    /**
     * Requires a non-null route; refreshStops is the guarded entry point. If the current stop
     * equals lastStopPoint, only its flags are merged into the kept object. Otherwise the stop is
     * treated as new and external navigation is started or stopped. A null or empty stop list
     * always stops external navigation.
     */
    private void onStopPointChanged() {
        if (route.getStops() != null && route.getStops().size() > 0) {
            StopPoint stopPoint = route.getCurrentStopPoint();
            if (lastStopPoint != null && lastStopPoint.equals(stopPoint)) {
                lastStopPoint.updateFlags(stopPoint);
            } else {
                // Runs before lastStopPoint is overwritten, because onStopPointUpdated compares
                // stop ids against the previous stop.
                onStopPointUpdated(stopPoint);
                // Also reads the previous lastStopPoint, so it must be computed before the
                // assignment below.
                boolean isDestinationChanged = isDestinationChanged(stopPoint);
                lastStopPoint = stopPoint;
                Timber.d("Next stop point = %s", lastStopPoint);
                // Example: the stop allows external navigation, the navigator is connected, and
                // the service is in the foreground. With the city flag off, navigation is started.
                // With the flag on and the address different from the last stop, navigation is
                // stopped instead.
                if (lastStopPoint != null && lastStopPoint.isAllowExternalNavigation() && wazeNavigator.isConnected()
                        && isForeground && !isDestinationChanged) {
                    wazeNavigator.startNavigation(lastStopPoint.getStopLocation().getLocality(), false);
                } else {
                    wazeNavigator.stopNavigation(R.string.a_val_waze_reason_do_changed);
                }
            }
        } else {
            wazeNavigator.stopNavigation(R.string.a_val_waze_reason_do_changed);
        }
    }

    /**
     * Returns true only when the city's stopIfDestinationChanged flag is on and there is no
     * previous stop or the addresses differ. With the flag off the result is always false, so
     * navigation can continue to a new address.
     */
    private boolean isDestinationChanged(StopPoint stopPoint) {
        boolean isDestinationChanged = false;
        boolean stopIfDestinationChanged = ViaDriverApp.getConfigManager().getCityConfig().features.ride.externalNavigation.stopIfDestinationChanged;
        if (stopIfDestinationChanged) {
            if (lastStopPoint == null || !lastStopPoint.hasSameAddress(stopPoint)) {
                isDestinationChanged = true;
            }
        }
        return isDestinationChanged;
    }

    /**
     * Logs the update-installed event once for each move into INSTALLING. Repeated INSTALLING
     * callbacks match installStatusCode and are ignored, and other statuses leave the code
     * unchanged.
     */
    private void onInstallStateUpdate(String inAppUpdate, InstallState state) {
        if (state.installStatus() == InstallStatus.INSTALLING) {
            if (installStatusCode != state.installStatus()) {
                installStatusCode = state.installStatus();
                String requiredVersion = ViaDriverApp.getConfigManager().getCityConfig().features.forceUpdate.getAndroid().getMinSupportedVersion();
                AnalyticsTracker.getInstance().logEvent(new UpdateAppVersionInstalled(requiredVersion, inAppUpdate));
            }
        }
    }

    /**
     * Does nothing once stopHeartbeats has cleared the handler, which ends the chain. The delay is
     * the retry delay while a shift is active and the heartbeat interval otherwise. The repost
     * happens even when sendHeartbeat skips, so the loop keeps ticking.
     */
    private void postHeartbeat() {
        if (handler != null) {
            long delay = ViaDriverApp.getRouteManager().isShiftActive()
                    ? FeatureConfig.getInstance().getRetryDelayMillis()
                    : FeatureConfig.getInstance().getHeartbeatIntervalMillis();
            sendHeartbeat();
            handler.postDelayed(heartbeatRunnable, delay);
        }
    }

    private void notifyDropoffChanged(StopPoint stopPoint) {
        // Logs the dropoff-changed event with the first-pickup parameters of the given stop point.
        AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_dropoff_changed, stopPoint.getAnalyticsParamsForFirstPickup());
    }

    /**
     * Records a reject made from outside the app's screens. The type comes straight from the
     * intent extra and may be null if it was not supplied.
     */
    private void trackOfferRejected(long offerId, String type) {
        AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        analyticsParamsBuilder.addResourceParam(R.string.a_key_action, R.string.a_key_action_reject);
        analyticsParamsBuilder.addParam(R.string.a_key_offer_id, String.valueOf(offerId));
        analyticsParamsBuilder.addParam(R.string.a_key_offer_type, type);
        AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_offer_engaged_in_background, analyticsParamsBuilder);
    }

    /**
     * In the terminal case the next stop point with a pickup may be absent, and an empty parameter
     * set is logged then. Otherwise the current stop point's first-pickup parameters are used.
     */
    private void trackPickupAdded(RouteResponse response, boolean nextPickupAddedInTerminal) {
        StopPoint stopPoint;

        if (nextPickupAddedInTerminal) {
            stopPoint = response.getNextStopPointWithPickUp();
        } else {
            stopPoint = response.getCurrentStopPoint();
        }
        if (nextPickupAddedInTerminal) {
            AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = stopPoint != null ?
                    stopPoint.getAnalyticsParamsForFirstPickup() :
                    new AnalyticsEvent.AnalyticsParamsBuilder();
            AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_pickup_added_in_terminal, analyticsParamsBuilder);
        } else {
            AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_pickup_added, stopPoint.getAnalyticsParamsForFirstPickup());
        }
    }

    /**
     * Mirrors trackPickupAdded, but notifyRouteChanges passes the old route, where the removed
     * pickup still exists.
     */
    private void trackPickupRemoved(RouteResponse response, boolean nextPickupRemovedInTerminal) {
        StopPoint stopPoint;
        if (nextPickupRemovedInTerminal) {
            stopPoint = response.getNextStopPointWithPickUp();
        } else {
            stopPoint = response.getCurrentStopPoint();
        }

        if (nextPickupRemovedInTerminal) {
            AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = stopPoint != null ?
                    stopPoint.getAnalyticsParamsForFirstPickup() :
                    new AnalyticsEvent.AnalyticsParamsBuilder();
            AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_pickup_removed_in_terminal, analyticsParamsBuilder);
        } else {
            AnalyticsTracker.getInstance().logEventWithParams(R.string.a_event_pickup_removed, stopPoint.getAnalyticsParamsForFirstPickup());
        }
    }

    /**
     * Runs on each navigation display update: it feeds the turn announcer and stops external
     * navigation once the proximity reports the van as near.
     */
    private void onNavigationStateChanged(NavigationState state) {
        updateNextTurnPoint(state.isNearNextTurn());
        if (state.getProximity() != null) {
            if(state.getProximity().isNear()) {
                wazeNavigator.stopNavigation(R.string.a_val_waze_reason_arrived);
            }
        }
    }

    /**
     * Null locations are ignored. startHeartbeats does nothing while a handler exists, so the
     * first fix starts the loop and later fixes only refresh lastLocation.
     */
    private void onLocationUpdate(LocationData locationData) {
        if (locationData.getLocation() != null) {
            lastLocation = locationData.getLocation();
            startHeartbeats();
        }
    }

    /**
     * Reads the route from the offline store rather than the route field. A sound is chosen only
     * when the route reports being near a route point and both that point and a location pair
     * exist. The distance is measured in feet and converted to meters for selectSoundAction.
     */
    private void updateNextTurnPoint(boolean isNearNextTurn) {
        RouteResponse routeResponse = ViaDriverApp.getOfflineStore().getRoute();
        if (routeResponse != null) {
            RoutePoint routePoint = routeResponse.getNextTurnOrStopRoutePoint();
            LocationPair locationPair = ViaDriverApp.getOfflineStore().getLocationState().getValue();
            if (routeResponse.isNearRoutePoint()
                    && routePoint != null
                    && locationPair != null) {
                float distanceFeet = RouteUtils.distanceInFeet(
                        routePoint.getLocality().getLatLng(), new GeoPoint(locationPair.getLastLocation()));
                StopPoint stopPoint = routeResponse.getStopPointById(routePoint.getStopPointId());
                // Counts as at-stop only when the stop has reported arrival and the route point
                // itself is a stop point; a turn point next to an arrived stop does not count.
                boolean isAtStop = stopPoint != null && stopPoint.isReportedArrived() && routePoint.isStopPoint();
                routeStopTracker.selectSoundAction(RouteUtils.convertFeetToMeters(distanceFeet),
                        routePoint, isNearNextTurn, isAtStop, routeResponse.getUpcomingTurnOrStopRoutePoint());
            }
        }
    }

    /**
     * Only the UNSNAPPED action matters. The restart drops any pending delayed post and sends a
     * heartbeat at once instead of waiting out the interval.
     */
    private void onOffRouteStateChanged(OffRouteStateAction offRouteState) {
        if (offRouteState.getActionType() == OffRouteStateAction.ActionType.UNSNAPPED) {
            Timber.d("Restart heartbeat because van was unsnapped");
            restartHeartbeats();
        }
    }

    /**
     * A null list leaves the settings untouched. Example: two modes set the multiple-modes flag to
     * true, and one mode sets it to false.
     */
    private void applyShiftModes(ArrayList<ShiftMode> modes) {
        if (modes != null) {
            ViaAppContext.getAppSettings().setHasMultipleShiftModes(modes.size() > 1);
            ViaDriverApp.getRouteManager().setShiftModes(modes);
        }
    }

    /**
     * Unregistering first ensures at most one listener is registered. A new AppUpdateManager is
     * created on each registration.
     */
    private void registerInAppUpdateListener(String inAppUpdate) {
        Timber.i("registerInAppUpdateListener");
        unregisterInAppUpdateListener();
        setInstallListener(inAppUpdate);
        if (installStateListener != null) {
            appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(getApplicationContext());
            appUpdateManager.registerListener(installStateListener);
        }
    }

    /**
     * Synchronized with start and stop. The new handler posts the runnable immediately, so a
     * heartbeat goes out now; after onDestroy the start half does nothing.
     */
    private synchronized void restartHeartbeats() {
        Timber.d("Restarting heartbeats...");
        stopHeartbeats();
        startHeartbeats();
    }


    /**
     * Despite its name, this asks the repository for a route with no offline payload.
     */
    private void sendHeartbeatRequest() {
        sendOfflineRequest(null);
    }


    /**
     * Two rules can skip a send. First, a request is still outstanding and the last response came
     * less than a minute ago; for example, 20000 ms since that response is skipped, but 70000 ms
     * sends anyway. Second, neither the service nor the app is in the foreground and no shift is
     * active.
     */
    private void sendHeartbeat() {
        long msSinceLastHeartbeat = System.currentTimeMillis() - lastHeartbeatResponseTime;
        if (msSinceLastHeartbeat < TimeUnit.MINUTES.toMillis(1) && awaitingHeartbeatResponse) {
            Timber.d("skip new heartbeat request - have not got any response to the previous AND last hb response received only %d seconds ago",
                    TimeUnit.MILLISECONDS.toSeconds(msSinceLastHeartbeat));
            return;
        }

        if (!isForeground && ViaAppContext.isInBackground() && !ViaDriverApp.getRouteManager().isShiftActive()) {
            Timber.d("skip new heartbeat request - app is in background and driver is not on shift");
            return;
        }

        // Marked before sending. onHeartbeatFetched or onHeartbeatFailed clears it and stamps
        // lastHeartbeatResponseTime.
        awaitingHeartbeatResponse = true;
        Location lastNavigationLocation = ViaDriverApp.getOfflineStore().getCurrentLocation();
        // Both the device fix and the navigation location are handed over, and either may be null.
        heartbeatRepository.updateLocations(lastLocation, lastNavigationLocation);
        heartbeatRepository.sendHeartbeat();
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so heartbeats run
     * on whichever thread first starts the loop. The first post has no delay.
     */
    private synchronized void startHeartbeats() {
        if (handler == null && !destroyed) {
            Timber.d("Starting heartbeats...");
            handler = new Handler();
            handler.post(heartbeatRunnable);
        }
    }

    private synchronized void stopHeartbeats() {
        if (handler != null) {
            Timber.d("Stopping heartbeats...");
            // Passing null removes every pending post and message for this handler, including the
            // next scheduled heartbeat.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        Timber.d("onDestroy Heartbeat service");
        releaseWakeLock();
        ViaDriverApp.getSessionManager().stopLocationUpdates();
        offerController.cancelTimers();
        stopHeartbeats();
        rocketManager.stopRefresh();
        sensorListener.stop();
        eventListener.unregister();
        ViaAppContext.getAppAdapter().unregister(eventListener);
        ViaDriverApp.getMetricsManager().setServiceRunning(false);
        HeartbeatController.stopFloatingButton();
        HeartbeatController.stopObdService();
        vanQueueStore.stop();
        unregisterInAppUpdateListener();
    }

    /**
     * Can be called when nothing is registered. It always clears both fields and resets
     * installStatusCode to 0, so the next registration starts fresh.
     */
    private void unregisterInAppUpdateListener() {
        if (installStateListener != null && appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        appUpdateManager = null;
        installStateListener = null;
        installStatusCode = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUploader.dumpIntent(intent);

        if (intent != null && intent.getBooleanExtra("HeartbeatService.EXTRA_STOP_SERVICE", false)) {
            unregisterInAppUpdateListener();
            stopSelf();
        } else {
            // Absent the extra, or with a null intent, the service runs in background mode.
            isForeground = intent != null && intent.getBooleanExtra("HeartbeatService.EXTRA_IS_FOREGROUND", false);
            if (isForeground) {
                updateCallStateToPickups();
                String inAppUpdate = intent.getStringExtra("IN_APP_UPDATE_TYPE");
                ViaDriverApp.getSessionManager().startLocationUpdates();
                if (inAppUpdate != null) {
                    registerInAppUpdateListener(inAppUpdate);
                }
                AnalyticsTracker.getInstance().logEvent(new ForegroundServiceStarted(PermissionChecker.canAccessBackgroundLocation(this)));
                // Notification id 90 belongs to the foreground notification; stopForeground(true)
                // elsewhere removes it.
                startForeground(90, ViaDriverApp.getSensorManager().getDirectionsNotification());
            } else {
                HeartbeatController.stopFloatingButton();
                if (wazeNavigator.isConnected()) {
                    wazeNavigator.reportUserReturned(R.string.a_val_waze_reason_unknown);
                }
                stopForeground(true);
                ViaDriverApp.getSensorManager().dismissPopup();
            }
        }

        if (isForeground) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }

        // Presence of the offer-id extra means the offer was dismissed from outside the app's
        // screens. It is logged as a reject and then handed to offerController.
        if (intent != null && intent.hasExtra("HeartbeatService.EXTRA_OFFER_ID")) {
            long offerId = intent.getLongExtra("HeartbeatService.EXTRA_OFFER_ID", 0);
            String offerType = intent.getStringExtra("HeartbeatService.EXTRA_OFFER_TYPE");
            trackOfferRejected(offerId, offerType);
            offerController.dismissOffer(offerId);
        }
        // Only the presence of the extra is checked; its value is never read. The send is still
        // subject to sendHeartbeat's skip rules.
        if (intent != null && intent.hasExtra("HeartbeatService.EXTRA_SEND_HEARTBEAT")) {
            sendHeartbeat();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void acquireWakeLock() {
        // a lock held from an earlier start would otherwise never be released
        releaseWakeLock();
        // A partial wake lock keeps the CPU running with the screen off. It is tagged with the
        // package name and acquired without a timeout, so it is held until releaseWakeLock.
        PowerManager powerManager = (PowerManager) ViaAppContext.getApp().getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ViaAppContext.getApp().getPackageName());
            this.wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        // Does nothing if no lock exists or it is not currently held.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    @Override
    public void onRocketZonesFetched(RocketZonesResponse response) {
        // Stores the freshly fetched zones in the rocket helper.
        rocketManager.setZones(response.getZones());
    }

    @Override
    public void onOfferAccepted(boolean success) {
        // Sticky posts keep the latest event, so subscribers that register later still receive the
        // outcome.
        ViaAppContext.getAppAdapter().postSticky(new OfferToggleEvent(success));
    }

    @Override
    public void onOfferAcceptFailed(BaseError baseError) {
        ViaAppContext.getAppAdapter().postSticky(new OfferErrorEvent(baseError));
    }

    @Override
    public void onQueueAreasFetched(GetVanQueueAreaPolygonsResponse response) {
        // Hands the fetched queue polygons to the queue helper; the queue info callback below does
        // the same for queue infos.
        vanQueueStore.setQueueAreas(response.getQueueAreas());
    }

    @Override
    public void onQueuesInfoFetched(GetVanQueuesInfoResponse response) {
        vanQueueStore.setQueueInfos(response.getInfos());
    }

    /**
     * Clears the local route, the offline store's route and the turn announcer. routeIdentifier
     * goes back to the sentinel so the next heartbeat identifier counts as new.
     */
    private void resetRouteState() {
        routeStopTracker.clearAll();
        routeIdentifier = "NOT_PROVIDED";
        route = null;
        lastStopPoint = null;
        ViaDriverApp.getOfflineStore().clearRoute();
    }

    @Override
    public void onHeartbeatFailed() {
        // A failure is stamped like a response, so the next tick is not throttled by the
        // one-minute rule.
        awaitingHeartbeatResponse = false;
        lastHeartbeatResponseTime = System.currentTimeMillis();
        ViaDriverApp.getConnectivityMonitor().onHeartbeatFailure();
    }

    @Override
    public void onRouteFailed(String message) {
        // Only logged; route state is left as it was.
        Timber.e("onRouteFailure %s", message);
    }

    @Override
    public void onOfferFetchFailed(String message) {
        // Only logged; the current offer state is left as it was.
        Timber.e("onFetchOfferFailure: %s", message);
    }

    @Override
    public void onOfferFetched(FetchOfferResponse response) {
        // The event is posted before the offer is shown, so sticky subscribers see the response.
        ViaAppContext.getAppAdapter().postSticky(new OfferResponseEvent(response));
        offerController.showNewOffer(response);
    }

    @Override
    public void onMultipliersFetched(RocketMultipliersResponse response) {
        // Passes the multipliers response to the rocket helper.
        rocketManager.onMultipliersResponse(response);
    }

    @Override
    public void onOfferRejectFailed(BaseError baseError) {
        // Publishes the reject failure as a sticky event for later subscribers.
        ViaAppContext.getAppAdapter().postSticky(new OfferFailureEvent(baseError));
    }

    @Override
    public void onOfferRejected() {
        // A successful reject is published as a sticky OfferStartEvent.
        ViaAppContext.getAppAdapter().postSticky(new OfferStartEvent());
    }

    private void setInstallListener(String inAppUpdate) {
        // The lambda captures the update type so that the analytics event can report it.
        installStateListener = state -> {
            onInstallStateUpdate(inAppUpdate, state);
        };
    }

    /**
     * A null request means a plain route request.
     */
    public void sendOfflineRequest(OfflineRequestData offlineRequest) {
        heartbeatRepository.requestRoute(offlineRequest);
    }


    @Override
    public void onHeartbeatFetched(HeartbeatResponse response) {
        LogUploader.logFormatted("Is off route: %s", response.isOffRoute());

        ViaDriverApp.getConnectivityMonitor().onHeartbeatSuccess();

        if (response.getDriverNotifications() != null && response.getDriverNotifications().length > 0) {
            NotificationHandler.dispatchNotifications(response.getDriverNotifications());
        }

        // Off shift with no modes from the server, a single mode is built from the current
        // supplier. applyShiftModes then sees one entry and sets multiple modes to false.
        if (!ViaDriverApp.getRouteManager().isShiftActive() && response.getShiftModes() == null) {
            ArrayList<ShiftMode> shiftModes = new ArrayList<>();
            shiftModes.add(new ShiftMode(response.getMode().getServerCode()));
            response.setShiftModes(shiftModes);
        }

        ViaDriverApp.getConfigManager().refreshIfExpired();

        awaitingHeartbeatResponse = false;
        lastHeartbeatResponseTime = System.currentTimeMillis();

        boolean resetSession = false;

        // Runs on the first response or when the status differs from the last one. ON promotes the
        // service to foreground when both the service and the app are in the background. OFF
        // clears the pickup flags, updates the notification text and schedules a session reset.
        // The restart then sends immediately and picks the delay for the new shift state.
        if (!(lastShiftStatus != null && lastShiftStatus == response.getShiftStatus())) {
            switch (response.getShiftStatus()) {
                case ON:
                    if (!isForeground && ViaAppContext.isInBackground()) {
                        Timber.d("HeartbeatService managing >> Starting FG >> On Heartbeat when shift status ON, but service and app are in BG");
                        HeartbeatController.startHeartbeatInForeground(this);
                    }
                    break;
                case OFF:
                    ViaAppContext.getAppSettings().clearFirstPickupFlags();
                    if (isForeground) {
                        String message = !ViaDriverApp.getRouteManager().isShiftDelayed()
                                ? getString(R.string.service_notification_shift_ended_description)
                                : getString(R.string.service_notification_shift_ended_after_delay_description);

                        ViaDriverApp.getSensorManager().setSubtitle(message);
                        ViaDriverApp.getSensorManager().resetPopup();
                    }
                    resetSession = true;
                    break;
            }

            lastShiftStatus = response.getShiftStatus();
            restartHeartbeats();
        }

        ViaDriverApp.getRouteManager().setShiftStatus(response.getShiftStatus());

        if (!ViaDriverApp.getRouteManager().isShiftActive()) {
            applyShiftModes(response.getShiftModes());
        }

        // The previous break status is read before updateBreakData so a change can be detected.
        // Example: no previous status, or BREAK changing to another status, refreshes the
        // notification.
        BreakStatus breakStatus = ViaDriverApp.getRouteManager().getBreakStatus();
        BreakData breakData = response.getBreakData();
        if (breakData != null) {
            ViaDriverApp.getRouteManager().updateBreakData(breakData);
            boolean shouldUpdateSensor = breakStatus == null || breakStatus != breakData.getBreakStatus();
            if (shouldUpdateSensor) {
                ViaDriverApp.getSensorManager().showDirectionsNotification();
            }
        }

        // A shift-off reset clears the route and drops foreground mode and the wake lock. The
        // notification is refreshed first, while the service is still in the foreground.
        if (resetSession) {
            ViaDriverApp.getSensorManager().showDirectionsNotification();
            resetRouteState();
            stopForeground(true);
            releaseWakeLock();
            isForeground = false;
        }

        // Reports whether the supplier is FLEX, whether the shift is not OFF, and whether an offer
        // id is present.
        ViaDriverApp.getMetricsManager().updateState(
                response.getMode() == RideSupplier.FLEX,
                response.getShiftStatus() != ShiftStatus.OFF,
                response.getRideOfferId() != null
        );

        ViaDriverApp.getOfflineStore().setTripActive(response.isOffRoute(), response.getRouteIdentifier());
        CityFeatureToggles.setAnonymousRiderActive(response.isDriverBookingEnabled());

        if (!ViaDriverApp.getRouteManager().isShiftActive()) {
            rocketManager.publishZones();
        }

        updateModes(response.getMode(), response.getShiftModes(), response.hasModeChangedToFlexNotification());

        // Example: routeIdentifier holds the sentinel, the response carries "r1", and the shift is
        // active. "r1" is stored, passed to the repository and a route is requested. In that case
        // the offer id is not applied from this response; otherwise it always is.
        boolean hasNewRouteIdentifier = response.getRouteIdentifier() != null && !routeIdentifier.equals(response.getRouteIdentifier());
        if (hasNewRouteIdentifier && ViaDriverApp.getRouteManager().isShiftActive()) {
            routeIdentifier = response.getRouteIdentifier();
            heartbeatRepository.setRouteIdentifier(routeIdentifier);
            sendHeartbeatRequest();
        } else {
            offerController.setCurrentOffer(response.getRideOfferId());
        }

        SimulationData simulationData = response.getSimulationData();
        // Applies only in HB_SIMULATION mode, with simulation data and at least one route entry. A
        // bearing of 0 is replaced by the great-circle bearing from lastLocation to the next route
        // point, which relies on a device location having been received.
        if (ViaDriverApp.getSessionManager().getLocationMode() == LocationSource.HB_SIMULATION
                && simulationData != null && hasRoutes()) {
            Locality simLocality = simulationData.getNextHeartbeatExpectedLatLng();
            if (simLocality != null) {
                Location heartbeatLocation = RouteUtils.createHeartbeatLocation(simLocality, simulationData.getNextHeartbeatExpectedHeading());
                if (heartbeatLocation.getBearing() == 0 && route.getNextRoutePoint() != null) {
                    heartbeatLocation.setBearing((float) RouteUtils.greatCircleBearing(
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            route.getNextRoutePoint().getLocality().getLat(),
                            route.getNextRoutePoint().getLocality().getLng()));
                }
                ViaDriverApp.getSessionManager().onHbSimulationLocation(heartbeatLocation);
            }
        }

        ObdManager.getInstance().onElectricVanStatus(response.getElectricVanStatus());

        // The first response seeds the baseline and forces an update. After that, stops are
        // updated when the server time advanced more than the threshold or the ETA moved more than
        // it. Example: threshold 30, baseline ETA 1000 at ts 900. A new ETA of 1020 at ts 920
        // gives 20 and 20, so nothing changes. An ETA of 1040 gives 40, so the update runs and the
        // baseline becomes 1040 at that ts.
        boolean firstEtaUpdate = false;
        TimeUtils.updateServerTime(response.getServerTs());
        if (lastNextStopPointEtaData == null) {
            lastNextStopPointEtaData = new EtaTimestamps(
                    response.getNextStopPointUpdatedEta(), response.getServerTs());
            Timber.d("onHeartbeatSuccess: mLastNextStopPointUpdatedEtaData = %s",
                    lastNextStopPointEtaData);
            firstEtaUpdate = true;
        }
        if (ViaDriverApp.getConfigManager().getCityConfig().features.ride.eta.showEtaInStopPoints
                && route != null
                && route.getStops() != null) {
            double diffFromLastUpdatedEta =
                    response.getNextStopPointUpdatedEta() - lastNextStopPointEtaData.getEtaTs();
            double diffFromLastUpdatedTs =
                    response.getServerTs() - lastNextStopPointEtaData.getServerTs();
            final long minThreesholdToUpdateEtaSeconds =
                    ViaDriverApp.getConfigManager().getCityConfig().features.ride.eta.minThreesholdToUpdateEtaSeconds;
            if (firstEtaUpdate
                    || diffFromLastUpdatedTs > minThreesholdToUpdateEtaSeconds
                    || Math.abs(diffFromLastUpdatedEta) > minThreesholdToUpdateEtaSeconds) {
                route.updateEtaForAllStopPoints(response.getNextStopPointUpdatedEta());
                ViaAppContext.getAppAdapter().post(new TaskEmptyEvent());
                lastNextStopPointEtaData.setEtaTs(response.getNextStopPointUpdatedEta());
                lastNextStopPointEtaData.setServerTs(response.getServerTs());
            }
        }

        // With the van-queues feature off, null is passed in place of the server's queue places.
        vanQueueStore.setPlaceInQueues(ViaDriverApp.getConfigManager().getCityConfig().features.map.vanQueues.enabled
                ? response.getQueuePlaces() : null);
        if (response.getSpontaneousBreakStatus() != null) {
            ViaDriverApp.getRouteManager().postSpontaneousBreakResult(SpontaneousBreakStatusKt.toSpontaneousBreakStatus(response.getSpontaneousBreakStatus()));
        }
    }

    private void updateModes(RideSupplier rideSupplier, ArrayList<ShiftMode> modes, boolean hasJustSwitched) {
        // The switch popup is allowed only during an active shift, when this response does not
        // report a just-made switch to flex, and when the city toggle is on.
        final boolean isPopupEnabled = ViaDriverApp.getRouteManager().isShiftActive() && !hasJustSwitched && CityFeatureToggles.isShiftSwitchPopupEnabled();
        ViaDriverApp.getRouteManager().changeSupplier(rideSupplier, modes, isPopupEnabled);
    }

    /**
     * The null guard is needed because onStopPointChanged reads route's stops directly.
     */
    void refreshStops() {
        if (route != null) {
            onStopPointChanged();
        }
    }

    @Override
    public void onRouteFetched(RouteResponse newRoute) {
        if (!newRoute.isOfflineSimulation()) {
            if (this.route != null && route.getRouteIdentifier().equals(newRoute.getRouteIdentifier())) {
                Timber.i("Route identifier is the same - skipping new route");
            }

            if (this.route != null && this.route.getServerTs() > newRoute.getServerTs()) {
                Timber.i("RouteResponse is old, skipping it");
                return;
            }
        }

        ViaDriverApp.getOfflineStore().setRoute(newRoute);
        ViaDriverApp.getMetricsManager().setHasRiderTask(newRoute.hasRiderTask());
        ViaDriverApp.getMetricsManager().setHasTerminalTask(newRoute.hasTerminalTask());
        // The rider map emptying from non-empty signals that the rides are gone. Subscribers get a
        // NavigationEvent, and a heartbeat follows if the route manager asks for a refresh.
        if (route != null && !route.getRiderMap().isEmpty() && newRoute.getRiderMap().isEmpty()) {
            ViaAppContext.getAppAdapter().post(new NavigationEvent());
            if (ViaDriverApp.getRouteManager().shouldRefreshOnEmptyRoute()) {
                sendHeartbeat();
            }
        }
        Timber.i("Got new RouteResponse");
        // Must be computed before route is replaced, since it compares against the old route.
        boolean stopPointChanged = hasStopCountChanged(newRoute);
        TimeUtils.updateServerTime(newRoute.getServerTs());
        if (CityFeatureToggles.shouldNotifyWhenNextRideChanged()) {
            // Compares the new route against the old one still held in route.
            notifyRouteChanges(newRoute);
        }
        rocketManager.publishZones();
        route = newRoute;
        refreshStops();
        clearUnusedLiveTasks();
        if (stopPointChanged) {
            ViaDriverApp.getSensorManager().showNewTaskStatus();
        }
        AnalyticsTracker.getInstance().logEvent(new RouteDisplay(route.getRouteIdentifier()));
    }

    /**
     * Checks run in order: removed, then added, then dropoff changed. In the background, a
     * detected removal or addition plays a spoken cue and returns, so at most one cue sounds and
     * later checks are skipped. In the foreground all checks run with analytics only. Removals are
     * tracked on the old route and additions on the new.
     */
    private void notifyRouteChanges(RouteResponse newRoute) {
        Resources res = ViaDriverApp.getAudioManager().getLocalizedResources();
        boolean hasNextPickupCancelled = newRoute.isNextPickupCancelled(route);

        //check pickup removed event
        boolean hasNextPickupRemovedInTerminal = newRoute.isNextPickupRemovedInTerminal(route);
        if (hasNextPickupCancelled || hasNextPickupRemovedInTerminal) {
            trackPickupRemoved(route, hasNextPickupRemovedInTerminal);
            if (!isForeground) {
                ViaDriverApp.getAudioManager().playSoundWithText(SoundAction.SoundActionType.PICKUP_CANCELLED, res.getString(R.string.tts_pickup_cancelled));
                return;
            }
        }

        //check pickup added event
        boolean hasNewNextPickup = newRoute.hasNewNextPickup(route);
        boolean isNewPickupAddedInTerminal = newRoute.isNewPickupAddedAtTerminal(route);
        if (hasNewNextPickup || isNewPickupAddedInTerminal) {
            trackPickupAdded(newRoute, isNewPickupAddedInTerminal);
            if (!isForeground) {
                ViaDriverApp.getAudioManager().playSoundWithText(SoundAction.SoundActionType.NEW_PICKUP, res.getString(R.string.tts_new_pickup));
                return;
            }
        }

        //check dropoff changed event
        boolean hasDropoffChanged = newRoute.isDropoffLocationChanged(route);
        if (hasDropoffChanged) {
            // Uses the old route's current stop point for the dropoff event.
            notifyDropoffChanged(route.getCurrentStopPoint());
        }
    }

    private void onStopPointUpdated(StopPoint stopPoint) {
        // The announcer is reset only when the stop id differs; a stop that changed in other
        // fields but kept its id leaves the announcer's state intact.
        if (lastStopPoint == null || lastStopPoint.getStopPointId() != stopPoint.getStopPointId()) {
            routeStopTracker.reinitialize();
        }
    }

    /**
     * With no live tasks and the ride preferences menu enabled, the stored break-after-tasks flag
     * (the client has live tasks) is reset.
     */
    private void clearUnusedLiveTasks() {
        // Passes false to hasLiveTasks, the same flag the binder's hasLiveTasks forwards.
        if (route != null && !route.hasLiveTasks(false) && CityFeatureToggles.isRidePreferencesMenuEnabled()) {
            ViaAppContext.getAppSettings().setShouldBreakAfterTasks(false);
        }
    }

    /**
     * Calls run on the caller's thread and touch the service's fields directly, without
     * synchronization beyond what the called methods do.
     */
    public class LocalBinder extends Binder {
        public void startOffer(Long offerId) {
            // Offer timers are stopped before the accept request is sent.
            offerController.cancelTimers();
            heartbeatRepository.acceptOffer(offerId);
        }

        public void resetState() {
            resetRouteState();
        }

        public void navigateToLocality(Locality locality, boolean wazeOnly, String buttonType, long cardAppearedTime) {
            // Does nothing when there is no route. Otherwise it reports the tap with the route's
            // ride ids before starting navigation.
            if (route != null) {
                String rideId = route.getRideIdsString();
                wazeNavigator.reportButtonTapped(rideId, buttonType, cardAppearedTime);
                wazeNavigator.startNavigation(locality, wazeOnly);
            }
        }

        public List<PickUpTask> getPickUpTasks() {
            return getPickUps();
        }

        public boolean hasLiveTasks(boolean refreshed) {
            return HeartbeatService.this.hasLiveTasks(refreshed);
        }

        public boolean hasSeveralPickups() {
            return route != null && route.hasSeveralPickups();
        }

        /**
         * Returns an empty list with no route. With bus route selection on, it returns every
         * pickup not yet arrived; otherwise only the next pickups.
         */
        private List<PickUpTask> getPickUps() {
            if (route == null) {
                return new ArrayList<>();
            } else if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
                return route.getAllNotArrivedPickUpTasks();
            } else {
                return route.getNextPickUps();
            }
        }

        /**
         * Only clears the flag and the popup here. Location updates are restarted and a heartbeat
         * is sent, subject to sendHeartbeat's skip rules.
         */
        public void stopForegroundService() {
            HeartbeatService.this.isForeground = false;
            ViaDriverApp.getSensorManager().dismissPopup();
            ViaDriverApp.getSessionManager().startLocationUpdates();
            sendHeartbeatNow();
        }

        public void declineOffer(Long offerId) {
            offerController.cancelTimers();
            heartbeatRepository.rejectOffer(offerId);
        }

        public void stopSimulation() {
            // Restarting regular location updates is what ends the simulation from this side.
            ViaDriverApp.getSessionManager().startLocationUpdates();
        }

        public void sendHeartbeatNow() {
            // Goes through sendHeartbeat's throttling, unlike requestHeartbeat, which asks for a
            // route.
            sendHeartbeat();
        }

        public void requestHeartbeat() {
            sendHeartbeatRequest();
        }

        public void sendOfflineRequestNow(OfflineRequestData offlineRequestData) {
            sendOfflineRequest(offlineRequestData);
        }

        public void clearRouteEvents() {
            // Only refreshes the rocket helper; route state is untouched.
            HeartbeatService.this.rocketManager.updateRockets();
        }

        public void clearHeartbeatState() {
            // Resets the repository session.
            heartbeatRepository.resetSession();
        }
    }

    public interface HeartbeatBinderProvider {
        /**
         * Lets components hand out the bound service's binder.
         */
        LocalBinder getBinder();
    }

    /**
     * Called when a foreground start arrives; it does nothing without a route or a current stop
     * point.
     */
    void updateCallStateToPickups() {
        if (hasRoute()) {
            if (route.getCurrentStopPoint() != null) {
                route.getCurrentStopPoint().updateCallStateToPickups();
            }
        }
    }

    /**
     * Tells whether the new route has a different number of stops than the current one.
     */
    boolean hasStopCountChanged(RouteResponse newRoute) {
        // Expects both stop lists to be non-null. Example: with no current route, 2 new stops
        // return true and 0 return false. With a route, 3 stops going to 3 returns false, and 3
        // going to 2 returns true.
        if (route == null) {
            if (newRoute.getStops().size() > 0) {
                return true;
            }
            return false;
        }

        if (newRoute.getStops().size() == route.getStops().size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * False with no route; otherwise the route decides, given the refreshed flag.
     */
    boolean hasLiveTasks(boolean refreshed) {
        return route != null && route.hasLiveTasks(refreshed);
    }
}
