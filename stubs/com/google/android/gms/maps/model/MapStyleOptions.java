// Stand-in for Google Maps' MapStyleOptions (play-services-maps; Play services is not here): a map style as its JSON.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
