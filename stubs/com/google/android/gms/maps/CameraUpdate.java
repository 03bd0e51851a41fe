// Stand-in for Google Maps' CameraUpdate (play-services-maps; Play services is not here): a camera move, worked out
// against the map's camera and size when the map runs it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition camera, GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
