/*
 * Follows the driver along the current route and publishes the result as LiveData. Location
 * results go through onLocationData to the SnapController. Snapshots arrive through
 * onRouteSnapshot and advance the route's next, next turn-or-stop and upcoming turn-or-stop
 * points, after which refreshDisplay feeds the route, upcoming points and last location to a
 * NavigationTracker. setRoute installs a RouteResponse and recomputes arrival, live-task, break,
 * identifier, timer and break-task state. The flags tripActive, navigating, arrived, hasLiveTasks
 * and rerouting feed updateOffRouteState, which posts OFF_ROUTE, ON_ROUTE and UNSNAPPED actions
 * when the computed status changes, while two WaitTimers drive the wait and rest states.
 */
package via.driver.arrival;

import android.location.Location;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;
import via.driver.analytics.event.NavigatingToStop;
import via.driver.snap.SnapController;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocationData;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.route.Concession;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BreakTask;
import via.driver.model.task.RiderTask;
import via.driver.navigation.offroute.OffRouteTextType;
import via.driver.navigation.offroute.OffRouteStatus;
import via.driver.navigation.offroute.OffRouteStateAction;
import via.driver.network.response.RouteResponse;
import via.driver.service.RouteDistanceTask;
import via.viavan.driver.R;

public class RouteViewModel {

    private boolean tripActive;
    private boolean rerouting;
    private boolean navigating;
    private boolean arrived;
    private boolean hasLiveTasks;
    private boolean breakAvailable;
    /**
     * Starts empty rather than null. Null means there is no identifier: setting it clears
     * rerouting and makes the identifier clause of the off-route test false.
     */
    private String routeIdentifier = "";
    /**
     * Last published off-route status. It is null until the first change, so the first computed
     * status always posts an OFF_ROUTE or ON_ROUTE action.
     */
    private OffRouteStatus offRouteState;

    private WaitTimer waitTimer;

    private WaitTimer restTimer;

    /**
     * Written with postValue, so actions reach observers on the main thread later, and several
     * posts made before that dispatch can collapse into the last one.
     */
    private MutableLiveData<OffRouteStateAction> offRouteActions = new MutableLiveData<>();
    private WaitTimer.Listener waitListener;
    private WaitTimer.Listener restListener;


    private RouteResponse route;

    /**
     * Stop ids already sent to analytics, stored as strings, so each stop is tracked at most once
     * for the lifetime of this instance.
     */
    private List<String> notifiedStopIds = new ArrayList<>();


    private MutableLiveData<LocationPair> locationState = new MutableLiveData<>();
    private MutableLiveData<RouteSnapshot> routeSnapshots = new MutableLiveData<>();
    private MutableLiveData<RouteResponse> routeData = new MutableLiveData<>();
    private MutableLiveData<WaitState> waitState = new MutableLiveData<>();
    private MutableLiveData<WaitState> restState = new MutableLiveData<>();
    private final Observer<ShiftStatus> shiftStatusObserver;

    private SnapController routeTracker;

    private final NavigationTracker display;


    public RouteViewModel() {
        shiftStatusObserver = this::onShiftStatus;
        routeTracker = new SnapController();
        display = new NavigationTracker();

        initWaitTimer();
        initRestTimer();

        // observeForever is not bound to a lifecycle, so shift changes keep arriving here. When
        // the shift turns OFF, onShiftStatus stops snapping and clears live tasks.
        ViaDriverApp.getRouteManager().getShiftStatus().observeForever(shiftStatusObserver);
    }




    // check out stop point-> start wait timer/update

    private void updateTimers() {
        // Both timers start only at a terminal stop the driver has reported arriving at, with a
        // live wait task and live tasks on the route. Cancelling in the other case also posts
        // CANCELED to both wait and rest observers.
        StopPoint currentStop = getRoute() != null ? getRoute().getCurrentStopPoint() : null;

        /**
         * the start waitTimer: "terminal + reported arrived" -> then hasLiveWaitTask
         */
        if(currentStop != null && currentStop.isTerminalPoint() &&
                currentStop.isReportedArrived() &&
                currentStop.hasLiveWaitTask() && getRoute().hasLiveTasks(true)) {

            // Rest starts before wait. Each start replaces any countdown already running, so a
            // repeat call restarts both from the given durations, and a duration of one second or
            // less completes at once.
            restTimer.start(currentStop.getWaitTask().getRestTimeInMilliSeconds());
            waitTimer.start(currentStop.getWaitTask().getTimeToWaitInMilliSeconds());
        } else {
            restTimer.cancel();
            waitTimer.cancel();
        }
    }

    // 1: eh, init needs: ontick/onend
    private void initWaitTimer() {
        waitListener = new WaitTimer.Listener() {
            @Override
            public void onTick(int secondsLeft) {
                waitState.setValue(new WaitState(secondsLeft));
            }

            @Override
            public void onEnd(boolean cancelled) {
                // Only a natural finish with a route present shows the go alert, triggers go-now
                // and marks the current stop's wait task as go-active. A cancel only reports
                // CANCELED.
                if(getRoute() != null && !cancelled) {
                    ViaDriverApp.getSensorManager().showGoAlert(ViaAppContext.getResources().getString(R.string.wait_at_station_time_to_go));
                    getRoute().onGoNowActivated();
                    StopPoint currentSTop = getRoute().getCurrentStopPoint();
                    if(currentSTop != null && currentSTop.getWaitTask() != null) {
                        currentSTop.getWaitTask().setIsGoActive(true);
                    }
                }
                waitState.setValue(new WaitState(cancelled? WaitState.Phase.CANCELED:WaitState.Phase.COMPLETED));
            }
        };

        waitTimer = new WaitTimer(waitListener);
    }

    // 1: eh, when think: stopPoint that has "pickups" wait, and not "reportArrived"
    private boolean hasPickupAtNextStop() {

                // Needs a non-null route and is only called after advanceToPoint checks it. It is
                // true only when the next turn-or-stop point is a stop whose StopPoint has pickups
                // and is not yet reported arrived.
                return route.getNextTurnOrStopRoutePoint() != null &&
                        route.getNextTurnOrStopRoutePoint().isStopPoint() &&
                        findStopPoint(route.getNextTurnOrStopRoutePoint().getStopPointId()) != null &&
                        findStopPoint(route.getNextTurnOrStopRoutePoint().getStopPointId()).hasPickUps() &&
                        !findStopPoint(route.getNextTurnOrStopRoutePoint().getStopPointId()).isReportedArrived();

    }


    private void applySnapshotPoint(RouteSnapshot routeSnapshot) {
        advanceToPoint(routeSnapshot.getPoint());
    }


    // ** d2-1 send location based on tracker----
    private void sendLocation(Location location) {
        if(location != null) {
            routeTracker.setLocation(location);
        }

    }

    private void setOffRouteState(OffRouteStatus offRouteState) {
        Timber.d("onOffRouteStateChanged - %s", offRouteState);
        // Both emitters compare the old status with the new one, so the field is overwritten only
        // after they run.
        emitOffRouteAction(this.offRouteState, offRouteState);
        emitUnsnappedAction(this.offRouteState, offRouteState);
        this.offRouteState = offRouteState;
    }

    private void onShiftStatus(ShiftStatus shiftStatus) {
        if(shiftStatus == ShiftStatus.OFF) {
            routeTracker.cancel();
            setLiveTasks(false);
        }
    }

    private void setRouteActive(boolean navigating) {
        // When the driver stops moving while not already rerouting, and the route has more than
        // one point, rerouting is switched on. In this class it is switched off again only when
        // the route identifier becomes null.
        if(!rerouting && !navigating && routeIdentifier != null && route != null) {
            if(route.getRoutes().size() > 1) {
                setRerouting(true);
            }
        }

        // A change in navigating recomputes the off-route status; setRerouting above may already
        // have recomputed it once.
        if(this.navigating != navigating) {
            this.navigating = navigating;
            updateOffRouteState();
        }
    }


    private void setArrived(boolean arrived) {
        if(this.arrived != arrived) {
            this.arrived = arrived;
            updateOffRouteState();
        }
    }



    private void setLiveTasks(boolean liveTasks) {
        if(hasLiveTasks != liveTasks) {
            hasLiveTasks = liveTasks;
            updateOffRouteState();
        }
    }




    private void setBreakAvailable(boolean breakAvailable) {
        this.breakAvailable = breakAvailable;
    }


    private void setRerouting(boolean rerouting) {
        if(this.rerouting != rerouting) {
            this.rerouting = rerouting;
            updateOffRouteState();
        }
    }



    // recomputes the off-route state and publishes it when it changed
    private void updateOffRouteState() {

        // && binds tighter than ||, so the status is off route when an active trip is navigating
        // and not arrived, or when an identifier exists with live tasks and no rerouting. Example:
        // trip inactive, identifier "r1", live tasks, not rerouting gives true through the second
        // clause even when not navigating.
        boolean offRoute = (tripActive && navigating && !arrived) ||
                (routeIdentifier != null) && hasLiveTasks && !rerouting;
        OffRouteStatus currentOffRouteState =
                new OffRouteStatus(offRoute, navigating, rerouting ? OffRouteTextType.REROUTING : null, routeIdentifier);

        // Publishing depends on OffRouteStatus equality; an equal status posts nothing.
        if(!currentOffRouteState.equals(this.offRouteState)) {
            setOffRouteState(currentOffRouteState);
        }
    }

    // sets the next route point to the given point and recomputes the next and upcoming turn-or-stop points

    private void advanceToPoint(RoutePoint point) {
        if(route == null) return;

        List<RoutePoint> routePoints = route.getRoutes();
        // indexOf relies on RoutePoint equality. A point not in the list leaves the route
        // untouched and skips refreshDisplay.
        int index = routePoints.indexOf(point);

        if(index < 0) return;

        route.setNextRoutePoint(point);
        // Cleared first so that it stays null when neither branch below finds an upcoming point.
        route.setUpcomingTurnOrStopRoutePoint(null);

        // from index to: stoppoint | turnpoint
        for(int i = index; i < routePoints.size(); i++) {
            // The scan includes the matched point itself. If no turn or stop follows, the earlier
            // next turn-or-stop value is kept.
            RoutePoint routePoint = routePoints.get(i);
            if(routePoint.isTurnOrStopPoint()) {
                route.setNextTurnOrStopRoutePoint(routePoint);
                // index now marks the found point, so the upcoming scan below starts just after
                // it.
                index = i;
                break;
            }
        }

        // d1----如果有pickup,有pickup-> upcoming route-> 等要停
        if(hasPickupAtNextStop()) {
            // While a pickup is still ahead, the upcoming point is the next turn-or-stop itself
            // rather than the one after it.
            route.setUpcomingTurnOrStopRoutePoint(route.getNextTurnOrStopRoutePoint());
        }

        // d2----如果沒有pickup -> 但completeNext有-> move onwards-
        else if(route.getNextTurnOrStopRoutePoint() != null &&
                ++index < routePoints.size()) {
            // Example: for [A, turn B, C, stop D] advanced to A, B is next and has no pickup, so
            // the scan starts at C and sets D as upcoming.
            while (index < routePoints.size()) {
                RoutePoint routePoint = routePoints.get(index);
                if(routePoint.isTurnOrStopPoint()) {
                    route.setUpcomingTurnOrStopRoutePoint(routePoint);
                    break;
                }
                index++;
            }
        }
        refreshDisplay();
    }


    private void emitOffRouteAction(OffRouteStatus oldOffRouteState, OffRouteStatus newStateRoute) {
        if(oldOffRouteState == null ||
                oldOffRouteState.isOffRoute() != newStateRoute.isOffRoute()) {
            // Posts only on the first status or on a flip of the off-route flag. OFF_ROUTE is
            // posted only when a text type is set, which happens only while rerouting; every other
            // case posts ON_ROUTE with id 0.
            if(newStateRoute.isOffRoute() && newStateRoute.getTextType() != null) {
                offRouteActions.postValue(
                        new OffRouteStateAction(OffRouteStateAction.ActionType.OFF_ROUTE,
                                newStateRoute.getTextType().getOffRouteStringId()));
            } else {
                offRouteActions.postValue(
                        new OffRouteStateAction(OffRouteStateAction.ActionType.ON_ROUTE, 0));
            }
        }
    }

    private void emitUnsnappedAction(OffRouteStatus oldRouteState, OffRouteStatus newRouteState) {
        // Fires only on a change from not unsnapped to unsnapped, so the first status, which has
        // no predecessor, never posts UNSNAPPED.
        if(oldRouteState != null && !oldRouteState.isUnsnapped() &&
                newRouteState != null && newRouteState.isUnsnapped()) {

            offRouteActions.postValue(new OffRouteStateAction(OffRouteStateAction.ActionType.UNSNAPPED,0));
        }
    }


    private StopPoint findStopPoint(long currentStopId) {
        // Requires route to be non-null.
        return route.getStopPointById(currentStopId);
    }

    private void updateBreakTask() {
        // Runs after setRoute assigns the route. The break task goes to the route manager only
        // after the driver reports arrival at a stop that holds one; every other case clears it.
        StopPoint stopPoint = route.getCurrentStopPoint();
        if(stopPoint != null && stopPoint.hasBreakTask() && stopPoint.isReportedArrived()) {
            BreakTask breakTask = stopPoint.getBreakTask();
            ViaDriverApp.getRouteManager().setBreakTask(breakTask);
        } else {
            ViaDriverApp.getRouteManager().clearBreakTask();
        }
    }

    private void initRestTimer() {
        restListener = new WaitTimer.Listener() {
            @Override
            public void onTick(int secondsLeft) {
                restState.setValue(new WaitState(secondsLeft));

            }

            @Override
            public void onEnd(boolean cancelled) {
                // Mirrors the wait listener's end state but takes no route action.
                restState.setValue(new WaitState(cancelled ? WaitState.Phase.CANCELED : WaitState.Phase.COMPLETED));

            }
        };
        restTimer = new WaitTimer(restListener);
    }


    public boolean isLiveTasks() {
        return hasLiveTasks;
    }

    public boolean isBreakAvailable() {
        return breakAvailable;
    }



    public void onLocationData(LocationData locationData) {
        // Only SUCCESS with a location reaches the snap controller. Failure states are only
        // logged, and any other state value does nothing.
        switch (locationData.getLocationResultState()) {
            case SUCCESS:
                if(locationData.getLocation() != null) {
                    sendLocation(locationData.getLocation());
                }
                break;

            case NO_PERMISSION:
            case NO_LOCATION:
                Timber.d("onLocationData: %s", locationData.getLocationResultState());
                break;
        }
    }


    public void onLocationUpdate(LocationPair locationPair) {
        // A stop in movement may switch rerouting on before the pair is stored; refreshDisplay
        // then reads this pair's last location.
        setRouteActive(locationPair.isMoving());
        locationState.setValue(locationPair);
        refreshDisplay();
    }


    public void onRouteSnapshot(RouteSnapshot routeSnapshot) {
        // Stored first so that refreshDisplay can read its upcoming points. A snapshot with a
        // point also queues a RouteDistanceTask on the serial executor, whose callback advances
        // the route to that point, so queued tasks run one at a time in arrival order.
        routeSnapshots.setValue(routeSnapshot);
        if(routeSnapshot.getPoint() != null) {
            new RouteDistanceTask(route, () -> applySnapshotPoint(routeSnapshot))
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    public void setTripActive(boolean tripActive, String rerouteIdentifier) {
        if(this.tripActive != tripActive) {
            // A change to active always recomputes. A change to inactive recomputes only when the
            // given identifier equals the current one. Example: with current "r1", calling (false,
            // "r2") flips tripActive but leaves the published status as it was until another
            // setter recomputes.
            boolean shouldUpdate = tripActive || Objects.equals(this.routeIdentifier, rerouteIdentifier);
            this.tripActive = tripActive;
            if(shouldUpdate) {
                updateOffRouteState();
            }
        }

        // A null identifier always clears the stored one, which also clears rerouting.
        if(rerouteIdentifier == null) {
            setRouteIdentifier(null);
        }
    }

    public void setRoute(RouteResponse route) {
        if(this.route != null) {
            // The old route is given the incoming one, even when that is null.
            this.route.updateExtendedModel(route);
        }

        display.resetDistance();

        // A null route resets the distance but keeps the old route, flags and LiveData values.
        if(route != null) {
            // Initialized before any of the current-stop and task queries below.
            route.init();

            setArrived(route.getCurrentStopPoint() != null &&
                    route.getCurrentStopPoint().isReportedArrived());
            setLiveTasks(route.hasLiveTasksBasedOnShiftMode());

            StopPoint currentStop = route.getCurrentStopPoint();
            // A break is offered only at a non-terminal stop that has no break task yet.
            setBreakAvailable(currentStop != null &&
                    (!currentStop.isTerminalPoint() && !currentStop.hasBreakTask()));

            setRouteIdentifier(route.getRouteIdentifier());

            if(currentStop != null) {
                notifyStopReached(currentStop);
            }

            // updateTimers and updateBreakTask read this.route, so they must run after this
            // assignment.
            this.route = route;
            updateTimers();
            updateBreakTask();
            routeTracker.setRoute(this.route.getRoutes());

            routeData.setValue(this.route);
        }
    }

    public void setRouteIdentifier(String routeIdentifier) {
        // Null-safe comparison, so an unchanged identifier does nothing. Clearing it to null
        // switches rerouting off before the recompute.
        if(!Objects.equals(routeIdentifier, this.routeIdentifier)) {
            this.routeIdentifier = routeIdentifier;
            if(this.routeIdentifier == null) {
                setRerouting(false);
            }
            updateOffRouteState();
        }
    }


    public void refreshDisplay() {
        // Passes an empty list before any snapshot and a null location before the first update;
        // the route itself may also be null.
        display.updateRouteState(route,
                routeSnapshots.getValue() != null ? routeSnapshots.getValue().getUpcomingRoutes() : new ArrayList<>(),
                locationState.getValue() != null ? locationState.getValue().getLastLocation() : null);
    }

    void notifyStopReached(StopPoint currentStopPoint) {
        String id = String.valueOf(currentStopPoint.getStopPointId());
        // Deduplicates by stop id, so a stop reported again by a later setRoute is not tracked
        // twice.
        if(notifiedStopIds.contains(id)) return;


        boolean needToNotify = false;
        // The flag is true when any rider is wheelchair accessible or has an ACCESSIBLE or
        // DISABLED concession. The inner break leaves only the concession loop, so the rider loop
        // keeps running, which cannot change a result that is already true.
        List<RiderTask> riderTasks = currentStopPoint.getRiderTasks();
        for(RiderTask riderTask : riderTasks) {
            if(riderTask.getRideDetails().isWheelchairAccessible()) {
                needToNotify = true;
                break;
            }

            List<String> concessionTypesV2 = riderTask.getRideDetails().getConcessionsV2();
            if(concessionTypesV2 != null) {
                for(String concessionType : concessionTypesV2) {
                    Concession concession = Concession.Companion.toConcession(concessionType);
                    if(concession == Concession.ACCESSIBLE ||
                            concession == Concession.DISABLED) {
                        needToNotify = true;
                        break;
                    }
                }
            }
        }

        AnalyticsTracker.getInstance().track(new NavigatingToStop(id, needToNotify));

        // Recorded after tracking, so the event is sent once whether or not any rider needed
        // accessibility.
        notifiedStopIds.add(id);

    }

    public void clearRoute() {
        // Clears the route's content but keeps the reference and publishes nothing to routeData.
        display.resetDistance();
        if(route != null) {
            route.clear();
        }
    }


    public LiveData<NavigationState> getDisplayData() {
        return display.getStateLiveData();
    }

    public float getDisplayProgress() {
        return display.getLastDistance();
    }

    public IsNearStopPointData getDisplayInfo() {
        return display.getProximity();
    }

    public LiveData<LocationPair> getLocationState() {
        return locationState;
    }

    public int getRidersToPickup() {
        // Returns zero when there is no route.
        return route != null ? route.getNumberOfRidersToPickup() : 0;
    }

    public LiveData<OffRouteStateAction> getOffRouteActions() {
        return offRouteActions;
    }

    public LiveData<WaitState> getRestState() {
        return  restState;
    }

    public RouteResponse getRoute() {
        return route;
    }


    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    public LiveData<RouteResponse> getRouteData() {
        return routeData;
    }

    public LiveData<RouteSnapshot> getRouteSnapshots() {
        return routeSnapshots;
    }

    public Location getCurrentLocation() {
        return getLocationState().getValue() != null ? getLocationState().getValue().getLastLocation() : null;
    }

    public LiveData<WaitState> getWaitState() {
        return waitState;
    }

    public boolean isVanEmpty() {
        // No route counts as an empty van.
        return route == null || route.hasEmptyVan();
    }

    public boolean hasLiveTasksFor(boolean hasLiveTasks) {
        return route != null && route.hasLiveTasks(hasLiveTasks);
    }

    public boolean hasLiveTasksForBoth(boolean hasLiveTasks, boolean showWaypoints) {
        return route != null && route.hasLiveTasks(hasLiveTasks, showWaypoints);
    }

    public boolean isLiveTasksActive() {
        // Returns the same flag as isLiveTasks.
        return hasLiveTasks;
    }

}
