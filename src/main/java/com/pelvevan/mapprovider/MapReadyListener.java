/*
 * Called once MapProvider has the map and has built its managers.
 */
package com.pelvevan.mapprovider;

public interface MapReadyListener {
    void onReady();
}
