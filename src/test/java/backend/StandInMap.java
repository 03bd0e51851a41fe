package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.SphericalUtil;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import via.viavan.driver.R;

/** What the Google (or Mapbox) map stand-in under a map screen holds, as a driver would see it drawn. */
public final class StandInMap {

    private StandInMap() {
    }

    /** The map of the screen's map fragment (the layout's fragment_google_map_mf), as getMapAsync hands it over. */
    public static GoogleMap of(Fragment mapScreen) throws InterruptedException {
        SupportMapFragment fragment = (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf);
        assertNotNull("the map screen's layout holds no map fragment", fragment);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        fragment.getMapAsync(map::set);
        V2Driver.await("the map never became ready", () -> map.get() != null);
        return map.get();
    }

    /** The point shows in the view of the map screen's map (of). */
    public static boolean inView(Fragment mapScreen, GoogleMap map, LatLng point) {
        View view = mapScreen.getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf).requireView();
        android.graphics.Point at = map.getProjection().toScreenLocation(point);
        return at.x >= 0 && at.y >= 0 && at.x < view.getWidth() && at.y < view.getHeight();
    }

    /** Taps the map screen's map (of) where the point shows on it; the tap counts once the main looper idles past a double tap's wait. */
    public static void tap(Fragment mapScreen, GoogleMap map, LatLng point) {
        assertTrue("the point is not in view", inView(mapScreen, map, point));
        View view = mapScreen.getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf).requireView();
        android.graphics.Point at = map.getProjection().toScreenLocation(point);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /** Drags the map screen's map (of) from its middle by dx, dy pixels, as a driver pans it. */
    public static void pan(Fragment mapScreen, float dx, float dy) {
        View view = mapScreen.getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf).requireView();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A shown line passes through the point. */
    public static boolean lineThrough(GoogleMap map, LatLng point) {
        for (Polyline line : map.getPolylines()) if (line.isVisible() && line.getPoints().contains(point)) return true;
        return false;
    }

    /** A shown line runs through the turn and lies within metres of it all along: the turn's arrow. */
    public static boolean arrowAt(GoogleMap map, LatLng turn, double metres) {
        for (Polyline line : map.getPolylines()) {
            boolean near = line.isVisible() && line.getPoints().contains(turn);
            for (LatLng point : line.getPoints()) near &= SphericalUtil.computeDistanceBetween(point, turn) <= metres;
            if (near) return true;
        }
        return false;
    }

    /** A shown marker stands on the point. */
    public static boolean markerAt(GoogleMap map, LatLng point) {
        for (Marker marker : map.getMarkers()) if (marker.isVisible() && marker.getPosition().equals(point)) return true;
        return false;
    }

    /** A shown polygon has these corners. */
    public static boolean polygon(GoogleMap map, List<LatLng> corners) {
        for (Polygon polygon : map.getPolygons()) if (polygon.isVisible() && polygon.getPoints().equals(corners)) return true;
        return false;
    }

    /** The camera looks at the point (within a metre). */
    public static boolean cameraOn(GoogleMap map, LatLng point) {
        return SphericalUtil.computeDistanceBetween(map.getCameraPosition().target, point) < 1;
    }

    /** The Mapbox map of the screen's map view, as the view hands it over, once its style has loaded. */
    public static MapboxMap mapbox(Fragment mapScreen) throws InterruptedException {
        MapView view = mapView(mapScreen.requireView());
        assertNotNull("the map screen holds no Mapbox map view", view);
        V2Driver.await("the Mapbox map view does not fill its screen", () -> view.getWidth() > 0 && view.getHeight() > 0);
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        view.getMapAsync(map::set);
        V2Driver.await("the Mapbox map's style never loaded", () -> map.get() != null && map.get().getStyle() != null);
        return map.get();
    }

    private static MapView mapView(View view) {
        if (view instanceof MapView) return (MapView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The features that the Mapbox map's shown layers of this kind draw from their GeoJSON sources, shown at the opacity property. */
    private static List<Feature> shown(MapboxMap map, Class<? extends Layer> kind, String opacity) {
        List<Feature> shown = new ArrayList<>();
        Style style = map.getStyle();
        if (style == null) return shown;
        for (Layer layer : style.getLayers()) {
            if (!kind.isInstance(layer) || Property.NONE.equals(layer.getVisibility().getValue())) continue;
            for (Feature feature : ((GeoJsonSource) style.getSource(layer.getSourceId())).querySourceFeatures(null)) {
                if (!feature.hasProperty(opacity) || feature.getNumberProperty(opacity).floatValue() > 0) shown.add(feature);
            }
        }
        return shown;
    }

    /** A shown symbol (a marker) of the Mapbox map stands on the point. */
    public static boolean symbolAt(MapboxMap map, double lat, double lng) {
        for (Feature f : shown(map, SymbolLayer.class, "icon-opacity")) if (f.geometry().equals(Point.fromLngLat(lng, lat))) return true;
        return false;
    }

    /** A shown line of the Mapbox map (or a polygon's outline) passes through the point. */
    public static boolean lineThrough(MapboxMap map, double lat, double lng) {
        for (Feature f : shown(map, LineLayer.class, "line-opacity")) {
            if (f.geometry() instanceof LineString && ((LineString) f.geometry()).coordinates().contains(Point.fromLngLat(lng, lat))) return true;
            if (outlineThrough(f, lat, lng)) return true;
        }
        return false;
    }

    /** A shown fill of the Mapbox map has its outline through the point. */
    public static boolean fillThrough(MapboxMap map, double lat, double lng) {
        for (Feature f : shown(map, FillLayer.class, "fill-opacity")) {
            if (outlineThrough(f, lat, lng)) return true;
        }
        return false;
    }

    private static boolean outlineThrough(Feature f, double lat, double lng) {
        return f.geometry() instanceof com.mapbox.geojson.Polygon && ((com.mapbox.geojson.Polygon) f.geometry()).outer().coordinates().contains(Point.fromLngLat(lng, lat));
    }

    /** The text of a raw resource (a map style's JSON). */
    public static String raw(Context context, int id) throws IOException {
        try (InputStream in = context.getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
