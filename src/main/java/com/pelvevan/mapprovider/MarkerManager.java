package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.MapMarker;

/**
 * Base for managers of marker sources, which are removed by id; MapProvider.destroy releases it
 * through Destroyable.
 */
public abstract class MarkerManager<T, V> implements Destroyable {

    protected T map;
    protected V calculator;

    public MarkerManager(T map, V calculator) {
        this.map = map;
        this.calculator = calculator;
    }

    public abstract void addSource(MapMarker mapMarker);

    public abstract void updateSource(MapMarker mapMarker);

    public abstract void removeSource(String viaId);

    public abstract void clearSources();

    public abstract void setLoadListener(StringCallback stringCallback);
}
