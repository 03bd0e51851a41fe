/*
 * Heatmap settings whose id and weightedData come from construction and whose other values come
 * from the full constructor or from setters. The short constructor leaves gradient null, opacity
 * 0.7, radius 20, zIndex 0 and showLabels false. showLabels has a getter but no setter, so it is
 * fixed once the object is built.
 */
package com.pelvevan.mapprovider.data;

import java.util.List;

/**
 * A heatmap of weighted points.
 */
public class ViaHeatmapOptions {

    private final String id;
    /**
     * Kept as the caller's list reference, so later edits to that list show through
     * getWeightedData.
     */
    private List<ViaWeightedLatLng> weightedData;
    private ViaHeatmapGradient gradient;
    /**
     * Field initialisers run before either constructor body, so these defaults hold until the full
     * constructor or a setter replaces them.
     */
    private double opacity = 0.7;
    private int radius = 20;
    private float zIndex;

    private boolean showLabels;

    public ViaHeatmapOptions(String id, List<ViaWeightedLatLng> weightedData) {
        this.id = id;
        this.weightedData = weightedData;
    }

    public ViaHeatmapOptions(String id, List<ViaWeightedLatLng> weightedData, ViaHeatmapGradient gradient, double opacity, int radius, boolean showLabels) {
        // Chains to the short constructor so the defaults are applied first; zIndex keeps 0
        // because no parameter sets it.
        this(id, weightedData);
        this.gradient = gradient;
        this.opacity = opacity;
        this.radius = radius;
        this.showLabels = showLabels;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public String getId() {
        return id;
    }

    public List<ViaWeightedLatLng> getWeightedData() {
        return weightedData;
    }

    public void setWeightedData(List<ViaWeightedLatLng> weightedData) {
        this.weightedData = weightedData;
    }

    public ViaHeatmapGradient getGradient() {
        return gradient;
    }

    public void setGradient(ViaHeatmapGradient gradient) {
        this.gradient = gradient;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

}
