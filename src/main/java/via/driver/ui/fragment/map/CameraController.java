/*
 * Decides where the map camera points: a fitted overview of the route, of zones or heatmaps, or a
 * view following the driver, either flat or tilted in 3D. A 10-second follow timer keeps choosing
 * the target again, and user pans, mode changes and following all restart it. All paths share
 * overviewState, whose mode and location-enabled flag track camera moves in progress and are bound
 * into the fragment layout. They also share the fragment's shouldMoveCamera flag, which moveCamera
 * needs to be set before it animates. Route updates and the north-lock preference feed in through
 * onRouteUpdated and the registered preference listener.
 */
package via.driver.ui.fragment.map;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.pelvevan.mapprovider.FinishListener;
import com.pelvevan.mapprovider.data.CameraZoom;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.MapPosition;
import com.pelvevan.mapprovider.data.ViaCameraPosition;
import com.pelvevan.mapprovider.data.ViaWeightedLatLng;

import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.RecenterButtonDisplayed;
import via.driver.arrival.RouteSnapshot;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;
import via.driver.prefs.FeatureConfig;
import via.driver.prefs.SettingsStore;
import via.driver.ui.map.MapViewState;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

class CameraController {

    /**
     * Each tick reposts this same runnable, so one object drives the whole 10-second loop for as
     * long as followHandler exists.
     */
    private Runnable followRunnable = this::followTimerTick;
    /**
     * Non-null exactly while the follow timer runs: startFollowTimer creates it, and
     * stopFollowTimer clears its queue and nulls it.
     */
    private Handler followHandler;
    /**
     * Starts at 0, so the first camera idle at any nonzero zoom is passed on to the fragment.
     */
    private float lastZoom;
    /**
     * Arrival state from the last onRouteUpdated that got past its skip check. It is null before
     * that and again after resetToNorthUp, which makes the next update run in full and keeps
     * updateCameraForMode from acting.
     */
    private Boolean lastArrived = null;
    /**
     * Overlay visibility recorded together with lastArrived, for the same skip check in
     * onRouteUpdated.
     */
    private Boolean lastHasZones;
    /**
     * Set only by changeCameraMode; moveCamera reads it to choose between the configured 3D tilt
     * angle and 0.
     */
    private boolean tilted;
    private boolean following = true;
    private MapFragment mapFragment;
    private SharedPreferences.OnSharedPreferenceChangeListener
      prefListener = this::onPreferenceChanged;

    /**
     * The mode (IDLE, PANNED, OVERVIEW) and the location-enabled flag together show whether a
     * camera move is under way; isInTransition and followTimerTick read both.
     */
    private MapViewState overviewState = new MapViewState();

    CameraController(MapFragment fragment) {
        this.mapFragment = fragment;
        // Bound once here, so later changes to the mode and the flag reach the layout without
        // binding again.
        mapFragment.getBinding().setMapState(overviewState);
    }

    /**
     * Enables location and restarts the timer, so the next tick comes a full 10 seconds later,
     * before the target's overview starts. NONE matches no case and so only gets those first two
     * steps.
     */
    private void applyMode(CameraTarget target) {
        overviewState.setLocationEnabled(true);
        resetFollowTimer();

        switch (target) {
            case ROUTE:
                showRoute();
                break;
            case HEATMAPS:
                showHeatmaps();
                break;
            case ROCKETS:
                showRockets();
                break;
        }
    }

    private void resetFollowTimer() {
        // The stop must come first: startFollowTimer does nothing while a handler exists, so this
        // order is what pushes the next tick back.
        stopFollowTimer();
        startFollowTimer();
    }

    /**
     * Every mode change goes through here so the fragment hears of it.
     */
    private void setOverviewState(MapViewState.MapMode mode) {
        overviewState.setMode(mode);
        mapFragment.onCameraPanned(mode);
    }

    private boolean canFollowArrivedRoute() {
        // True only while a shift with live tasks runs, the 3D view setting is on, and an expanded
        // stop exists that is not yet reported arrived.
        return !isNotNavigating() &&
          SettingsStore.getInstance().is3DViewMode() &&
          mapFragment.getExpandedStopPoint() != null &&
          !mapFragment.getExpandedStopPoint().isReportedArrived();
    }

    private boolean isTiltAllowed(boolean tiltAllowed) {
        // Returns true only when the passed flag is false and north lock is on. Callers pass the
        // tilt state and use true to force a bearing of 0.
        return !tiltAllowed && SettingsStore.getInstance().isLockOnNorth();
    }

    private boolean isNotNavigating() {
        // Same as not (shift active and live tasks): an inactive shift, or an active one without
        // live tasks, counts as not navigating.
        return !ViaDriverApp.getRouteManager().isShiftActive() ||
          (ViaDriverApp.getRouteManager().isShiftActive() && !hasRoute());
    }

    private void showOverview(boolean withInitialZoomForZones) {
        // An overview fit is used only when the zones overlay, tracking or a flex terminal is
        // present. Otherwise the camera falls back to the flat driver view at the regular 2D zoom.
        if (mapFragment.isOverlayVisible() ||
          mapFragment.isTrackingEnabled() ||
          hasFlexTerminal()) {
            // Cleared so any moveCamera call during the fit takes its instant path rather than
            // animating.
            mapFragment.shouldMoveCamera = false;
            mapFragment.updateZoom(mapFragment.getMapProvider().getCamera().getCameraPosition().getZoom());
            overviewState.setLocationEnabled(true);
            updateOverviewCamera(withInitialZoomForZones);
        } else {
            Timber.d("showOverview no zones/heatmaps/flex terminal");
            changeCameraMode(false, mapFragment.getBottomSheetController().getZoomRegular2d(), null);
        }
    }

    /**
     * Fits the upcoming snapshot points when there are at least two, otherwise the visible stops
     * of the route response. If neither source gives a point, it only clears the in-progress flag.
     */
    private void showRouteOverview() {

        LatLngBounds2 fitBounds = new LatLngBounds2();

        RouteSnapshot snapshot = ViaDriverApp.getOfflineStore().getRouteSnapshots().getValue();

        if (snapshot != null && snapshot.getUpcomingRoutes() != null &&
          snapshot.getUpcomingRoutes().size() >= 2) {

            List<RoutePoint> routePoints = snapshot.getUpcomingRoutes();
            for (RoutePoint routePoint : routePoints) {
                fitBounds.include(routePoint.getLocality().getLatLng());
            }

        } else {
            RouteResponse response = ViaDriverApp.getOfflineStore().getRoute();

            if (response != null &&
              response.getMapVisibleStops() != null &&
              !response.getMapVisibleStops().isEmpty()) {

                for (StopPoint stopPoint : response.getMapVisibleStops()) {
                    fitBounds.include(stopPoint.getStopLocation().getLocality().getLatLng());
                }
            }
        }

        if (!fitBounds.getPoints().isEmpty()) {
            // The driver's position is added only once some route point was found, so the fit
            // covers both the route and the van.
            fitBounds.include(mapFragment.getMapCenter());
            mapFragment.shouldMoveCamera = false;

            // The flag stays on while the animation runs. A finished animation also switches to
            // OVERVIEW; a cancelled one leaves the mode as it was.
            overviewState.setLocationEnabled(true);

            mapFragment.getMapProvider().getCamera().animateToBounds(fitBounds, mapFragment.getBottomSheetController().getMapBoundsPadding(), new FinishListener() {
                @Override
                public void onCancel() {
                    overviewState.setLocationEnabled(false);
                }

                @Override
                public void onFinish() {
                    overviewState.setLocationEnabled(false);
                    setOverviewState(MapViewState.MapMode.OVERVIEW);
                }
            });
        } else {
            overviewState.setLocationEnabled(false);
        }
    }

    private void fitBounds(LatLngBounds2 fitBounds) {
        // A finish records the settled zoom and OVERVIEW through finishOverview; a cancel only
        // clears the location flag.
        mapFragment.getMapProvider().getCamera().animateToBounds(fitBounds, mapFragment.getBottomSheetController().getMapBoundsPadding(), new FinishListener() {
            @Override
            public void onCancel() {
                overviewState.setLocationEnabled(false);
            }

            @Override
            public void onFinish() {
                finishOverview();
            }
        });
    }

    private void fitZonesInitialZoom(LatLngBounds2 fitBounds) {
        // Goes to the city's default zone zoom in one of two ways. It can centre on the van and,
        // if the fragment finds the resulting view not in bounds, widen to the full fit. Or it can
        // jump to the widened bounds and then animate to the default zoom around that centre.
        // Every path ends in finishOverview except a cancelled fitBounds.
        boolean centerOnVan = ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.centerMapOnVan;
        Timber.d("showZonesWithInitialZoom %s, isCenterOnVan %s",
          ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.defaultZoomLevel,
          centerOnVan);

        if (centerOnVan) {
            MapPosition vanPosition = mapFragment.getMapCenter();
            mapFragment.getMapProvider().getCamera()
              .moveToZoom(new CameraZoom(
                vanPosition,
                ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.defaultZoomLevel));

            // The visible region is read after the instant move above, so the check sees the new
            // view.
            if (!mapFragment.isInBounds(mapFragment.getMapProvider().createProjection().getVisibleRegion().getLatLngBounds())) {
                fitBounds(fitBounds);
            } else {
                finishOverview();
            }
        } else {
            // The bounds are widened first, so the jump fits a span of at least 0.015 degrees on
            // one axis.
            mapFragment.getMapProvider().getCamera()
              .moveToBounds(adjustBoundsForMaxZoom(fitBounds), mapFragment.getBottomSheetController().getMapBoundsPadding());

            GeoPoint center = mapFragment.getMapProvider().getCamera().getCameraPosition().getTarget();
            CameraZoom circleOptions = new CameraZoom(center, ViaDriverApp
              .getConfigManager().getCityConfig().features.map.rockets.defaultZoomLevel);

            mapFragment.getMapProvider().getCamera().animateToZoom(circleOptions, new FinishListener() {
                @Override
                public void onCancel() {
                    finishOverview();
                }

                @Override
                public void onFinish() {
                    finishOverview();
                }
            });
        }
    }

    private void updateLockOnNorth() {
        // Acts only when the map is ready and the camera is within isCameraOffCenter's distance of
        // the driver. Only the bearing is set on the new position object.
        if (mapFragment.isMapReady() && !isCameraOffCenter(mapFragment.getMapProvider().getCamera().getCameraPosition())) {
            ViaCameraPosition currentPos = new ViaCameraPosition();

            // Bearing 0 when the view is not tilted and north lock is on; otherwise the driver's
            // own bearing.
            currentPos.setBearing(isTiltAllowed(isTilted()) ?
              0.0F : mapFragment.getMapCenter().getBearing());

            mapFragment.getMapProvider().getCamera().moveToPosition(currentPos);
        }
    }

    private void updateCameraForMode() {
        // nothing to update before the first arrival state was recorded
        if (lastArrived != null) {
            if (hasRoute()) {
                // Arrived at a stop gives the flat view at the arrived zoom; still driving gives
                // the tilted view at the regular 3D zoom.
                if (lastArrived) {
                    changeCameraMode(false, mapFragment.getBottomSheetController().getZoomStopPointArrived(), null);
                } else {
                    changeCameraMode(true, mapFragment.getBottomSheetController().getZoomRegular3d(), null);
                }
            } else if (ViaAppContext.getAppSettings().isFlexEnabled()) {
                showOverview(true);
            } else {
                changeCameraMode(false, mapFragment.getBottomSheetController().getZoomRegular2d(), null);
            }
        }
    }

    /**
     * Shared end of an overview fit. The OVERVIEW mode it sets stops followTimerTick from choosing
     * a target again while not navigating.
     */
    private void finishOverview() {
        overviewState.setLocationEnabled(false);
        mapFragment.updateZoom(mapFragment.getMapProvider().getCamera().getCameraPosition().getZoom());
        setOverviewState(MapViewState.MapMode.OVERVIEW);
    }

    private void updateOverviewCamera(boolean withInitialZoomForZones) {
        // The bounds hold the driver's position, every route point and every annotation. The zone
        // path with initial zoom is taken only when the overlay is visible and the caller asks for
        // it.
        boolean hasZones = mapFragment.isOverlayVisible();
        Timber.d("updateOverviewCamera withInitialZoomForZones %s, hasZones %s", withInitialZoomForZones, hasZones);
        LatLngBounds2 fitBounds = new LatLngBounds2();

        fitBounds.include(mapFragment.getMapCenter());
        List<ViaWeightedLatLng> roads = mapFragment.getRoutePoints();

        if (!roads.isEmpty()) {
            for (ViaWeightedLatLng roadPoints : roads) {
                fitBounds.include(roadPoints);
            }
        }

        for (GeoPoint geoPoint : mapFragment.getAnnotations()) {
            fitBounds.include(geoPoint);
        }

        if (hasZones && withInitialZoomForZones) {
            fitZonesInitialZoom(fitBounds);
        } else {
            fitBounds(fitBounds);
        }
    }

    /**
     * Pads a span below 0.015 degrees to exactly 0.015, split evenly on both sides. Latitude is
     * checked first and at most one axis is widened per call. For example, a latitude span of
     * 0.005 gives a delta of 0.005 each way, making 0.015, and a narrow longitude span is then
     * left as it is.
     */
    private LatLngBounds2 adjustBoundsForMaxZoom(LatLngBounds2 fitBounds) {
        Timber.w("adjustBoundsForMaxZoomLevel" + fitBounds.getPoints().size());
        GeoPoint southwest = fitBounds.getSouthwest();
        GeoPoint northeast = fitBounds.getNortheast();
        double latDiff = Math.abs(southwest.getLatitude() - northeast.getLatitude());
        double lngDiff = Math.abs(southwest.getLongitude() - northeast.getLongitude());
        if (latDiff < 0.015) {
            double latDelta = (0.015 - latDiff) / 2.0;
            southwest = new GeoPoint(southwest.getLatitude() - latDelta, southwest.getLongitude());
            northeast = new GeoPoint(northeast.getLatitude() + latDelta, northeast.getLongitude());
            fitBounds = new LatLngBounds2(southwest, northeast);
        } else if (lngDiff < 0.015) {
            double lngDelta = (0.015 - lngDiff) / 2.0;
            southwest = new GeoPoint(southwest.getLatitude(), southwest.getLongitude() - lngDelta);
            northeast = new GeoPoint(northeast.getLatitude(), northeast.getLongitude() + lngDelta);
            fitBounds = new LatLngBounds2(southwest, northeast);
        }
        return fitBounds;
    }

    private void changeCameraMode(final boolean newUseAngle, float zoomLevel, final FinishListener listener) {
        // Does nothing until the map is ready, so tilted and shouldMoveCamera keep their values.
        if (mapFragment == null || !mapFragment.isMapReady()) {
            Timber.d("changeCameraMode, map isn't initialized");
            return;
        }
        Timber.d("changeCameraMode, zoomLevel = %s, to3D = %s", zoomLevel, newUseAngle);

        // Set before the move so moveCamera below applies the new tilt choice.
        tilted = newUseAngle;
        mapFragment.shouldMoveCamera = false;
        MapPosition currrentPosition = mapFragment.getMapCenter();
        // The driver's bearing is read into currentZoom and passed as moveCamera's second
        // argument, which moveCamera applies as the bearing.
        float currentZoom = currrentPosition.getBearing();

        // Any exception from releasing the camera is only logged, so the mode change still goes
        // ahead.
        try {
            mapFragment.getMapProvider().getCamera().release();
        } catch (Exception e) {
            Timber.w("Unable to stop map animation");
        }

        // With force false the transition check is skipped, and with shouldTilt false the move is
        // instant.
        moveCamera(currrentPosition, currentZoom, false, false);
        // A second position carrying only the zoom is applied after the tilt and bearing move.
        ViaCameraPosition zoomPos = new ViaCameraPosition();
        zoomPos.setZoom(zoomLevel);
        mapFragment.getMapProvider().getCamera().moveToPosition(zoomPos);

        // With a listener, shouldMoveCamera stays false for 250 ms until finishCameraAnimation
        // calls the listener and turns it back on. Without one it is turned on at once.
        if (listener != null) {
            new Handler(Looper.getMainLooper())
              .postDelayed(() -> finishCameraAnimation(listener), 250L);
        } else {
            mapFragment.shouldMoveCamera = true;
        }

        mapFragment.updateZoom(mapFragment.getMapProvider().getCamera().getCameraPosition().getZoom());
    }

    private void showHeatmaps() {
        showOverview(false);
    }

    private void showRockets() {
        showOverview(false);
    }

    private void showRoute() {
        showRouteOverview();
    }

    private void resetToNorthUp() {
        // Clearing lastArrived forces the next onRouteUpdated to run in full. recenterCamera asks
        // for an animated move, but shouldMoveCamera was just cleared, so moveCamera moves
        // instantly and recenterCamera then turns the flag on.
        mapFragment.shouldMoveCamera = false;
        lastArrived = null;

        recenterCamera(true);
    }

    private boolean hasRoute() {
        return ViaDriverApp.getOfflineStore().isLiveTasks();
    }

    private boolean hasFlexTerminal() {
        // Any configured value other than "off" counts as a flex terminal.
        return !ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off");
    }

    /**
     * Compares the camera target and the driver position in metres using Location.distanceTo. With
     * a scale factor of 5, the camera counts as off-centre beyond 10 m.
     */
    private boolean isCameraOffCenter(ViaCameraPosition currentPos) {
        GeoPoint center = mapFragment.getMapCenter();
        Location locationCurrentPos = new Location("gps");
        locationCurrentPos.setLatitude(currentPos.getTarget().getLatitude());
        locationCurrentPos.setLongitude(currentPos.getTarget().getLongitude());

        Location locationCenter = new Location("gps");
        locationCenter.setLatitude(center.getLatitude());
        locationCenter.setLongitude(center.getLongitude());

        return locationCenter.distanceTo(locationCurrentPos) >
          FeatureConfig.getInstance().getScaleFactor() * 2.0F;
    }

    private boolean isInTransition() {
        // True for IDLE with location off, or for any other mode with location on. moveCamera
        // called with force proceeds only in these cases.
        return (overviewState.getMode() == MapViewState.MapMode.IDLE &&
          !overviewState.isLocationEnabled()) ||
          (overviewState.getMode() != MapViewState.MapMode.IDLE &&
            overviewState.isLocationEnabled());
    }

    private void finishCameraAnimation(final FinishListener listener) {
        listener.onFinish();
        mapFragment.shouldMoveCamera = true;
    }

    private void onPreferenceChanged(
      SharedPreferences prefs, String key) {
        // Only the north-lock key leads to a bearing update; other preference changes are ignored.
        if (key.equals("via.viavan.driver.prefPREF_SETTINGS_LOCK_ON_NORTH")) {
            updateLockOnNorth();
        }
    }

    private void onZoomChanged() {
        // Runs on camera idle. An idle at the same zoom as last time is dropped, so the fragment
        // hears each zoom change once.
        float zoom = mapFragment.getMapProvider().getCamera().getCameraPosition().getZoom();
        if (lastZoom == zoom) return;
        lastZoom = zoom;
        mapFragment.onZoomChanged(zoom);
    }

    private void recenterCamera(boolean shouldTilt) {
        // Needs a ready map and a known driver position; otherwise shouldMoveCamera is left
        // unchanged.
        if (mapFragment.isMapReady() && mapFragment.getMapCenter() != null) {
            MapPosition currentMapPos = mapFragment.getMapCenter();
            moveCamera(currentMapPos, currentMapPos.getBearing(), false, shouldTilt);
            mapFragment.shouldMoveCamera = true;
        }
    }

    private void setIdleState() {
        overviewState.setLocationEnabled(false);
        setOverviewState(MapViewState.MapMode.IDLE);
    }

    private void followTimerTick() {
        // Returning here also skips the repost below, so the loop stops until the timer is started
        // again.
        if (!mapFragment.isMapReady()) {
            return;
        }
        // While a camera move holds the location flag, nothing changes and the tick only reposts
        // itself.
        if (!overviewState.isLocationEnabled()) {
            // When not navigating, the target is chosen again unless the view is already in
            // OVERVIEW. When navigating and the view is panned or in overview, the camera
            // recentres and, if canFollowArrivedRoute allows, goes to 3D.
            if (isNotNavigating()) {
                if (overviewState.getMode() != MapViewState.MapMode.OVERVIEW) {
                    determineCameraTarget();
                }
            } else if (overviewState.getMode() != MapViewState.MapMode.IDLE) {
                resetToNorthUp();
                if (canFollowArrivedRoute()) {
                    changeCameraMode(true, mapFragment.getBottomSheetController().getZoomRegular3d(), null);
                }
            }
        }
        // Reposts only while a handler exists, so stopFollowTimer ends the loop. A target applied
        // above will have made a new handler, and removeCallbacks keeps it to a single pending
        // tick.
        if (followHandler != null) {
            followHandler.removeCallbacks(followRunnable);
            followHandler.postDelayed(followRunnable, 10000L);
        }
    }

    void onFollowStarted() {
        resetFollowTimer();
        resetToNorthUp();
        if (canFollowArrivedRoute()) {
            changeCameraMode(true, mapFragment.getBottomSheetController().getZoomRegular3d(), null);
        }
    }

    /**
     * The follow flag the bottom sheet's camera mode and height read: the map's config, route and
     * dispatch events turn it off, the zones' config turns it on and recenters. Only the user's pan
     * makes the map PANNED.
     */
    boolean isFollowing() {
        return following;
    }

    void setFollowing(boolean following) {
        // Turning following on recentres at once and restarts the timer; turning it off only
        // clears the flag.
        this.following = following;
        if (following) {
            onFollowStarted();
        }
    }

    void onUserPanned() {
        resetFollowTimer();
        MapViewState.MapMode prevMapMode = overviewState.getMode();
        setOverviewState(MapViewState.MapMode.PANNED);
        // The analytics event fires only when the view first enters PANNED, so repeated pans log
        // it once.
        if (!prevMapMode.equals(MapViewState.MapMode.PANNED)) {
            AnalyticsTracker.getInstance().track(new RecenterButtonDisplayed());
        }
    }

    void determineCameraTarget() {
        // ROUTE wins whenever live tasks exist. Otherwise, with an active shift, a visible overlay
        // gives ROCKETS and tracking gives HEATMAPS. NONE leaves the camera and tooltip alone.
        CameraTarget newTarget = CameraTarget.NONE;
        if (mapFragment.isMapReady()) {
            boolean ready = ViaDriverApp.getRouteManager().isShiftActive();
            if (ViaDriverApp.getOfflineStore().hasLiveTasksFor(true)) {
                newTarget = CameraTarget.ROUTE;
            } else if (ready) {
                if (mapFragment.isOverlayVisible()) {
                    newTarget = CameraTarget.ROCKETS;
                } else if (mapFragment.isTrackingEnabled()) {
                    newTarget = CameraTarget.HEATMAPS;
                }
            }
        }
        if (newTarget != CameraTarget.NONE) {
            applyMode(newTarget);
            // Refreshes the turn tooltip after the camera target changes.
            mapFragment.mapHelper.refreshIfNavigating();
        }
    }

    public void bindZoomListener() {
        mapFragment.getMapProvider().getCamera().setOnCameraIdleListener(() -> onZoomChanged());
    }

    void registerPrefListener() {
        ViaAppContext.getAppSettings().registerPrefListener(prefListener);
        // Applies the current north-lock state once on register, since the listener fires only on
        // later changes.
        updateLockOnNorth();
    }

    void startFollowTimer() {
        if (followHandler == null) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            followHandler = new Handler();
            followHandler.postDelayed(followRunnable, 10000L);
        } else {
            Timber.d("startTimerToStartFollowing: timer is already running");
        }
    }

    void unregisterPrefListener() {
        ViaAppContext.getAppSettings().unregisterPrefListener(prefListener);
    }

    void stopFollowTimer() {
        if (followHandler != null) {
            // A null token removes every pending post, including a tick queued by followTimerTick.
            followHandler.removeCallbacksAndMessages(null);
            followHandler = null;
        } else {
            Timber.d("stopTimerToStartFollowing: timer wasn't running anyway");
        }
    }

    /**
     * For example, with tryToSkipUpdate set, a call that sees the same arrived and overlay values
     * as the last one returns early. After resetToNorthUp nulls lastArrived, the next call runs in
     * full.
     */
    void onRouteUpdated(boolean tryToSkipUpdate) {

        if (!mapFragment.isMapReady()) {
            return;
        }

        // Arrived means the expanded stop exists and is reported arrived; no expanded stop counts
        // as not arrived.
        boolean arrived = mapFragment.getExpandedStopPoint() != null && mapFragment.getExpandedStopPoint().isReportedArrived();
        boolean hasZones = mapFragment.isOverlayVisible();

        if (tryToSkipUpdate && lastArrived != null && lastHasZones != null && arrived == lastArrived && lastHasZones == hasZones) {
            Timber.d("updateCameraMode() - attributes were not changed, no need to update camera mode");
            return;
        }

        lastHasZones = hasZones;
        lastArrived = arrived;

        // With the 3D setting, updateCameraForMode decides. Flex without live tasks shows the
        // overview. Otherwise the camera only flattens back to 2D if it is tilted.
        if (SettingsStore.getInstance().is3DViewMode()) {
            updateCameraForMode();
        } else if (ViaAppContext.getAppSettings().isFlexEnabled() && !hasRoute()) {
            showOverview(true);
        } else {
            if (tilted) {
                changeCameraMode(false, mapFragment.getBottomSheetController().getZoomRegular2d(), null);
            }
        }
    }


    /**
     * NONE means no target applies; determineCameraTarget then leaves the camera alone.
     */
    public enum CameraTarget {
        NONE,
        ROCKETS,
        HEATMAPS,
        ROUTE
    }

    /**
     * With force, moves only while isInTransition is true. The new position takes the point as
     * target, the fragment's bottom sheet height as zoom, and the configured 3D angle as tilt when
     * tilted (otherwise 0). Its bearing is 0 under north lock when not tilted, otherwise the
     * zoomLevel argument.
     */
    void moveCamera(GeoPoint point, float zoomLevel, boolean force, boolean shouldTilt) {
        if (force && !isInTransition()) {
            return;
        }
        boolean currentTilt = isTilted();
        ViaCameraPosition newPos = new ViaCameraPosition();
        newPos.setTarget(point);

        newPos.setZoom(mapFragment.getBottomSheetHeight());
        newPos.setTilt(currentTilt ?
          ViaDriverApp.getConfigManager().getCityConfig().features.map.settings.view_3d.tiltAngle :
          0.0F);

        newPos.setBearing(isTiltAllowed(currentTilt) ?
          0.0F :
          zoomLevel);

        // Animates only when asked to and shouldMoveCamera is on. The tooltip is hidden and
        // location is on until the animation ends or is cancelled, and both outcomes return to
        // IDLE.
        if (shouldTilt && mapFragment.shouldMoveCamera) {
            mapFragment.mapHelper.onMapPaused();
            overviewState.setLocationEnabled(true);

            mapFragment.getMapProvider().getCamera()
              .animateToPosition(newPos, new FinishListener() {
                  @Override
                  public void onCancel() {
                      setIdleState();
                      mapFragment.mapHelper.onMapResumed();
                  }

                  @Override
                  public void onFinish() {
                      setIdleState();
                      mapFragment.mapHelper.onMapResumed();
                  }
            });
        } else {
            // The instant path repositions the tooltip right away and goes to IDLE.
            mapFragment.getMapProvider().getCamera().moveToPosition(newPos);
            mapFragment.mapHelper.updateTooltipPosition();
            setIdleState();
        }
    }

    boolean isTilted() {
        return tilted;
    }
}
