package com.pelvevan.mapprovider;

/**
 * Listener type passed to MarkerManager.setLoadListener.
 */
public interface StringCallback {
    void onResult(String s);
}
