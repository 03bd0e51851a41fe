package com.pelvevan.mapprovider.data;

/**
 * A camera target with its zoom level.
 */
public class CameraZoom extends GeoPoint {

    private final float zoom;

    public CameraZoom(GeoPoint center, float zoom) {
        super(center.getLatitude(), center.getLongitude());
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }
}
