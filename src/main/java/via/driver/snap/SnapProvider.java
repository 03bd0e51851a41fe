package via.driver.snap;

import android.location.Location;

import java.util.List;

import via.driver.arrival.LocationPair;
import via.driver.arrival.RouteSnapshot;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;

/**
 * Snaps a location onto a route.
 *
 * Subclasses compare the raw location with the snapped location to determine if snap was successful.
 * If the snap was not performed successfully, the raw location is passed through.
 */
public abstract class SnapProvider
{
    /**
     * Held by reference, not copied; snap tasks read this same list in the background.
     */
    protected List<RoutePoint> route;
    protected Location location;

    protected void setRoute(List<RoutePoint> route)
    {
        this.route = route;
        onRouteChanged();
    }

    protected void setLocation(Location location)
    {
        // Copied so the caller may reuse or modify its own Location.
        this.location = new Location(location);
        onLocationChanged();
    }

    protected abstract void onRouteChanged();

    protected abstract void onLocationChanged();

    /**
     * Both kinds of event go to the offline store. Subclasses decide what to publish and when to
     * mark it off-road.
     */
    protected void publishFlex(LocationPair event)
    {
        ViaDriverApp.getOfflineStore().onLocationUpdate(event);
    }

    protected void publishRoute(RouteSnapshot routeSnapshot)
    {
        ViaDriverApp.getOfflineStore().onRouteSnapshot(routeSnapshot);
    }

    protected abstract void cancelSnap();
}
