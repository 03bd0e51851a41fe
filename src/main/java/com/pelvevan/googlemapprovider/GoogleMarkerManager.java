/*
 * Tracks the Google Maps markers it places under string ids, so callers can add, update, remove or
 * clear them by id and get back the id of a clicked one. addMarker and updateMarker turn a
 * MapMarker into marker settings, converting the position with the inherited calculator and the
 * anchor enum through toAnchorPoint. The markers map is the only state, and the click handler
 * reads it to find the id of a clicked marker.
 */
package com.pelvevan.googlemapprovider;

import android.graphics.PointF;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvevan.mapprovider.MarkerManager;
import com.pelvevan.mapprovider.StringCallback;
import com.pelvevan.mapprovider.data.MapMarker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Manages all markers on a Google Maps instance.
 */
public class GoogleMarkerManager extends MarkerManager<GoogleMap, GoogleMapUtils> {

    /**
     * Holds at most one marker per id, since addMarker first removes any marker already stored
     * under the id it adds.
     */
    private final Map<String, Marker> markers = new HashMap<>();

    public GoogleMarkerManager(GoogleMap map, GoogleMapUtils utils) {
        super(map, utils);
    }

    @Override
    public void addMarker(MapMarker mapMarker) {
        // Any earlier marker under this id goes through removeMarker first rather than being
        // silently overwritten by the put below.
        removeMarker(mapMarker.getId());
        PointF anchor = toAnchorPoint(mapMarker.getAnchor());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(calculator.convert(mapMarker.getPosition()))
                .anchor(anchor.x, anchor.y)
                .draggable(mapMarker.isDraggable())
                .rotation(mapMarker.getRotation())
                .alpha(mapMarker.getAlpha())
                .title(mapMarker.getTitle())
                .snippet(mapMarker.getSnippet())
                .visible(mapMarker.isVisible());
        // A non-null bitmap wins, and the resource id is used only when there is no bitmap.
        if (mapMarker.getIcon() != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mapMarker.getIcon()));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(mapMarker.getIconResId()));
        }
        Marker marker = map.addMarker(markerOptions);
        markers.put(mapMarker.getId(), marker);
    }

    // Falls through on purpose: several anchors share their x or y value.
    private PointF toAnchorPoint(MapMarker.MarkerAnchor markerAnchor) {
        // The start values (1, 0) are the top-right point in fractions of icon width and height,
        // which TOP_RIGHT keeps unchanged; the default case gives (0, 0).
        float x = 1;
        float y = 0;
        switch (markerAnchor) {
            // BOTTOM sets y to 1 and falls into TOP's x of 0.5, giving (0.5, 1); TOP alone gives
            // (0.5, 0).
            case BOTTOM:
                y = 1;
            case TOP:
                x = 0.5f;
                break;
            // LEFT gives (0, 0.5), and RIGHT keeps x at 1, giving (1, 0.5).
            case LEFT:
                x = 0;
            case RIGHT:
                y = 0.5f;
                break;
            // CENTER sets x to 0.5 and then copies it into y, giving (0.5, 0.5); BOTTOM_RIGHT
            // copies the start x of 1, giving (1, 1).
            case CENTER:
                x = 0.5f;
            case BOTTOM_RIGHT:
                y = x;
                break;
            case TOP_RIGHT:
                break;
            case BOTTOM_LEFT:
                y = 1;
                x = 0;
                break;
            default:
                x = 0;
                break;
        }
        return new PointF(x, y);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearMarkers() {
        // Every tracked marker is taken off the map before its entry is dropped.
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }

    @Override
    public void removeMarker(String sourceId) {
        if (markers.containsKey(sourceId)) {
            // A failed remove is only logged, and the entry is dropped anyway so the id can be
            // reused.
            try {
                markers.get(sourceId).remove();
            } catch (Exception e) {
                Log.e("MarkerManager", "Could not remove marker");
            }
            markers.remove(sourceId);
        }
    }

    @Override
    public void setLoadListener(StringCallback loadCallback) {
        // Replaces any marker click listener set earlier on this map.
        map.setOnMarkerClickListener(marker -> notifyMarkerClick(loadCallback, marker));
    }

    private boolean notifyMarkerClick(StringCallback callback, Marker marker) {
        // Scans the entries one by one, and a marker not tracked here calls nothing back.
        for (Map.Entry<String, Marker> entry : markers.entrySet()) {
            if (Objects.equals(marker, entry.getValue())) {
                callback.onResult(entry.getKey());
                break;
            }
        }
        // Returning true marks the click as handled, so Google Maps skips its default behaviour of
        // opening the info window and moving the camera, even for untracked markers.
        return true;
    }

    @Override
    public void updateMarker(MapMarker mapMarker) {
        if (!markers.containsKey(mapMarker.getId())) {
            addMarker(mapMarker);
        } else {
            Marker marker = markers.get(mapMarker.getId());
            // An exception from any setter stops the rest and leaves the marker partly updated; it
            // is logged and not rethrown.
            try {
                PointF anchor = toAnchorPoint(mapMarker.getAnchor());
                marker.setVisible(mapMarker.isVisible());
                marker.setPosition(calculator.convert(mapMarker.getPosition()));
                marker.setTitle(mapMarker.getTitle());
                marker.setSnippet(mapMarker.getSnippet());
                marker.setAlpha(mapMarker.getAlpha());
                marker.setAnchor(anchor.x, anchor.y);
                if (mapMarker.getIcon() != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mapMarker.getIcon()));
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(mapMarker.getIconResId()));
                }
            } catch (Exception e) {
                Log.e("MarkerManager", "Could not get marker");
            }
        }
    }
}
