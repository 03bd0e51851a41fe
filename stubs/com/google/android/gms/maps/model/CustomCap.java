// Stand-in for Google Maps' CustomCap (play-services-maps; Play services is not here): a polyline end drawn with an image.
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;

    public CustomCap(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }
}
