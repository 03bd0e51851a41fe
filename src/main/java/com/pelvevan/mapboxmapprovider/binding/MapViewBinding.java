/*
 * Base binding for the map layout; it exposes the layout's MapView as a final field fixed at
 * construction, for the Mapbox provider to drive.
 */
package com.pelvevan.mapboxmapprovider.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mapbox.mapboxsdk.maps.MapView;

public abstract class MapViewBinding extends ViewDataBinding {

    public final MapView mapView;

    protected MapViewBinding(Object bindingComponent, View root, int localFieldCount,
                             MapView mapView) {

        super(bindingComponent, root, localFieldCount);
        this.mapView = mapView;
    }

}
