/*
 * Converts dp to pixels using the app's display density, with 160 dpi as the 1:1 baseline.
 */
package via.driver.location;

import android.util.DisplayMetrics;

import via.driver.general.ViaAppContext;

public class DensityUtils {

    /**
     * Converts dp units to pixel
     */
    public static int dpToPixels(float dp) {
        DisplayMetrics metrics = ViaAppContext.getApp().getResources().getDisplayMetrics();
        // For example, 1.5 dp at 240 dpi is 2.25, which is truncated to 2.
        float fpixels = dp * (metrics.densityDpi / 160f);
        return (int)(fpixels);
    }
}
