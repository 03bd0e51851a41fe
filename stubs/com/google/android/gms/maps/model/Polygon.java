// Stand-in for Google Maps' Polygon (play-services-maps; Play services is not here): a filled shape the map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Drops the options' stroke width and offers no way to read back holes, colours or z-index, unlike
 * Google Maps; point lists are copied in and out.
 */
public final class Polygon {
    private final Collection<Polygon> onMap;
    private List<LatLng> points;
    private List<List<LatLng>> holes;
    private int fillColor;
    private int strokeColor;
    private float zIndex;
    private boolean visible;

    public Polygon(PolygonOptions options, Collection<Polygon> onMap) {
        this.onMap = onMap;
        points = new ArrayList<>(options.points);
        holes = new ArrayList<>(options.holes);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public void remove() {
        onMap.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setHoles(List<? extends List<LatLng>> holes) {
        this.holes = new ArrayList<>(holes);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
