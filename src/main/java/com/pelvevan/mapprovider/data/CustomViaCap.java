package com.pelvevan.mapprovider.data;

import android.graphics.Bitmap;

/**
 * A polyline cap drawn with a bitmap.
 */
public class CustomViaCap extends ViaCap {

    private final Bitmap bitMap;

    public CustomViaCap(Bitmap bitMap) {
        super(Type.CUSTOM);
        this.bitMap = bitMap;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }
}
