package com.pelvevan.mapprovider.data;

/**
 * A camera position; a null field keeps the camera's current value.
 */
public class MarkerOptions {

    private GeoPoint target;
    private Float zoom;
    private Float tilt;
    private Float bearing;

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
}
