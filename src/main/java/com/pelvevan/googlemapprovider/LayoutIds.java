/*
 * Holds a layout resource id as a public constant.
 */
package com.pelvevan.googlemapprovider;

import androidx.annotation.LayoutRes;

public final class LayoutIds {
    @LayoutRes
    public static final int layoutId = 2131558524;
}
