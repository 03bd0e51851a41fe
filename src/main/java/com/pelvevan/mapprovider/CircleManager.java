package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaCircleOptions;

/**
 * Base for line managers; lines are removed by their string id.
 */
public abstract class CircleManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public CircleManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addLine(ViaCircleOptions lineOptions);

    public abstract void updateLine(ViaCircleOptions lineOptions);

    public abstract void removeLineById(String id);

    public abstract void clearLines();
}
