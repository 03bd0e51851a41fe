/*
 * Turns the map-provider camera calls into Google Maps CameraUpdate calls on the base class's map,
 * converting GeoPoint to LatLng through calculator. A position request is merged with the current
 * camera, so a null field keeps its current value. A bounds request includes every point of a
 * LatLngBounds2 and turns a failed build into a cancel or a log line. zoomIn, zoomOut and
 * camera-move starts all report through one IntListener that setOnSelectedListener stores, so zoom
 * steps report nothing until that method has been called.
 */
package com.pelvevan.googlemapprovider;

import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelvevan.mapprovider.CameraManager;
import com.pelvevan.mapprovider.CameraIdleListener;
import com.pelvevan.mapprovider.FinishListener;
import com.pelvevan.mapprovider.IntListener;
import com.pelvevan.mapprovider.data.CameraZoom;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaCameraPosition;

/**
 * Drives the camera through the CameraManager calls. The animateTo methods animate and report
 * through a FinishListener. The moveTo methods move at once, with no callback.
 */
public class GoogleCameraManager extends CameraManager<GoogleMap, GoogleMapUtils> {
    /**
     * Written by setOnSelectedListener and read when a zoom animation finishes. While it is null,
     * zoom steps report nothing.
     */
    private IntListener listener;

    public GoogleCameraManager(GoogleMap map, GoogleMapUtils calculator) {
        super(map, calculator);
    }

    /**
     * Adapts Google's callback to FinishListener. A null FinishListener is allowed, and then both
     * events are dropped.
     */
    private static class CameraCallbackWrapper implements GoogleMap.CancelableCallback {
        private final FinishListener callback;

        @Override
        public void onCancel() {
            if (callback != null) callback.onCancel();
        }

        @Override
        public void onFinish() {
            if (callback != null) callback.onFinish();
        }

        private CameraCallbackWrapper(FinishListener callback) {
            this.callback = callback;
        }
    }

    /**
     * The result throws IllegalStateException from build() when no point was included. animateToBounds
     * and moveToBounds catch that.
     */
    private LatLngBounds.Builder toLatLngBounds(LatLngBounds2 bounds2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each point is converted and widens the bounds, so points (1,1) and (2,3) give southwest
        // (1,1) and northeast (2,3).
        for (GeoPoint point : bounds2.getPoints()) {
            builder.include(calculator.convert(point));
        }
        return builder;
    }

    // Animates the camera and reports reason 1 to the listener once the animation has finished.
    private void moveWithCallback(CameraUpdate cameraUpdate) {
        // A cancelled zoom animation is not reported; only a finished one reaches the listener.
        map.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (listener != null) listener.onSelected(1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void animateToPosition(ViaCameraPosition markerOptions, FinishListener callback) {
        // Starts from the current camera so that each null field keeps its value. For example, a
        // request with only zoom 15 keeps target, tilt and bearing and changes the zoom alone.
        CameraPosition position = map.getCameraPosition();
        CameraPosition.Builder builder = CameraPosition.builder();
        builder.target(markerOptions.getTarget() == null
                ? position.target : calculator.convert(markerOptions.getTarget()));
        builder.zoom(markerOptions.getZoom() == null
                ? position.zoom : markerOptions.getZoom());
        builder.tilt(markerOptions.getTilt() == null
                ? position.tilt : markerOptions.getTilt());
        builder.bearing(markerOptions.getBearing() == null
                ? position.bearing : markerOptions.getBearing());
        position = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        map.animateCamera(cameraUpdate, new CameraCallbackWrapper(callback));
    }

    @Override
    public void animateToBounds(LatLngBounds2 bounds, int padding,
                           FinishListener callback) {
        // Rejected bounds are reported as a cancel, so a caller waiting on the callback still gets
        // an answer.
        if (!isValidBounds(bounds)) {
            if (callback != null) callback.onCancel();
            return;
        }
        LatLngBounds.Builder builder = toLatLngBounds(bounds);
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            map.animateCamera(cameraUpdate, new CameraCallbackWrapper(callback));
        } catch (IllegalStateException e) {
            Log.w("CameraManager", "animateCamera: " + e);
            // A build failure is reported the same way as rejected bounds.
            if (callback != null) callback.onCancel();
        }
    }

    @Override
    public void animateToZoom(CameraZoom circleOptions, FinishListener callback) {
        // The CameraZoom supplies both the target point, through convert, and the zoom level.
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(calculator.convert(circleOptions), circleOptions.getZoom());
        map.animateCamera(cameraUpdate, new CameraCallbackWrapper(callback));
    }

    @Override
    public ViaCameraPosition getCameraPosition() {
        // Snapshot with every field set, so passing it to moveToPosition reproduces the current
        // camera.
        CameraPosition position = map.getCameraPosition();
        ViaCameraPosition markerOptions = new ViaCameraPosition();
        markerOptions.setBearing(position.bearing);
        markerOptions.setTarget(new GeoPoint(position.target.latitude, position.target.longitude));
        markerOptions.setTilt(position.tilt);
        markerOptions.setZoom(position.zoom);
        return markerOptions;
    }

    @Override
    public void moveToPosition(ViaCameraPosition markerOptions) {
        // Same merge rule as animateToPosition, but the camera jumps with no animation and nothing is
        // reported.
        CameraPosition position = map.getCameraPosition();
        CameraPosition.Builder builder = CameraPosition.builder();
        builder.target(markerOptions.getTarget() == null
                ? position.target : calculator.convert(markerOptions.getTarget()));
        builder.zoom(markerOptions.getZoom() == null
                ? position.zoom : markerOptions.getZoom());
        builder.tilt(markerOptions.getTilt() == null
                ? position.tilt : markerOptions.getTilt());
        builder.bearing(markerOptions.getBearing() == null
                ? position.bearing : markerOptions.getBearing());
        position = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        map.moveCamera(cameraUpdate);
    }

    @Override
    public void moveToBounds(LatLngBounds2 bounds, int padding) {
        // Unlike animateToBounds, nothing is reported when the bounds are rejected or when no
        // point was included.
        if (!isValidBounds(bounds)) return;
        LatLngBounds.Builder builder = toLatLngBounds(bounds);
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            map.moveCamera(cameraUpdate);
        } catch (IllegalStateException e) {
            Log.w("CameraManager", "moveCamera: " + e);
        }
    }

    @Override
    public void moveToZoom(CameraZoom circleOptions) {
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(calculator.convert(circleOptions), circleOptions.getZoom());
        map.moveCamera(cameraUpdate);
    }

    @Override
    public void zoomIn() {
        // Reports reason 1 through the stored listener once the animation finishes.
        moveWithCallback(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void zoomOut() {
        // Zooms out one step, reported the same way as zoomIn.
        moveWithCallback(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void setOnCameraIdleListener(CameraIdleListener listener) {
        // Replaces any idle listener set before. The method reference is evaluated here, so
        // listener must not be null.
        map.setOnCameraIdleListener(listener::onCameraIdle);
    }

    @Override
    public void setOnSelectedListener(IntListener listener) {
        // Stored so zoomIn and zoomOut report through the same listener. The map's move-started
        // listener set below replaces any earlier one.
        this.listener = listener;
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only reasons 1 to 3 are passed on; any other reason is ignored.
                int convertedReason;
                switch (reason) {
                    case 1:
                        convertedReason = 1;
                        break;
                    case 2:
                        convertedReason = 2;
                        break;
                    case 3:
                        convertedReason = 3;
                        break;
                    default:
                        return;
                }
                // Uses the listener captured at registration, and each reason keeps its value: 2
                // arrives as 2.
                listener.onSelected(convertedReason);
            }
        });
    }

    @Override
    public void release() {
        // Stops the running animation only; the registered listeners stay set.
        map.stopAnimation();
    }
}
