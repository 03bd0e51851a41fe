/*
 * Wraps a list of Locality points as a map polygon. It converts the points to GeoPoints for
 * drawing, or reduces them to a single center point. Equality and hashing follow the point list
 * alone.
 */
package via.driver.model.rockets;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.location.Locality;

public class Polygon {
    private List<Locality> points;

    public Polygon(List<Locality> points) {
        this.points = points;
    }

    public List<Locality> getPoints() {
        return points;
    }


    /**
     * Feeds every point into a LatLngBounds2 and returns the center that the bounds report. A null
     * or empty list gives null instead.
     */
    public GeoPoint getCenter() {
        if (points != null && !points.isEmpty()) {
            LatLngBounds2 boundsBuilder = new LatLngBounds2();
            for (Locality point : points) {
                boundsBuilder.include(new GeoPoint(point.getLat(), point.getLng()));
            }
            return boundsBuilder.getCenter();
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Polygon polygon = (Polygon) o;

        // Two polygons match when both lists are null, or when the lists are equal element by
        // element in order.
        return points != null ? points.equals(polygon.points) : polygon.points == null;
    }

    @Override
    public int hashCode() {
        return points != null ? points.hashCode() : 0;
    }

    /**
     * Expects points to be non-null. The result keeps the input order, and an empty list gives an
     * empty result.
     */
    public List<GeoPoint> getLatLngPolygon() {
        List<GeoPoint> result = new ArrayList<>();
        for (Locality point : points) {
            result.add(new GeoPoint(point.getLat(), point.getLng()));
        }
        return result;
    }
}
