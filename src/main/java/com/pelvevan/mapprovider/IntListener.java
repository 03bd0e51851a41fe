package com.pelvevan.mapprovider;

/**
 * Reports a selection by its integer index, as CameraManager uses it.
 */
public interface IntListener {
    void onSelected(int index);
}
