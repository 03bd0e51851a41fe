package com.pelvevan.mapprovider;

/**
 * Same shape as StringCallback; PolygonManager's load listener takes this type.
 */
public interface TextCallback {
    void onResult(String s);
}
