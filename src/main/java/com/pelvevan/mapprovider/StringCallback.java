package com.pelvevan.mapprovider;

/**
 * Listener type passed to SourceManager.setLoadListener.
 */
public interface StringCallback {
    void onResult(String s);
}
