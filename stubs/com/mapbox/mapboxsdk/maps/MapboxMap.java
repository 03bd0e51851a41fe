// Stand-in for Mapbox's MapboxMap (mapbox-android-sdk; its native renderer does not load here). This map draws nothing. It
// keeps its style (the sources, layers and images the app adds to it) and its camera; style loads and camera moves finish
// on the main thread's next turn, firing the listeners the real map fires. Its projection is Web Mercator over its view's
// size; a query of rendered features answers from the features of the style's GeoJSON sources under the given box.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MapboxMap {
    static final double MIN_ZOOM = 0;
    static final double MAX_ZOOM = 25.5;
    /** Half the side of the box a tap looks under, in dp. */
    private static final float TAP_SLOP = 12;

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(MIN_ZOOM).tilt(0).bearing(0).build();
    private Style style;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private final Runnable idle = () -> {
        for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) listener.onCameraIdle();
    };

    MapboxMap(MapView view) {
        this.view = view;
    }

    /**
     * The style in use goes (its sources and layers with it) and the new one loads on the main thread's next turn: then
     * the callback hears of it, then those waiting in getStyle, then the view's listeners. A style set before that
     * (by the callback too) replaces it: the others hear of that one.
     */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        if (style != null) style.clear();
        Style loading = builder.build();
        style = loading;
        main.post(() -> {
            if (style != loading) return;
            // the view's listeners of this load are those it has now: one the callbacks add hears of the next load only
            Runnable loaded = view.onDidFinishLoadingStyle();
            loading.onLoaded();
            if (callback != null) callback.onStyleLoaded(loading);
            // a style set by the callback is the one the others wait for
            if (style != loading) return;
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            for (Style.OnStyleLoaded waiter : waiting) waiter.onStyleLoaded(loading);
            loaded.run();
        });
    }

    /** The loaded style, or null while none is loaded. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Hears of the loaded style now, or once the style loading has loaded. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (getStyle() != null) onStyleLoaded.onStyleLoaded(style);
        else styleWaiters.add(onStyleLoaded);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The camera jumps: a move started by the app, then idle. A running animation is cancelled. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition to = update.getCameraPosition(this);
        cancelAnimation();
        moveStarted();
        if (to != null) camera = clamp(to);
        cameraIdle();
    }

    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animate(update, callback);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animate(update, callback);
    }

    /**
     * No frames are drawn: the camera gets there on the main thread's next turn, then the callback hears onFinish and the
     * map goes idle. A move or animation started before that cancels it: the callback hears onCancel.
     */
    private void animate(CameraUpdate update, CancelableCallback callback) {
        CameraPosition to = update.getCameraPosition(this);
        cancelAnimation();
        moveStarted();
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            if (to != null) camera = clamp(to);
            if (callback != null) callback.onFinish();
            cameraIdle();
        };
        main.post(animation);
    }

    /** The camera with the current bearing and tilt that fits the bounds in the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        return getCameraForLatLngBounds(bounds, padding, camera.bearing, camera.tilt);
    }

    /** The bounds are fitted unrotated and seen from above (the stand-in's projection draws no tilt). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        double width = Math.max(1, view.getWidth() - this.padding[0] - this.padding[2] - padding[0] - padding[2]);
        double height = Math.max(1, view.getHeight() - this.padding[1] - this.padding[3] - padding[1] - padding[3]);
        double west = Projection.x(bounds.getLonWest());
        double east = Projection.x(bounds.getLonEast());
        double north = Projection.y(bounds.getLatNorth());
        double south = Projection.y(bounds.getLatSouth());
        double tile = Projection.TILE * density();
        double zoom = Math.log(Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12)) / tile) / Math.log(2);
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        double world = tile * Math.pow(2, zoom);
        // the box's middle sits in the middle of the padded area
        double x = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / world;
        double y = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / world;
        LatLng target = new LatLng(Projection.latitude(Math.max(0, Math.min(1, y))), Projection.longitude(x));
        return new CameraPosition.Builder().target(target).zoom(zoom).bearing(bearing).tilt(tilt).build();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding, density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The camera's target sits in the middle of the view less this padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void removeOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.remove(listener);
    }

    /** The features under a tap at this point (within a few dp), top layer first. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        float slop = TAP_SLOP * density();
        return queryRenderedFeatures(new RectF(point.x - slop, point.y - slop, point.x + slop, point.y + slop), layerIds);
    }

    /**
     * The features of the shown layers (all, or those named) whose GeoJSON source has them under the box, top layer first:
     * a point inside it, a line with a vertex inside it, a polygon around its middle or with a vertex inside it. A fill
     * layer shows polygons only.
     */
    public List<Feature> queryRenderedFeatures(RectF box, String... layerIds) {
        List<Feature> hits = new ArrayList<>();
        Style shown = getStyle();
        if (shown == null) return hits;
        Projection projection = getProjection();
        List<Layer> layers = shown.getLayers();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            if (layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId())) continue;
            if (Property.NONE.equals(layer.getVisibility().getValue())) continue;
            Source source = layer.getSourceId() == null ? null : shown.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                Geometry geometry = feature.geometry();
                if (layer instanceof FillLayer && !(geometry instanceof Polygon)) continue;
                if (under(geometry, box, projection)) hits.add(feature);
            }
        }
        return hits;
    }

    private static boolean under(Geometry geometry, RectF box, Projection projection) {
        List<Point> points;
        if (geometry instanceof Point) points = Collections.singletonList((Point) geometry);
        else if (geometry instanceof LineString) points = ((LineString) geometry).coordinates();
        else if (geometry instanceof Polygon) points = ((Polygon) geometry).outer().coordinates();
        else return false;
        boolean around = false;
        PointF previous = points.isEmpty() ? null : screen(points.get(points.size() - 1), projection);
        for (Point point : points) {
            PointF at = screen(point, projection);
            if (box.contains(at.x, at.y)) return true;
            // a crossing of the ray from the box's middle to the right
            if ((at.y > box.centerY()) != (previous.y > box.centerY())
                    && box.centerX() < previous.x + (box.centerY() - previous.y) * (at.x - previous.x) / (at.y - previous.y)) {
                around = !around;
            }
            previous = at;
        }
        return geometry instanceof Polygon && around;
    }

    private static PointF screen(Point point, Projection projection) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    /** A tap or long press of the view at this point: the listeners hear of it until one takes it. */
    void click(PointF point, boolean longPress) {
        LatLng at = getProjection().fromScreenLocation(point);
        if (longPress) {
            for (OnMapLongClickListener listener : new ArrayList<>(longClickListeners)) if (listener.onMapLongClick(at)) return;
        } else {
            for (OnMapClickListener listener : new ArrayList<>(clickListeners)) if (listener.onMapClick(at)) return;
        }
    }

    void destroy() {
        main.removeCallbacksAndMessages(null);
        animation = null;
        animationCallback = null;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private static CameraPosition clamp(CameraPosition position) {
        return new CameraPosition.Builder(position).zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)))
                .tilt(Math.max(0, Math.min(60, position.tilt))).build();
    }

    /** Listeners hear of the move on the main thread's next turn, as of the map's other events. */
    private void moveStarted() {
        main.post(() -> {
            for (OnCameraMoveStartedListener listener : new ArrayList<>(moveStartedListeners)) {
                listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
            }
        });
    }

    private void cameraIdle() {
        main.removeCallbacks(idle);
        main.post(idle);
    }

    private void cancelAnimation() {
        if (animation == null) return;
        main.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) callback.onCancel();
    }
}
