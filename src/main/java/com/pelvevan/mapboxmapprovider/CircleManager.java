package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.pelvevan.mapprovider.LineManager2;
import com.pelvevan.mapprovider.data.ViaCircleOptions;

public final class CircleManager extends LineManager2<MapboxMap, CoordinateConverter> implements Style.OnStyleLoaded {
  /**
   * mapView is not stored; only map and utils reach the base class. The line calls leave the map
   * unchanged.
   */
  public CircleManager(MapboxMap map, CoordinateConverter utils, MapView mapView) {
    super(map, utils);
  }

  @Override
  public void clearLines() {
  }

  @Override
  public void addLine(ViaCircleOptions viaCircleOptions) {
  }

  @Override
  public void updateLine(ViaCircleOptions viaCircleOptions) {
  }

  @Override
  public void removeLineById(String id) {
  }

  @Override
  public void onStyleLoaded(Style style) {
  }
}
