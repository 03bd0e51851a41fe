/*
 * Keeps one Google Maps circle per string id in an insertion-ordered map, so that circles can be
 * changed or removed by id. addCircle replaces any circle already under the same id. updateCircle
 * changes an existing circle in place and otherwise falls back to addCircle. Removal always takes
 * the drawn circle off the map together with its entry.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.pelvevan.mapprovider.CircleManager;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaCircleOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleCircleManager extends CircleManager<GoogleMap, GoogleMapUtils> {
    /**
     * Each entry is a circle this manager drew, and entries are dropped only together with their
     * drawn circle.
     */
    private final Map<String, Circle> circles = new LinkedHashMap<>();

    public GoogleCircleManager(GoogleMap map, GoogleMapUtils utils) {
        super(map, utils);
    }

    @Override
    public void addCircle(ViaCircleOptions viaCircleOptions) {
        Circle existing = circles.get(viaCircleOptions.getId());
        // The old drawn circle is removed first because put below overwrites its entry, which
        // would otherwise leave it on the map with nothing tracking it.
        if (existing != null) {
            existing.remove();
        }
        CircleOptions options = new CircleOptions();
        options.radius(viaCircleOptions.getRadius());
        options.visible(viaCircleOptions.isVisible());
        options.zIndex(viaCircleOptions.getZIndex());
        options.strokeWidth(viaCircleOptions.getStrokeWidth());
        Number color = viaCircleOptions.getStrokeColor();
        // A null color leaves the CircleOptions default in place.
        if (color != null) {
            options.strokeColor(color.intValue());
        }
        color = viaCircleOptions.getFillColor();
        if (color != null) {
            options.fillColor(color.intValue());
        }
        GeoPoint center = viaCircleOptions.getCenter();
        // Without a center, no center is set on the options.
        if (center != null) {
            options.center(calculator.convert(center));
        }
        String id = viaCircleOptions.getId();
        Circle addCircle = map.addCircle(options);
        circles.put(id, addCircle);
    }

    @Override
    public void clearCircles() {
        for (Circle circle : circles.values()) {
            circle.remove();
        }
        circles.clear();
    }

    @Override
    public void removeCircleById(String id) {
        Circle circle = circles.remove(id);
        if (circle != null) {
            circle.remove();
        }
    }

    @Override
    public void updateCircle(ViaCircleOptions viaCircleOptions) {
        Circle circle = circles.get(viaCircleOptions.getId());
        // Radius, visibility, z-index and stroke width are always applied. Null colors keep the
        // circle's current colors.
        if (circle != null) {
            circle.setRadius(viaCircleOptions.getRadius());
            circle.setVisible(viaCircleOptions.isVisible());
            circle.setZIndex(viaCircleOptions.getZIndex());
            circle.setStrokeWidth(viaCircleOptions.getStrokeWidth());
            Number color = viaCircleOptions.getStrokeColor();
            if (color != null) {
                circle.setStrokeColor(color.intValue());
            }
            color = viaCircleOptions.getFillColor();
            if (color != null) {
                circle.setFillColor(color.intValue());
            }
            GeoPoint center = viaCircleOptions.getCenter();
            if (center != null) {
                circle.setCenter(calculator.convert(center));
                return;
            }
        }
        // Without an existing circle or without a center the circle is created anew.
        addCircle(viaCircleOptions);
    }
}
