/*
 * Carries the display properties of one map marker for a marker manager to read. The id is fixed
 * at construction, and every other field is mutable and starts at a default, so a caller sets only
 * what differs and can update the same object before passing it again to updateMarker.
 */
package com.pelvevan.mapprovider.data;

import android.graphics.Bitmap;

/**
 * A marker icon at a position; the icon bitmap wins over the resource id.
 */
public class MapMarker {

    /**
     * The only final field and the only one without a setter; MarkerManager.removeMarker takes a
     * string id of this kind.
     */
    private final String id;
    /**
     * Starts null, so a position must be set before the marker has a location.
     */
    private GeoPoint position;
    /**
     * Non-zero defaults: anchor CENTER, alpha 1f, visible true, refFrame VIEWPORT and scale 1f.
     * Booleans start false, other floats 0 and object fields null.
     */
    private MarkerAnchor anchor = MarkerAnchor.CENTER;
    private boolean draggable;
    private float rotation;
    /**
     * Alpha 1f means fully opaque; the setter accepts any float without clamping.
     */
    private float alpha = 1f;
    private String title;
    private String snippet;
    private boolean visible = true;
    /**
     * icon, iconResId and iconName are independent fields that may all be set at once; nothing in
     * this class chooses between them.
     */
    private Bitmap icon;
    /**
     * A boxed Integer, so null means no resource id rather than 0.
     */
    private Integer iconResId;
    private String layerId;
    private MarkerRefFrame refFrame = MarkerRefFrame.VIEWPORT;
    private boolean flat;
    private float zIndex;
    private String text;
    private boolean clickable;
    /**
     * Holds any caller object and hands it back unchanged through getTag.
     */
    private Object tag;
    /**
     * Scale starts at 1f and accepts any float, including zero or negative values.
     */
    private float scale = 1f;
    private String iconName;

    public MapMarker(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public MarkerAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(MarkerAnchor anchor) {
        this.anchor = anchor;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public MarkerRefFrame getRefFrame() {
        return refFrame;
    }

    public void setRefFrame(MarkerRefFrame refFrame) {
        this.refFrame = refFrame;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public enum MarkerAnchor {
        TOP, BOTTOM, LEFT, RIGHT, CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /**
     * Whether the icon lies on the map plane or faces the viewport.
     */
    public enum MarkerRefFrame {
        MAP, VIEWPORT
    }
}
