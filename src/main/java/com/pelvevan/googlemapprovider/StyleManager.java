/*
 * Applies a JSON map style and calls the callback only when the map accepts it.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.pelvevan.mapprovider.StyleLoader;
import com.pelvevan.mapprovider.StyleOptions;

import kotlin.Unit;

public final class StyleManager extends StyleLoader<GoogleMap, Unit> {
    public StyleManager(GoogleMap map, StyleLoader.StyleCallback<Unit> callback) {
        super(map, callback);
    }

    @Override
    public void loadStyle(StyleOptions styleOptions) {
        String json = styleOptions.json;
        // A null JSON string or a style the map rejects produces no callback at all.
        if (json != null && map.setMapStyle(new MapStyleOptions(json))) {
            callback.onLoaded(null);
        }
    }
}
