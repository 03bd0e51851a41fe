/*
 * Maps geographic points to screen pixels and reports the currently visible map area.
 */
package com.pelvevan.mapprovider;

import android.graphics.PointF;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaVisibleRegion;

public interface MapProjection {
    PointF toScreenLocation(GeoPoint geoPoint);

    ViaVisibleRegion getVisibleRegion();
}
