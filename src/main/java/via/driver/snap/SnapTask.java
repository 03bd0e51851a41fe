/*
 * Finds where a location falls on a route off the main thread and reports it back on the main
 * thread. doInBackground finds the nearest route segment and projects the location onto it. It
 * then splits the route into past points, future points and the next point. onPostExecute passes
 * the snapped and raw locations to the listener, then a RouteSnapshot built from those fields.
 * With no route every part is null; with one point both lists are the whole route and no position
 * is produced.
 */
package via.driver.snap;

import android.location.Location;
import android.os.AsyncTask;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.MapPosition;

import java.util.List;

import via.driver.arrival.RouteSnapshot;
import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;
import via.driver.navigation.RouteUtils;
import via.driver.prefs.FeatureConfig;

/**
 * Searches for the closest location on the route for the provided location.
 */
public class SnapTask extends AsyncTask<Void, Void, MapPosition>
{
    public interface SnapListener
    {
        void onLocationUpdated(Location snappedLocation, Location location);

        void onRouteUpdated(RouteSnapshot routeSnapshot);
    }

    private final Location location;
    private List<RoutePoint> routePoints;
    private List<RoutePoint> pastPoints;

    SnapTask(Location location, List<RoutePoint> routePoints, SnapListener listener)
    {
        this.routePoints = routePoints;
        // A copy, so changes the caller makes to its Location after the task starts do not reach
        // the background work.
        this.location = new Location(location);
        this.listener = listener;
    }

    private SnapListener listener;
    private List<RoutePoint> futurePoints;
    private RoutePoint nextPoint;

    @Override
    protected MapPosition doInBackground(Void... voids)
    {
        return snapToRoute(location);
    }

    private MapPosition snapToRoute(Location location)
    {

        if (routePoints == null)
        {
            return null;
        }

        MapPosition nearestPosition = null;

        if (routePoints.size() > 1)
        {
            GeoPoint[] nearestSegment = RouteUtils.nearestSegmentForRoute(location, routePoints);
            for (int i = 0; i < routePoints.size(); i++)
            {
                Locality routeLocality = routePoints.get(i).getLocality();
                // Matching uses exact coordinate equality with the segment's first point; if no
                // point matches, the result and all split fields stay null.
                if (nearestSegment[0].getLatitude() == routeLocality.getLat() && nearestSegment[0].getLongitude() == routeLocality.getLng())
                {

                    int index = i;
                    // A point with stop id 0 is skipped as next. A match at 3 with id 0 makes
                    // point 4 next and past points 0 to 3; a stop at 3 stays next and past is 0 to
                    // 2.
                    if (routePoints.get(index).getStopPointId() == 0L)
                    {
                        index = index + 1;
                    }

                    if (nearestSegment[2] != null)
                    {
                        // The third element is the projected position; without it there is no
                        // snapped position, but the route is still split.
                        nearestPosition = new MapPosition(nearestSegment[2]);
                        float bearing = RouteUtils.bearingBetween(nearestSegment[0], nearestSegment[1]);
                        if (bearing < 0)
                        {
                            // Normalizes into the 0 to 360 range, so -90 becomes 270.
                            bearing += 360f;
                        }
                        nearestPosition.setBearing(bearing);
                    }
                    // get points that the driver already drove through
                    float currentDriverDeltaFt = RouteUtils.metersToFeet(FeatureConfig.getInstance().getMaxBatchSizeAsFloat());
                    // The clip distance is the getMaxBatchSizeAsFloat value in meters converted to
                    // feet; subList results are views backed by routePoints.
                    pastPoints = RouteUtils.clipRouteToPosition(routePoints.subList(0, index), nearestPosition, currentDriverDeltaFt);
                    // get future points, following the current location
                    futurePoints = routePoints.subList(i, routePoints.size());

                    // get the immediate next point here:
                    RoutePoint immediateNext = routePoints.get(index);
                    int size = routePoints.size();
                    nextPoint = immediateNext;

                    break;
                }
            }
        }
        else
        {
            pastPoints = routePoints;
            futurePoints = routePoints;
        }

        return nearestPosition;
    }

    @Override
    protected void onPostExecute(MapPosition snappedLocation)
    {
        // Runs on the main thread, sending the location update first and then the route snapshot,
        // both built from this task's fields.
        listener.onLocationUpdated(RouteUtils.toLocation(location, snappedLocation), this.location);
        listener.onRouteUpdated(new RouteSnapshot(nextPoint, pastPoints, futurePoints, snappedLocation));
    }
}
