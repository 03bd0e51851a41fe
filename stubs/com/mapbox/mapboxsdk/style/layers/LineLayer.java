// Stand-in for Mapbox's LineLayer (mapbox-android-sdk; its native renderer does not load here): a Layer that keeps what
// it is given (see Layer).
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
