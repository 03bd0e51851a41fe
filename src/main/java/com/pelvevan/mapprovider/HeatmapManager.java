/*
 * Holds the vendor map and coordinate calculator, both fixed by the constructor, for a subclass
 * that adds, updates and clears heatmaps described by ViaHeatmapOptions.
 */
package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaHeatmapOptions;

/**
 * Base for heatmap managers; heatmaps are removed by their string id.
 */
public abstract class HeatmapManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public HeatmapManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addHeatmap(ViaHeatmapOptions heatmapOptions);

    public abstract void updateHeatmap(ViaHeatmapOptions heatmapOptions);

    public abstract void removeHeatmapById(String id);

    public abstract void clearHeatmaps();
}
