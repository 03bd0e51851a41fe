/*
 * Gives subclasses the vendor map and the coordinate calculator, both set once in the constructor,
 * plus a shared bounds check. Callers can move the camera at once, or animate it with a
 * FinishListener that reports completion or cancellation. They can also register idle and
 * selection listeners, read the current position, and call release when done.
 */
package com.pelvevan.mapprovider;

import android.util.Log;

import com.pelvevan.mapprovider.data.CameraZoom;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaCameraPosition;

/**
 * Base for the camera managers: they animate or move the camera of map T to a position, bounds or
 * zoom, and convert coordinates with V.
 */
public abstract class CameraManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public CameraManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void animateToPosition(ViaCameraPosition cameraPosition, FinishListener finishListener);

    public abstract void animateToBounds(LatLngBounds2 latLngBounds2, int padding, FinishListener finishListener);

    public abstract void animateToZoom(CameraZoom zoom, FinishListener finishListener);

    public abstract void moveToPosition(ViaCameraPosition cameraPosition);

    public abstract void moveToBounds(LatLngBounds2 latLngBounds2, int padding);

    public abstract void moveToZoom(CameraZoom zoom);

    public abstract void zoomIn();

    public abstract void zoomOut();

    public abstract void setOnCameraIdleListener(CameraIdleListener cameraIdleListener);

    public abstract void setOnSelectedListener(IntListener intListener);

    public abstract ViaCameraPosition getCameraPosition();

    protected boolean isValidBounds(LatLngBounds2 latLngBounds2) {
        // A bounds needs at least two points. With fewer, for example a single point, a warning
        // logs the count and false is returned; latLngBounds2 must not be null.
        boolean valid = latLngBounds2.getPoints().size() >= 2;

        if(!valid)
            Log.w(CameraManager.class.getName(), "isValidBounds: invalid bounds size - " + latLngBounds2.getPoints().size());

        return valid;
    }

    public abstract void release();
}
