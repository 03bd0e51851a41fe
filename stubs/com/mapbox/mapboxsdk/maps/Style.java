// Stand-in for Mapbox's Style (mapbox-android-sdk; its native renderer does not load here). It keeps the sources, layers
// (bottom to top) and images the app adds, and the URI or JSON it was built from; the sources and layers of a style
// fetched from a URI or given as JSON are not read (nothing is drawn). Once the map loads another style this one is gone:
// its calls throw, as the real style's do.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String uri;
        private String json;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder fromJson(String json) {
            this.json = json;
            return this;
        }

        Style build() {
            return new Style(uri, json);
        }
    }

    private final String uri;
    private final String json;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

    private Style(String uri, String json) {
        this.uri = uri;
        this.json = json;
    }

    public String getUri() {
        return uri;
    }

    public String getJson() {
        return json;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public List<Source> getSources() {
        validate("getSources");
        return new ArrayList<>(sources.values());
    }

    public void addSource(Source source) {
        validate("addSource");
        if (sources.containsKey(source.getId())) throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        validate("getSource");
        return sources.get(id);
    }

    public boolean removeSource(String id) {
        validate("removeSource");
        return sources.remove(id) != null;
    }

    /** Bottom to top. */
    public List<Layer> getLayers() {
        validate("getLayers");
        return new ArrayList<>(layers);
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /** Below the named layer; on top when the style has no such layer. */
    public void addLayerBelow(Layer layer, String below) {
        validate("addLayerBelow");
        Layer under = getLayer(below);
        addLayerAt(layer, under == null ? layers.size() : layers.indexOf(under));
    }

    private void addLayerAt(Layer layer, int index) {
        validate("addLayer");
        if (getLayer(layer.getId()) != null) throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        layers.add(index, layer);
    }

    public Layer getLayer(String id) {
        validate("getLayer");
        for (Layer layer : layers) if (layer.getId().equals(id)) return layer;
        return null;
    }

    public boolean removeLayer(String id) {
        validate("removeLayer");
        return layers.remove(getLayer(id));
    }

    public void addImage(String name, Bitmap image) {
        validate("addImage");
        images.put(name, image);
    }

    public void addImage(String name, Drawable drawable) {
        Bitmap bitmap = BitmapUtils.getBitmapFromDrawable(drawable);
        if (bitmap == null) throw new IllegalArgumentException("Failed to decode image. The resource provided must be a Bitmap.");
        addImage(name, bitmap);
    }

    public Bitmap getImage(String id) {
        validate("getImage");
        return images.get(id);
    }

    void onLoaded() {
        fullyLoaded = true;
    }

    /** The map loads another style: this one's sources, layers and images go. */
    void clear() {
        fullyLoaded = false;
        sources.clear();
        layers.clear();
        images.clear();
    }

    private void validate(String call) {
        if (!fullyLoaded) throw new IllegalStateException("Calling " + call + " when a newer style is loading/has loaded.");
    }
}
