/*
 * Declares the callbacks a map owner receives about map loading, follow mode, route progress,
 * marker selection and location state. It also declares setters for the compass and zoom controls
 * and a factory for the pick-up task listener.
 */
package via.driver.ui.map;

import android.view.View;

import java.util.List;

import com.pelvevan.mapprovider.data.GeoPoint;
import via.driver.model.route.RoutePoint;
import via.driver.ui.driverflow.PickUpTaskListener;

public interface MapCallbacks {

    void onMapLoaded();

    void onFollowModeChanged(boolean enabled);

    void onRouteUpdated(RoutePoint currentPoint, List<RoutePoint> pathCoordinates);

    void onViewAttached(View view);

    void onMarkerSelected(GeoPoint marker, int source);

    PickUpTaskListener createTaskListener();

    void onLocationEnabled(boolean enabled);

    void setCompassVisible(boolean enabled);

    void setZoomEnabled(boolean enabled);
}
