/*
 * Applies pick-up, drop-off, wait and arrival requests to a locally stored route while offline.
 * handleRequest copies the route from the offline store, stamps the copy with a custom identifier
 * and dispatches on the request type to one update method. It then writes the copy back. Each
 * update edits only the current stop point, and the task updates may remove a stop point that has
 * no live tasks left. The returned ViaBaseResponse is a fresh, empty one on every path.
 */
package via.driver.network.offline;

import java.util.ArrayList;

import timber.log.Timber;

import via.driver.bus.event.navigation.NavigationStopEvent;
import via.driver.bus.event.task.DropOffEvent;
import via.driver.bus.event.task.PickUpEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.LocationSource;
import via.driver.navigation.RouteUtils;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.response.RouteResponse;

public class ViaOfflineClient extends BaseOfflineClient {

    public ViaOfflineClient(IOfflineBulkHandler listener) {
        super(listener);
    }


    /**
     * Returns true only when a current stop point existed, had no live tasks and was removed. The
     * pick-up and drop-off updates pass this flag on as requiresRoutePoint in their events.
     */
    private static boolean convertCurrentStopPointToRoutePointIfNeeded(RouteResponse route) {
        // If there are no more tasks, change the current stop point to be a route point (an arrived route point) instead:
        if ((route.getCurrentStopPoint() != null) && !route.getCurrentStopPoint().hasLiveTasks()) {
            route.removeStopPoint(route.getCurrentStopPoint());
            return true;
        }

        return false;
    }


    // Remove the route points, until the current stop point:
    private static void removeRoutePointsUntilCurrentStopPoint(RouteResponse route) {
        ArrayList<RoutePoint> routePointsBeforeCurrentStopPoint = route.getRoutePointsUntilCurrentStopPoint();

        // Only remove them when there is more than one route point,
        // the last one being the current StopPoint:
        int numRoutePointsToRemove = routePointsBeforeCurrentStopPoint.size() - 1;

        if (numRoutePointsToRemove > 0) {
            route.getRoutes().removeAll(routePointsBeforeCurrentStopPoint);
        }
    }

    @Override
    public ViaBaseResponse handleRequest(ViaBaseRequest request) {
        // Wraps the request so that its type, task id, task status and stop point id can be read
        // through OfflineRequestData.
        return handleRequest(new OfflineRequestData(request));
    }

    public ViaBaseResponse handleRequest(OfflineRequestData requestData) {
        ViaBaseResponse response = new ViaBaseResponse();

        // With a null type the stored route is left untouched and the empty response is returned.
        if (requestData.getRequestType() == null) {
            Timber.e("Unrecognized offline event - Bad implementation?");
            return response;
        }

        RouteResponse oldRoute = ViaDriverApp.getOfflineStore().getRoute();

        if (oldRoute == null) {
            // If don't have a route, don't have anything to update then
            Timber.e("Can't handle offline request because route data is null");
            return response;
        }

        // Create a copy of the route, make desired changes,
        // and then store it back again
        // after we are done manipulating the route.
        RouteResponse newRoute = new RouteResponse(oldRoute, true);

        // Sign it so we know that this was created offline
        newRoute.generateCustomRouteIdentifier();

        // Update the local new route according to what we received
        if (newRoute.getCurrentStopPoint() == null) {
            // Every update method reads getCurrentStopPoint() without a null check, so this case
            // is reported and the copy is discarded. The store keeps the old route.
            ViaAppContext.getApp().reportException(new Exception("Failed to update oldRoute in offline mode - current stop point is null"));
            return response;
        }

        // AtStopPoint and UpdateStopPointStatus share the arrival handling. Any other type skips
        // the edit, but the stamped copy is still saved below.
        switch (requestData.getRequestType()) {
            case UpdatePickUp:
                updatePickUpTask(requestData, newRoute);
                break;
            case UpdateDropOff:
                updateDropOffTask(requestData, newRoute);
                break;
            case UpdateWaitTask:
                updateWaitTask(requestData, newRoute);
                break;
            case AtStopPoint:
            case UpdateStopPointStatus:
                updateImHere(requestData, newRoute);
                break;
            default:
                break;
        }

        // In heartbeat simulation, report the location of the stop point
        // we have arrived at
        StopPoint currentStopPoint = newRoute.getCurrentStopPoint();
        // The current stop point is re-read after the switch, because the update may have removed
        // it. In HB_SIMULATION mode, once arrival was reported (as updateImHere sets it), a
        // heartbeat location is fed at that stop's locality.
        if ((ViaDriverApp.getSessionManager().getLocationMode() == LocationSource.HB_SIMULATION) && ((currentStopPoint != null) && currentStopPoint.isReportedArrived())) {

            ViaDriverApp.getSessionManager().onHbSimulationLocation(RouteUtils.createHeartbeatLocation(
                    currentStopPoint.getStopLocation().getLocality(),
                    0.0));
        }

        // When hasLiveTasks(false) is false, the route is cleared but still saved, so the store
        // then holds the cleared route rather than the old one.
        if (!newRoute.hasLiveTasks(false)) {
            newRoute.clear();
        }

        ViaDriverApp.getOfflineStore().setRoute(newRoute);

        return response;
    }


    /**
     * Finds the pick-up on the current stop point by task id and applies the requested status. A
     * NO_SHOW also removes the drop-off for its ride id. If the stop point that is current
     * afterwards is a terminal point, route points up to it are trimmed, and one is rebuilt from
     * it when none remain. The PickUpEvent is posted even when no task matched, carrying a null
     * task.
     */
    private void updatePickUpTask(OfflineRequestData rd, RouteResponse newRoute) {
        long pickUpId = rd.getTaskId();
        PickUpTask upOfInterest = null;
        for (PickUpTask up : newRoute.getCurrentStopPoint().getPickups()) {
            if (up.getTaskId() == pickUpId) {
                upOfInterest = up;
                break;
            }
        }

        if (upOfInterest != null) {
            upOfInterest.setStatus(rd.getTaskStatus());

            // We need to remove the drop-off task if we mark pick-up as no-show
            if ((upOfInterest.getStatus() == TaskStatus.NO_SHOW)) {
                newRoute.removeDropoffTask(upOfInterest.getRideId());
            }
        } else {
            Timber.e("Error: failed to find pickup task with id %1$s in offline route", pickUpId);
        }

        // Runs after the status change, so the removal check sees the updated task.
        boolean requiresRoutePoint = convertCurrentStopPointToRoutePointIfNeeded(newRoute);

        if ((upOfInterest != null) && (upOfInterest.getStatus() == TaskStatus.NO_SHOW)) {
            // After the removal above, this may be the next stop point or null, hence the null
            // check.
            StopPoint routePoint = newRoute.getCurrentStopPoint();

            if ((routePoint != null) && routePoint.isTerminalPoint()) {
                removeRoutePointsUntilCurrentStopPoint(newRoute);

                // Recreate a route-point according to stop point if there are no route points left:
                if (newRoute.getRoutes().isEmpty()) {
                    newRoute.createRouteFromCurrentStopPoint();
                }
            }
        }

        ViaAppContext.getAppAdapter().post(new PickUpEvent(upOfInterest, requiresRoutePoint));
    }

    /**
     * Same lookup as for pick-ups, but for drop-offs and with no route-point trimming. An
     * unmatched id is logged, and a DropOffEvent with a null task is still posted.
     */
    private void updateDropOffTask(OfflineRequestData rd, RouteResponse newRoute) {
        long doId = rd.getTaskId();
        DropOffTask doffOfInterest = null;
        for (DropOffTask doff : newRoute.getCurrentStopPoint().getDropoffs()) {
            if (doff.getTaskId() == doId) {
                doffOfInterest = doff;
                break;
            }
        }

        if (doffOfInterest != null) {
            doffOfInterest.setStatus(rd.getTaskStatus());
        } else {
            Timber.e("Error: failed to find drop-off task with id %1$s in offline route", doId);
        }

        boolean requiresRoutePoint = convertCurrentStopPointToRoutePointIfNeeded(newRoute);

        ViaAppContext.getAppAdapter().post(new DropOffEvent(doffOfInterest, requiresRoutePoint));
    }


    /**
     * The task id appears only in the log. The current stop point's wait task, if any, is set to
     * COMPLETED whatever status the request carried, and no event is posted.
     */
    private void updateWaitTask(OfflineRequestData rd, RouteResponse newRoute) {
        long waitId = rd.getTaskId();
        BaseTask wt = newRoute.getCurrentStopPoint().getWaitTask();
        if (wt != null) {
            wt.setStatus(TaskStatus.COMPLETED);
        } else {
            Timber.e("Error: failed to find wait task with id %1$s in offline route", waitId);
        }

        convertCurrentStopPointToRoutePointIfNeeded(newRoute);
    }


    /**
     * Long.parseLong throws NumberFormatException for a non-numeric stop point id. Arrival is
     * applied only when the parsed id matches the current stop point. NavigationStopEvent is
     * posted whether or not it matched.
     */
    private void updateImHere(OfflineRequestData rd, RouteResponse newRoute) {
        long evtStopPId = Long.parseLong(rd.getStopPointId());
        if (evtStopPId == newRoute.getCurrentStopPoint().getStopPointId()) {
            removeRoutePointsUntilCurrentStopPoint(newRoute);

            newRoute.getCurrentStopPoint().setReportedArrived(true);

            // Example: routes [R1, S] at a terminal S are trimmed to an empty list, so a single
            // RoutePoint built from S is added back.
            if (newRoute.getRoutes().size() == 0 && newRoute.getCurrentStopPoint().isTerminalPoint()) {
                newRoute.getRoutes().add(new RoutePoint(newRoute.getCurrentStopPoint()));
            }
        } else {
            Timber.e("Error: failed to update stop point with id %1$s in offline route", evtStopPId);
        }

        ViaAppContext.getAppAdapter().post(new NavigationStopEvent());
    }
}
