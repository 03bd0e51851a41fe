// Stand-in for Google Maps' GoogleMap (play-services-maps): Play services, which runs and draws the real map, is not on
// these machines. This map draws nothing. It keeps the markers, polylines, polygons, circles, tile overlays, style and
// camera it is given, answers its projection from its camera and its view's size, fires its camera listeners on each move
// and its marker-click and long-click listeners on taps of its view, and moves its camera when its view is dragged.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int REASON_GESTURE = 1;
    public static final int REASON_DEVELOPER_ANIMATION = 3;
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private MapStyleOptions style;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLongClickListener longClickListener;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private boolean dragging;
    private final Runnable idle = () -> {
        if (idleListener != null) idleListener.onCameraIdle();
    };

    /** The map of a map fragment's view; touches of the view reach it. */
    @SuppressLint("ClickableViewAccessibility")
    GoogleMap(View view) {
        this.view = view;
        GestureDetector gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                tap(event.getX(), event.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (longClickListener != null) {
                    longClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                }
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY) {
                drag(distanceX, distanceY);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            gestures.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
                dragging = false;
                cameraIdle();
            }
            return true;
        });
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Takes off everything added. */
    public final void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        tileOverlays.clear();
    }

    /** A style is a JSON array of style rules; anything else is refused and the style in use stays. Null clears it. */
    public final boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException | NullPointerException e) {
                Log.e("GoogleMap", "Failed to parse the map style: " + e);
                return false;
            }
        }
        this.style = style;
        return true;
    }

    /** What the map holds, for a run to look at (the real map shows it instead). */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public final List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public final MapStyleOptions getMapStyle() {
        return style;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    /** The camera jumps: a move started by the app, then idle. A running animation is cancelled. */
    public final void moveCamera(CameraUpdate update) {
        CameraPosition to = update.move.from(camera, this);
        cancelAnimation();
        cameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        camera = clamp(to);
        cameraIdle();
    }

    /**
     * The camera gets there on the main thread's next turn, then the callback hears onFinish and the map goes idle. A
     * move or animation started before that, or stopAnimation, cancels it: the callback hears onCancel.
     */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition to = update.move.from(camera, this);
        cancelAnimation();
        cameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            camera = clamp(to);
            if (callback != null) callback.onFinish();
            cameraIdle();
        };
        main.post(animation);
    }

    public final void stopAnimation() {
        if (cancelAnimation()) cameraIdle();
    }

    public final Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), padding, density());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The camera's target is centred in the view less this padding. */
    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** The map draws no buildings. */
    public final void setBuildingsEnabled(boolean enabled) {
    }

    /** The map draws no indoor maps. */
    public final boolean setIndoorEnabled(boolean enabled) {
        return false;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** No polygon is clickable (none is added as clickable), so this listener is never called. */
    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    /** Listeners hear of the move on the main thread's next turn, as of the map's other events. */
    private void cameraMoveStarted(int reason) {
        main.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
        });
    }

    private void cameraIdle() {
        main.removeCallbacks(idle);
        main.post(idle);
    }

    private boolean cancelAnimation() {
        if (animation == null) return false;
        main.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) callback.onCancel();
        return true;
    }

    /** The top marker under the tap hears of it first; a listener returning false passes it on to none here. */
    private void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point anchor = projection.toScreenLocation(marker.getPosition());
            if (marker.isHit(x, y, anchor.x, anchor.y, density())) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                return;
            }
        }
    }

    /** The ground follows the finger: the camera moves the other way. */
    private void drag(float distanceX, float distanceY) {
        if (!uiSettings.gesturesEnabled) return;
        if (!dragging) {
            dragging = true;
            cancelAnimation();
            cameraMoveStarted(REASON_GESTURE);
        }
        Projection projection = getProjection();
        Point center = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(center.x + Math.round(distanceX), center.y + Math.round(distanceY)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
    }
}
