/*
 * Holds the vendor map and coordinate calculator, both fixed by the constructor, for a subclass
 * that adds, updates, removes by string id and clears polylines; the subclass also supplies
 * onDestroy.
 */
package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaPolylineOptions;

/**
 * Base for polyline managers; as a DestroyListener it receives onDestroy from MapProvider.destroy.
 */
public abstract class PolylineManager<T, V extends GeoCalculator> implements DestroyListener {

    protected T map;
    protected V calculator;

    public PolylineManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addPolyline(ViaPolylineOptions polylineOptions);

    public abstract void updatePolyline(ViaPolylineOptions polylineOptions);

    public abstract void removePolyline(String id);

    public abstract void clearPolylines();
}
