/*
 * Mutable polyline settings with a fixed id; points and styling are all set after construction.
 * Width and zIndex start at 0, visible starts true, and geodesic and clickable start false. Line
 * ends are described in two ways: per-end startCap and endCap of type ViaCap, and a single cap of
 * type CapStyle. jointType is typed LineCap. Each of these is stored independently and stays null
 * until set.
 */
package com.pelvevan.mapprovider.data;

import java.util.List;

/**
 * A polyline; lines of one layerId share a layer.
 */
public class ViaPolylineOptions {

    private final String id;
    /**
     * Stored as the caller's list reference, so later edits to the list show through getPoints.
     */
    private List<GeoPoint> points;
    private String layerId;
    /**
     * Starts at 0 and is stored unchecked, so any float, including a negative one, passes through.
     */
    private float width;
    private float zIndex;
    private boolean geodesic;
    private boolean visible = true;
    private boolean clickable;
    /**
     * Boxed, so null stands for no colour chosen rather than the int 0.
     */
    private Integer color;
    /**
     * Null until set; start and end caps are kept in separate fields, so each end can differ.
     */
    private ViaCap startCap;
    private ViaCap endCap;
    private LineCap jointType;
    /**
     * Held alongside startCap and endCap; setting it changes neither of those, nor they it.
     */
    private CapStyle cap;

    public ViaPolylineOptions(String id) {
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

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public ViaCap getStartCap() {
        return startCap;
    }

    public void setStartCap(ViaCap startCap) {
        this.startCap = startCap;
    }

    public ViaCap getEndCap() {
        return endCap;
    }

    public void setEndCap(ViaCap endCap) {
        this.endCap = endCap;
    }

    public LineCap getJointType() {
        return jointType;
    }

    public void setJointType(LineCap jointType) {
        this.jointType = jointType;
    }

    public CapStyle getCap() {
        return cap;
    }

    public void setCap(CapStyle cap) {
        this.cap = cap;
    }

}
