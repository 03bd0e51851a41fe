// Stand-in for Google Maps' TileProvider (play-services-maps; Play services is not here): gives a tile overlay its images.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
