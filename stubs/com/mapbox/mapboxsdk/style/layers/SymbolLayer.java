// Stand-in for Mapbox's SymbolLayer (mapbox-android-sdk; its native renderer does not load here): a Layer that keeps what
// it is given (see Layer).
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
