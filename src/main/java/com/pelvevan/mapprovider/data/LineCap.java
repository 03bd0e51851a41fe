package com.pelvevan.mapprovider.data;

/**
 * How polyline segments are joined.
 */
public enum LineCap {
    ROUND
}
