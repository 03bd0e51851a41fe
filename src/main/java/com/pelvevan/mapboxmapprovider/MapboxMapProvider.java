/*
 * Puts a Mapbox map on screen and connects it to the vendor-neutral managers of MapProvider.
 * attachTo adds the inflated view through the base class and then asks the MapView for its map.
 * When the map arrives, the initial JSON style is set with its own listener, and that listener
 * calls onMapReady to build the managers and report readiness. Every later style load, whether
 * through the loader or getStyle, hands the Style to the polygon, marker and polyline managers and
 * then fires notifyStyleReady. Lifecycle calls go straight to the MapView held by the binding, and
 * all coordinates pass through one shared CoordinateConverter.
 */
package com.pelvevan.mapboxmapprovider;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.pelvevan.mapboxmapprovider.binding.MapViewBinding;
import com.pelvevan.mapprovider.ActionListener;
import com.pelvevan.mapprovider.LongClickListener;
import com.pelvevan.mapprovider.MapProjection;
import com.pelvevan.mapprovider.MapProvider;
import com.pelvevan.mapprovider.MapReadyListener;
import com.pelvevan.mapprovider.StyleReadyListener;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaVisibleRegion;

public class MapboxMapProvider extends MapProvider<MapboxMap, CoordinateConverter, MapViewBinding> {

    /**
     * Set in createView and later handed to the marker and UI settings managers, so those managers
     * can only be built after attachTo has run.
     */
    private Context context;

    @Override
    protected View createView(Context context, LayoutInflater inflater, String accessToken) {
        // Initialises the Mapbox SDK with the token before the layout that holds the MapView is
        // inflated.
        Mapbox.getInstance(context, accessToken);
        this.context = context;

        // Inflates without a parent so the base attachTo can add the root to the FrameLayout;
        // binding is assigned here as a side effect and stays set for the lifecycle forwards
        // below.
        return (binding = DataBindingUtil.inflate(inflater, LayoutIds.mapLayoutId, null, false)).getRoot();
    }

    @Override
    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager, FrameLayout frameLayout,
                         LayoutInflater layoutInflater, StyleReadyListener styleReadyListener, MapReadyListener mapReadyListener,
                         ActionListener actionListener, String initialStyle, String accessToken) {
        // This must come first: it calls createView, which assigns binding, and the next line
        // reads binding.mapView.
        super.attachTo(fragmentManager, frameLayout, layoutInflater,
                styleReadyListener, mapReadyListener, actionListener, initialStyle, accessToken);
        // The map arrives asynchronously; managers stay null and isMapReady stays false until the
        // initial style has loaded and onFirstStyleLoaded runs.
        binding.mapView.getMapAsync(mapboxMap -> loadStyle(initialStyle, mapboxMap));
    }

    /**
     * Later style loads go to onStyleLoaded through the loader's callback. The initial JSON style
     * has its own listener, which makes the map ready.
     */
    private void loadStyle(String initialStyle, MapboxMap mapboxMap) {
        ((MapboxStyleLoader)(styleLoader = new MapboxStyleLoader(mapboxMap, style2 -> onStyleLoaded(style2))))
                .setInitialStyle(initialStyle, (style -> onFirstStyleLoaded(mapboxMap, style)));

        // onStyleLoaded dereferences managers created in onMapReady, so it relies on
        // onFirstStyleLoaded having run first.
        mapboxMap.getStyle(style -> onStyleLoaded(style));
    }

    /**
     * Reached only from the initial style's listener, so onMapReady and manager creation follow
     * from that single style load.
     */
    private void onFirstStyleLoaded(MapboxMap mapboxMap, Style style) {
        Log.d("MapProvider", "getMap: first style init completed");
        onMapReady(mapboxMap);
    }

    /**
     * The managers get the new Style before listeners are told, so a StyleReadyListener sees
     * managers that already hold the current Style.
     */
    private void onStyleLoaded(Style style) {
        ((MapboxPolygonProvider) polygonManager).onStyleLoaded(style);

        ((SymbolAnnotationManager) markerManager).onStyleLoaded(style);

        ((MapboxPolylineProvider) polylineManager).onStyleLoaded(style);

        notifyStyleReady();
    }

    /**
     * Reads map directly, so call this only after onMapReady. The Projection is fetched once and
     * captured by the returned object, which converts through calculator in both directions.
     */
    @Override public MapProjection createProjection() {
       Projection projection = map.getProjection();
        return new MapProjection() {
            @Override public PointF toScreenLocation(GeoPoint geoPoint) {
                // The GeoPoint is converted to the Mapbox LatLng type before it is projected to
                // screen pixels.
                return projection.toScreenLocation(calculator.convert(geoPoint));
            }

            @Override public ViaVisibleRegion getVisibleRegion() {
                VisibleRegion visibleRegion = projection.getVisibleRegion();
                // The bounding box is rebuilt from only its south-west and north-east corners,
                // each converted to the app's type.
                LatLngBounds2 latLngBounds2 = new LatLngBounds2(
                        calculator.toViaLatLng(visibleRegion.latLngBounds.getSouthWest()),
                        calculator.toViaLatLng(visibleRegion.latLngBounds.getNorthEast())
                );

                // Passed in far-left, far-right, near-left, near-right order, then the bounds.
                return new ViaVisibleRegion(
                        calculator.toViaLatLng(visibleRegion.farLeft),
                        calculator.toViaLatLng(visibleRegion.farRight),
                        calculator.toViaLatLng(visibleRegion.nearLeft),
                        calculator.toViaLatLng(visibleRegion.nearRight),
                        latLngBounds2
                );
            }
        };
    }

    @Override
    protected void initManagers() {
        // onStyleLoaded and MapProvider.destroy depend on which concrete type goes into which
        // field.
        cameraManager = new MapboxCameraManager(map, calculator);
        polygonManager = new MapboxPolygonProvider(map, calculator);
        // The polyline, marker and circle managers also get the MapView, and the marker and UI
        // settings managers get the Context from createView. Both exist here because attachTo ran
        // before the map was requested.
        polylineManager = new MapboxPolylineProvider(map, calculator, binding.mapView);
        markerManager = new SymbolAnnotationManager(map, calculator, binding.mapView, context);
        uiSettings = new UiSettingsManager(map, context);
        heatmapManager = new MapboxHeatmapManager(map, calculator);
        circleManager = new MapboxCircleManager(map, calculator, binding.mapView);
    }

    /**
     * Called from MapProvider's field initializer, before this class's fields are set and while
     * calculator is still null, so a new converter is returned.
     */
    @Override
    protected CoordinateConverter createCalculator() {
        return calculator != null ? calculator: new CoordinateConverter();
    }

    /**
     * This and the other lifecycle forwards dereference binding, so they need attachTo to have
     * run; each passes the call unchanged to the MapView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        // The MapView is destroyed before the base class releases the marker and polyline
        // managers.
        binding.mapView.onDestroy();
        super.destroy();
    }

    @Override
    public void onLowMemory() {
        binding.mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        binding.mapView.onStop();
    }

    /**
     * Reads map, so the map must be ready. Each call adds another Mapbox listener, and earlier
     * ones stay registered.
     */
    @Override
    public void setLongClickListener(LongClickListener longClickListener) {
        map.addOnMapLongClickListener(point -> {
            longClickListener.onMapLongClick(new GeoPoint(point.getLatitude(), point.getLongitude()));
            // Returning true tells Mapbox the long click was handled.
            return true;
        });
    }

}
