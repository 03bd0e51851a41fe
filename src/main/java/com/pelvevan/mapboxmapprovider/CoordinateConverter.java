/*
 * Converts between the provider-independent GeoPoint and the Mapbox LatLng, and answers
 * bounds-containment questions in Mapbox terms. convert passes null through as null. toViaLatLng
 * reads its argument directly, so it needs a non-null LatLng.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

public class CoordinateConverter extends GeoCalculator<LatLng> {
  @Override
  public LatLng convert(GeoPoint coordinate) {
    return coordinate == null?null:new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
  }

  // Converts a Mapbox coordinate back to the provider-independent type
  public GeoPoint toViaLatLng(LatLng latLng) {
    return new GeoPoint(latLng.getLatitude(), latLng.getLongitude());
  }

  @Override
  public boolean contains2(LatLngBounds2 bounds, GeoPoint latLng) {
    // The box is rebuilt on every call from only the southwest and northeast corners, so any other
    // points held by the bounds play no part in the test.
    LatLngBounds latLngBounds =
        new LatLngBounds.Builder().include(convert(bounds.getSouthwest()))
            .include(convert(bounds.getNortheast())).build();
    return latLngBounds.contains(convert(latLng));
  }
}
