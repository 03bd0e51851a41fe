/*
 * Moves and animates a MapboxMap camera for the generic CameraManager, turning GeoPoint and bounds
 * data into Mapbox camera updates through the converter held as calculator. Position requests are
 * merged with the current camera. Bounds requests are skipped or cancelled when isValidBounds
 * fails. Animated calls report to a FinishListener wrapped in CameraCallbackAdapter. zoomIn and
 * zoomOut instead report completion to the IntListener stored by setOnSelectedListener, which also
 * receives translated camera-move-start reasons.
 */
package com.pelvevan.mapboxmapprovider;

import android.util.Log;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.pelvevan.mapprovider.CameraManager;
import com.pelvevan.mapprovider.CameraIdleListener;
import com.pelvevan.mapprovider.FinishListener;
import com.pelvevan.mapprovider.IntListener;
import com.pelvevan.mapprovider.data.CameraZoom;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaCameraPosition;

import java.util.concurrent.TimeUnit;

/**
 * Drives the map camera through the annotation interface. The animateTo* calls animate, and the moveTo*
 * calls jump with no animation.
 */
public class MapboxCameraManager extends CameraManager<MapboxMap, CoordinateConverter> {
  /**
   * Three seconds, or 3000 ms, used by every easeCamera call. The field is static, so all
   * instances share it.
   */
  private static int animationDuration = (int)TimeUnit.SECONDS.toMillis(3);

  /**
   * Set by setOnSelectedListener and read when a zoomIn or zoomOut animation finishes. It stays
   * null until then, and the finish callback checks for that.
   */
  private IntListener listener = null;

  /**
   * Kept so the next setOnSelectedListener call can unregister it before adding its replacement.
   */
  private MapboxMap.OnCameraMoveStartedListener moveStartedListener = null;

  MapboxCameraManager(MapboxMap map, CoordinateConverter utils) {
    super(map, utils);
  }

  /**
   * Includes every point of the bounds, not just two corners, so the built box surrounds all of
   * them.
   */
  private LatLngBounds.Builder buildBounds(LatLngBounds2 bounds) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (GeoPoint coordinateBounds : bounds.getPoints()) {
      builder.include(calculator.convert(coordinateBounds));
    }
    return builder;
  }

  private void animateCamera(CameraUpdate cameraUpdate) {
    // onCancel is empty, so a cancelled zoom sends nothing to the listener. Only a finished one
    // sends 1.
    map.animateCamera(cameraUpdate, new MapboxMap.CancelableCallback() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onFinish() {
        if (listener != null) {
          listener.onSelected(1);
        }
      }
    });
  }

  @Override
  public void animateToPosition(ViaCameraPosition markerOptions, FinishListener finishListener) {
    CameraPosition cameraPosition = map.getCameraPosition();
    // Each null field of the request keeps the camera's current value. Example: a request with
    // only zoom 15 keeps the target, tilt and bearing and changes the zoom to 15.
    CameraPosition newPosition = new CameraPosition.Builder()
        .target(markerOptions.getTarget() == null ? cameraPosition.target :
            calculator.convert(markerOptions.getTarget()))
        .zoom(markerOptions.getZoom() == null ? cameraPosition.zoom : markerOptions.getZoom())
        .tilt(markerOptions.getTilt() == null ? cameraPosition.tilt : markerOptions.getTilt())
        .bearing(markerOptions.getBearing() == null ? cameraPosition.bearing : markerOptions.getBearing())
        .build();
    map.easeCamera(CameraUpdateFactory.newCameraPosition(newPosition), animationDuration, new CameraCallbackAdapter(finishListener));
  }

  @Override
  public void animateToBounds(LatLngBounds2 bounds, int padding, FinishListener finishListener) {
    // Invalid bounds end the call at once with onCancel, so the caller's listener still gets an
    // answer.
    if (!isValidBounds(bounds)) {
      if (finishListener != null) {
        finishListener.onCancel();
      }
      return;
    }
    LatLngBounds.Builder builder = buildBounds(bounds);
    try {
      // bearing 0, tilt 0
      map.easeCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0, 0, padding),
          animationDuration, new CameraCallbackAdapter(finishListener));
    } catch (IllegalStateException e) {
      // An IllegalStateException from building or easing the camera is logged and reported as
      // onCancel. Other exceptions propagate.
      Log.w("CamerManager", "animateCamera: ", e);
      if (finishListener != null) {
        finishListener.onCancel();
      }
    }
  }

  @Override
  public void animateToZoom(CameraZoom mapCircle, FinishListener finishListener) {
    // The CameraZoom itself is passed as the target point, and its zoom level is used alongside
    // it.
    map.easeCamera(CameraUpdateFactory.newLatLngZoom(calculator.convert(mapCircle), mapCircle.getZoom()),
        animationDuration, new CameraCallbackAdapter(finishListener));
  }

  @Override
  public ViaCameraPosition getCameraPosition() {
    CameraPosition position = map.getCameraPosition();
    ViaCameraPosition context = new ViaCameraPosition();
    // Mapbox's double fields are narrowed to float for ViaCameraPosition.
    context.setBearing((float)position.bearing);
    context.setTarget(calculator.toViaLatLng(position.target));
    context.setTilt((float)position.tilt);
    context.setZoom((float)position.zoom);
    return context;
  }

  @Override
  public void moveToPosition(ViaCameraPosition markerOptions) {
    CameraPosition cameraPosition = map.getCameraPosition();
    // Same field-by-field merge as animateToPosition, applied as an instant jump with no
    // completion callback.
    CameraPosition newPosition = new CameraPosition.Builder()
        .target(markerOptions.getTarget() == null ? cameraPosition.target :
            calculator.convert(markerOptions.getTarget()))
        .zoom(markerOptions.getZoom() == null ? cameraPosition.zoom : markerOptions.getZoom())
        .tilt(markerOptions.getTilt() == null ? cameraPosition.tilt : markerOptions.getTilt())
        .bearing(markerOptions.getBearing() == null ? cameraPosition.bearing : markerOptions.getBearing())
        .build();
    map.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition));
  }

  @Override
  public void moveToBounds(LatLngBounds2 bounds, int padding) {
    if (!isValidBounds(bounds)) {
      return;
    }
    LatLngBounds.Builder builder = buildBounds(bounds);
    try {
      map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    } catch (Exception e) {
      Log.w("CamerManager", "moveCamera: ", e);
    }
  }

  @Override
  public void moveToZoom(CameraZoom mapCircle) {
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(calculator.convert(mapCircle), mapCircle.getZoom()));
  }

  @Override
  public void zoomIn() {
    animateCamera(CameraUpdateFactory.zoomIn());
  }

  @Override
  public void zoomOut() {
    animateCamera(CameraUpdateFactory.zoomOut());
  }

  @Override
  public void release() {

  }

  @Override
  public void setOnCameraIdleListener(CameraIdleListener listener) {
    // Each call adds another idle listener and none is removed, so listeners from earlier calls
    // keep firing too.
    this.map.addOnCameraIdleListener(listener::onCameraIdle);
  }

  @Override
  public void setOnSelectedListener(IntListener listener) {
    this.listener = listener;
    // The listener must be non-null. Reasons 2 and 3 are forwarded swapped (2 becomes 3, 3 becomes
    // 2), 1 passes as 1, and other reasons are dropped. Each call replaces the previous move listener.
    if (moveStartedListener != null) {
      this.map.removeOnCameraMoveStartedListener(moveStartedListener);
    }
    moveStartedListener = reason -> {
      switch (reason) {
        case 1:
          listener.onSelected(1);
          return;
        case 2:
          listener.onSelected(3);
          return;
        case 3:
          listener.onSelected(2);
      }
    };
    this.map.addOnCameraMoveStartedListener(moveStartedListener);
  }

  /**
   * Forwards Mapbox animation results to a FinishListener. When that listener is null, both
   * results are dropped.
   */
  private static class CameraCallbackAdapter implements MapboxMap.CancelableCallback {
    private final FinishListener callback;

    private CameraCallbackAdapter(FinishListener finishListener) {
      this.callback = finishListener;
    }

    @Override
    public void onCancel() {
      if (callback != null) {
        callback.onCancel();
      }
    }

    @Override
    public void onFinish() {
      if (callback != null) {
        callback.onFinish();
      }
    }
  }
}
