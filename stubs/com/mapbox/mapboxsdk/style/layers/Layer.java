// Stand-in for Mapbox's style Layer (mapbox-android-sdk; its native renderer does not load here): it keeps its id, its
// source's id, its filter and the layout and paint properties it is given (nothing is drawn).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final String sourceId;
    private final Map<String, Object> properties = new HashMap<>();
    private Expression filter;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) this.properties.put(property.name, property.value);
    }

    /** Shown unless set to none. */
    public PropertyValue<String> getVisibility() {
        Object visibility = properties.get("visibility");
        return new PropertyValue<>("visibility", visibility == null ? Property.VISIBLE : (String) visibility);
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }
}
