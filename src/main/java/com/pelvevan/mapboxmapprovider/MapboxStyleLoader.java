/*
 * Loads Mapbox styles under the shared StyleLoader contract and reports each loaded Style to the
 * callback given at construction. loadStyle uses the URI when one is set and the JSON otherwise.
 * In both branches a local function object, wrapped in MapboxStyleListener, routes the result
 * through forwardStyle and applyStyle to callback.onLoaded. setInitialStyle skips that path and
 * hands the load to the listener the caller passes.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.pelvevan.mapprovider.StyleLoader;
import com.pelvevan.mapprovider.StyleOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MapboxStyleLoader extends StyleLoader<MapboxMap, Style> {

    public MapboxStyleLoader(MapboxMap map, StyleCallback<Style> callback) {
        super(map, callback);
    }

    @Override public void loadStyle(StyleOptions viaStyleOptions) {
        String uri = viaStyleOptions.uri;
        Style.Builder builder2;
        Style.OnStyleLoaded callback;
        // When a URI is set, json is not read at all.
        if (uri != null) {
            MapboxMap mapboxMap = this.map;
            builder2 = new Style.Builder().fromUri(uri);

            // bound reference to onStyleLoaded, forwarding the loaded style to the callback
            class UriStyleReference extends FunctionReferenceImpl implements Function1 {
                UriStyleReference(MapboxStyleLoader loader) {
                    // Arity 1 with this loader as receiver; forward later casts receiver back to
                    // reach forwardStyle.
                    super(1, loader, MapboxStyleLoader.class, "onStyleLoaded", "onStyleLoaded(Lcom/mapbox/mapboxsdk/maps/Style;)V", 0);
                }

                public final void forward(Style style) {
                    MapboxStyleLoader.forwardStyle((MapboxStyleLoader)this.receiver, style);
                }

                @Override
                public Object invoke(Object style) {
                    // Function1 takes and returns Object, so the argument is cast to Style and
                    // Unit is returned.
                    this.forward((Style)style);
                    return Unit.INSTANCE;
                }
            }

            callback = new MapboxStyleListener(new UriStyleReference(this));
            mapboxMap.setStyle(builder2, callback);
        } else {
            String json = viaStyleOptions.json;
            // With neither a URI nor JSON, no style is set and the callback never fires.
            if (json != null) {
                MapboxMap mapboxMap = this.map;
                builder2 = new Style.Builder().fromJson(json);

                class JsonStyleReference extends FunctionReferenceImpl implements Function1 {
                    JsonStyleReference(MapboxStyleLoader loader) {
                        super(1, loader, MapboxStyleLoader.class, "onStyleLoaded", "onStyleLoaded(Lcom/mapbox/mapboxsdk/maps/Style;)V", 0);
                    }

                    public final void forward(Style style) {
                        MapboxStyleLoader.forwardStyle((MapboxStyleLoader)this.receiver, style);
                    }

                    @Override
                    public Object invoke(Object style) {
                        this.forward((Style)style);
                        return Unit.INSTANCE;
                    }
                }

                callback = new MapboxStyleListener(new JsonStyleReference(this));
                mapboxMap.setStyle(builder2, callback);
            }
        }

    }

    /**
     * The listener here is the caller's, not callback, so this load is not reported through
     * onLoaded; in MapboxMapProvider this listener is what triggers onMapReady.
     */
    public final void setInitialStyle(String initialJson, Style.OnStyleLoaded style) {
        MapboxMap mapboxMap = this.map;
        Style.Builder builder = new Style.Builder().fromJson(initialJson);
        mapboxMap.setStyle(builder, style);
    }

    /**
     * Static entry point for the function objects in loadStyle, which reach the private applyStyle
     * through it.
     */
    public static final void forwardStyle(MapboxStyleLoader loader, Style style) {
        loader.applyStyle(style);
    }

    private void applyStyle(Style style) {
        this.callback.onLoaded(style);
    }
}
