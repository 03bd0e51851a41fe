/*
 * Provides geometry, unit conversion and simulated-location helpers for route navigation.
 * nearestSegment snaps a fix to the route by projecting it onto each segment in Mercator space and
 * scoring distance plus a heading penalty. pointAhead and clipRouteToPosition walk RoutePoint
 * lists, taking segment lengths from differences in distance-to-next-stop, and place new points
 * with destinationPoint followed by projectOntoSegment. Distance text combines the unit setting,
 * city config thresholds and per-unit rounding.
 */
package via.driver.navigation;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.MapPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.TurnInstruction;
import via.driver.model.settings.NavigationUnitType;
import via.driver.prefs.FeatureConfig;
import via.driver.prefs.SettingsStore;
import via.viavan.driver.R;
import timber.log.Timber;

public class RouteUtils {

    /**
     * Cutoff used by isAtLocation, compared there with the raw distanceFeet value it receives.
     */
    private static final int DEFAULT_LOCATION_DESTINATION_THRESHOLD_METERS = 70;

    /**
     * Returns Location.bearingTo in degrees, from -180 to 180; callers that need 0 to 360 add 360
     * to negative results.
     */
    public static float bearingBetween(GeoPoint startPoint, GeoPoint endPoint) {
        Location initialLoc = new Location((String) null);
        Location destLoc = new Location((String) null);
        initialLoc.setLatitude(startPoint.getLatitude());
        initialLoc.setLongitude(startPoint.getLongitude());
        destLoc.setLatitude(endPoint.getLatitude());
        destLoc.setLongitude(endPoint.getLongitude());
        return initialLoc.bearingTo(destLoc);
    }

    /**
     * A route point counts as an arrival point when its stop point id is non-zero; the two
     * parallel lists keep each point and its flag at the same index for nearestSegment.
     */
    public static GeoPoint[] nearestSegmentForRoute(Location currentLocation, List<RoutePoint> route) {
        List<GeoPoint> geoList = new ArrayList();
        List<Boolean> arrivalList = new ArrayList();
        Iterator it = route.iterator();
        while (it.hasNext()) {
            RoutePoint rp = (RoutePoint) it.next();
            geoList.add(new GeoPoint(rp.getLocality().getLat(), rp.getLocality().getLng()));
            arrivalList.add(Boolean.valueOf(rp.getStopPointId() != 0));
        }
        return nearestSegment(currentLocation, geoList, arrivalList);
    }

    /**
     * Returns {segmentStart, segmentEnd, projectedPoint} for the lowest-scoring segment, or null
     * for a null location. With fewer than two points all three entries are null; when the first
     * point is an arrival point, both ends are that point and the projection is null.
     */
    public static GeoPoint[] nearestSegment(Location currentLocation, List<GeoPoint> geoList, List<Boolean> arrivalList) {
        if (currentLocation == null) {
            return null;
        }
        GeoPoint startPoint = null;
        GeoPoint endPoint = null;
        GeoPoint currentGp = new GeoPoint(currentLocation);
        GeoPoint projectionNearestPoint = null;
        double currentValue = Double.MAX_VALUE;
        int i = 0;
        // The last point never starts a segment, so the loop stops one short, and reaching an
        // arrival point ends the search so no segment after the next stop is considered.
        while (i < geoList.size() - 1) {
            if (arrivalList.get(i).booleanValue()) {
                if (startPoint == null) {
                    startPoint = geoList.get(i);
                    endPoint = startPoint;
                }
                break;
            } else {
                GeoPoint segmentStart = geoList.get(i);
                GeoPoint segmentEnd = geoList.get(i + 1);

                GeoPoint projectionPoint = projectOntoSegment(segmentStart, segmentEnd, currentGp);
                double distance = (double) distanceInMeters(currentGp, projectionPoint);
                double b1 = normalizedBearing(segmentStart, segmentEnd);
                double b2 = bearingPenalty(b1, currentLocation);
                // When the fix is too slow for bearing snapping, every segment gets the same 1000
                // penalty, so ranking falls back to distance alone; otherwise a segment 10 m away
                // and 20° off (score 30) beats one 5 m away and 90° off (score 95).
                double value = distance + b2;
                if (value < currentValue) {
                    currentValue = value;
                    projectionNearestPoint = projectionPoint;
                    startPoint = segmentStart;
                    endPoint = segmentEnd;
                }
            }
            i++;
        }
        return new GeoPoint[]{startPoint, endPoint, projectionNearestPoint};
    }

    public static boolean isSpeedAboveSnapThreshold(Location location) {
        // False for a null location or one without speed; otherwise compares speed in m/s with the
        // city snapping threshold.
        return location != null && location.hasSpeed() && location.getSpeed() >= ViaDriverApp.getConfigManager().getCityConfig().features.map.snapping.getSpeedThresholdForBearingSnapInMetersPerSecond();
    }

    /**
     * A missing location_mode setting is logged and leaves mode at 0, so the method then reports
     * location as disabled.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        int mode = 0;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            Timber.e("Cannot get LOCATION_MODE from settings");
        }
        return mode != 0;
    }

    /**
     * Switches to kilometre display 5 m before the configured meters threshold: with a threshold
     * of 1000, distances over 995 m qualify.
     */
    public static boolean isInKilometerRange(float distanceFeet) {
        return feetToMeters(distanceFeet) > ((float) ViaDriverApp.getConfigManager().getCityConfig().features.instructions.metersThreshold) - 5.0f;
    }

    /**
     * Same rule for miles, 12.5 ft early: a feetThreshold of 1000 means more than 987.5 ft.
     */
    public static boolean isInMilesRange(float distanceFeet) {
        return distanceFeet > ((float) ViaDriverApp.getConfigManager().getCityConfig().features.instructions.feetThreshold) - 12.5f;
    }

    public static boolean isKilometersUnit() {
        return SettingsStore.getInstance().getNavigationUnits() == NavigationUnitType.KILOMETERS;
    }

    /**
     * Ray-casting test where an odd crossing count means inside. Edges join consecutive points
     * only, so the closing edge is tested only when the last point repeats the first.
     */
    public static boolean isPointInPolygon(GeoPoint point, List<GeoPoint> polygon) {
        int crossings = 0;
        for (int i = 0; i < polygon.size() - 1; i++) {
            if (isRayCrossingEdge(point, polygon.get(i), polygon.get(i + 1))) {
                crossings++;
            }
        }
        return crossings % 2 == 1;
    }

    /**
     * Estimates seconds to the turn as meters divided by speed, with speeds under 1 m/s taken as
     * 1; 100 m at 10 m/s is 10 s, which triggers when the configured time is 10 or more.
     * currentLocation must not be null, and a fix without speed never triggers.
     */
    public static boolean isWithinTurnAdvanceTime(Location currentLocation, GeoPoint nextTurnPoint) {
        if (!currentLocation.hasSpeed()) {
            return false;
        }
        return ((double) (distanceInMeters(new GeoPoint(currentLocation), nextTurnPoint) / Math.max(currentLocation.getSpeed(), 1.0f))) <= ViaDriverApp.getConfigManager().getCityConfig().features.sounds.trigger.turnAdvancedTriggerEstimatedTime;
    }

    /**
     * Moves from startPoint along a compass bearing by a flat offset in degrees: distanceFeet
     * divided by feetPerDegree, with the cosine part added to latitude and the sine part to
     * longitude, using the same degree scale on both axes.
     */
    public static GeoPoint destinationPoint(GeoPoint startPoint, float degree, float distanceFeet) {
        float feetPerDegree = 365221.28f;
        double bearing = degree * 3.1415927f / 180.0f;
        double distanceDegrees = distanceFeet / feetPerDegree;
        double newLat = startPoint.getLatitude() + (Math.cos(bearing) * distanceDegrees);
        return new GeoPoint(newLat, startPoint.getLongitude() + (Math.sin(bearing) * distanceDegrees));
    }

    /**
     * Treats latitude as x and longitude as y, and reorders the edge to run from smaller to larger
     * x before testing a ray cast toward larger y.
     */
    private static boolean isRayCrossingEdge(GeoPoint point, GeoPoint edgeStart, GeoPoint edgeEnd) {
        double xdot = edgeStart.getLatitude();
        double xdst = edgeEnd.getLatitude();
        double ydot = edgeStart.getLongitude();
        double ydst = edgeEnd.getLongitude();
        double xl = point.getLatitude();
        double yl = point.getLongitude();
        if (xdot > xdst) {
            return isRayCrossingEdge(point, edgeEnd, edgeStart);
        }
        // A point exactly at an endpoint's x is nudged by 1e-4 so a vertex shared by two edges is
        // not counted on both.
        if (xl == xdot || xl == xdst) {
            xl += 1.0E-4d;
        }
        if (xl > xdst) {
            return false;
        }
        if (xl < xdot) {
            return false;
        }
        if (yl > Math.max(ydot, ydst)) {
            return false;
        }
        // A point before both ends in y lies on the ray's near side, so the edge counts as
        // crossed; between them, the slope comparison below decides the side.
        if (yl < Math.min(ydot, ydst)) {
            return true;
        }
        return (xl - xdot) / (yl - ydot) >= (xdst - xdot) / (ydst - ydot);
    }

    public static float distanceInFeet(GeoPoint startPoint, GeoPoint endPoint) {
        // Converts the meter distance at 3.28084 ft per meter, so a null endpoint also gives 0
        // here.
        return distanceInMeters(startPoint, endPoint) * 3.28084f;
    }

    /**
     * A null endpoint is logged and yields 0 rather than throwing.
     */
    public static float distanceInMeters(GeoPoint startPoint, GeoPoint endPoint) {
        if (startPoint == null || endPoint == null) {
            Timber.e("Some of point is null : startPoint = %s, endPoint = %s", startPoint, endPoint);
            return 0.0f;
        }
        float[] results = new float[1];
        Location.distanceBetween(startPoint.getLatitude(), startPoint.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude(), results);
        return Math.abs(results[0]);
    }

    /**
     * Builds a copy of startRoutePoint moved shiftDistanceFeet toward endPoint. Projecting the
     * offset point back onto the segment keeps it on the line and yields endPoint when the shift
     * reaches past it. The distance to next stop drops by the shift.
     */
    private static RoutePoint shiftRoutePoint(float shiftDistanceFeet, RoutePoint startRoutePoint, GeoPoint endPoint) {
        GeoPoint startPoint = startRoutePoint.getLocality().getLatLng();
        float bearing = bearingBetween(startPoint, endPoint);
        if (bearing < 0.0f) {
            bearing += 360.0f;
        }
        GeoPoint shiftedPoint = projectOntoSegment(startPoint, endPoint, destinationPoint(startPoint, bearing, shiftDistanceFeet));
        RoutePoint routePoint = new RoutePoint(startRoutePoint);
        routePoint.setLocality(new Locality(shiftedPoint));
        routePoint.setDistanceToNextStopPointFeet(startRoutePoint.getDistanceToNextStopPointFeet() - shiftDistanceFeet);
        return routePoint;
    }

    /**
     * Returns a copy of the point feetAhead further along the route from current, carrying
     * current's full turn instruction, or null when current is absent from route or the route runs
     * out first. Segment lengths are the drops in distance-to-next-stop between consecutive
     * points.
     */
    public static RoutePoint pointAhead(RoutePoint current, List<RoutePoint> route, float feetAhead) {
        int index = route.indexOf(current);
        if (index == -1) {
            return null;
        }
        int startIndex = index + 1;
        // When current is the last point, the sublist holds only current, giving one zero-length
        // segment.
        if (startIndex > route.size() - 1) {
            startIndex = route.size() - 1;
        }
        List<RoutePoint> subList = route.subList(startIndex, route.size());
        TurnInstruction fullTurnInstruction = current.getFullTurnInstruction();
        float current_distance = 0.0f;
        RoutePoint previous = current;
        Iterator it = subList.iterator();
        while (it.hasNext()) {
            RoutePoint next = (RoutePoint) it.next();
            float segment_distance = previous.getDistanceToNextStopPointFeet() - next.getDistanceToNextStopPointFeet();
            current_distance += segment_distance;
            if (current_distance >= feetAhead) {
                float bearing = bearingBetween(previous.getLocality().getLatLng(), next.getLocality().getLatLng());
                if (bearing < 0.0f) {
                    bearing += 360.0f;
                }
                // leftover is the distance into the final segment: with feetAhead 100 and segments
                // of 40 and 80 feet, the total reaches 120 and leftover is 100 - 40 = 60.
                float leftover = feetAhead - (current_distance - segment_distance);
                GeoPoint interpolatedPoint = destinationPoint(previous.getLocality().getLatLng(), bearing, leftover);
                interpolatedPoint = projectOntoSegment(previous.getLocality().getLatLng(), next.getLocality().getLatLng(), interpolatedPoint);
                RoutePoint result = new RoutePoint(previous);
                result.setLocality(new Locality(interpolatedPoint));
                result.setDistanceToNextStopPointFeet(previous.getDistanceToNextStopPointFeet() - leftover);
                result.setFullTurnInstruction(fullTurnInstruction);
                return result;
            } else if (next.isTurnOrStopPoint()) {
                return pointAhead(current, route, current_distance / 2.0f);
            } else {
                previous = next;
            }
        }
        return null;
    }

    /**
     * Returns the part of the route within feetAwayFromLastPoint of its last point, counting the
     * distance from position to the last point toward that budget, with a null position counting
     * as 0. If that distance alone uses the budget, the result is one point moved from the last
     * point toward position by the excess. Routes of one point or none come back as given.
     */
    public static List<RoutePoint> clipRouteToPosition(List<RoutePoint> route, GeoPoint position, float feetAwayFromLastPoint) {
        if (route.size() <= 1) {
            return route;
        }
        RoutePoint lastPoint = route.get(route.size()-1);
        float distanceToPosition = position == null ? 0.0f : distanceInFeet(lastPoint.getLocality().getLatLng(), position);
        if (distanceToPosition >= feetAwayFromLastPoint) {
            final float finalDistance = distanceToPosition - feetAwayFromLastPoint;
           return singleShiftedPointList(finalDistance, lastPoint, position);
        }
        return trimRouteTail(distanceToPosition, feetAwayFromLastPoint, route, lastPoint);
    }

    /**
     * Returns a mutable one-element list; the double-brace initializer builds it as an anonymous
     * ArrayList subclass.
     */
    private static List<RoutePoint> singleShiftedPointList(final float finalDistance, final RoutePoint lastPoint, final GeoPoint position) {
        return new ArrayList<RoutePoint>() {
            {
                add(shiftRoutePoint(finalDistance, lastPoint, position));
            }
        };
    }

    /**
     * Walks back from the last point, adding segment lengths to accumulatedDistance until it
     * reaches remainingFeet, then replaces the earlier point of that segment with a point
     * distToTarget feet back from the later one and returns the list from there to the end. With
     * remainingFeet 100, a start of 30 and segments of 50 then 40, the totals are 80 and 120, so
     * distToTarget is 20. A route shorter than the budget is returned whole.
     */
    private static List<RoutePoint> trimRouteTail(float accumulatedDistance, float remainingFeet, List<RoutePoint> route, RoutePoint startRoutePoint) {
        // The copy keeps the set call below from writing into the caller's list.
        List<RoutePoint> from = new ArrayList<>(route);
        int index = from.size() - 2;
        RoutePoint targetRoutePoint = null;
        while (index >= 0) {
            RoutePoint previousRoutePoint = from.get(index);
            float d = Math.abs(previousRoutePoint.getDistanceToNextStopPointFeet() - startRoutePoint.getDistanceToNextStopPointFeet());
            accumulatedDistance += d;
            if (accumulatedDistance >= remainingFeet) {
                float excessFeet = accumulatedDistance - d;
                float distToTarget = remainingFeet - excessFeet;
                targetRoutePoint = shiftRoutePoint(distToTarget, startRoutePoint, previousRoutePoint.getLocality().getLatLng());
                // Replaces the value shiftRoutePoint lowered with the later point's distance plus
                // the shift, since the new point lies before it on the route.
                targetRoutePoint.setDistanceToNextStopPointFeet(startRoutePoint.getDistanceToNextStopPointFeet() + distToTarget);
                break;
            }
            startRoutePoint = previousRoutePoint;
            index--;
        }
        if (targetRoutePoint != null) {
            from.set(index, targetRoutePoint);
            return from.subList(index, from.size());
        }
        return from;
    }

    public static float toKilometers(float distanceFeet) {
        return feetToMeters(distanceFeet) * 0.001f;
    }

    /**
     * Bearing is set only when non-zero, so a zero bearing leaves the location without one;
     * accuracy is 50 m in debug mode and 0 otherwise.
     */
    public static Location createHeartbeatLocation(Locality latLng, double bearing) {
        Location loc = new Location("HEARTBEAT_SIMULATION_LOCATION_PROVIDER");
        loc.setLatitude(latLng.getLat());
        loc.setLongitude(latLng.getLng());
        if (bearing != 0.0d) {
            loc.setBearing((float) bearing);
        }
        loc.setTime(System.currentTimeMillis());
        loc.setAccuracy(FeatureConfig.getInstance().isDebugMode() ? 50.0f : 0.0f);
        return loc;
    }

    /**
     * Joystick fixes carry a fixed 5 m accuracy, while teleport fixes use 0.
     */
    public static Location createJoystickLocation(double lat, double lng, float angle, float speed) {
        return createSimulatedLocation("JOYSTICK_SIMULATION_LOCATION_PROVIDER", lat, lng, angle, speed, 5.0f);
    }

    private static Location createSimulatedLocation(String type, double lat, double lng, float angle, float speed, float accuracy) {
        Location location = new Location(type);
        location.setAccuracy(accuracy);
        location.setBearing(angle);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setSpeed(speed);
        return location;
    }

    public static Location createTeleportLocation(double lat, double lng, float angle, float speed) {
        return createSimulatedLocation("TELEPORT_LOCATION_PROVIDER", lat, lng, angle, speed, 0.0f);
    }

    /**
     * Initial great-circle bearing from point 1 to point 2; atan2 gives -180 to 180, and adding
     * 360 before the modulo maps that to 0 to 360, so -90 becomes 270.
     */
    public static double greatCircleBearing(double lat1, double lon1, double lat2, double lon2) {
        double lat1_rad = Math.toRadians(lat1);
        double lat2_rad = Math.toRadians(lat2);
        double delta_Lon_rad = Math.toRadians(lon2 - lon1);
        double y = Math.sin(delta_Lon_rad) * Math.cos(lat2_rad);
        double x = (Math.cos(lat1_rad) * Math.sin(lat2_rad)) - ((Math.sin(lat1_rad) * Math.cos(lat2_rad)) * Math.cos(delta_Lon_rad));
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0d) % 360.0d;
    }

    /**
     * Distances under 25 ft become 0, matching the 25 ft rounding step in getDistanceText.
     */
    public static float clampFeet(float feet) {
        return feet < 25.0f ? 0.0f : feet;
    }

    /**
     * Takes feet and returns meters, zeroing anything under 10 m.
     */
    public static float clampMeters(float feet) {
        float meters = feetToMeters(feet);
        return meters < 10.0f ? 0.0f : meters;
    }

    public static float feetToMeters(float feet) {
        return feet / 3.28084f;
    }

    public static float feetToMiles(float feet) {
        return feet * 0.00018939393f;
    }

    public static float metersToFeet(float meters) {
        return meters * 3.28084f;
    }

    /**
     * Checks "at location" first, then uses km or m under the kilometer setting and miles or ft
     * otherwise. Short distances round to the nearest step with Math.rint, which sends halves to
     * even: 1000 ft is 304.8 m, and 30.48 rounds to 30, shown as 300; 137 ft gives 5.48, shown as
     * 125.
     */
    public static String getDistanceText(float distanceFeet, boolean isPrefixed) {
        String topTextMessage;
        if (isAtLocation(distanceFeet, isPrefixed)) {
            return ViaAppContext.getResources().getString(R.string.topbar_text_at_location);
        }
        if (isKilometersUnit()) {
            if (isInKilometerRange(distanceFeet)) {
                float distanceKm = toKilometers(distanceFeet);
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
                topTextMessage = ViaAppContext.getResources().getString(R.string.topbar_text_distance_in_km, String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(distanceKm)}));
            } else {
                float clampedDistanceMeters = clampMeters(distanceFeet);
                topTextMessage = ViaAppContext.getResources().getString(R.string.topbar_text_distance_in_meters, String.valueOf((int) Math.rint(clampedDistanceMeters / 10.0f) * 10));
            }
        } else if (isInMilesRange(distanceFeet)) {
            float distanceMile = feetToMiles(distanceFeet);
            topTextMessage = ViaAppContext.getResources().getString(R.string.topbar_text_distance_in_miles, String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(distanceMile)}));
        } else {
            float clampedDistanceFeet = clampFeet(distanceFeet);
            topTextMessage = ViaAppContext.getResources().getString(R.string.topbar_text_distance_in_feet, String.valueOf((int) Math.rint(clampedDistanceFeet / 25.0f) * 25));
        }
        return topTextMessage;
    }

    /**
     * True only when isPrefixed is set and distanceFeet is below the threshold.
     */
    public static boolean isAtLocation(float distanceFeet, boolean isPrefixed) {
        return distanceFeet < ((float) DEFAULT_LOCATION_DESTINATION_THRESHOLD_METERS) && isPrefixed;
    }

    public static float convertFeetToMeters(float distanceFeet) {
        return distanceFeet / 3.28084f;
    }

    /**
     * Copies every field of location, then overrides latitude, longitude and bearing from
     * mapPosition; a null mapPosition gives null.
     */
    public static Location toLocation(Location location, MapPosition mapPosition) {
        if (mapPosition == null) {
            return null;
        }
        Location locationPonint = new Location(location);
        locationPonint.setLatitude(mapPosition.getLatitude());
        locationPonint.setLongitude(mapPosition.getLongitude());
        locationPonint.setBearing(mapPosition.getBearing());
        return locationPonint;
    }

    /**
     * Special mode replaces the configured polling interval with a fixed 200 ms.
     */
    public static long getUpdateIntervalMillis() {
        long updateIntervalMillis = FeatureConfig.getInstance().getPollingIntervalMillis();
        if (FeatureConfig.getInstance().isSpecialModeEnabled()) {
            return 200;
        }
        return updateIntervalMillis;
    }

    /**
     * Projects currentGp onto the segment in Mercator meters, where dot / segmentLengthSquared is
     * the position along it, 0 at start and 1 at end. Strictly inside that range the foot of the
     * perpendicular is returned, otherwise the endpoint nearer by geodesic distance. A zero-length
     * segment gives dot 0 and takes the endpoint branch without dividing by zero.
     */
    public static GeoPoint projectOntoSegment(GeoPoint startPoint, GeoPoint endPoint, GeoPoint currentGp) {
        double[] projectedStartPoint = MercatorProjection.toMercator(startPoint);
        double[] projectedEndPoint = MercatorProjection.toMercator(endPoint);
        double[] projectedCurrentPoint = MercatorProjection.toMercator(currentGp);
        double A = projectedCurrentPoint[0] - projectedStartPoint[0];
        double B = projectedCurrentPoint[1] - projectedStartPoint[1];
        double C = projectedEndPoint[0] - projectedStartPoint[0];
        double D = projectedEndPoint[1] - projectedStartPoint[1];
        double dot = (A * C) + (B * D);
        double segmentLengthSquared = (C * C) + (D * D);
        boolean isProjectionWithinSegment = dot > 0.0d && dot < segmentLengthSquared;
        if(isProjectionWithinSegment){
            return MercatorProjection.fromMercator(projectedStartPoint[0] + C * dot / segmentLengthSquared, projectedStartPoint[1] + dot * D / segmentLengthSquared);
        }
        boolean isNearerToSegmentStart = ((double) distanceInMeters(startPoint, currentGp)) <= distanceInMeters(endPoint, currentGp);
        return isNearerToSegmentStart ? startPoint : endPoint;
    }

    /**
     * Heading in degrees from plain latitude and longitude differences, with longitude as the east
     * component, mapped into 0 to 360.
     */
    private static double normalizedBearing(GeoPoint startPoint, GeoPoint endPoint) {
        double bearing = (Math.toDegrees(Math.atan2(endPoint.getLongitude() - startPoint.getLongitude(), endPoint.getLatitude() - startPoint.getLatitude())));
        return bearing < 0.0 ? 360.0 + bearing : bearing;
    }

    /**
     * Returns the smaller angle between segment heading and motion bearing, 0 to 180, so 350
     * against 10 gives 20.
     */
    private static double bearingPenalty(double b1, Location currentLocation) {
        if (!isSpeedAboveSnapThreshold(currentLocation)) {
            return 1000.0;
        }
        float motionAngle = currentLocation.getBearing();
        return Math.min(Math.abs(b1 - motionAngle), 360.0 - Math.abs(b1 - motionAngle));
    }
}
