// Stand-in for Google Maps' Marker (play-services-maps; Play services is not here): a marker the map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> onMap;
    private LatLng position;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private float alpha;
    private String title;
    private String snippet;
    private boolean visible;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options, Collection<Marker> onMap) {
        this.onMap = onMap;
        position = options.position;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        alpha = options.alpha;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
        icon = options.icon;
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Where the icon's anchor lies in it, in fractions of its width and height. */
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Whether a tap at (x, y) on the screen, with the marker's anchor at (anchorX, anchorY), lands on its icon. */
    public boolean isHit(float x, float y, float anchorX, float anchorY, float density) {
        // A resource icon is not decoded here: it counts as a 48 dp square.
        float width = icon != null && icon.bitmap != null ? icon.bitmap.getWidth() : 48 * density;
        float height = icon != null && icon.bitmap != null ? icon.bitmap.getHeight() : 48 * density;
        float left = anchorX - anchorU * width;
        float top = anchorY - anchorV * height;
        return visible && alpha > 0 && x >= left && x <= left + width && y >= top && y <= top + height;
    }
}
