/*
 * Binds the HeatmapManager contract to a MapboxMap by passing the map and the CoordinateConverter
 * to the base class. Each override has an empty body, so heatmap calls leave the map as it is.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.pelvevan.mapprovider.HeatmapManager;
import com.pelvevan.mapprovider.data.ViaHeatmapOptions;

public final class MapboxHeatmapManager extends HeatmapManager<MapboxMap, CoordinateConverter> {
  public MapboxHeatmapManager(MapboxMap map, CoordinateConverter utils) {
    super(map, utils);
  }

  @Override
  public void clearHeatmaps() {
  }

  @Override
  public void addHeatmap(ViaHeatmapOptions heatmapOptions) {
  }

  @Override
  public void removeHeatmapById(String id) {
  }

  @Override
  public void updateHeatmap(ViaHeatmapOptions heatmapOptions) {
  }
}
