// Stand-in for Google Maps' Projection (play-services-maps; Play services is not here): screen points and ground points of
// the map's camera when it was taken, in Web Mercator (the camera's tilt is not drawn: the ground is seen from above).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE = 256;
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
    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - x(camera.target.longitude);
        dx = (dx - Math.rint(dx)) * world;
        double dy = (y(location.latitude) - y(camera.target.latitude)) * world;
        double bearing = Math.toRadians(camera.bearing);
        double cos = Math.cos(bearing);
        double sin = Math.sin(bearing);
        return new Point((int) Math.round(centerX() + dx * cos + dy * sin), (int) Math.round(centerY() - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX();
        double sy = point.y - centerY();
        double bearing = Math.toRadians(camera.bearing);
        double cos = Math.cos(bearing);
        double sin = Math.sin(bearing);
        double x = x(camera.target.longitude) + (sx * cos - sy * sin) / world;
        double y = y(camera.target.latitude) + (sx * sin + sy * cos) / world;
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude(x));
    }

    /** The ground under the view's corners: far is its top edge, near its bottom. */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    private double centerX() {
        return padding[0] + (width - padding[0] - padding[2]) / 2.0;
    }

    private double centerY() {
        return padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    /** Web Mercator in fractions of the world: x runs from 0 at 180° west to 1, y from 0 in the north to 1 in the south. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
