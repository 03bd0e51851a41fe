/*
 * Tints a drawable by mutating it and applying a source-atop color filter from a color resource
 * id; returns the same instance.
 */
package via.driver.util.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import via.driver.location.ResourceUtils;

public class DrawableTinter {
    public static Drawable tint(Drawable drawable, int colorResId) {
        drawable.mutate().setColorFilter(ResourceUtils.getColor(colorResId), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
