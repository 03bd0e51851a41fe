package com.pelvevan.mapprovider;

/**
 * Reports a selection by its integer index, as AnnotationManager2 uses it.
 */
public interface IntListener {
    void onSelected(int index);
}
