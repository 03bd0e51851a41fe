/*
 * Owns one vendor map and the managers that act on it, and fixes the order of setup. attachTo
 * stores the listeners and adds the view from createView. A subclass then obtains the map and
 * calls onMapReady, which sets map, runs initManagers and fires the ready listener;
 * notifyStyleReady fires the style listener on each style load. Until onMapReady, map and every
 * manager field are null, so the getters return null. destroy releases the marker and polyline
 * managers where they exist.
 */
package com.pelvevan.mapprovider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Loads the vendor's MapView and creates the managers that work on the vendor map.
 */
public abstract class MapProvider<T, V extends GeoCalculator, S extends ViewDataBinding> {

    protected S binding;
    protected T map;
    protected StyleLoader styleLoader;
    protected CameraManager cameraManager;
    protected PolygonManager polygonManager;
    protected PolylineManager polylineManager;
    protected UiSettings2 uiSettings;
    protected MarkerManager markerManager;
    protected HeatmapManager heatmapManager;
    protected CircleManager circleManager;
    /**
     * Runs during this class's construction, before any subclass field or constructor body, so
     * createCalculator overrides must not depend on subclass state.
     */
    protected final V calculator = createCalculator();
    private MapReadyListener readyListener;
    private StyleReadyListener styleReadyListener;
    protected ActionListener actionListener;

    protected abstract void initManagers();

    public CameraManager getCamera() {
        return cameraManager;
    }

    public CircleManager getCircleManager() {
        return circleManager;
    }

    public UiSettings2 getUiSettings() {
        return uiSettings;
    }

    protected abstract V createCalculator();

    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager, FrameLayout frameLayout,
                         LayoutInflater layoutInflater, StyleReadyListener styleReadyListener, MapReadyListener mapReadyListener,
                         ActionListener actionListener, String initialStyle, String accessToken) {

        this.readyListener = mapReadyListener;
        this.styleReadyListener = styleReadyListener;
        this.actionListener = actionListener;
        // The view is created with the FrameLayout's own context.
        frameLayout.addView(createView(frameLayout.getContext(), layoutInflater, accessToken));
    }

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onLowMemory();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onStart();

    public abstract void onStop();

    public abstract MapProjection createProjection();

    public abstract void setLongClickListener(LongClickListener longClickListener);

    protected abstract View createView(Context context, LayoutInflater layoutInflater, String accessToken);

    /*
        true once the vendor map has been delivered
    */
    public boolean isMapReady() {
        return map != null;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public HeatmapManager getHeatmapManager() {
        return heatmapManager;
    }

    /**
     * Managers exist only after onMapReady, so a destroy before that releases nothing here.
     */
    public void destroy() {
        if(markerManager != null)
            markerManager.onDestroy();

        if(polylineManager != null)
            polylineManager.onDestroy();
    }

    protected void onMapReady(T map) {
        // map is assigned before initManagers because the managers are built from it, and the
        // listener fires last so it finds them in place.
        this.map = map;
        initManagers();

        if(readyListener != null)
            readyListener.onReady();
    }

    protected void notifyStyleReady() {
        if(styleReadyListener != null)
            styleReadyListener.onStyleReady();
    }

    public PolygonManager getPolygonManager() {
        return polygonManager;
    }

    public PolylineManager getPolylineManager() {
        return polylineManager;
    }

    public StyleLoader getStyleLoader() {
        return styleLoader;
    }

    public GeoCalculator getCalculator() {
        return calculator;
    }
}
