/*
 * Holds optional camera settings that camera managers read. Target, zoom, tilt and bearing are
 * objects or boxed Floats so each can be left null, while bounds and an int padding describe an
 * area to fit.
 */
package com.pelvevan.mapprovider.data;

/**
 * A camera position; a null field keeps the camera's current value. Bounds, when set, are fitted
 * with the padding instead.
 */
public class ViaCameraPosition {

    private GeoPoint target;
    /**
     * Boxed Float, so zoom can stay null; MapboxCameraManager.getCameraPosition narrows the map's
     * doubles to float to fill these fields.
     */
    private Float zoom;
    private Float tilt;
    private Float bearing;
    private LatLngBounds2 bounds;
    /**
     * A primitive int, so padding defaults to 0 and cannot be null.
     */
    private int padding;

    public GeoPoint getTarget() {
        return target;
    }

    public void setTarget(GeoPoint target) {
        this.target = target;
    }

    public Float getZoom() {
        return zoom;
    }

    public void setZoom(Float zoom) {
        this.zoom = zoom;
    }

    public Float getTilt() {
        return tilt;
    }

    public void setTilt(Float tilt) {
        this.tilt = tilt;
    }

    public Float getBearing() {
        return bearing;
    }

    public void setBearing(Float bearing) {
        this.bearing = bearing;
    }

    public LatLngBounds2 getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds2 bounds) {
        this.bounds = bounds;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
