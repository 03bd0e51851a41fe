/*
 * Adds a mutable bearing to GeoPoint, taken from an explicit value, from a Location, or copied
 * from another MapPosition.
 */
package com.pelvevan.mapprovider.data;

import android.location.Location;

/**
 * A GeoPoint with the bearing (degrees) the driver faces there.
 */
public class MapPosition extends GeoPoint {

    private float bearing;

    public MapPosition(GeoPoint point, float bearing) {
        super(point.getLatitude(), point.getLongitude());
        this.bearing = bearing;
    }

    public MapPosition(GeoPoint point) {
        // A plain GeoPoint gets bearing 0, while a MapPosition passed in keeps its own bearing, so
        // copying never drops it.
        this(point, point instanceof MapPosition ? ((MapPosition) point).bearing : 0);
    }

    public MapPosition(Location location) {
        super(location.getLatitude(), location.getLongitude());
        this.bearing = location.getBearing();
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        // Coordinates are compared first by super.equals; the bearing must then also match under
        // Float.compare.
        return super.equals(o) && o instanceof MapPosition && Float.compare(bearing, ((MapPosition) o).bearing) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the coordinate hash with the bearing bits, so equal positions with equal bearings
        // always hash alike.
        return super.hashCode() * 31 + Float.floatToIntBits(bearing);
    }
}
