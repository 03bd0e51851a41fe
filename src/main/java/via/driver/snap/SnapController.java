/*
 * Wraps an AsyncSnapProvider created in the constructor and forwards route, location and cancel
 * calls to it; results are published by the provider, not returned here.
 */
package via.driver.snap;

import android.location.Location;

import java.util.List;

import via.driver.model.route.RoutePoint;
import timber.log.Timber;

/**
 * Adapter for snap functionality.
 */
public class SnapController
{

    private SnapProvider provider;

    public SnapController()
    {
        provider = new AsyncSnapProvider();
        Timber.d("Snap provider is %s", provider.getClass().getSimpleName());
    }

    public void setRoute(List<RoutePoint> route)
    {
        provider.setRoute(route);
    }

    public void setLocation(Location location)
    {
        provider.setLocation(location);
    }

    public void cancel()
    {
        provider.cancelSnap();
    }
}
