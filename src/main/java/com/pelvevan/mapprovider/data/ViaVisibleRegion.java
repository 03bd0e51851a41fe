/*
 * Immutable snapshot of the visible area: the four corner points and the bounds are assigned once
 * in the constructor. Fields are public final and also have getters, so both access styles read
 * the same values. Nothing checks that latLngBounds encloses the corners.
 */
package com.pelvevan.mapprovider.data;

/**
 * The four corners of the map's visible area and the bounds around them.
 */
public class ViaVisibleRegion {

    public final GeoPoint farLeft;
    public final GeoPoint farRight;
    public final GeoPoint nearLeft;
    public final GeoPoint nearRight;
    public final LatLngBounds2 latLngBounds;

    public ViaVisibleRegion(GeoPoint farLeft, GeoPoint farRight, GeoPoint nearLeft, GeoPoint nearRight, LatLngBounds2 latLngBounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.latLngBounds = latLngBounds;
    }

    public LatLngBounds2 getLatLngBounds() {
        return latLngBounds;
    }

    public GeoPoint getFarLeft() {
        return farLeft;
    }

    public GeoPoint getFarRight() {
        return farRight;
    }

    public GeoPoint getNearLeft() {
        return nearLeft;
    }

    public GeoPoint getNearRight() {
        return nearRight;
    }
}
