package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaPolylineOptions;

/**
 * Base for image managers; as a DestroyListener it receives onDestroy from MapProvider.destroy.
 */
public abstract class PolylineManager<T, V extends GeoCalculator> implements DestroyListener {

    protected T map;
    protected V calculator;

    public PolylineManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addImage(ViaPolylineOptions imageOptions);

    public abstract void updateImage(ViaPolylineOptions imageOptions);

    public abstract void removeImage(String id);

    public abstract void clearImages();
}
