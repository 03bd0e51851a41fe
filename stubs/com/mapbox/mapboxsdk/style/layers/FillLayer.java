// Stand-in for Mapbox's FillLayer (mapbox-android-sdk; its native renderer does not load here): a Layer that keeps what
// it is given (see Layer).
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
