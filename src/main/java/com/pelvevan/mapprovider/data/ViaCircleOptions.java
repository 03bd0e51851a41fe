/*
 * Mutable settings for a circle overlay: only the id is fixed at construction, and every other
 * property is set afterwards through setters. Nothing is validated or defaulted beyond field
 * initialisers, so center, colours, layerId and followMarker stay null, and radius, zIndex and
 * strokeWidth stay 0, until a caller sets them.
 */
package com.pelvevan.mapprovider.data;

/**
 * A circle of radius metres around center.
 */
public class ViaCircleOptions {

    private final String id;
    private GeoPoint center;
    private double radius;
    /**
     * Starts true, so a new circle counts as shown until setVisible(false) is called.
     */
    private boolean visible = true;
    private float zIndex;
    private float strokeWidth;
    /**
     * Boxed, so null marks a colour that was never set, which a plain int could not tell apart
     * from 0; fillColor works the same way.
     */
    private Integer strokeColor;
    private Integer fillColor;
    private String layerId;
    /**
     * Null unless set; this class only stores the marker and does not move center with it.
     */
    private MapMarker followMarker;

    public ViaCircleOptions(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Integer strokeColor) {
        this.strokeColor = strokeColor;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    public void setFillColor(Integer fillColor) {
        this.fillColor = fillColor;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public MapMarker getFollowMarker() {
        return followMarker;
    }

    public void setFollowMarker(MapMarker followMarker) {
        this.followMarker = followMarker;
    }
}
