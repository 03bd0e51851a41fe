/*
 * Plugs Google Maps into the MapProvider base. createView inflates the layout through data
 * binding. attachTo looks up the SupportMapFragment and asks for the map asynchronously, and
 * handleMapReady passes the map to the base onMapReady. initManagers builds one manager per
 * feature, all sharing the same map and calculator. Most lifecycle hooks do nothing; only
 * onLowMemory and destroy act.
 */
package com.pelvevan.googlemapprovider;

import via.viavan.driver.R;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.VisibleRegion;
import com.pelvevan.googlemapprovider.layout.LinearLayoutBinding;
import com.pelvevan.mapprovider.ActionListener;
import com.pelvevan.mapprovider.LongClickListener;
import com.pelvevan.mapprovider.MapProvider;
import com.pelvevan.mapprovider.MapReadyListener;
import com.pelvevan.mapprovider.StyleLoader;
import com.pelvevan.mapprovider.StyleReadyListener;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaVisibleRegion;

import kotlin.Unit;

public class GoogleMapProvider extends MapProvider<GoogleMap, GoogleMapUtils, LinearLayoutBinding> {
  private SupportMapFragment mapFragment;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
  }

  @Override
  protected GoogleMapUtils createCalculator() {
    // Reuses an existing calculator, so repeated calls keep one instance.
    return calculator == null ? new GoogleMapUtils() : calculator;
  }

  @Override
  protected View createView(Context context, final LayoutInflater inflater, String url) {
    // Inflated with no parent and not attached; the binding is kept in the field and its root view
    // is returned.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_google_map, null, false);
    return binding.getRoot();
  }

  @Override
  public void attachTo(FragmentManager fm, final FrameLayout container, final LayoutInflater inflater,
                       StyleReadyListener styleReadyListener, MapReadyListener mapReadyListener,
                       ActionListener actionListener, String accessToken, String url) {
    super.attachTo(fm, container, inflater, styleReadyListener, mapReadyListener, actionListener,
            accessToken, url);
    // With a null fragment manager or no fragment under that id, the map is never requested, so
    // handleMapReady never runs.
    if (fm != null) {
      mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.fragment_google_map_mf);
      if (mapFragment != null) {
        mapFragment.getMapAsync(googleMap -> handleMapReady(googleMap));
      }
    }
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onLowMemory() {
    // Clears everything drawn on the map, then empties each manager's records so that none of them
    // keeps objects already gone from the map.
    map.clear();
    getMarkerManager().clearMarkers();
    getCircleManager().clearCircles();
    getHeatmapManager().clearHeatmaps();
    getPolygonManager().clearPolygons();
    getPolylineManager().clearPolylines();
    if (actionListener != null)
      actionListener.onAction();
  }

  @Override
  public void destroy() {
    super.destroy();
    // The fragment's onDestroy is called directly, after the base class's destroy.
    if (mapFragment != null)
      mapFragment.onDestroy();
  }

  @Override
  public com.pelvevan.mapprovider.MapProjection createProjection() {
    // The projection is taken once, so the returned object answers for the camera as it was when
    // createProjection ran.
    final Projection projection = map.getProjection();
    return new com.pelvevan.mapprovider.MapProjection() {
      @Override
      public PointF toScreenLocation(GeoPoint latLng) {
        return new PointF(projection.toScreenLocation(calculator.convert(latLng)));
      }

      @Override
      public ViaVisibleRegion getVisibleRegion() {
        VisibleRegion region = projection.getVisibleRegion();
        // The bounds come from the visible region's southwest and northeast corners.
        LatLngBounds2 bounds = new LatLngBounds2(calculator.toViaLatLng(region.latLngBounds.southwest),
                calculator.toViaLatLng(region.latLngBounds.northeast));
        return new ViaVisibleRegion(
                calculator.toViaLatLng(region.farLeft),
                calculator.toViaLatLng(region.farRight),
                calculator.toViaLatLng(region.nearLeft),
                calculator.toViaLatLng(region.nearRight), bounds);
      }
    };
  }

  private void handleMapReady(GoogleMap googleMap) {
    super.onMapReady(googleMap);
  }

  private void onStyleLoaded(Unit ignore) {
    notifyStyleReady();
  }

  @Override
  protected void initManagers() {
    // The style callback ends in notifyStyleReady, so style readiness is signalled only through
    // StyleManager.
    StyleLoader.StyleCallback<Unit> styleCallback = unit -> onStyleLoaded(unit);
    styleLoader = new StyleManager(map, styleCallback);
    cameraManager = new GoogleCameraManager(map, calculator);
    polygonManager = new GooglePolygonManager(map, calculator);
    polylineManager = new GooglePolylineProvider(map, calculator);
    markerManager = new GoogleMarkerManager(map, calculator);
    uiSettings = new UiSettingsManager(map);
    heatmapManager = new GoogleHeatmapManager(map, calculator);
    circleManager = new GoogleCircleManager(map, calculator);
  }

  @Override
  public void setLongClickListener(LongClickListener longClickListener) {
    // Replaces any earlier long-click listener and converts each LatLng into a GeoPoint.
    map.setOnMapLongClickListener(latLng -> {
      longClickListener.onMapLongClick(new GeoPoint(latLng.latitude, latLng.longitude));
    });
  }
}
