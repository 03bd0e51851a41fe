// Stand-in for the Mapbox Maps SDK's entry point (mapbox-android-sdk): the SDK's native renderer (libmapbox-gl) does not
// load here. It keeps the access token it is given; nothing is downloaded and nothing is sent.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private String accessToken;

    private Mapbox() {
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) instance = new Mapbox();
        instance.accessToken = accessToken;
        return instance;
    }
}
