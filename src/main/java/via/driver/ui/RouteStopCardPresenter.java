/*
 * Drives the bottom card list of route stops. It keeps the ordered stop list, whose first element
 * is the current stop, and turns location updates, arrival reports, task completions and card
 * drags into card expansion states, task flags and requests sent through the heartbeat binder.
 * setStopPoints is the entry for new route data; while a stop completion is finishing, incoming
 * lists are buffered and applied after a 1.5 second delay. Arrival runs from arriveAtStop (pending
 * arrival, report to the view model) to markArrived (reported arrived, tasks made actionable).
 * Card state lives both on the current StopPoint and as the recycler view's desired state, and
 * applyCardState keeps the first in step and refreshes the card.
 */
package via.driver.ui;

import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import via.driver.analytics.event.AppStateArriveToTerminal;
import via.driver.analytics.event.AppStateLastDropoff;
import via.driver.analytics.event.StartBreakTaskButtonTap;
import via.driver.arrival.IsNearStopPointData;
import via.driver.arrival.LocationPair;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.location.Locality;
import via.driver.model.location.LocationObservation;
import via.driver.model.route.PaymentMethod;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.offline.OfflineRequestData;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.CallRiderController;
import via.driver.ui.activity.map.MapDialogController;
import via.driver.ui.adapter.StopPointAdapter;
import via.driver.ui.holder.RideNotesSnapshot;
import via.driver.ui.layoutmanager.WrappedLinearLayoutManager;
import via.driver.ui.map.NoShowViewModel;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ImHereTracker;
import via.driver.location.TimeUtils;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.navigation.RouteUtils;
import via.driver.device.SingleLiveEvent;
import timber.log.Timber;

public class RouteStopCardPresenter implements RideEventListener {

    /**
     * Set once the current stop's tasks are complete and cleared after the 1.5 second completion
     * delay; while true, setStopPoints only buffers and setReroute does nothing.
     */
    private boolean tasksCompleted = false;
    private ImHereTracker arrivalTracker;
    /**
     * Route stops in order; index 0 is the current stop, and an empty list means there is no
     * current stop.
     */
    private List<StopPoint> stopPoints;
    /**
     * Latest list received while tasksCompleted is true, applied by finishCompletion; null when
     * nothing is buffered.
     */
    private List<StopPoint> pendingStopPoints;
    /**
     * Ride ids rebuilt by recomputeRiders each time a stop list is applied.
     */
    private List<Long> droppedOffRideIds;
    /**
     * Held only for callers through setStopPoint and getStopPoint; no other method here reads it.
     */
    private StopPoint stopPoint;
    /**
     * Fired by checkAnonymousRider when the current stop lies near one of the fixed anonymous
     * rider stops.
     */
    private SingleLiveEvent<Void> arrivalSignal = new SingleLiveEvent<>();
    private StopPointAdapter stopPointAdapter;
    private NoShowViewModel noShowViewModel;
    private BottomRecyclerView.StateListener cardListener;
    private BottomRecyclerView recyclerView;
    /**
     * Bound to the constructing thread's looper; carries the delayed offline send so that
     * detachCallbacks can drop it.
     */
    private Handler handler;
    private HeartbeatService.HeartbeatBinderProvider heartbeatBinderProvider;
    private MapDialogController mapDialogController;
    private TaskActionController taskActions;
    private NoShowPromptController pickUpController;
    /**
     * Locality of the last stop that fired arrivalSignal, so a stop within 100 metres of it does
     * not fire again; null after a stop away from both fixed points.
     */
    private Locality lastStopLocality;

    public RouteStopCardPresenter(BottomRecyclerView view, HeartbeatService.HeartbeatBinderProvider provider, NoShowViewModel vm, MapDialogController dialog, CallRiderController caller) {
        heartbeatBinderProvider = provider;
        noShowViewModel = vm;
        mapDialogController = dialog;
        stopPoints = new ArrayList<>();
        pendingStopPoints = new ArrayList<>();
        droppedOffRideIds = new ArrayList<>();
        stopPointAdapter = new StopPointAdapter(this);
        // The listener must exist before it is handed to the view two steps below.
        createCardListener();
        recyclerView = view;
        view.setStateListener(cardListener);
        recyclerView.setAdapter(stopPointAdapter);
        // Horizontal scrolling is turned off, and requestChildRectangleOnScreen returns false so a
        // child gaining focus does not make the list scroll itself.
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(ViaAppContext.getApp()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView rv, View child, Rect rect, boolean immediate, boolean focused) {
                return false;
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        arrivalTracker = new ImHereTracker(this);
        taskActions = new TaskActionController(noShowViewModel, mapDialogController, arrivalTracker, caller);
        // new Handler() uses the current thread's looper, so the presenter must be built on a
        // thread that has one, normally the main thread.
        handler = new Handler();
        pickUpController = new NoShowPromptController(taskActions, caller, mapDialogController);
    }

    /**
     * Opens the rider notes dialog for the first rider task at the stop that has notes and whose
     * type is enabled by the city toggles. It returns early when both toggles are off and does
     * nothing when no task qualifies.
     */
    private void promptRiderCall(StopPoint stop) {
        if (!CityFeatureToggles.shouldAutoOpenRiderNotesForPickup() && !CityFeatureToggles.shouldAutoOpenRiderNotesForDropoff()) {
            return;
        }
        RiderTask target = findRiderNoteTask(stop);
        if (target != null) {
            boolean canCall = stop.isCallRiderAvailable();
            noShowViewModel.showDialog(new RideNotesSnapshot(target, canCall));
        }
    }

    /**
     * True when the view model reports that any of the given tasks has concessions.
     */
    private <T extends RiderTask> boolean hasPendingTasks(List<T> tasks) {
        return noShowViewModel.anyHasConcessions(tasks);
    }

    /**
     * Pushes the current ready pickups to the no-show prompt controller and opens the card when
     * there is at least one.
     */
    private void refreshPickUpCard() {
        List<PickUpTask> ready = collectReadyPickUps();
        pickUpController.updatePickUpTasks(ready);
        if (ready.size() > 0 && getCardState() != StopPoint.ExpansionState.OPENED) {
            applyCardState(StopPoint.ExpansionState.OPENED);
        }
    }

    /**
     * True when any stop on the route has a pickup for a ride other than rideId.
     */
    private boolean hasOtherPickUps(Long rideId) {
        Iterator<StopPoint> allStops = stopPoints.iterator();
        while (allStops.hasNext()) {
            for (RiderTask task : allStops.next().getRiderTasks()) {
                if (!task.getRideId().equals(rideId) && task instanceof PickUpTask) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any stop on the route has any rider task of a ride other than rideId;
     * collectReadyPickUps skips a pickup when this is false.
     */
    private boolean hasOtherRides(Long rideId) {
        Iterator<StopPoint> allStops = stopPoints.iterator();
        while (allStops.hasNext()) {
            for (RiderTask task : allStops.next().getRiderTasks()) {
                if (!task.getRideId().equals(rideId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tasks at the current stop can be acted on only once the stop is reported arrived.
     */
    private void updateTaskActionability() {
        if (getCurrentStopPoint() != null) {
            for (BaseTask task : getCurrentStopPoint().getTasks()) {
                task.setActionable(getCurrentStopPoint().isReportedArrived());
            }
        }
    }

    /**
     * Every stop other than the current one is set OPENED; the current stop is handled only when
     * it is reported arrived.
     */
    private void updateStopPointStates() {
        if (getCurrentStopPoint() != null) {
            updateTaskActionability();
            for (StopPoint stop : stopPoints) {
                if (!stop.isCurrentStopPoint()) {
                    stop.setExpansionState(StopPoint.ExpansionState.OPENED);
                    continue;
                }
                if (stop.isReportedArrived()) {
                    // A terminal stop opens only when the offline store has live tasks and the
                    // wait task is go-active and not pending action. The terminal check comes
                    // first, so getWaitTask is never reached for other stops.
                    boolean autoExpand = stop.isTerminalPoint()
                            && ViaDriverApp.getOfflineStore().hasLiveTasksFor(true)
                            && stop.getWaitTask().isGoActive()
                            && !stop.getWaitTask().isPendingAction();
                    // A normal arrived stop only asks the view for OPENED, while the terminal case
                    // also sets the stop's own state through expandCard.
                    if (!stop.isTerminalPoint() && !stop.hasBreakTask()) {
                        recyclerView.setDesiredCardState(StopPoint.ExpansionState.OPENED);
                    } else if (autoExpand) {
                        expandCard();
                    }
                }
            }
        }
    }

    /**
     * Compares against lastStopLocality using the 100 metre radius; false when no stop is
     * remembered.
     */
    private boolean isNearLastStop(Location location) {
        boolean nearby = false;
        if (lastStopLocality != null) {
            Location stop = new Location("anonymous rider last stop");
            stop.setLatitude(lastStopLocality.getLat());
            stop.setLongitude(lastStopLocality.getLng());
            nearby = isWithinArrivalRadius(location, stop);
        }
        return nearby;
    }

    private void createCardListener() {
        cardListener = new BottomRecyclerView.StateListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onDragging() {
                // Dragging a card that is not OPENED opens the current stop's card.
                if (getCurrentStopPoint() != null && getCurrentStopPoint().getExpansionState() != StopPoint.ExpansionState.OPENED) {
                    applyCardState(StopPoint.ExpansionState.OPENED);
                }
            }

            @Override
            public void onCollapsed() {
                applyCardState(StopPoint.ExpansionState.COLLAPSED);
            }

            @Override
            public void onStateChanged(StopPoint.ExpansionState state) {
                applyCardState(state);
            }
        };
    }

    /**
     * distanceTo returns metres, so the device counts as at the destination within 100 metres
     * inclusive: 99.9 or exactly 100 passes, 100.1 does not.
     */
    private boolean isWithinArrivalRadius(Location device, Location destination) {
        return device.distanceTo(destination) <= 100f;
    }

    // Two fixed stops where the anonymous rider flow applies
    private boolean isNearAnonymousStop(Location device) {
        Location firstExisting = new Location("anonymous rider first stop");
        firstExisting.setLatitude(48.68847209);
        firstExisting.setLongitude(6.17628645);
        Location secondExisting = new Location("anonymous rider second stop");
        secondExisting.setLatitude(48.690948);
        secondExisting.setLongitude(6.180873);
        // Either point within the 100 metre radius is enough.
        return isWithinArrivalRadius(device, firstExisting) || isWithinArrivalRadius(device, secondExisting);
    }

    /**
     * A pickup blocks while it awaits either a no-show decision or an action; any other rider task
     * blocks only while pending action.
     */
    private boolean isBlockingTask(RiderTask task) {
        if (task instanceof PickUpTask) {
            return ((PickUpTask) task).isPendingNoShow() || task.isPendingAction();
        }
        return task.isPendingAction();
    }

    /**
     * True for an empty route or a route holding only one terminal stop; && binds tighter than ||,
     * so a single non-terminal stop gives false.
     */
    private boolean isLastStop() {
        return stopPoints != null && (stopPoints.size() == 0 || stopPoints.size() == 1 && stopPoints.get(0).isTerminalPoint());
    }

    /**
     * Runs 750 ms after a rider task completes, with completed computed when the send was
     * scheduled. When all tasks were done, the stop completion takes over the send; otherwise the
     * request goes straight to the heartbeat binder if one is bound. Nothing is sent if the route
     * has emptied in the meantime.
     */
    private void sendOfflineRequest(boolean completed, OfflineRequestData data) {
        if (getCurrentStopPoint() != null) {
            if (completed) {
                completeStopPoint(data);
                // The first-stop-point flag is written only once.
                if (!ViaAppContext.getAppSettings().hasCompletedFirstStopPoint()) {
                    ViaAppContext.getAppSettings().setCompletedFirstStopPoint(true);
                }
            } else if (heartbeatBinderProvider.getBinder() != null) {
                heartbeatBinderProvider.getBinder().sendOfflineRequestNow(data);
            }
        }
    }

    private void openCard() {
        recyclerView.setDesiredCardState(StopPoint.ExpansionState.OPENED);
    }

    /**
     * tasksCompleted is cleared before the buffered list is applied; otherwise setStopPoints would
     * buffer it again and the route would stay frozen. pendingStopPoints is nulled first so the
     * same list is not left pending.
     */
    private void finishCompletion(OfflineRequestData data) {
        tasksCompleted = false;
        noShowViewModel.notifyClear();
        if (pendingStopPoints != null) {
            List<StopPoint> buffered = pendingStopPoints;
            pendingStopPoints = null;
            setStopPoints(buffered);
        }
        // The completed card collapses first, then the deferred request is sent.
        recyclerView.collapseCard();
        if (heartbeatBinderProvider.getBinder() != null) {
            heartbeatBinderProvider.getBinder().sendOfflineRequestNow(data);
        }
    }

    /**
     * Sets OPENED both on the current stop and directly on the view, unlike openCard, which only
     * sets the view's desired state.
     */
    private void expandCard() {
        applyCardState(StopPoint.ExpansionState.OPENED);
        recyclerView.applyCardState(StopPoint.ExpansionState.OPENED);
    }

    /**
     * Logs the button display with the route distance cut to a whole number (87.6 becomes 87), or
     * null when the store has no distance.
     */
    private void reportEstimatedArrival() {
        IsNearStopPointData near = ViaDriverApp.getOfflineStore().getDisplayInfo();
        Float remaining = near.getRouteDistance();
        arrivalTracker.trackImHereButtonDisplayed(remaining != null ? remaining.intValue() : null, near.getGpsAccuracy());
    }

    /**
     * Clears the pending action flag on each pending cash pickup of the first stop. This happens
     * only when the city config has indications with cash collection enabled and the cash dialog
     * is not already shown.
     */
    private void markCashPickUps(StopPoint firstStop) {
        if (firstStop.hasPickUps() && ViaDriverApp.getConfigManager().getCityConfig().features.ride.indications != null && ViaDriverApp.getConfigManager().getCityConfig().features.ride.indications.cashCollectFlowEnabled && !mapDialogController.isCashCollectDialogShown()) {
            for (PickUpTask task : firstStop.getPickups()) {
                if (task.getRideDetails().getPaymentMethod() == PaymentMethod.CASH && task.isPendingAction()) {
                    task.setPendingAction(false);
                }
            }
        }
    }

    public boolean isRouteComplete() {
        return tasksCompleted;
    }

    /**
     * No current stop counts as done and a terminal stop never does. Otherwise every rider task
     * must be COMPLETED, so a NO_SHOW or UNSUCCESSFUL task keeps this false.
     */
    private boolean allTasksCompleted() {
        if (getCurrentStopPoint() == null) {
            return true;
        }
        if (getCurrentStopPoint().isTerminalPoint()) {
            return false;
        }
        for (RiderTask task : getCurrentStopPoint().getRiderTasks()) {
            if (task.getStatus() != TaskStatus.COMPLETED) {
                return false;
            }
        }
        return true;
    }

    private boolean tryAutoArrive(IsNearStopPointData near) {
        StopPoint stop = getCurrentStopPoint();
        // Auto arrival needs all of these: the near flag, a current stop not yet reported arrived,
        // matching stop ids, no completion in progress, and the AUTO_IM_HERE action.
        boolean shouldArrive = near.isNear() && stop != null && !stop.isReportedArrived() && near.getStopPointId() != null && stop.getStopPointId() == near.getStopPointId()
                && !tasksCompleted && near.getAction() == IsNearStopPointData.ProximityAction.AUTO_IM_HERE;
        if (shouldArrive) {
            arriveAtStop(true, near.getRouteDistance(), near.getGpsAccuracy());
        }
        // A true result tells handleLocationUpdate to skip its card state handling.
        return shouldArrive;
    }

    private void arriveAtCurrentLocation() {
        LocationPair pair = ViaDriverApp.getOfflineStore().getLocationState().getValue();
        // Reports accuracy 0 when no location pair or last location is available.
        arriveAtStop(false, null, pair != null && pair.getLastLocation() != null ? pair.getLastLocation().getAccuracy() : 0);
    }

    /**
     * forced is true on the auto arrival path and false on the manual one. The isPendingArrival
     * check stops a second report while one is in flight; cancelArrival or markArrived clears it.
     */
    private void arriveAtStop(boolean forced, Float distance, float accuracy) {
        StopPoint stop = getCurrentStopPoint();
        if (stop != null && !stop.isPendingArrival() && noShowViewModel != null) {
            arrivalTracker.trackImHereTapped(forced, distance != null ? distance.intValue() : null, accuracy);
            for (BaseTask task : stop.getTasks()) {
                // Every task, rider or not, gets the same server timestamp.
                task.setArrivedTimestamp(TimeUtils.getCurrentServerTime());
            }
            LocationPair pair = ViaDriverApp.getOfflineStore().getLocationState().getValue();
            // Falls back to the session manager's location when the offline store has no last
            // location.
            Location location = pair != null && pair.getLastLocation() != null ? pair.getLastLocation() : ViaDriverApp.getSessionManager().getCurrentLocation();
            LocationObservation observation = new LocationObservation(location);
            // The last argument is false for break stops.
            noShowViewModel.reportAtStopPoint(stop.getStopPointId(), observation, !stop.hasBreakTask());
            getCurrentStopPoint().setPendingArrival(true);
            // Break stops also log a start-break tap with the break task's id, appointed time and
            // duration.
            if (stop.hasBreakTask()) {
                BreakTask breakTask = stop.getBreakTask();
                AnalyticsTracker.getInstance().track(new
                        StartBreakTaskButtonTap(String.valueOf(stop.getStopPointId()), breakTask.getTaskId().toString(),
                        breakTask.getAppointedTs(), breakTask.getBreakDurationTs(),
                        null, null));
            }
        }
    }

    /**
     * Runs before stopPoints is replaced, so getCurrentStopPoint still returns the old current
     * stop while stopPointList is the incoming one.
     */
    private void updateCardStates(List<StopPoint> stopPointList) {
        StopPoint current = getCurrentStopPoint();
        // If the old current stop was arrived with live tasks and its id is missing from the new
        // list, the card is asked to collapse.
        if (current != null && getCurrentStopPoint().isReportedArrived() && getCurrentStopPoint().hasLiveTasks()) {
            long id = getCurrentStopPoint().getStopPointId();
            boolean found = false;
            Iterator<StopPoint> iterator = stopPointList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStopPointId() == id) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                recyclerView.setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
            }
        }
        boolean going = getCurrentStopPoint() != null && getCurrentStopPoint().getWaitTask() != null && getCurrentStopPoint().getWaitTask().isGoActive();
        boolean newGoing = stopPointList != null && !stopPointList.isEmpty() && stopPointList.get(0).getWaitTask() != null && stopPointList.get(0).getWaitTask().isGoActive();
        // A change from a go-active wait task at the old first stop to none at the new first stop
        // also collapses the card.
        if (going && !newGoing) {
            recyclerView.setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
        }
        boolean wasEmpty = stopPoints != null && stopPoints.isEmpty();
        StopPoint next = stopPointList != null && stopPointList.size() > 0 ? stopPointList.get(0) : null;
        // When the route was empty and the new first stop is non-terminal and already arrived, the
        // card is opened; otherwise a card whose desired state is COLLAPSED is scrolled to the
        // top. Both are posted to the main looper, so on the main thread they run after
        // setStopPoints finishes.
        if (wasEmpty && next != null && !next.isTerminalPoint() && next.isReportedArrived()) {
            new Handler(Looper.getMainLooper()).post(() -> openCard());
        } else if (next != null && recyclerView.getDesiredCardState() == StopPoint.ExpansionState.COLLAPSED) {
            new Handler(Looper.getMainLooper()).post(this::scrollCardTop);
        }
    }

    /**
     * Does nothing when the current stop is already in this state. Otherwise it stores the state,
     * refreshes the card and tells the view model. When a card that has not arrived opens or
     * peeks, it also logs the estimated arrival.
     */
    private void applyCardState(StopPoint.ExpansionState state) {
        StopPoint stop = getCurrentStopPoint();
        if (stop != null && stop.getExpansionState() != state) {
            stop.setExpansionState(state);
            refreshCard();
            noShowViewModel.onExpansionChanged(state);
            if ((state == StopPoint.ExpansionState.OPENED || state == StopPoint.ExpansionState.PEEK) && !stop.isReportedArrived()) {
                reportEstimatedArrival();
            }
        }
    }

    /**
     * Returns the first rider task with notes whose type, pickup or dropoff, has auto-open
     * enabled; null when none match.
     */
    private RiderTask findRiderNoteTask(StopPoint stop) {
        for (RiderTask task : stop.getRiderTasks()) {
            if ((task instanceof PickUpTask && CityFeatureToggles.shouldAutoOpenRiderNotesForPickup() || task instanceof DropOffTask && CityFeatureToggles.shouldAutoOpenRiderNotesForDropoff()) && task.hasRiderNotes()) {
                return task;
            }
        }
        return null;
    }

    private boolean needsReroutePrompt(StopPoint stop) {
        return CityFeatureToggles.shouldAutoOpenSummaryAfterImHere() && shouldRerouteAfterTasks(stop);
    }

    /**
     * Marks the stop done, freezes the list through tasksCompleted, locks the view, then finishes
     * 1500 ms later. Any list buffered earlier is dropped here, so only lists arriving during the
     * delay are applied.
     */
    private void completeStopPoint(OfflineRequestData data) {
        if (getCurrentStopPoint() != null) {
            getCurrentStopPoint().setIsTasksCompleted(true);
            refreshCard();
            tasksCompleted = true;
            pendingStopPoints = null;
            recyclerView.lockCompleted();
            // This Handler is separate from the handler field, so detachCallbacks does not remove
            // this callback.
            new Handler().postDelayed(() -> finishCompletion(data), 1500L);
        }
    }

    /**
     * allTasksCompleted is read now, right after the task was marked, not when the callback runs
     * 750 ms later.
     */
    private void scheduleOfflineSend(OfflineRequestData data) {
        boolean done = allTasksCompleted();
        handler.postDelayed(() -> sendOfflineRequest(done, data), 750L);
    }

    /**
     * Walks the stops from last to first. At each stop it adds each dropoff's ride id, then
     * removes the id of each pickup that is not COMPLETED. Example: stop A with pending pickup 1
     * and stop B with dropoffs 1 and 2 give [1, 2] at B and [2] after A. A dropoff whose pickup is
     * completed or absent stays in the list.
     */
    private void recomputeRiders() {
        ArrayList<Long> active = new ArrayList<>();
        ListIterator<StopPoint> iterator = stopPoints.listIterator(stopPoints.size());
        while (iterator.hasPrevious()) {
            StopPoint stop = iterator.previous();
            for (DropOffTask dropoff : stop.getDropoffs()) {
                active.add(dropoff.getRideId());
            }
            for (PickUpTask pickup : stop.getPickups()) {
                if (pickup.getStatus() != TaskStatus.COMPLETED) {
                    active.remove(pickup.getRideId());
                }
            }
        }
        droppedOffRideIds = active;
    }

    /**
     * Uses the current stop's own coordinates, not the device location, and logs rather than
     * throws any exception, including a missing stop or locality. With the toggle on: a stop near
     * the remembered one returns at once; a stop near a fixed point is remembered and fires
     * arrivalSignal; any other stop clears the memory.
     */
    private void checkAnonymousRider() {
        try {
            Locality locality = getCurrentStopPoint().getStopLocation().getLocality();
            Location current = new Location("anonymous rider current location");
            current.setLatitude(locality.getLat());
            current.setLongitude(locality.getLng());
            if (CityFeatureToggles.isAnonymousRiderEnabled()) {
                if (isNearLastStop(current)) {
                    return;
                }
                if (isNearAnonymousStop(current)) {
                    lastStopLocality = getCurrentStopPoint().getStopLocation().getLocality();
                    arrivalSignal.setValue(null);
                } else {
                    lastStopLocality = null;
                }
            }
        } catch (Exception e) {
            Timber.e("Failed to handle anonymous rider webview: %s", e.getLocalizedMessage());
        }
    }

    /**
     * Refreshes adapter position 0, the current stop, after updating the pickup prompt.
     */
    private void refreshCard() {
        refreshPickUpCard();
        if (getCurrentStopPoint() != null) {
            stopPointAdapter.refreshItem(0);
        }
    }

    public void refreshIfBound() {
        if (stopPointAdapter != null) {
            refreshCard();
        }
    }

    /**
     * Entry point for new route data. Outside a completion, card states are first compared with
     * the old list. Cash pickups are marked only when a first stop appears on an empty route. The
     * list is then stored, and the derived ride ids, adapter and card states are refreshed. During
     * a completion the list is only buffered.
     */
    public void setStopPoints(List<StopPoint> points) {
        if (!tasksCompleted) {
            updateCardStates(points);
            if (!points.isEmpty() && (stopPoints == null || stopPoints.isEmpty())) {
                markCashPickUps(points.get(0));
            }
            stopPoints = points;
            recomputeRiders();
            stopPointAdapter.refresh();
            updateStopPointStates();
            refreshCard();
            refreshPickUpCard();
        } else {
            pendingStopPoints = points;
        }
    }

    public boolean hasBreakTask() {
        StopPoint stop = getCurrentStopPoint();
        if (stop != null) {
            return stop.hasBreakTask();
        }
        return false;
    }

    public boolean isCardOpen() {
        return getCurrentStopPoint() != null && getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.OPENED;
    }

    public boolean hasRide(long rideId) {
        return findRideTask(rideId) != null;
    }

    public boolean isScheduledTimeShown() {
        return noShowViewModel.isScheduledTimeShown();
    }

    public void resetScroll() {
        recyclerView.scrollOffScreen();
    }

    /**
     * Sets the current stop to OPENED, then toggles the view's card.
     */
    public void openCardForStop() {
        if (getCurrentStopPoint() != null) {
            applyCardState(StopPoint.ExpansionState.OPENED);
            recyclerView.toggleCard();
        }
    }

    /**
     * Undoes arriveAtStop's pending flag so that arrival can be reported again; actionability
     * follows isReportedArrived, which this leaves unchanged.
     */
    public void cancelArrival() {
        if (getCurrentStopPoint() != null) {
            getCurrentStopPoint().setPendingArrival(false);
            updateTaskActionability();
            refreshCard();
        }
    }

    /**
     * Completes arrival: clears the pending flag and sets reported arrived, so tasks become
     * actionable. It then shows either the concessions summary or the rider notes, never both.
     */
    public void markArrived() {
        checkAnonymousRider();
        StopPoint stop = getCurrentStopPoint();
        if (stop != null) {
            stop.setPendingArrival(false);
            stop.setReportedArrived(true);
            updateTaskActionability();
            if (needsReroutePrompt(stop)) {
                noShowViewModel.updateConcessionsSummary(stop);
            } else {
                promptRiderCall(stop);
            }
            recyclerView.setDesiredCardState(StopPoint.ExpansionState.OPENED);
            refreshCard();
            // A terminal stop reports COMPLETED expansion to the view model after the arrival
            // analytics event.
            if (stop.isTerminalPoint()) {
                AnalyticsTracker.getInstance().track(new AppStateArriveToTerminal());
                noShowViewModel.onExpansionChanged(StopPoint.ExpansionState.COMPLETED);
            }
            if (heartbeatBinderProvider.getBinder() != null) {
                // The request carries task id 0 and the current stop's id.
                heartbeatBinderProvider.getBinder().sendOfflineRequestNow(new OfflineRequestData(OfflineRequestData.OfflineCompatibleRequestType.AtStopPoint, 0, getCurrentStopPoint().getStopPointId(), null));
            }
        }
    }

    @Override
    public void onFirstTimeEvent(long taskId) {
        // Clears the task's pending action; ids not found at the current stop do nothing.
        BaseTask task = findTaskById(taskId);
        if (task != null) {
            task.setPendingAction(false);
        }
    }

    public void arriveIfLocated() {
        if (getCurrentStopPoint() != null) {
            arriveAtCurrentLocation();
        }
    }

    @Override
    public void onSecondTimeEvent(long taskId) {
        // The second and fifth events both start the pickup flow, and only for a pickup at the
        // current stop.
        RiderTask task = findTaskById(taskId);
        if (task instanceof PickUpTask) {
            taskActions.startPickUp((PickUpTask) task);
        }
    }

    /**
     * At a non-terminal current stop, the matching rider task is marked COMPLETED locally and the
     * request is scheduled, even when no task id matches. With no current stop or a terminal one,
     * the card collapses and the request goes out at once.
     */
    public void completeRiderTask(long taskId, OfflineRequestData.OfflineCompatibleRequestType type, TaskStatus status) {
        // isLastStop is checked before any task state changes.
        if (isLastStop()) {
            AnalyticsTracker.getInstance().track(new AppStateLastDropoff());
        }
        OfflineRequestData data = new OfflineRequestData(type, taskId, 0, status);
        if (getCurrentStopPoint() != null && !getCurrentStopPoint().isTerminalPoint()) {
            for (RiderTask task : getCurrentStopPoint().getRiderTasks()) {
                if (task.getTaskId() == taskId) {
                    if (getCurrentStopPoint().hasPickUps() && !ViaAppContext.getAppSettings().hasCompletedFirstPickup()) {
                        ViaAppContext.getAppSettings().setCompletedFirstPickup(true);
                    }
                    task.setPendingAction(false);
                    task.setStatus(TaskStatus.COMPLETED);
                    taskActions.clearPendingCall(task.getTaskId());
                    break;
                }
            }
            scheduleOfflineSend(data);
        } else {
            recyclerView.setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
            if (heartbeatBinderProvider.getBinder() != null) {
                heartbeatBinderProvider.getBinder().sendOfflineRequestNow(data);
            }
        }
    }

    public void collapseIfRequested(boolean shouldCollapse) {
        if (shouldCollapse) {
            recyclerView.setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
        }
    }

    @Override
    public void onFourthTimeEvent(long taskId) {
        // The fourth event finishes the pickup flow for a pickup at the current stop.
        RiderTask task = findTaskById(taskId);
        if (task instanceof PickUpTask) {
            taskActions.finishPickUp((PickUpTask) task);
        }
    }

    /**
     * Searches all tasks of the current stop, not only rider tasks, and refreshes only on a match.
     */
    public void clearPendingForTask(long taskId) {
        if (getCurrentStopPoint() != null) {
            for (BaseTask task : getCurrentStopPoint().getTasks()) {
                if (task.getTaskId().equals(taskId)) {
                    task.setPendingAction(false);
                    refreshCard();
                    break;
                }
            }
        }
    }

    @Override
    public void onFifthTimeEvent(long taskId) {
        RiderTask task = findTaskById(taskId);
        if (task instanceof PickUpTask) {
            taskActions.startPickUp((PickUpTask) task);
        }
    }

    public void markNoShow(long taskId) {
        // Pickups become NO_SHOW and dropoffs UNSUCCESSFUL. The card is asked to collapse even if
        // the id is not found at the current stop.
        BaseTask task = findTaskById(taskId);
        if (task instanceof PickUpTask) {
            ((PickUpTask) task).setPendingNoShow(false);
            task.setStatus(TaskStatus.NO_SHOW);
        } else if (task instanceof DropOffTask) {
            ((DropOffTask) task).setPendingNoShow(false);
            task.setStatus(TaskStatus.UNSUCCESSFUL);
        }
        recyclerView.setDesiredCardState(StopPoint.ExpansionState.COLLAPSED);
    }

    @Override
    public void onRiderTaskEvent(RiderTask task) {
        taskActions.openRiderTask(task);
    }

    @Override
    public void onThirdTimeEvent(long taskId) {

    }

    public void rebindStopCards() {
        stopPointAdapter.refresh();
    }

    /**
     * Only a PEEK or COLLAPSED card reacts; an OPENED card is left alone. The target is PEEK only
     * while near, with the PEEK action, before arrival; otherwise it is COLLAPSED. Example: a
     * collapsed card with near true and action PEEK moves to PEEK, but after arrival it stays
     * COLLAPSED.
     */
    public void handleLocationUpdate(IsNearStopPointData near) {
        if (getCurrentStopPoint() != null) {
            if (tryAutoArrive(near)) {
                return;
            }
            StopPoint.ExpansionState state = StopPoint.ExpansionState.PEEK;
            if (getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.PEEK ||
                    getCurrentStopPoint().getExpansionState() == StopPoint.ExpansionState.COLLAPSED) {
                if (!near.isNear() || near.getAction() != IsNearStopPointData.ProximityAction.PEEK || getCurrentStopPoint().isReportedArrived()) {
                    state = StopPoint.ExpansionState.COLLAPSED;
                }
                if (getCurrentStopPoint().getExpansionState() != state) {
                    recyclerView.setDesiredCardState(state);
                }
                applyCardState(state);
            }
        }
    }

    /**
     * Pauses auto-collapse and drops every pending callback on the handler field, such as a
     * scheduled offline send.
     */
    public void detachCallbacks() {
        recyclerView.pauseAutoCollapse();
        handler.removeCallbacksAndMessages(null);
    }

    public void showCardContent() {
        recyclerView.resumeAutoCollapse();
    }

    public void setStopPointsEmpty() {
        setStopPoints(new ArrayList<>());
    }

    /**
     * When the current stop's wait task is go-active, the card is opened through expandCard.
     */
    public void collapseIfGoActive() {
        boolean going = getCurrentStopPoint() != null && getCurrentStopPoint().getWaitTask() != null && getCurrentStopPoint().getWaitTask().isGoActive();
        if (going) {
            expandCard();
        }
    }

    public void scrollCardTop() {
        recyclerView.scrollOffScreen();
    }

    /**
     * Both lookups search only the current stop's rider tasks and return the first match, or null.
     */
    public RiderTask findRideTask(long rideId) {
        if (getCurrentStopPoint() != null) {
            for (RiderTask task : getCurrentStopPoint().getRiderTasks()) {
                if (task.getRideId() == rideId) {
                    return task;
                }
            }
        }
        return null;
    }

    public RiderTask findTaskById(long taskId) {
        if (getCurrentStopPoint() != null) {
            for (RiderTask task : getCurrentStopPoint().getRiderTasks()) {
                if (task.getTaskId() == taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    public AnalyticsParamsBuilder getRouteCallbacks() {
        return arrivalTracker.createTaskListDetails();
    }

    public List<Long> getDroppedRideIds() {
        return droppedOffRideIds;
    }

    public void notifyCardsChanged() {
        stopPointAdapter.notifyDataSetChanged();
    }

    /**
     * The first stop in the list is the current one; null for a null or empty list.
     */
    public StopPoint getCurrentStopPoint() {
        return stopPoints != null && stopPoints.size() > 0 ? stopPoints.get(0) : null;
    }

    public void refreshCardState() {
        refreshCard();
    }

    /**
     * Returns the view's desired state, which may differ from the current stop's own expansion
     * state.
     */
    public StopPoint.ExpansionState getCardState() {
        return recyclerView.getDesiredCardState();
    }

    /**
     * Flags every stop only while no completion runs; the adapter is notified either way.
     */
    public void setReroute(boolean highlighted) {
        if (!tasksCompleted && stopPoints != null) {
            for (StopPoint stop : stopPoints) {
                stop.setIsReroute(highlighted);
            }
        }
        notifyCardsChanged();
    }

    public float getRefreshInterval() {
        // The distance to the next turn or stop is kept in feet and returned here in metres.
        return RouteUtils.convertFeetToMeters(ViaDriverApp.getOfflineStore().getDisplayProgress());
    }

    public void setStopPoint(StopPoint point) {
        stopPoint = point;
    }

    public StopPoint getStopPoint() {
        return stopPoint;
    }

    public SingleLiveEvent<Void> getArrivalSignal() {
        return arrivalSignal;
    }

    /**
     * Needs more than one rider task at the stop. Then pickups with concessions count when pickup
     * summaries are enabled; otherwise dropoffs with concessions count when dropoff summaries are
     * enabled. A stop with a single task gives false.
     */
    public boolean shouldRerouteAfterTasks(StopPoint stop) {
        if (stop.getRiderTasks().size() > 1) {
            if (CityFeatureToggles.isSummarizeInPickupsEnabled() && hasPendingTasks(stop.getPickups())) {
                return true;
            }
            return CityFeatureToggles.isSummarizeInDropoffsEnabled() && hasPendingTasks(stop.getDropoffs());
        }
        return false;
    }

    /**
     * Collects pickups at an arrived current stop, skipping any still in no-show wait, completed,
     * on the route's only ride, or wheelchair accessible. If any remaining pickup is blocking, the
     * result is empty. Otherwise a pickup is kept unless no other ride has a pickup and the stop
     * has dropoffs. Example: pickup for ride 1, not pending, plus a dropoff for ride 2 and no
     * other pickups gives an empty list.
     */
    public List<PickUpTask> collectReadyPickUps() {
        List<PickUpTask> ready = new ArrayList<>();
        StopPoint stop = getCurrentStopPoint();
        if (stop != null && stop.isReportedArrived() && stop.hasPickUps()) {
            for (PickUpTask task : stop.getPickups()) {
                if (!task.isNoShowWaitTimeFinished() || task.getStatus() == TaskStatus.COMPLETED || !hasOtherRides(task.getRideId()) || task.getRideDetails().isWheelchairAccessible()) {
                    continue;
                }
                if (isBlockingTask(task)) {
                    return new ArrayList<>();
                }
                if (!(!hasOtherPickUps(task.getRideId()) && stop.hasDropOffs())) {
                    ready.add(task);
                }
            }
        }
        return ready;
    }

    public void requestArrivalUpdate(StopPoint stop) {
        noShowViewModel.updateConcessionsSummary(stop);
    }

    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }

    public TaskActionController getTaskActions() {
        return taskActions;
    }

    public void setCardPosition(int pixels) {
        recyclerView.applyTopInset(pixels);
    }
}
