/*
 * Holds the view id that MapViewBindingImpl places in its MapView slot.
 */
package com.pelvevan.mapboxmapprovider;

import via.viavan.driver.R;

public final class MapIds {
    public static final int mapContainerId = R.id.mapView;
}
