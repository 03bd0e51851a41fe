// Stand-in for Google Maps' TileOverlayOptions (play-services-maps; Play services is not here).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    float zIndex;

    /** The map draws no tiles, so it never asks the provider for one. */
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
