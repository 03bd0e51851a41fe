// Stand-in for Mapbox's Projection (mapbox-android-sdk; its native renderer does not load here): screen points and ground
// points of the map's camera when it was taken, in Web Mercator on 512 dp tiles (the camera's tilt is not drawn: the ground
// is seen from above).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {
    static final double TILE = 512;
    private static final double MAX_LATITUDE = 85.05112878;
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final int[] padding;
    /** Pixels a whole world (at this zoom) spans. */
    private final double world;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = padding.clone();
        this.world = TILE * density * Math.pow(2, camera.zoom);
    }

    /** The camera's target sits in the middle of the view less its padding; the camera's bearing points up. */
    public PointF toScreenLocation(LatLng location) {
        double dx = x(location.getLongitude()) - x(camera.target.getLongitude());
        dx = (dx - Math.rint(dx)) * world;
        double dy = (y(location.getLatitude()) - y(camera.target.getLatitude())) * world;
        double bearing = Math.toRadians(camera.bearing);
        double cos = Math.cos(bearing);
        double sin = Math.sin(bearing);
        return new PointF((float) (centerX() + dx * cos + dy * sin), (float) (centerY() - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(PointF point) {
        double sx = point.x - centerX();
        double sy = point.y - centerY();
        double bearing = Math.toRadians(camera.bearing);
        double cos = Math.cos(bearing);
        double sin = Math.sin(bearing);
        double x = x(camera.target.getLongitude()) + (sx * cos - sy * sin) / world;
        double y = y(camera.target.getLatitude()) + (sx * sin + sy * cos) / world;
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude(x));
    }

    /** The ground under the view's corners: far is its top edge, near its bottom. */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        double north = Math.max(farLeft.getLatitude(), farRight.getLatitude());
        double south = Math.min(nearLeft.getLatitude(), nearRight.getLatitude());
        double west = Math.min(farLeft.getLongitude(), nearLeft.getLongitude());
        double east = Math.max(farRight.getLongitude(), nearRight.getLongitude());
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, LatLngBounds.from(north, east, south, west));
    }

    private double centerX() {
        return padding[0] + (width - padding[0] - padding[2]) / 2.0;
    }

    private double centerY() {
        return padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    /** A longitude as a share of the world's width from its west edge. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** A latitude as a share of the world's height from its north edge. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        double longitude = x * 360 - 180;
        return longitude - 360 * Math.floor((longitude + 180) / 360);
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
