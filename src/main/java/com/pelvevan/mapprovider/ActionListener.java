/*
 * A no-argument callback MapProvider keeps from attachTo for subclasses.
 */
package com.pelvevan.mapprovider;

public interface ActionListener {
    void onAction();
}
