package via.driver.ui.activity.map;

import android.location.Location;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.model.task.RiderTask;
import via.driver.navigation.RouteUtils;
import via.driver.network.response.RouteResponse;
import via.driver.ui.RouteStopCardPresenter;

/**
 * The map screen's view of the current route (the offline store's): the current stop, its rides,
 * the route's rider tasks and the distance to the current stop.
 */
class MapRouteController {

    /** The stop cards (set with the map's dialogs). */
    RouteStopCardPresenter stopCards;

    private RouteResponse getRoute() {
        return ViaDriverApp.getOfflineStore().getRoute();
    }

    StopPoint getCurrentStopPoint() {
        RouteResponse route = getRoute();
        return route != null ? route.getCurrentStopPoint() : null;
    }

    boolean isRideInCurrentStop(Long rideId) {
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint == null) {
            return false;
        }
        for (RiderTask task : stopPoint.getRiderTasks()) {
            if (rideId.equals(task.getRideId())) {
                return true;
            }
        }
        return false;
    }

    RiderTask getTaskById(Long taskId) {
        RouteResponse route = getRoute();
        if (route == null) {
            return null;
        }
        for (List<RiderTask> tasks : route.getTasksForRide().values()) {
            for (RiderTask task : tasks) {
                if (taskId.equals(task.getTaskId())) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The ride's first task in stop order (its pickup while it is still to be picked up).
     */
    RiderTask getTaskByRideId(Long rideId) {
        RouteResponse route = getRoute();
        List<RiderTask> tasks = route != null ? route.getTasksForRide().get(rideId) : null;
        return tasks != null && !tasks.isEmpty() ? tasks.get(0) : null;
    }

    /**
     * Meters from the last known location to the current stop; 0 without either.
     */
    float getDistanceFromStopPoint() {
        StopPoint stopPoint = getCurrentStopPoint();
        Location location = ViaDriverApp.getOfflineStore().getCurrentLocation();
        if (stopPoint == null || location == null) {
            return 0;
        }
        return RouteUtils.distanceInMeters(stopPoint.getStopLocation().getLocality().getLatLng(), new GeoPoint(location));
    }

    /**
     * A task started or the offline stop changed: the current stop's card is drawn again.
     */
    void refreshFirstStopCard() {
        stopCards.refreshCardState();
    }

    /**
     * The heartbeat updated the stops' ETAs: every card is drawn again.
     */
    void updateStopsEta() {
        stopCards.rebindStopCards();
    }
}
