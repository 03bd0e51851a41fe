package via.driver.ui.map.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Turns an inflated view into a bitmap that the map draws as a marker icon.
 */
public final class MapViewUtils {

    private MapViewUtils() {
    }

    /**
     * The view is measured at its wrapped size and laid out at the origin before it is drawn.
     */
    public static Bitmap createIcon(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
