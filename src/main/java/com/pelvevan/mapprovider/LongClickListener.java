/*
 * Receives long-press positions already converted from vendor coordinates to GeoPoint.
 */
package com.pelvevan.mapprovider;

import com.pelvevan.mapprovider.data.GeoPoint;

public interface LongClickListener {
    void onMapLongClick(GeoPoint point);
}
