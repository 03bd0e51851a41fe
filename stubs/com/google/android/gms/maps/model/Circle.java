// Stand-in for Google Maps' Circle (play-services-maps; Play services is not here): a circle on the ground the map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * The setters only store values and no getters read them back, unlike Google Maps, whose Circle
 * reports each property.
 */
public final class Circle {
    private final Collection<Circle> onMap;
    private LatLng center;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    private float zIndex;
    private boolean visible;

    public Circle(CircleOptions options, Collection<Circle> onMap) {
        this.onMap = onMap;
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
