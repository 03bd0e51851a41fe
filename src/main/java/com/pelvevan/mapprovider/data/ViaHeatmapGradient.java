package com.pelvevan.mapprovider.data;

/**
 * Heatmap colours and the intensity fractions where each starts.
 */
public class ViaHeatmapGradient {

    private final int[] colors;
    private final float[] startPoints;

    public ViaHeatmapGradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getStartPoints() {
        return startPoints;
    }
}
