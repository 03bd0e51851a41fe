package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaHeatmapOptions;

/**
 * Base for fill managers; fills are removed by their string id.
 */
public abstract class HeatmapManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public HeatmapManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addFill(ViaHeatmapOptions fillOptions);

    public abstract void updateFill(ViaHeatmapOptions fillOptions);

    public abstract void removeFillById(String id);

    public abstract void clearFills();
}
