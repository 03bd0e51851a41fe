/*
 * Holds a driver's route as an ordered list of stop points plus the ordered route points that lead
 * through them, and derives what the driver and map are shown from that state. The first stop is
 * always treated as the current one. getStops() and getRoutes() give filtered views: only the
 * current stop and the path to it while a terminal wait timer runs or drop-offs are hidden,
 * otherwise the result of VisibleRouteData. VisibleRouteData is built lazily and cached until
 * clearGeneratedData() runs, so every method that changes stops or route clears it. Other methods
 * compare this response with a previous one to detect new, cancelled or moved pickups and
 * drop-offs.
 */
package via.driver.network.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.LogUploader;
import via.driver.location.TimeUtils;
import via.driver.model.rider.RiderInfo;
import via.driver.model.route.RideDetails;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopLocation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.navigation.RouteUtils;
import via.driver.network.ViaBaseResponse;
import via.driver.network.response.config.features.HideFutureRoute;
import via.driver.network.response.config.features.NumberOfVisibleStops;
import via.driver.network.response.config.features.TimeOfVisibleRoute;
import logging.core.Logger;
import via.viavan.driver.R;

public class RouteResponse extends ViaBaseResponse {

    /**
     * Full route points in travel order; a point whose stop point id is non-zero marks where a
     * stop lies on the path.
     */
    private List<RoutePoint> route;
    /**
     * Stops in visiting order; index 0 is the current stop and index 1 the next one.
     */
    private List<StopPoint> stops;
    /**
     * Zero marks an offline simulation (see isOfflineSimulation), and clear() resets it to that.
     */
    private double serverTs;
    /**
     * Rider info keyed by rider id, attached to each rider task by updateRiderTasks().
     */
    private Map<Long, RiderInfo> riderMap;
    private String routeIdentifier;
    /**
     * Ride details keyed by the ride id converted to a string, so lookups use String.valueOf of
     * the long key.
     */
    private Map<String, RideDetails> rideDetails;

    /**
     * Rider tasks grouped by ride id; getTasksForRide() rebuilds this field on every call, so
     * direct reads see whatever the last rebuild produced.
     */
    private Map<Long, List<RiderTask>> tasksForRide;
    /**
     * Cached path up to the first stop point, built by getRouteToNextStopPoint() and dropped by
     * clearGeneratedData().
     */
    private List<RoutePoint> mRouteToNextStopPoint;
    private RoutePoint mNextRoutePoint;
    private RoutePoint mNextTurnOrStopRoutePoint;
    private RoutePoint mUpcomingTurnOrStopRoutePoint;
    private boolean mIsNearRoutePoint;

    /**
     * Cached visible stops and route; null means it must be rebuilt from the current stops and
     * route on next use.
     */
    private VisibleRouteData mVisibleRouteData;

    private boolean mIsLocalRouteUpdate;

    /**
     * Builds an independent copy: stops and route points are copied element by element and the
     * maps are copied, so later edits to one response do not reorder or resize the other's lists.
     */
    public RouteResponse(RouteResponse response, boolean updateExtendedModel) {
        serverTs = response.serverTs;
        riderMap = new HashMap<>(response.riderMap);
        routeIdentifier = response.routeIdentifier;
        rideDetails = new HashMap<>(response.getRideDetails());
        // Only a starting value; updateRiderTasks() below calls getTasksForRide(), which replaces
        // this with a map rebuilt from the copied stops.
        tasksForRide = response.tasksForRide;

        // Stops are copied before tasks are linked, because updateRiderTasks() walks the tasks of
        // the copied stops.
        cloneStops(response);
        cloneRoute(response);

        updateRiderTasks();
        // The copied stops may carry a stale current flag, so the first copied stop is marked
        // current again.
        initCurrentStopPoint();

        // update extended model after all updates
        if (updateExtendedModel) {
            // Runs last, once the copy is fully built, so the source's current-stop UI state is
            // written onto this copy's first stop.
            response.updateExtendedModel(this);
        }
    }

    /**
     * Called by every method that changes stops or route, so the next
     * getRoutes()/getMapVisibleStops() recomputes the visible data from the new lists.
     */
    private void clearGeneratedData() {
        mRouteToNextStopPoint = null;
        mVisibleRouteData = null;
    }

    private void cloneRoute(RouteResponse response) {
        route = new ArrayList<>();
        for (RoutePoint point : response.route) {
            route.add(new RoutePoint(point));
        }
    }

    private void cloneStops(RouteResponse response) {
        stops = new ArrayList<>();
        for (StopPoint point : response.stops) {
            stops.add(new StopPoint(point));
        }
    }

    /**
     * Carries UI-only state (expansion, pending arrival, navigation button, per-task pending
     * flags, arrival time, call flag, pickup no-show) from source to target, matching tasks by
     * task id. Tasks in the target with no match keep their own state. The wait task's go flag is
     * set only when the source's wait task was go-active and hasLiveTasksOnStop is true, otherwise
     * it is cleared.
     */
    private void copyStopPointExtendedModel(StopPoint targetStopPoint, StopPoint sourceStopPoint, boolean hasLiveTasksOnStop) {
        targetStopPoint.setExpansionState(sourceStopPoint.getExpansionState());
        targetStopPoint.setPendingArrival(sourceStopPoint.isPendingArrival());
        targetStopPoint.setIsAutoWazeButtonDisplayed(sourceStopPoint.isAutoWazeButtonDisplayed());
        for (RiderTask stopPointTask : targetStopPoint.getRiderTasks()) {
            for (RiderTask task : sourceStopPoint.getRiderTasks()) {
                if (stopPointTask.getTaskId().equals(task.getTaskId())) {
                    stopPointTask.setPendingAction(task.isPendingAction());
                    stopPointTask.setArrivedTimestamp(task.getArrivedTimestamp());
                    stopPointTask.setCallCommitted(task.isCallCommitted());
                    // Assumes a matched task with the same id is a pickup in both stops, since the
                    // source task is cast without a check.
                    if (stopPointTask instanceof PickUpTask)
                        ((PickUpTask) stopPointTask).setPendingNoShow((((PickUpTask) task).isPendingNoShow()));
                    break;
                }
            }
        }
        // The go flag is reset to false when the source has no wait task.
        if (targetStopPoint.getWaitTask() != null) {
            targetStopPoint.getWaitTask().setIsGoActive((sourceStopPoint.getWaitTask() != null) &&
                    sourceStopPoint.getWaitTask().isGoActive() && hasLiveTasksOnStop);
        }
    }

    /**
     * Returns the stop after the current one, or null when fewer than two stops exist.
     */
    private StopPoint getNextStopPoint() {
        return (!stops.isEmpty() && stops.size() >= 2) ? stops.get(1) : null;
    }

    /**
     * Returns the slice of the shown route (getRoutes()) that leads to the given stop: the points
     * after the previous stop marker up to and including the matching marker. For example with
     * marker ids [0, 5, 0, 0, 7] and stopPointId 7, the previous marker is at index 1 and the
     * result is indices 2 to 4. An empty list is returned when no marker matches.
     */
    private List<RoutePoint> getRoutePointsRelatedToStopPoint(long stopPointId) {
        List<RoutePoint> routePoints = getRoutes();
        List<RoutePoint> stopPointRoute = new ArrayList<>();
        int previousStopPointIndex = 0;
        for (int i = 0; i < routePoints.size(); i++) {
            RoutePoint routePoint = routePoints.get(i);
            int pointStopPointId = (int) routePoint.getStopPointId();
            // A zero id means a plain path point with no stop, so only non-zero ids count as stop
            // markers.
            if (pointStopPointId != 0) {
                if (pointStopPointId == stopPointId) {
                    // A match at the very first point has no preceding segment, so only that point
                    // is returned.
                    if (i == 0) {
                        stopPointRoute.add(routePoint);
                    } else {
                        stopPointRoute.addAll(routePoints.subList(previousStopPointIndex + 1, i + 1));
                    }
                    return stopPointRoute;
                }
                previousStopPointIndex = i;
            }
        }

        return stopPointRoute;
    }

    /**
     * Lazily builds and caches the visible data; it is reused until clearGeneratedData() nulls it.
     */
    private VisibleRouteData getVisibleRouteData() {
        if (mVisibleRouteData == null) {
            mVisibleRouteData = new VisibleRouteData(stops, route);
        }
        return mVisibleRouteData;
    }

    /**
     * A stop counts as live when it is a regular stop, or a terminal the driver has not yet
     * reached.
     */
    private boolean hasLiveRiderTask(StopPoint stopPoint) {
        return !stopPoint.isTerminalPoint() || !stopPoint.isReportedArrived();
    }

    private void initCurrentStopPoint() {
        if (stops != null && !stops.isEmpty()) {
            stops.get(0).setCurrentStopPoint(true);
        }
    }

    /**
     * Keeps any route point already set; otherwise picks the first shown point with a turn
     * instruction, falling back to the first shown route point. Nothing is set when the shown
     * route is empty.
     */
    private void initNextRoutePoint() {
        RoutePoint futureRoutePoint = getNextTurnInstructionRoutePoint();
        if (getRoutes() != null && !getRoutes().isEmpty() && mNextRoutePoint == null) {
            mNextRoutePoint = (futureRoutePoint == null) ? getRoutes().get(0) : futureRoutePoint;
        }
    }

    /**
     * True only when the first shown stop is a reached terminal whose wait task has its go flag
     * set; the wait task must be present in that case.
     */
    private boolean isGoActive(List<StopPoint> visibleStops) {
        return (!visibleStops.isEmpty()
                && visibleStops.get(0).isTerminalPoint()
                && visibleStops.get(0).isReportedArrived()
                && visibleStops.get(0).getWaitTask().isGoActive());
    }

    /**
     * Drop-offs are hidden only when the city hides drop-offs until pickup, bus route selection is
     * on, the ride preferences menu is off, nobody is on board (hasEmptyVan) and the current stop
     * has pickups.
     */
    private boolean isNeedToHideDO() {
        boolean isHideDoUntilPu = ViaDriverApp.getConfigManager().getCityConfig()
                .features.ride.hideDoUntilPu;
        if (isHideDoUntilPu && CityFeatureToggles.isBusRouteSelectionEnabled()
                && hasEmptyVan()
                && !CityFeatureToggles.isRidePreferencesMenuEnabled()) {
            StopPoint currentStopPoint = getCurrentStopPoint();
            return currentStopPoint != null && currentStopPoint.hasPickUps();
        } else {
            return false;
        }
    }

    /**
     * When true, getStops() and getRoutes() shrink to the current stop and the path to it.
     */
    private boolean isShowOnlyFirstStopPointByWaitTaskAndHideDO() {
        return isWaitTimerRunning() || isNeedToHideDO();
    }

    /**
     * Calls getTasksForRide(), which rebuilds the tasksForRide field as a side effect before
     * searching all its tasks by id.
     */
    private boolean isTaskIdExistInTasksForRide(Long taskId) {
        Map<Long, List<RiderTask>> riderTasksForRide = getTasksForRide();
        Collection<List<RiderTask>> values = riderTasksForRide.values();
        for (List<RiderTask> riderTasks : values) {
            for (RiderTask task : riderTasks) {
                if (task.getTaskId().equals(taskId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The timer counts as running while the driver has reached the current terminal and the go
     * button is not active. With bus route selection on, it also requires the flex terminal config
     * to be anything other than "off".
     */
    private boolean isWaitTimerRunning() {
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint != null) {
            boolean isWaitTimerRunning = (stopPoint.isTerminalPoint()
                    && stopPoint.isReportedArrived()
                    && !isGoButtonActive());
            boolean useTerminal = !ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off");
            if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
                return isWaitTimerRunning && useTerminal;
            }
            return isWaitTimerRunning;
        } else {
            return false;
        }
    }

    /**
     * Removes the route segment leading to each terminal stop and, when shouldRemoveStops is true,
     * the terminal stops too. Stops are collected and removed after the loop so the list being
     * iterated is not changed during iteration.
     */
    private void removeAllTerminalPoints(boolean shouldRemoveStops) {
        List<StopPoint> stopPointsWithTerminal = new ArrayList<>();
        List<RoutePoint> routePoints;
        for (StopPoint stopPoint : stops) {
            if (stopPoint.isTerminalPoint()) {
                if (shouldRemoveStops) {
                    stopPointsWithTerminal.add(stopPoint);
                }
                // The segment is looked up through getRoutes(), which may build the visible cache
                // mid-loop; clearGeneratedData() after the loop discards it.
                routePoints = getRoutePointsRelatedToStopPoint(stopPoint.getStopPointId());
                if (routePoints.size() > 0) {
                    route.removeAll(routePoints);
                }
            }
        }
        stops.removeAll(stopPointsWithTerminal);
        // The first remaining stop is marked current again because a terminal at index 0 may have
        // been removed.
        clearGeneratedData();
        initCurrentStopPoint();
    }

    /**
     * With bus route selection on, terminal route segments are always dropped, and terminal stops
     * are dropped too when the flex terminal config is "off".
     */
    private void removeFlexTerminal() {
        if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
            removeAllTerminalPoints(!useFlexTerminal());
        }
    }

    /**
     * Only the first route point carrying the stop's id loses its stop marker; the point itself
     * stays in the route.
     */
    private void removeStopPointFromRoutePoint(StopPoint stopPoint) {
        for (RoutePoint routePoint : route) {
            if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                routePoint.removeStopPoint();
                break;
            }
        }
    }

    /**
     * Gives each rider task its ride details (when present for the ride id) and its rider info
     * from riderMap; a rider missing from the map sets the info to whatever the map returns for
     * that key.
     */
    private void updateRiderTasks() {
        for (Map.Entry<Long, List<RiderTask>> entry : getTasksForRide().entrySet()) {
            for (RiderTask task : entry.getValue()) {
                if (rideDetails != null) {
                    if (rideDetails.containsKey(String.valueOf(entry.getKey()))) {
                        task.setRideDetails(rideDetails.get(String.valueOf(entry.getKey())));
                    }
                }
                task.setRiderInfo(riderMap.get(task.getRiderId()));
            }
        }
    }

    private boolean useFlexTerminal() {
        return !ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off");
    }

    /**
     * Fills in distances along the shown path before the current stop. Starting at the current
     * stop's point, each earlier point gets the following point's distance plus the straight-line
     * feet between them. For example, with the stop at index 2 holding 0 ft, 300 ft from point 1
     * and 200 ft between points 1 and 0, point 1 gets 300 and point 0 gets 500.
     */
    public void calculateDistanceToCurrentStopPoint() {
        List<RoutePoint> routes = getRoutes();
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint == null || routes == null) {
            return;
        }
        RoutePoint routePoint = null;
        int stopPointPosition = 0;

        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getStopPointId() == stopPoint.getStopPointId()) {
                routePoint = routes.get(i);
                stopPointPosition = i;
                break;
            }
        }

        // Runs only when the stop is on the shown path past its start and either the point just
        // before it or the first point still has a zero distance.
        if (routePoint != null && stopPointPosition != 0) {
            if (routes.get(stopPointPosition - 1).getDistanceToNextStopPointFeet() == 0
                    || routes.get(0).getDistanceToNextStopPointFeet() == 0) {
                // The iterator starts at the stop's index, so the first previous() returns the
                // point just before the stop.
                ListIterator<RoutePoint> listIterator = routes.listIterator(stopPointPosition);
                while (listIterator.hasPrevious()) {
                    RoutePoint previousRoutePoint = listIterator.previous();
                    float distanceFromLatLng = RouteUtils.distanceInFeet(
                            routePoint.getLocality().getLatLng(), previousRoutePoint.getLocality().getLatLng());
                    previousRoutePoint.setDistanceToNextStopPointFeet(routePoint.getDistanceToNextStopPointFeet() +
                            distanceFromLatLng);
                    routePoint = previousRoutePoint;
                }
            }
        }
    }

    /**
     * Resets to an empty route; serverTs becomes 0, so isOfflineSimulation() reports true
     * afterwards.
     */
    public void clear() {
        routeIdentifier = "";
        route = new ArrayList<>();
        riderMap = new HashMap<>();
        stops = new ArrayList<>();
        serverTs = 0;
        rideDetails = new HashMap<>();
        tasksForRide = null;
        mNextRoutePoint = null;
        mNextTurnOrStopRoutePoint = null;
        mUpcomingTurnOrStopRoutePoint = null;
        clearGeneratedData();
    }

    /**
     * Replaces the route with a single point built from the current stop, or with an empty route
     * when there are no stops.
     */
    public void createRouteFromCurrentStopPoint() {
        route = new ArrayList<RoutePoint>() {{
            if (getCurrentStopPoint() != null) {
                add(new RoutePoint(getCurrentStopPoint()));
            }
        }};
        clearGeneratedData();
    }

    /**
     * Each call appends another "_R" suffix, so calling it twice yields "…_R_R".
     */
    public void generateCustomRouteIdentifier() {
        routeIdentifier = routeIdentifier + "_R";
    }

    /**
     * Scans the full stop list, not the filtered view, and collects pickups from every stop not
     * yet reported arrived.
     */
    public List<PickUpTask> getAllNotArrivedPickUpTasks() {
        List<PickUpTask> pickUpTasks = new ArrayList<>();
        for (StopPoint stopPoint : stops) {
            if (!stopPoint.isReportedArrived() && stopPoint.hasPickUps()) pickUpTasks.addAll(stopPoint.getPickups());
        }
        return pickUpTasks;
    }

    public StopPoint getCurrentStopPoint() {
        return stops != null && stops.size() > 0 ? stops.get(0) : null;
    }

    /**
     * When drop-offs are hidden, getStops() returns only the current stop; otherwise the filtered
     * visible stops are used.
     */
    public List<StopPoint> getMapVisibleStops() {
        if (isNeedToHideDO()) {
            return getStops();
        } else {
            return getVisibleRouteData().getVisibleStops();
        }
    }

    /**
     * Looks only at the first stop with pickups; if the driver has already reached it, the result
     * is empty even when later stops have pickups.
     */
    public List<PickUpTask> getNextPickUps() {
        List<PickUpTask> pickUpTasks = new ArrayList<>();
        StopPoint stopPoint = getNextStopPointWithPickUp();
        if (stopPoint != null && !stopPoint.isReportedArrived() && stopPoint.hasPickUps())
            pickUpTasks.addAll(stopPoint.getPickups());
        return pickUpTasks;
    }

    public RoutePoint getNextRoutePoint() {
        return mNextRoutePoint;
    }

    public StopPoint getNextStopPointWithPickUp() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (stopPoint.hasPickUps()) {
                    return stopPoint;
                }
            }
        }
        return null;
    }

    public String getNextTurnInstruction() {
        RoutePoint routePoint = getNextTurnInstructionRoutePoint();
        return routePoint != null ? routePoint.getTurnInstruction().getInstruction() : null;
    }

    /**
     * Searches the shown route, so a turn beyond the visible part is not found.
     */
    public RoutePoint getNextTurnInstructionRoutePoint() {
        List<RoutePoint> routePoints = getRoutes();
        if (routePoints != null) {
            for (RoutePoint routePoint : routePoints) {
                if (routePoint.getTurnInstruction() != null) {
                    return routePoint;
                }
            }
        }
        return null;
    }

    public RoutePoint getNextTurnOrStopRoutePoint() {
        return mNextTurnOrStopRoutePoint;
    }

    /**
     * Sums passengers for the next stop, not the current one; for example pickups of 2 and 1
     * passengers there give 3. It is 0 when there is no next stop.
     */
    public int getNumberOfRidersToPickup() {
        StopPoint nextStopPoint = getNextStopPoint();
        int riders = 0;

        if (nextStopPoint != null) {
            for (PickUpTask pickUpNextStopPoint : nextStopPoint.getPickups()) {
                riders += pickUpNextStopPoint.getNPassengers();
            }
        }
        return riders;
    }

    public Map<String, RideDetails> getRideDetails() {
        return rideDetails;
    }

    /**
     * Joins the ride ids with commas in the map's iteration order, or returns null before the map
     * has been built.
     */
    public String getRideIdsString() {
        return (tasksForRide != null) ? StringUtils.join(tasksForRide.keySet(), ',') : null;
    }

    public Map<Long, RiderInfo> getRiderMap() {
        return riderMap;
    }

    /**
     * Splits ride ids by whether the ride has an odd or even number of tasks in the route: index 0
     * holds the odd rides, index 1 the even ones. For example, a ride with both pickup and
     * drop-off pending has two tasks and goes into the second string.
     */
    public String[] getRidesForAnalytics() {
        List<Long> oddTaskRides = new ArrayList<>();
        List<Long> evenTaskRides = new ArrayList<>();

        if (tasksForRide != null && !tasksForRide.isEmpty()) {
            for (Map.Entry<Long, List<RiderTask>> entry : tasksForRide.entrySet()) {
                List<RiderTask> task = entry.getValue();
                if (task.size() % 2 == 0) {
                    evenTaskRides.add(entry.getKey());
                } else {
                    oddTaskRides.add(entry.getKey());
                }
            }
        }

        return new String[]{TextUtils.join(", ", oddTaskRides), TextUtils.join(", ", evenTaskRides)};
    }

    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    /**
     * Collects shown route points before the first point of the current stop; it requires a
     * current stop to exist. If no point matches, the whole shown route is returned.
     */
    public ArrayList<RoutePoint> getRoutePointsUntilCurrentStopPoint() {
        ArrayList<RoutePoint> routePoints = new ArrayList<>();

        for (RoutePoint routePoint : getRoutes()) {
            if (routePoint.getStopPointId() == getCurrentStopPoint().getStopPointId()) {
                break;
            } else {
                routePoints.add(routePoint);
            }
        }
        return routePoints;
    }

    /**
     * Includes every point up to and including the first stop point, or the whole route when none
     * is a stop point. The result is cached until clearGeneratedData().
     */
    public List<RoutePoint> getRouteToNextStopPoint() {
        if (mRouteToNextStopPoint == null) {
            mRouteToNextStopPoint = new ArrayList<>();
            if (route != null) {
                for (RoutePoint routePoint : route) {
                    mRouteToNextStopPoint.add(routePoint);
                    if (routePoint.isStopPoint()) {
                        break;
                    }
                }
            }
        }
        return mRouteToNextStopPoint;
    }

    /**
     * The only route accessor most callers use: the short path to the next stop while the wait
     * timer runs or drop-offs are hidden, else the filtered visible route.
     */
    public List<RoutePoint> getRoutes() {
        if (isShowOnlyFirstStopPointByWaitTaskAndHideDO()) {
            return getRouteToNextStopPoint();
        } else {
            return getVisibleRouteData().getVisibleRoute();
        }
    }

    public double getServerTs() {
        return serverTs;
    }

    /**
     * Searches getStops(), so while the view is reduced to the current stop, other stops are not
     * found.
     */
    public StopPoint getStopPointById(long stopPointId) {
        for (StopPoint stopPoint : getStops()) {
            if (stopPoint.getStopPointId() == stopPointId) {
                return stopPoint;
            }
        }
        return null;
    }

    /**
     * The reduced view is a new one-element list, but the normal view returns the live stops list
     * itself, so changes through it change this response.
     */
    public List<StopPoint> getStops() {
        if (isShowOnlyFirstStopPointByWaitTaskAndHideDO()) {
            return new ArrayList<StopPoint>() {{
                if (stops != null && !stops.isEmpty()) {
                    add(stops.get(0));
                }
            }};
        } else {
            return stops;
        }
    }

    /**
     * Rebuilds the ride-to-tasks map from all stops in visiting order, keeping only rider tasks,
     * and stores it in the field before returning it.
     */
    public Map<Long, List<RiderTask>> getTasksForRide() {
        tasksForRide = new HashMap<>();
        for (StopPoint stopPoint : stops) {
            for (BaseTask task : stopPoint.getTasks()) {
                if (task instanceof RiderTask) {
                    RiderTask riderTask = (RiderTask) task;
                    if (tasksForRide.containsKey(riderTask.getRideId())) {
                        tasksForRide.get(riderTask.getRideId()).add(riderTask);
                    } else {
                        tasksForRide.put(riderTask.getRideId(), new ArrayList<RiderTask>() {{
                            add(riderTask);
                        }});
                    }
                }
            }
        }
        return tasksForRide;
    }

    /**
     * Null when no upcoming point is set, or when that point's stop id is not among getStops().
     */
    public StopPoint getUpcomingStopPoint() {
        if (getUpcomingTurnOrStopRoutePoint() != null) {
            return getStopPointById(getUpcomingTurnOrStopRoutePoint().getStopPointId());
        }
        return null;
    }

    public RoutePoint getUpcomingTurnOrStopRoutePoint() {
        return mUpcomingTurnOrStopRoutePoint;
    }

    /**
     * Cards are actionable when more than one stop is shown, or when the single shown stop still
     * has a live rider task or an active go button.
     */
    public boolean hasActionableStopCards() {
        List<StopPoint> stopPointsVisibleOnMap = getStops();
        return stopPointsVisibleOnMap != null &&
                (stopPointsVisibleOnMap.size() > 1
                        || ((stopPointsVisibleOnMap.size() == 1)
                        && (hasLiveRiderTask(stopPointsVisibleOnMap.get(0)) || isGoActive(stopPointsVisibleOnMap))));
    }

    /**
     * Counts all pickups and drop-offs still in the route; equal counts mean every rider still to
     * be dropped off is also still to be picked up. For example 2 pickups and 2 drop-offs give
     * true, while 1 pickup and 2 drop-offs give false. With no stops both counts are 0 and the
     * result is true.
     */
    public boolean hasEmptyVan() {

        int countDropOff = 0;
        int countPickUp = 0;

        for (StopPoint stopPoint : stops) {
            if (stopPoint.hasDropOffs()) countDropOff += stopPoint.getDropoffs().size();
            if (stopPoint.hasPickUps()) countPickUp += stopPoint.getPickups().size();
        }

        return countPickUp == countDropOff;
    }

    /**
     * Any regular stop makes the route live; a terminal counts only when isOffline is true and the
     * driver has not reached it yet.
     */
    public boolean hasLiveTasks(boolean isOffline) {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint()) {
                    return true;
                } else if (isOffline && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasLiveTasksBasedOnShiftMode() {
        // Terminal stops count as live for the VIA supplier, and for FLEX when the flex terminal
        // config is not "off".
        boolean isOffline = ViaDriverApp.getRouteManager().isViaSupplier() ||
                (ViaDriverApp.getRouteManager().isFlexSupplier() && useFlexTerminal());

        return hasLiveTasks(isOffline);
    }

    /**
     * Compares this response with the previous one and looks for a new pickup. It requires current
     * stops in both, live tasks in the previous one, and more rides now than before, and it reads
     * tasksForRide of both as last built. It then accepts more pickups at the same address, a
     * different current address that has pickups, or a different next address with pickups after
     * both current stops were reached.
     */
    public boolean hasNewNextPickup(RouteResponse prevRouteResponse) {
        final StopPoint prevCurrentStopPoint = prevRouteResponse != null ? prevRouteResponse.getCurrentStopPoint() : null;

        if (prevCurrentStopPoint != null && getCurrentStopPoint() != null) {
            final boolean prevResponseHasLiveTasks = prevRouteResponse.hasLiveTasks(true);
            final boolean isOneOfRidesCompleted =
                    prevRouteResponse.tasksForRide.size() <
                            tasksForRide.size();
            if (prevResponseHasLiveTasks && isOneOfRidesCompleted) {
                final boolean hasNewPickupsAtCurrentPoint =
                        getCurrentStopPoint().hasSameAddress(prevCurrentStopPoint) &&
                                getCurrentStopPoint().getPickups().size() > prevCurrentStopPoint.getPickups().size();
                final boolean hasCurrentPointChanged =
                        !getCurrentStopPoint().hasSameAddress(prevCurrentStopPoint) &&
                                getCurrentStopPoint().hasPickUps();
                final boolean hasNextPickupAtDifferentLocality = prevCurrentStopPoint.isReportedArrived() &&
                        getCurrentStopPoint().isReportedArrived() &&
                        getNextStopPoint() != null &&
                        getNextStopPoint().hasPickUps() &&
                        (prevRouteResponse.getNextStopPoint() == null ||
                                !getNextStopPoint().hasSameAddress(prevRouteResponse.getNextStopPoint()));

                return hasNewPickupsAtCurrentPoint || hasCurrentPointChanged || hasNextPickupAtDifferentLocality;
            }
        }
        return false;
    }

    /**
     * True once any stop is not a terminal; an empty or null stop list gives false.
     */
    public boolean hasRiderTask() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts pickup tasks across stops and returns as soon as the total passes one, so two pickups
     * at one stop are enough.
     */
    public boolean hasSeveralPickups() {
        if (stops != null && !stops.isEmpty()) {
            int count = 0;
            for (StopPoint stopPoint : stops) {
                if (stopPoint.hasPickUps()) {
                    count += stopPoint.getPickups().size();
                }
                if (count > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when some terminal stop has not been reached yet.
     */
    public boolean hasTerminalTask() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (stopPoint.isTerminalPoint() && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Must run after the response is parsed. Terminals are removed first so later steps see the
     * final lists; then stops and route points are prepared, the current stop and next route point
     * are set, and tasks are linked to rider data.
     */
    public void init() {
        LogUploader.logFormatted("route = %s", route);

        removeFlexTerminal();

        if (getStops() != null) {
            // Only the stops getStops() returns are prepared, so with the reduced view just the
            // current stop gets its intersection and ETA set.
            for (StopPoint stopPoint : getStops()) {
                if (stopPoint.getStopLocation() != null) {
                    stopPoint.getStopLocation().formatIntersection();
                }
                stopPoint.initializeEta();
            }
        }

        if (getRoutes() != null) {
            for (RoutePoint routePoint : getRoutes()) {
                routePoint.processTurnInstruction();
            }
        }

        initCurrentStopPoint();
        initNextRoutePoint();
        mIsNearRoutePoint = false;
        updateRiderTasks();
    }

    /**
     * True when both first shown stops have drop-offs at different addresses and their first
     * drop-offs belong to the same ride, i.e. that ride's drop-off moved.
     */
    public boolean isDropoffLocationChanged(RouteResponse routeResponse) {
        if (!getStops().isEmpty() && routeResponse != null && !routeResponse.getStops().isEmpty()) {
            StopPoint currentStopPoint = getStops().get(0);
            StopPoint newStopPoint = routeResponse.getStops().get(0);

            if (currentStopPoint.hasDropOffs() && newStopPoint.hasDropOffs() &&
                    !newStopPoint.hasSameAddress(currentStopPoint)) {
                DropOffTask newDropoff = newStopPoint.getDropoffs().get(0);
                DropOffTask currentDropoff = currentStopPoint.getDropoffs().get(0);
                return newDropoff.getRideId().equals(currentDropoff.getRideId());
            }
        }
        return false;
    }

    public boolean isGoButtonActive() {
        StopPoint stopPoint = getCurrentStopPoint();
        return stopPoint != null && stopPoint.hasLiveWaitTask() && stopPoint.getWaitTask().isGoActive();
    }

    public boolean isNearRoutePoint() {
        return mIsNearRoutePoint;
    }

    /**
     * Applies only when the previous response showed one stop, a reached terminal, and wait time
     * display is on. It then reports whether the ride count grew, rebuilding both task maps to
     * compare.
     */
    public boolean isNewPickupAddedAtTerminal(RouteResponse prevRouteResponse) {
        boolean isViewTimerEnabled = ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getDisplayWaitTime();
        if (prevRouteResponse != null && prevRouteResponse.getStops().size() == 1 &&
                prevRouteResponse.getCurrentStopPoint() != null &&
                prevRouteResponse.getCurrentStopPoint().isTerminalPoint() &&
                prevRouteResponse.getCurrentStopPoint().isReportedArrived() &&
                isViewTimerEnabled) {
            return getTasksForRide().size() > prevRouteResponse.getTasksForRide().size();
        }

        return false;
    }

    /**
     * Examines the first pickup of the previous first stop. It counts as cancelled when that stop
     * is not flagged as a next-pickup no-show, the driver did not cancel it, and neither its ride
     * nor its task id appears in this response.
     */
    public boolean isNextPickupCancelled(RouteResponse prevRouteResponse) {
        if (prevRouteResponse != null && !prevRouteResponse.getStops().isEmpty() &&
                prevRouteResponse.getStops().get(0).hasPickUps()) {
            boolean isNextPickupNoShow = !prevRouteResponse.getStops().get(0).isNextPickupIsNoShow();
            PickUpTask pickUpTask = prevRouteResponse.getStops().get(0).getPickups().get(0);
            boolean isCancelledByDriver = pickUpTask.isCancelledByDriver();
            // Reads tasksForRide as last built; the next line rebuilds it through
            // getTasksForRide().
            boolean isRideInCurrentList = tasksForRide.containsKey(pickUpTask.getRideId());
            boolean isTaskInCurrentDropoffTask = isTaskIdExistInTasksForRide(pickUpTask.getTaskId());
            // next pickup considered cancelled only when it exists in previous list of tasks and doesn't exist in the new one.
            return isNextPickupNoShow && !isCancelledByDriver && !isRideInCurrentList && !isTaskInCurrentDropoffTask;
        }
        return false;
    }

    /**
     * Applies when the previous route had regular stops and the driver had reached its current
     * terminal with wait time display on. The result is true when this route has no regular stops
     * left.
     */
    public boolean isNextPickupRemovedInTerminal(RouteResponse prevRouteResponse) {
        boolean isViewTimerEnabled = ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getDisplayWaitTime();
        if (prevRouteResponse != null && prevRouteResponse.hasLiveTasks(false) &&
                prevRouteResponse.getCurrentStopPoint().isTerminalPoint() &&
                prevRouteResponse.getCurrentStopPoint().isReportedArrived() &&
                isViewTimerEnabled) {
            return !hasLiveTasks(false);
        }
        return false;
    }

    /**
     * Only reached terminals qualify. Without a live wait task nothing is left; with one, the
     * result is true only when checkTimerIsExpired is set and under a second remains.
     */
    public boolean isNoMoreTasksLeftAtStopPoint(StopPoint stopPoint, boolean checkTimerIsExpired) {
        if (stopPoint.isReportedArrived() && stopPoint.isTerminalPoint()) {
            if (stopPoint.hasLiveWaitTask()) {
                // The seconds difference is cast to long before scaling, so fractions drop: 0.5 s
                // becomes 0 ms (expired) and 1.9 s becomes 1000 ms (not expired).
                long timerMillisLeft = (long) (stopPoint.getWaitTask().getWaitUntilTs() -
                        TimeUtils.getCurrentServerTime()) * 1000L;
                return (timerMillisLeft < 1000L) && checkTimerIsExpired;

            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isOfflineSimulation() {
        return serverTs == 0;
    }

    /**
     * When go now is pressed at the current stop, the next stop's displayed address fields are
     * shown on the current stop; nothing changes with fewer than two stops.
     */
    public void onGoNowActivated() {
        if (stops != null && stops.size() > 1) {
            StopLocation currentStopLocation = stops.get(0).getStopLocation();
            StopLocation nextStopLocation = stops.get(1).getStopLocation();
            currentStopLocation.setIntersectionDescription(nextStopLocation.getIntersectionDescription());
            currentStopLocation.setPlaceOfBusiness(nextStopLocation.getPlaceOfBusiness());
            currentStopLocation.setShortAddress(nextStopLocation.getShortAddress());
        }
    }

    /**
     * Removes the first drop-off of the ride at each stop; breaking right after the removal stops
     * iterating the changed list. Stops left with no live tasks are collected and removed
     * afterwards through removeStopPoint().
     */
    public void removeDropoffTask(Long rideId) {
        ArrayList<StopPoint> stopPointsToRemove = new ArrayList<>();
        for (StopPoint stopPoint : stops) {
            for (DropOffTask dropOffTask : stopPoint.getDropoffs()) {
                if (dropOffTask.getRideId().equals(rideId)) {
                    stopPoint.getDropoffs().remove(dropOffTask);

                    if (!stopPoint.hasLiveTasks()) // if no more live tasks, the stop point is removed.
                    {
                        stopPointsToRemove.add(stopPoint);
                    }

                    break;
                }
            }
        }

        for (StopPoint stopPoint : stopPointsToRemove) {
            removeStopPoint(stopPoint);
        }
    }

    /**
     * Besides dropping the stop, clears the stop marker on its route point, invalidates cached
     * views and marks the new first stop as current.
     */
    public void removeStopPoint(StopPoint stopPoint) {
        stops.remove(stopPoint);
        removeStopPointFromRoutePoint(stopPoint);
        clearGeneratedData();
        initCurrentStopPoint();
    }

    public void setIsNearRoutePoint(boolean routePoint) {
        mIsNearRoutePoint = routePoint;
    }

    public void setNextRoutePoint(RoutePoint routePoint) {
        mNextRoutePoint = routePoint;
    }

    public void setNextTurnOrStopRoutePoint(RoutePoint routePoint) {
        mNextTurnOrStopRoutePoint = routePoint;
    }

    public void setUpcomingTurnOrStopRoutePoint(RoutePoint routePoint) {
        mUpcomingTurnOrStopRoutePoint = routePoint;
    }

    /**
     * Shifts every stop's ETA by the change of the current stop's ETA. For example, a current ETA
     * going from 1000 to 1060 gives a delta of 60, so a stop at 1300 moves to 1360.
     */
    public void updateEtaForAllStopPoints(double currentStopPointNewEta) {
        StopPoint currentStopPoint = getCurrentStopPoint();
        if (currentStopPoint != null) {
            double deltaEtaToChange = currentStopPointNewEta - currentStopPoint.getActualEtaTs();
            Logger.i("ETA update all stop points eta time by %s", String.valueOf(deltaEtaToChange));
            for (StopPoint stopPoint : stops) {
                double newEta = stopPoint.getActualEtaTs() + deltaEtaToChange;
                // A shifted ETA of exactly zero is not written, so that stop keeps its old value.
                if (newEta != 0) {
                    stopPoint.setActualEtaTs(newEta);
                }
            }
        }
    }

    /**
     * Despite the parameter name, the flow goes from this response to the argument: when both
     * current stops have the same id, this response's current-stop UI state is copied onto the
     * argument's first stop, using the argument's live-task check. Otherwise only this response's
     * expansion state is set on the argument's first stop. The constructor calls this on the
     * source with the new copy.
     */
    public void updateExtendedModel(RouteResponse prevRouteResponse) {
        StopPoint newCurrentStopPoint = getCurrentStopPoint();
        StopPoint oldCurrentStopPoint = prevRouteResponse.getStops().size() > 0 ?
                prevRouteResponse.getStops().get(0) : null;

        if (newCurrentStopPoint != null && oldCurrentStopPoint != null) {
            if (oldCurrentStopPoint.getStopPointId() == newCurrentStopPoint.getStopPointId()) {
                copyStopPointExtendedModel(oldCurrentStopPoint, newCurrentStopPoint, prevRouteResponse.hasLiveTasks(true));
            } else {
                oldCurrentStopPoint.setExpansionState(getCurrentStopPoint().getExpansionState());
            }
        }
    }

    /**
     * Snapshot of the stops and route the driver is shown, computed once from the lists passed in.
     * The stops are computed first because getVisibleRoute() reads mVisibleStops to know where to
     * cut the route.
     */
    private class VisibleRouteData {
        private final List<StopPoint> mVisibleStops;
        private final List<RoutePoint> mVisibleRoute;

        VisibleRouteData(List<StopPoint> stops, List<RoutePoint> route) {
            mVisibleStops = getVisibleStops(stops, route);
            mVisibleRoute = getVisibleRoute(route);
        }

        /**
         * True while more stops remain than the configured minimum, so every trimming filter stops
         * at that minimum. For example, with a minimum of 2 and a maximum of 3, five stops are
         * trimmed to three.
         */
        private boolean checkIfNotReachedTheMinimum(List<StopPoint> visibleStops) {
            int minShownStops = ViaDriverApp.getConfigManager().getCityConfig().features.hideFutureRoute.getMinimumNumberOfShownStops();
            return visibleStops.size() > minShownStops;
        }

        /**
         * Trims stops from the end while the last one's ETA exceeds the configured minutes; it
         * stops at the first in-time stop from the end or at the minimum count.
         */
        private void filterByETA(List<StopPoint> visibleStops) {
            TimeOfVisibleRoute timeOfVisibleRoute = ViaDriverApp.getConfigManager().getCityConfig().features.hideFutureRoute.getTimeOfVisibleRoute();
            int timeInMinutesToShowRoute = timeOfVisibleRoute.getTimeInMinutesToShowRoute();

            if (timeOfVisibleRoute.getEnabled() && !visibleStops.isEmpty()) {
                Logger.d("Filtering by ETA = %s min", timeInMinutesToShowRoute);
                while (checkIfNotReachedTheMinimum(visibleStops) && visibleStops.get(visibleStops.size() - 1).getEtaInMinutes() > timeInMinutesToShowRoute) {
                    visibleStops.remove(visibleStops.size() - 1);
                }
            }
        }

        /**
         * Drops stops from the end until the configured maximum is reached, never going below the
         * minimum.
         */
        private void filterByMaxQuantity(List<StopPoint> visibleStops) {
            NumberOfVisibleStops numberOfVisibleStops = ViaDriverApp.getConfigManager().getCityConfig().features.hideFutureRoute.getNumberOfVisibleStops();
            if (numberOfVisibleStops.getEnabled() && !visibleStops.isEmpty()) {
                int maximumNumberOfShownStops = numberOfVisibleStops.getMaximumNumberOfShownStops();
                Logger.d("Filtering by max quantity = %s", maximumNumberOfShownStops);
                while (checkIfNotReachedTheMinimum(visibleStops) && visibleStops.size() > maximumNumberOfShownStops) {
                    visibleStops.remove(visibleStops.size() - 1);
                }
            }
        }

        /**
         * Finds the first terminal, optionally removes every stop after it, then optionally
         * removes the terminal itself when it is last but not first. For example, [A, B, T, C, D]
         * with both options and a minimum of 1 becomes [A, B, T] and then [A, B].
         */
        private void filterByTerminals(List<StopPoint> visibleStops) {
            HideFutureRoute hideFutureRoute = ViaDriverApp.getConfigManager().getCityConfig().features.hideFutureRoute;

            if (visibleStops.isEmpty() ||
                    (!hideFutureRoute.getHideRouteAfterUpcomingTerminal() &&
                            !hideFutureRoute.getHideUpcomingTerminal())) {
                return;
            }

            int indexOfTerminal = -1;

            for (int i = 0; i < visibleStops.size(); i++) {
                if (visibleStops.get(i).isTerminalPoint()) {
                    indexOfTerminal = i;
                    break;
                }
            }

            if (indexOfTerminal >= 0) {
                if (hideFutureRoute.getHideRouteAfterUpcomingTerminal()) {
                    Logger.d("Filtering after upcoming terminal");
                    for (int i = visibleStops.size() - 1; checkIfNotReachedTheMinimum(visibleStops) && i > indexOfTerminal; i--) {
                        visibleStops.remove(i);
                    }
                }

                if (hideFutureRoute.getHideUpcomingTerminal()) {
                    boolean terminalIsFirst = indexOfTerminal == 0;
                    // Computed after the earlier trimming, so a terminal that just became last can
                    // now be removed.
                    boolean terminalIsLast = indexOfTerminal == visibleStops.size() - 1;

                    if (!terminalIsFirst && terminalIsLast) {
                        Logger.d("Filtering upcoming terminal");
                        if (checkIfNotReachedTheMinimum(visibleStops)) {
                            visibleStops.remove(indexOfTerminal);
                        }
                    }
                }
            }
        }

        /**
         * Stops already reached are kept even without a route point; the others are added once for
         * each route point carrying their id.
         */
        private List<StopPoint> filterStopPointsWithoutRoute(List<StopPoint> stops, List<RoutePoint> route) {
            List<StopPoint> visibleStops = new ArrayList<>();

            /* Checking if there is a route point with same id as the stop point.
               If the route point is present then the stop point is visible to the driver.
               Otherwise we consider this is not stop point and it shouldn't be visible */
            for (StopPoint stopPoint : stops) {
                if (stopPoint.isReportedArrived()) {
                    visibleStops.add(stopPoint);
                } else {
                    for (RoutePoint routePoint : route) {
                        if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                            visibleStops.add(stopPoint);
                        }
                    }
                }
            }

            return visibleStops;
        }

        /**
         * For example [A, B, T] becomes [A, B], while [A, T] and [T, A, B] stay unchanged.
         */
        private List<StopPoint> filterTerminal(List<StopPoint> stops) {
            List<StopPoint> filteredStopPoints = new ArrayList<>();

            for (int i = 0; i < stops.size(); i++) {
                StopPoint stopPoint = stops.get(i);
                boolean isLast = (i == stops.size() - 1);
                if (stopPoint.isTerminalPoint()) {
                    // A terminal that is the last point is kept only when the list has at most two points.
                    if (!isLast || stops.size() <= 2) {
                        filteredStopPoints.add(stopPoint);
                    }
                } else {
                    filteredStopPoints.add(stopPoint);
                }
            }

            return filteredStopPoints;
        }

        /**
         * Keeps route points up to and including the first one carrying the last visible stop's
         * id, or the whole route if none does. The result is empty when no stops are visible.
         */
        private List<RoutePoint> getVisibleRoute(List<RoutePoint> route) {
            List<RoutePoint> visibleRoute = new ArrayList<>();

            if (route != null && !route.isEmpty() && !mVisibleStops.isEmpty()) {
                Long lastVisibleStopPointId = mVisibleStops.get(mVisibleStops.size() - 1).getStopPointId();

                for (RoutePoint point : route) {
                    visibleRoute.add(point);
                    if (point.getStopPointId() == lastVisibleStopPointId) {
                        break;
                    }
                }
            }

            return visibleRoute;
        }

        /**
         * While drop-offs are hidden only the first stop is visible; otherwise stops with a route
         * are kept and then trimmed either by the future-route filters or by the terminal rule.
         */
        private List<StopPoint> getVisibleStops(List<StopPoint> stops, List<RoutePoint> routes) {
            List<StopPoint> visibleStops = new ArrayList<>();

            if (stops != null && !stops.isEmpty()) {
                if (!isNeedToHideDO()) {
                    visibleStops = filterStopPointsWithoutRoute(stops, routes);
                    if (CityFeatureToggles.isFutureRouteHidden()) {
                        hideFutureRoute(visibleStops);
                    } else {
                        visibleStops = filterTerminal(visibleStops);
                    }
                } else {
                    visibleStops.add(stops.get(0));
                }
            }

            return visibleStops;
        }

        /**
         * Order matters: terminals first, then the count cap, then the ETA cut; each respects the
         * minimum shown count.
         */
        private void hideFutureRoute(List<StopPoint> visibleStops) {
            filterByTerminals(visibleStops);
            filterByMaxQuantity(visibleStops);
            filterByETA(visibleStops);
        }

        List<RoutePoint> getVisibleRoute() {
            return mVisibleRoute;
        }

        List<StopPoint> getVisibleStops() {
            return mVisibleStops;
        }
    }

    /**
     * Like hasLiveTasks(boolean), but regular stops with a break task do not count. Those stops
     * and terminals count only when either flag is set and the driver has not reached them yet.
     */
    public boolean hasLiveTasks(boolean isOffline, boolean hasSensorManager) {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint() && !stopPoint.hasBreakTask()) {
                    return true;
                } else if ((isOffline || hasSensorManager) && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }
}
