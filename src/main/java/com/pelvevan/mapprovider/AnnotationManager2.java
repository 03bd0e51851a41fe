package com.pelvevan.mapprovider;

import android.util.Log;

import com.pelvevan.mapprovider.data.CircleOptions;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.MarkerOptions;

/**
 * Base for managers that draw markers, polygons and circles on map T and convert coordinates with
 * V.
 */
public abstract class AnnotationManager2<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public AnnotationManager2(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addMarker(MarkerOptions markerOptions, FinishListener finishListener);

    public abstract void addPolygon(LatLngBounds2 latLngBounds2, int colorId, FinishListener finishListener);

    public abstract void addCircle(CircleOptions circle, FinishListener finishListener);

    public abstract void updateMarker(MarkerOptions markerOptions);

    public abstract void updatePolygon(LatLngBounds2 latLngBounds2, int id);

    public abstract void updateCircle(CircleOptions options);

    public abstract void clear();

    public abstract void commit();

    public abstract void setOnCameraIdleListener(CameraIdleListener cameraIdleListener);

    public abstract void setOnSelectedListener(IntListener intListener);

    public abstract MarkerOptions createMarkerOptions();

    /**
     * Bounds need at least two points. Fewer points log a warning and return false, while null
     * bounds throw NullPointerException.
     */
    protected boolean isValidBounds(LatLngBounds2 latLngBounds2) {
        boolean valid = latLngBounds2.getPoints().size() >= 2;

        if(!valid)
            Log.w(AnnotationManager2.class.getName(), "isValidBounds: invalid bounds size - " + latLngBounds2.getPoints().size());

        return valid;
    }

    public abstract void release();
}
