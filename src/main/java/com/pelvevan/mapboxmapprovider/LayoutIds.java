/*
 * Holds the layout resource id that MapboxMapProvider.createView inflates for the map.
 */
package com.pelvevan.mapboxmapprovider;

import via.viavan.driver.R;

public final class LayoutIds {
    public static final int mapLayoutId = R.layout.fragment_mapbox_map;
}
