/*
 * Bundles one route position update so the view model can publish it as a single value: the
 * matched route point, the full and upcoming route-point lists, and a GeoPoint. The view model
 * reads the point to advance the route and the upcoming list to refresh the display.
 */
package via.driver.arrival;

import java.util.List;

import com.pelvevan.mapprovider.data.GeoPoint;

import via.driver.model.route.RoutePoint;

public class RouteSnapshot {

    private RoutePoint point;
    private List<RoutePoint> routes;

    private List<RoutePoint> upcomingRoutes;
    private GeoPoint status;


    public RouteSnapshot(RoutePoint point, List<RoutePoint> routes, List<RoutePoint> upcomingRoutes, GeoPoint status) {
        this.point = point;
        this.routes = routes;
        this.upcomingRoutes = upcomingRoutes;
        this.status = status;
    }

    public List<RoutePoint> getUpcomingRoutes() {
        return upcomingRoutes;
    }

    public List<RoutePoint> getRoutes() {
        return routes;
    }

    public GeoPoint getStatus() {
        return status;
    }

    public RoutePoint getPoint() {
        return point;
    }
}
