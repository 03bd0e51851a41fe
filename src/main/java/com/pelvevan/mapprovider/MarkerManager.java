package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.MapMarker;

/**
 * Base for marker managers; markers are removed by id, and MapProvider.destroy releases it
 * through Destroyable.
 */
public abstract class MarkerManager<T, V> implements Destroyable {

    protected T map;
    protected V calculator;

    public MarkerManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addMarker(MapMarker mapMarker);

    public abstract void updateMarker(MapMarker mapMarker);

    public abstract void removeMarker(String viaId);

    public abstract void clearMarkers();

    public abstract void setLoadListener(StringCallback stringCallback);
}
