/*
 * Binds the CircleManager contract to a MapboxMap, handing the map and the CoordinateConverter to
 * the base class. It implements Style.OnStyleLoaded so it can be passed where that callback is
 * taken. Every override has an empty body, so calls leave the map unchanged.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.pelvevan.mapprovider.CircleManager;
import com.pelvevan.mapprovider.data.ViaCircleOptions;

public final class MapboxCircleManager extends CircleManager<MapboxMap, CoordinateConverter> implements Style.OnStyleLoaded {
  public MapboxCircleManager(MapboxMap map, CoordinateConverter utils, MapView mapView) {
    super(map, utils);
  }

  @Override
  public void clearCircles() {
  }

  @Override
  public void addCircle(ViaCircleOptions viaCircleOptions) {
  }

  @Override
  public void updateCircle(ViaCircleOptions viaCircleOptions) {
  }

  @Override
  public void removeCircleById(String id) {
  }

  @Override
  public void onStyleLoaded(Style style) {
  }
}
