/*
 * Snaps each new location onto the current route in the background and publishes the outcome to
 * the offline store. A route or location change starts a SnapTask on the serial executor. Its
 * callback publishes the route snapshot unchanged and turns the snap into a LocationPair. A snap
 * counts only when it lies close to the raw fix and, at speed, points the same way; a rejected
 * snap publishes the raw location marked as offroading.
 */
package via.driver.snap;

import android.location.Location;
import android.os.AsyncTask;

import com.pelvevan.mapprovider.data.GeoPoint;

import via.driver.arrival.LocationPair;
import via.driver.arrival.RouteSnapshot;
import via.driver.navigation.RouteUtils;
import via.driver.prefs.FeatureConfig;

/**
 * Snaps the current location onto the current route.
 * <p>
 * Fires events with the snapped location.
 */
class AsyncSnapProvider extends SnapProvider implements SnapTask.SnapListener
{
    /**
     * Only the latest task is kept, so cancelSnap stops just that one while earlier queued tasks
     * still deliver.
     */
    private SnapTask snapTask;
    private Location lastLocation;

    @Override
    protected void cancelSnap()
    {
        if (snapTask != null)
        {
            snapTask.cancel(true);
        }
    }

    @Override
    protected void onRouteChanged()
    {
        // A new route re-snaps the last known location.
        onLocationChanged();
    }

    @Override
    protected void onLocationChanged()
    {
        // Nothing is snapped before the first location arrives, so a route alone starts no task.
        if (location != null)
        {
            snapTask = new SnapTask(location, route, this);
            // The serial executor runs tasks one at a time in order, so results are published in
            // the order the locations arrived.
            snapTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    @Override
    public void onRouteUpdated(RouteSnapshot routeSnapshot)
    {
        publishRoute(routeSnapshot);
    }

    @Override
    public void onLocationUpdated(Location snappedLocation, Location currentLocation)
    {
        // With no new snap, the last accepted snap is tested again against the current fix.
        if (snappedLocation == null)
        {
            snappedLocation = lastLocation;
        }

        if (snappedLocation != null)
        {
            if (isSnapAccepted(snappedLocation, currentLocation))
            {
                lastLocation = snappedLocation;
                emitFlexEvent(snappedLocation, currentLocation, false);
            }
            else
            {
                // Clearing stops a rejected fix from being filled in later with an older accepted
                // snap.
                lastLocation = null;
                emitFlexEvent(currentLocation, currentLocation, true);
            }
        }
        else
        {
            // With no snap and none remembered, the raw location is published as its own snap and
            // is not flagged as offroading.
            emitFlexEvent(currentLocation, currentLocation, false);
        }
    }

    private void emitFlexEvent(Location closestLocation, Location currentLocation, boolean offroading)
    {
        LocationPair locationPair = new LocationPair(closestLocation, currentLocation, offroading);
        publishFlex(locationPair);
    }

    private boolean isLocationInvalid()
    {
        return !RouteUtils.isSpeedAboveSnapThreshold(location);
    }

    private boolean isSnapAccepted(Location snappedLocation, Location currentLocation)
    {
        boolean distanceClose = isDistanceClose(snappedLocation, currentLocation);
        // When speed is not above the snap threshold, the bearing test is skipped and distance
        // alone decides.
        boolean bearingClose = isLocationInvalid() || isBearingClose(snappedLocation, currentLocation);
        return distanceClose && bearingClose;
    }

    private boolean isBearingClose(Location snappedLocation, Location currentLocation)
    {
        boolean result = false;
        float bearingSnapped = snappedLocation.getBearing();
        float bearingCurrent = currentLocation.getBearing();
        float rawDiff = Math.abs(bearingSnapped - bearingCurrent);
        // Takes the shorter way round the circle: 350 and 10 degrees give 340 raw and 20 final.
        float bearingDiff = rawDiff > 180 ? 360 - rawDiff : rawDiff;

        // The limit in degrees is the value returned by getSampleIntervalSeconds.
        double requiredBearingDifference = FeatureConfig.getInstance().getSampleIntervalSeconds();

        if (bearingDiff <= requiredBearingDifference)
        {
            result = true;
        }
        return result;
    }

    private boolean isDistanceClose(Location snappedLocation, Location currentLocation)
    {
        GeoPoint[] results = new GeoPoint[2];
        results[0] = new GeoPoint(currentLocation);
        results[1] = new GeoPoint(snappedLocation);

        // the raw location's accuracy is taken off the distance
        double distance = (double) RouteUtils.distanceInMeters(results[0], results[1]) - currentLocation.getAccuracy();
        // Fixes 60 m apart with 15 m accuracy give 45 and count as close; with 5 m accuracy they
        // give 55 and do not.
        return distance < 50.0;
    }
}
