/*
 * Draws heatmaps as Google tile overlays backed by HeatmapTileProvider, keyed by string id.
 * addHeatmap converts the weighted points, builds a provider with gradient, opacity and radius,
 * wraps it in an overlay and stores both. updateHeatmap feeds new settings to the stored provider
 * and clears the overlay's tile cache so the change shows. removeHeatmapById and clearHeatmaps
 * take overlays off the map and drop their entries.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;
import com.pelvevan.mapprovider.HeatmapManager;
import com.pelvevan.mapprovider.data.ViaHeatmapOptions;
import com.pelvevan.mapprovider.data.ViaHeatmapGradient;
import com.pelvevan.mapprovider.data.ViaWeightedLatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each id holds one tile overlay and its provider. updateHeatmap can then change the data without
 * adding another overlay.
 */
public final class GoogleHeatmapManager extends HeatmapManager<GoogleMap, GoogleMapUtils> {
    /**
     * Insertion-ordered, and each entry pairs a provider with the overlay that draws it.
     */
    private final Map<String, HeatmapEntry> heatmaps = new LinkedHashMap<String, HeatmapEntry>();

    public GoogleHeatmapManager(GoogleMap map, GoogleMapUtils utils) {
        super(map, utils);
    }

    /**
     * Converts each point through calculator. The Double weight is unboxed by WeightedLatLng, so
     * every point must carry a weight.
     */
    private List<WeightedLatLng> toHeatmapPoints(List<? extends ViaWeightedLatLng> points) {
        List<WeightedLatLng> result = new ArrayList<>(points.size());
        for (ViaWeightedLatLng point : points) {
            LatLng value = calculator.convert(point);
            Double weight = point.getWeight();
            result.add(new WeightedLatLng(value, weight));
        }
        return result;
    }

    @Override
    public void addHeatmap(ViaHeatmapOptions heatmapOptions) {
        HeatmapEntry entry = heatmaps.get(heatmapOptions.getId());
        // A duplicate id first removes the old overlay, so the new heatmap replaces it instead of
        // stacking on top.
        if (entry != null) {
            String str = heatmapOptions.getId();
            removeHeatmapById(str);
        }
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        List<ViaWeightedLatLng> data = heatmapOptions.getWeightedData();
        List<WeightedLatLng> list;
        if (data != null) {
            list = toHeatmapPoints(data);
        } else {
            list = null;
        }
        builder.weightedData(list);
        ViaHeatmapGradient gradient = heatmapOptions.getGradient();
        // The colors and start points are passed together as one gradient. A null gradient is
        // passed on as null.
        builder.gradient(gradient != null ? new Gradient(gradient.getColors(), gradient.getStartPoints()) : null);
        builder.opacity(heatmapOptions.getOpacity());
        builder.radius(heatmapOptions.getRadius());
        HeatmapTileProvider tileProvider = builder.build();
        String id = heatmapOptions.getId();
        TileOverlayOptions options = new TileOverlayOptions();
        options.zIndex(heatmapOptions.getZIndex());
        options.tileProvider(tileProvider);
        TileOverlay tileOverlay = map.addTileOverlay(options);
        // The provider is stored with its overlay because updateHeatmap feeds new data to the same
        // provider.
        heatmaps.put(id, new HeatmapEntry(tileProvider, tileOverlay));
    }

    @Override
    public void clearHeatmaps() {
        for (HeatmapEntry entry : heatmaps.values()) {
            TileOverlay it = entry.getTileOverlay();
            if (it != null) {
                it.remove();
            }
        }
        heatmaps.clear();
    }

    @Override
    public void removeHeatmapById(String id) {
        HeatmapEntry entry = heatmaps.remove(id);
        if (entry != null) {
            TileOverlay it = entry.getTileOverlay();
            if (it != null) {
                it.remove();
            }
        }
    }

    @Override
    public void updateHeatmap(ViaHeatmapOptions heatmapOptions) {
        // Updates in place when the id is known. Otherwise it behaves like addHeatmap.
        HeatmapEntry entry = heatmaps.get(heatmapOptions.getId());
        if (entry != null) {
            HeatmapTileProvider tileProvider = entry.getTileProvider();
            List<ViaWeightedLatLng> data = heatmapOptions.getWeightedData();
            List<WeightedLatLng> points;
            if (data != null) {
                points = toHeatmapPoints(data);
            } else {
                points = null;
            }
            // The whole data set is replaced, not merged with the earlier points.
            tileProvider.setWeightedData(points);
            ViaHeatmapGradient gradient = heatmapOptions.getGradient();
            tileProvider.setGradient(gradient != null ? new Gradient(gradient.getColors(), gradient.getStartPoints()) : null);
            tileProvider.setRadius(heatmapOptions.getRadius());
            tileProvider.setOpacity(heatmapOptions.getOpacity());
            TileOverlay tileOverlay = entry.getTileOverlay();
            // The overlay keeps tiles it has already drawn, so without clearing the cache the map
            // would keep showing the old heatmap.
            tileOverlay.clearTileCache();
            tileOverlay.setZIndex(heatmapOptions.getZIndex());
        } else {
            // An unknown id is added as a new heatmap.
            addHeatmap(heatmapOptions);
        }
    }

    /**
     * Pairs a provider with its overlay. Equality and hashCode use both fields, and either may be
     * null.
     */
    private static final class HeatmapEntry {
        private final HeatmapTileProvider tileProvider;
        private final TileOverlay tileOverlay;

        public HeatmapEntry(HeatmapTileProvider tileProvider, TileOverlay tileOverlay) {
            this.tileProvider = tileProvider;
            this.tileOverlay = tileOverlay;
        }

        public final TileOverlay getTileOverlay() {
            return tileOverlay;
        }

        public final HeatmapTileProvider getTileProvider() {
            return tileProvider;
        }

        @Override
        public boolean equals(Object other) {
            return this == other || ((other instanceof HeatmapEntry)
                    && Objects.equals(this.tileProvider, ((HeatmapEntry) other).tileProvider)
                    && Objects.equals(this.tileOverlay, ((HeatmapEntry) other).tileOverlay));
        }

        @Override
        public int hashCode() {
            int i = 0;
            HeatmapTileProvider provider = this.tileProvider;
            int n = 31;
            int m = provider != null ? provider.hashCode() : 0;
            TileOverlay overlay = this.tileOverlay;
            if (overlay != null) {
                i = overlay.hashCode();
            }
            // Combines the two hashes as 31 times the provider hash plus the overlay hash, with
            // null counted as 0. For example, hashes 2 and 5 give 67.
            return n * m + i;
        }

        @Override
        public String toString() {
            return "GoogleHeatmap(tileProvider=" + this.tileProvider + ", tileOverlay=" + this.tileOverlay + ")";
        }
    }
}
