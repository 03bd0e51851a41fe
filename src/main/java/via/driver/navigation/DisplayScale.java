/*
 * Computes a marker scale factor from 1 to 1.7 that grows as the current position nears the top of
 * the screen in 3D view mode, and returns 1 otherwise. The height reference comes from baseScale,
 * which reads the visible region's far-left corner once and reuses it on every later call.
 */
package via.driver.navigation;

import android.graphics.PointF;

import com.pelvevan.mapprovider.MapProjection;
import com.pelvevan.mapprovider.data.GeoPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;

import via.driver.prefs.SettingsStore;

public class DisplayScale {

    private static int cachedBaseScale = -1;

    public static float getScaleFactor(GeoPoint currentPos, MapProjection projection){
        float scale;

        if(SettingsStore.getInstance().is3DViewMode()) {
            float usedScale = 0.4f * baseScale(projection);
            PointF screenPos = projection.toScreenLocation(currentPos);

            // Only the top 40% band enlarges: with base 1000, usedScale is 400, and y = 100 gives
            // 1 + 0.7 × 0.75 = 1.525, rounded up to 1.6.
            if (screenPos.y > 0 && screenPos.y < usedScale) {
                float mult = 1 - (screenPos.y / usedScale);
                mult *= 0.7f;

                scale = roundUpOneDecimal(1 + mult);
            } else {
                scale = 1;
            }
        }
        else
        {
            scale = 1;
        }

        if(scale < 1 || scale > 1.7f)
            return 1;

        return scale;
    }

    public static int baseScale(MapProjection projection){
        if(cachedBaseScale == -1) {
            PointF topLeftScreen = projection.toScreenLocation(projection.getVisibleRegion().getFarLeft());
            cachedBaseScale = (int)topLeftScreen.y;
        }

        return cachedBaseScale;
    }

    public static float roundUpOneDecimal(float f) {
        return new BigDecimal(f).setScale(1, RoundingMode.CEILING).floatValue();
    }

}
