/*
 * Mutable polygon settings with a fixed id; outline, holes and styling are all filled in through
 * setters after construction. Holes is a list of rings, each itself a list of GeoPoints, and stays
 * null until set. Colours are boxed so that null means unset. Width and zIndex start at 0, visible
 * starts at true, and geodesic and clickable start at false. No check relates the holes to the
 * outer points or to each other.
 */
package com.pelvevan.mapprovider.data;

import java.util.List;

/**
 * A polygon with optional holes, drawn in the layer named by layerId.
 */
public class ViaPolygonOptions {

    private final String id;
    private List<GeoPoint> points;
    /**
     * Outer list has one inner list per hole; both levels are stored as the caller's references,
     * so later edits to either show through getHoles.
     */
    private List<List<GeoPoint>> holes;
    private String layerId;
    /**
     * Null until set and independent of strokeColor, so fill and outline can be given separately
     * or left unset.
     */
    private Integer fillColor;
    private Integer strokeColor;
    private float strokeWidth;
    private float zIndex;
    /**
     * The only flag that starts true; geodesic and clickable start false.
     */
    private boolean visible = true;
    private boolean geodesic;
    private boolean clickable;

    public ViaPolygonOptions(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public void setPoints(List<GeoPoint> points) {
        this.points = points;
    }

    public List<List<GeoPoint>> getHoles() {
        return holes;
    }

    public void setHoles(List<List<GeoPoint>> holes) {
        this.holes = holes;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    public void setFillColor(Integer fillColor) {
        this.fillColor = fillColor;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Integer strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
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

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

}
