// Stand-in for Google Maps' RoundCap (play-services-maps; Play services is not here).
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
