/*
 * Adapts a Kotlin one-argument function to Mapbox's style-loaded listener, passing each loaded
 * Style to it and ignoring its return value.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.Style;

import kotlin.jvm.functions.Function1;

public final class MapboxStyleListener implements Style.OnStyleLoaded {

    private final Function1 callback;

    public MapboxStyleListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        this.callback.invoke(style);
    }

}
