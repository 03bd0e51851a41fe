/*
 * Does spherical geometry on GeoPoint values by converting them to LatLng and using SphericalUtil,
 * and converts results back to GeoPoint.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

public class GoogleMapUtils extends GeoCalculator<LatLng> {

    @Override
    public double distance(GeoPoint latLng1, GeoPoint latLng2) {
        // Distance along the sphere, in meters.
        return SphericalUtil.computeDistanceBetween(convert(latLng1), convert(latLng2));
    }

    @Override
    public double bearing(GeoPoint latLng1, GeoPoint latLng2) {
        // Heading in degrees clockwise from north, in the range -180 to 180.
        return SphericalUtil.computeHeading(convert(latLng1), convert(latLng2));
    }

    @Override
    public GeoPoint destination(GeoPoint latLng1, double i, double j) {
        // Moves i meters from latLng1 along heading j degrees.
        LatLng latLng = SphericalUtil.computeOffset(convert(latLng1), i, j);
        return new GeoPoint(latLng.latitude, latLng.longitude);
    }

    @Override
    public boolean contains2(LatLngBounds2 latLngBounds, GeoPoint latLng) {
        // Builds Google bounds from the southwest and northeast corners for the check.
        LatLngBounds bounds = new LatLngBounds(convert(latLngBounds.getSouthwest()),
                convert(latLngBounds.getNortheast()));
        return bounds.contains(convert(latLng));
    }


    @Override
    public LatLng convert(GeoPoint latLng) {
        // Null passes through as null, so every caller of convert must handle a null result.
        if (latLng == null) return null;
        return new LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public GeoPoint toViaLatLng(LatLng latLng) {
        return new GeoPoint(latLng.latitude, latLng.longitude);
    }
}
