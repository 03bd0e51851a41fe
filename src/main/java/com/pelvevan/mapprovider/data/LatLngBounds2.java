/*
 * Collects the points an area must cover and derives the box from them on each call. Southwest
 * takes the smallest latitude and longitude, northeast the largest, and the center is their
 * midpoint.
 */
package com.pelvevan.mapprovider.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The points an area must include; built from two corners it holds southwest then northeast.
 */
public class LatLngBounds2 {

    /**
     * getPoints returns this same list, so callers who add to it change the bounds; duplicate
     * points are kept.
     */
    private final List<GeoPoint> points = new ArrayList<>();

    public LatLngBounds2() {
    }

    public LatLngBounds2(GeoPoint southwest, GeoPoint northeast) {
        points.add(southwest);
        points.add(northeast);
    }

    public LatLngBounds2 include(GeoPoint point) {
        points.add(point);
        return this;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public GeoPoint getSouthwest() {
        // With no points the start values come back unchanged, so southwest is (Double.MAX_VALUE,
        // Double.MAX_VALUE).
        double lat = Double.MAX_VALUE, lng = Double.MAX_VALUE;
        for (GeoPoint p : points) {
            lat = Math.min(lat, p.getLatitude());
            lng = Math.min(lng, p.getLongitude());
        }
        return new GeoPoint(lat, lng);
    }

    public GeoPoint getNortheast() {
        // -Double.MAX_VALUE is the most negative finite double; Double.MIN_VALUE would be a tiny
        // positive value instead.
        double lat = -Double.MAX_VALUE, lng = -Double.MAX_VALUE;
        for (GeoPoint p : points) {
            lat = Math.max(lat, p.getLatitude());
            lng = Math.max(lng, p.getLongitude());
        }
        return new GeoPoint(lat, lng);
    }

    public GeoPoint getCenter() {
        GeoPoint sw = getSouthwest();
        GeoPoint ne = getNortheast();
        // Points (10, 20) and (14, 30) give center (12, 25); longitudes are averaged plainly, with
        // no wrap across ±180.
        return new GeoPoint((sw.getLatitude() + ne.getLatitude()) / 2, (sw.getLongitude() + ne.getLongitude()) / 2);
    }
}
