/*
 * Called after each style load, once the managers have been given that style.
 */
package com.pelvevan.mapprovider;

public interface StyleReadyListener {
    void onStyleReady();
}
