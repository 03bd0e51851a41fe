// Stand-in for Google Maps' TileOverlay (play-services-maps; Play services is not here): an overlay the map keeps; the map
// draws nothing, so it asks its tile provider for no tiles and caches none.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> onMap;
    private float zIndex;

    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> onMap) {
        this.onMap = onMap;
        this.zIndex = options.zIndex;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void clearTileCache() {
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
