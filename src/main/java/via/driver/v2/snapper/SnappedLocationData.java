/*
 * Bundles a snapped Android Location with the original MapPosition, an accuracy value, route
 * context and an unsnapped flag. The constructor also builds a MapPosition from the snapped
 * location. toSnappedLocationHistory turns the snapped location into a history record and resolves
 * the route point id through OriginalRouteData, when that lookup succeeds. equals, hashCode and
 * toString cover the five constructor arguments, not the derived position.
 */
package via.driver.v2.snapper;

import android.location.Location;

import com.pelvevan.mapprovider.data.MapPosition;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.model.navigation.SnappedLocationHistory;
import via.driver.v2.network.navigation.RoutePointUiData;
import via.driver.v2.navigation.RoutePointsUiData;
import timber.log.Timber;

/**
 * Data about snapped location
 */
public final class SnappedLocationData {
    @NotNull
    private final Location snappedLocation;
    @NotNull
    private final MapPosition originalLocation;
    private final float accuracy;
    @NotNull
    private final OriginalRouteData originalRouteData;
    private final boolean isUnsnapped;
    /**
     * Derived from snappedLocation in the constructor rather than passed in, so it is left out of
     * equals, hashCode and toString.
     */
    @NotNull
    private final MapPosition locationHistory;

    /**
     * A null in any of the three object arguments throws; accuracy and isUnsnapped are stored as
     * given.
     */
    public SnappedLocationData(@NotNull Location snappedLocation, @NotNull MapPosition originalLocation, float accuracy, @NotNull OriginalRouteData originalRouteData, boolean isUnsnapped) {
        Intrinsics.checkNotNullParameter(snappedLocation, "snappedLocation");
        Intrinsics.checkNotNullParameter(originalLocation, "originalLocation");
        Intrinsics.checkNotNullParameter(originalRouteData, "originalRouteData");
        this.snappedLocation = snappedLocation;
        this.originalLocation = originalLocation;
        this.accuracy = accuracy;
        this.originalRouteData = originalRouteData;
        this.isUnsnapped = isUnsnapped;
        this.locationHistory = new MapPosition(this.snappedLocation);
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    @NotNull
    public final MapPosition getOriginalLocation() {
        return this.originalLocation;
    }

    @NotNull
    public final OriginalRouteData getOriginalRouteData() {
        return this.originalRouteData;
    }

    @NotNull
    public final MapPosition getLocationHistory() {
        return this.locationHistory;
    }

    @NotNull
    public final Location getSnappedLocation() {
        return this.snappedLocation;
    }

    public final boolean isUnsnapped() {
        return this.isUnsnapped;
    }

    @NotNull
    public final SnappedLocationHistory toSnappedLocationHistory() {
        // Stays null unless the index, the route, its point list and the point itself are all
        // present and the index is in range.
        String routePointId = null;
        Number routePointIndex = this.originalRouteData.getRoutePointIndex();
        Float speed = this.snappedLocation.getSpeed();
        double latitude = this.snappedLocation.getLatitude();
        double longitude = this.snappedLocation.getLongitude();
        double altitude = this.snappedLocation.getAltitude();
        float locationAccuracy = this.snappedLocation.getAccuracy();
        // Location time is in milliseconds and is truncated to whole seconds; for example, 1500 ms
        // becomes 1.
        long timeSeconds = TimeUnit.MILLISECONDS.toSeconds(this.snappedLocation.getTime());
        Float bearing = this.snappedLocation.getBearing();
        if (routePointIndex != null) {
            int index = routePointIndex.intValue();

            // The try block guards only the List.get call; a negative index or one at or past the
            // list size is logged and swallowed, and the record is still built with a null id.
            try {
                RoutePointsUiData route = this.originalRouteData.getRoute();
                if (route != null) {
                    List<RoutePointUiData> points = route.getAllRoutePoints();
                    if (points != null) {
                        // For example, with a route of 3 points and index 5, get throws, the catch
                        // logs it, and routePointId stays null.
                        RoutePointUiData point = points.get(index);
                        if (point != null) {
                            routePointId = point.getId();
                        }
                    }
                }
            } catch (IndexOutOfBoundsException exception) {
                Timber.e(exception, "toSnappedLocationHistory: snapped index out of bounds");
            }
        }

        // Speed and bearing are boxed from the Location's primitive getters, so they are never
        // null here.
        return new SnappedLocationHistory(routePointId, speed, latitude,
                longitude, altitude, locationAccuracy, timeSeconds, bearing);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SnappedLocationData) {
                SnappedLocationData data = (SnappedLocationData) other;
                // Accuracy is compared with Float.compare, so NaN equals NaN but 0.0 and -0.0
                // differ, which matches the floatToIntBits step in hashCode.
                if (Intrinsics.areEqual(this.snappedLocation, data.snappedLocation) && Intrinsics.areEqual(this.originalLocation, data.originalLocation) && Float.compare(this.accuracy, data.accuracy) == 0 && Intrinsics.areEqual(this.originalRouteData, data.originalRouteData) && this.isUnsnapped == data.isUnsnapped) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines snappedLocation, originalLocation, accuracy bits, originalRouteData and the
        // unsnapped flag in that order, multiplying by 31 between steps.
        Location location = this.snappedLocation;
        int result;
        if (location != null) {
            result = location.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        MapPosition position = this.originalLocation;
        result = (result + (position != null ? position.hashCode() : 0)) * 31 + Float.floatToIntBits(this.accuracy);
        OriginalRouteData routeData = this.originalRouteData;
        result = (result * 31 + (routeData != null ? routeData.hashCode() : 0)) * 31;
        int unsnapped = this.isUnsnapped ? 1 : 0;

        return result + unsnapped;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the five constructor fields; locationHistory is omitted.
        return "SnappedLocationData(snappedLocation=" + this.snappedLocation + ", originalLocation=" + this.originalLocation + ", accuracy=" + this.accuracy + ", originalRouteData=" + this.originalRouteData + ", isUnsnapped=" + this.isUnsnapped + ")";
    }
}
