/*
 * Holds the ordered points of one turn arrow and the id of the route point it was built around;
 * the id comes from a primitive, so it is never null.
 */
package via.driver.i.change;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.List;

public class TurnArrow {
    private final Long routePointId;
    private final List<GeoPoint> points;

    public TurnArrow(long routePointId, List<GeoPoint> points) {
        this.routePointId = routePointId;
        this.points = points;
    }

    public Long getRoutePointId() {
        return routePointId;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}
