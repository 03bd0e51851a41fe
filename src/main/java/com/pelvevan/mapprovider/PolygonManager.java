package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.ViaPolygonOptions;

/**
 * Base for polygon managers; polygons are removed by string id and load results are reported through
 * TextCallback.
 */
public abstract class PolygonManager<T, V extends GeoCalculator> {

    protected T map;
    protected V calculator;

    public PolygonManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void setLayerLoadListener(TextCallback textCallback);

    public abstract void addPolygon(ViaPolygonOptions polygonOptions);

    public abstract void updatePolygon(ViaPolygonOptions polygonOptions);

    public abstract void removePolygon(String id);

    public abstract void clearPolygons();
}
