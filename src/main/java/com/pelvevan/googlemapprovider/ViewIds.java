/*
 * Exposes the view id R.id.viewId as a public constant.
 */
package com.pelvevan.googlemapprovider;

import via.viavan.driver.R;
import androidx.annotation.IdRes;

public final class ViewIds {
    @IdRes
    public static final int viewId = R.id.viewId;
}
