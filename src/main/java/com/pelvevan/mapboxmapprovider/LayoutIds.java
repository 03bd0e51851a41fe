package com.pelvevan.mapboxmapprovider;

public final class LayoutIds {
    /**
     * Layout inflated by createView; the binding classes depend on its structure.
     */
    public static final int mapLayoutId = R.layout.map;
}
