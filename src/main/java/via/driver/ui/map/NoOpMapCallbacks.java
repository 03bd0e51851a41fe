/*
 * Implements MapCallbacks with empty bodies, giving a caller a callback object that reacts to
 * nothing. Every method ignores its arguments, and createTaskListener returns an anonymous
 * PickUpTaskListener whose methods are empty as well.
 */
package via.driver.ui.map;

import android.view.View;

import java.util.List;

import com.pelvevan.mapprovider.data.GeoPoint;
import via.driver.model.route.RoutePoint;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.ui.driverflow.PickUpTaskListener;

/**
 * Empty implementation.
 */
public class NoOpMapCallbacks implements MapCallbacks {
    @Override
    public PickUpTaskListener createTaskListener() {
        // A new listener is built on each call rather than shared, so two calls yield distinct
        // objects. Its task update, reset, status, list and removal methods all discard their
        // input.
        return new PickUpTaskListener() {
            @Override
            public void updateTask(Long id, Long customerStatus, Long eta, TaskStatus taskStatus,
                                   Boolean showSubscriptionNotice, String subscriptionNoticeText) {

            }

            @Override
            public void reset() {

            }

            @Override
            public void setTaskStatus(long taskId, long eta, long passengerStatus, TaskStatus status) {

            }

            @Override
            public void showPickUpTasks(List<PickUpTask> pickUpTasks) {

            }

            @Override
            public void removeTask(long taskId) {

            }
        };
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onFollowModeChanged(boolean enabled) {

    }

    @Override
    public void onRouteUpdated(RoutePoint currentPoint, List<RoutePoint> pathCoordinates) {

    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public void onMarkerSelected(GeoPoint marker, int source) {

    }

    @Override
    public void onLocationEnabled(boolean enabled) {

    }

    @Override
    public void setCompassVisible(boolean visible) {

    }

    @Override
    public void setZoomEnabled(boolean enabled) {

    }
}
