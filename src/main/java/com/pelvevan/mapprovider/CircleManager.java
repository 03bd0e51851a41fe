/*
 * Holds the vendor map and coordinate calculator, both fixed by the constructor, for a subclass
 * that adds, updates and clears circles described by ViaCircleOptions.
 */
package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaCircleOptions;

/**
 * Base for circle managers; circles are removed by their string id.
 */
public abstract class CircleManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public CircleManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addCircle(ViaCircleOptions circleOptions);

    public abstract void updateCircle(ViaCircleOptions circleOptions);

    public abstract void removeCircleById(String id);

    public abstract void clearCircles();
}
