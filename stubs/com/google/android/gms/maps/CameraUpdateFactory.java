// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps; Play services is not here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Here the updates can be made at any time, while the SDK's factory throws until Maps is
 * initialized.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, map) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((camera, map) -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((camera, map) -> new CameraPosition(camera.target, camera.zoom + 1, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((camera, map) -> new CameraPosition(camera.target, camera.zoom - 1, camera.tilt, camera.bearing));
    }

    /** The camera, north up and flat, that shows the whole box inside the map's view less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((camera, map) -> {
            if (map.viewWidth() == 0 || map.viewHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            int width = map.viewWidth() - 2 * padding;
            int height = map.viewHeight() - 2 * padding;
            if (width <= 0 || height <= 0) throw new IllegalStateException("View size is too small after padding is applied");
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) east += 1;
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            // The world is 256 dp wide at zoom 0 and doubles with each step.
            double world = Projection.TILE * map.density();
            double zoom = Math.min(Math.log(width / ((east - west) * world)), Math.log(height / ((south - north) * world))) / Math.log(2);
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(center, (float) Math.min(zoom, GoogleMap.MAX_ZOOM), 0, 0);
        });
    }
}
