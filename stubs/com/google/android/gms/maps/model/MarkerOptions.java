// Stand-in for Google Maps' MarkerOptions (play-services-maps; Play services is not here).
package com.google.android.gms.maps.model;

/**
 * Defaults match Google Maps (anchor at bottom centre, opaque, visible), but this stub has no
 * getters, so only this package reads them.
 */
public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float rotation;
    float alpha = 1f;
    String title;
    String snippet;
    boolean visible = true;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The map draws nothing, so a marker cannot be dragged on it. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
