/*
 * Builds a GeoPoint from point's latitude and longitude, so point must be non-null; the boxed
 * weight may be null.
 */
package com.pelvevan.mapprovider.data;

/**
 * A heatmap point with its weight.
 */
public class ViaWeightedLatLng extends GeoPoint {

    private final Double weight;

    public ViaWeightedLatLng(GeoPoint point, Double weight) {
        super(point.getLatitude(), point.getLongitude());
        this.weight = weight;
    }

    public Double getWeight() {
        return weight;
    }
}
