package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.pelvevan.mapprovider.FillManager;
import com.pelvevan.mapprovider.data.ViaHeatmapOptions;

/**
 * Fill calls are accepted and ignored; this class draws nothing on the map.
 */
public final class HeatmapManager extends FillManager<MapboxMap, CoordinateConverter> {
  public HeatmapManager(MapboxMap map, CoordinateConverter utils) {
    super(map, utils);
  }

  @Override
  public void clearFills() {
  }

  @Override
  public void addFill(ViaHeatmapOptions heatmapOptions) {
  }

  @Override
  public void removeFillById(String id) {
  }

  @Override
  public void updateFill(ViaHeatmapOptions heatmapOptions) {
  }
}
