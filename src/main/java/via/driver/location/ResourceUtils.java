/*
 * Static helpers that resolve colors, drawables, dimensions, raw URIs and resource-id arrays
 * through the app-wide context, and that render a drawable into a map-marker bitmap.
 */
package via.driver.location;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import via.driver.general.ViaAppContext;

/**
 * Static access to the app's (localized) resources.
 */
public class ResourceUtils {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(ViaAppContext.getApp(), colorResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(ViaAppContext.getApp(), drawableResId);
    }

    /**
     * Returns the pixel value as a float without rounding; getDimensionPixelSize rounds it to an
     * int and turns a nonzero size into at least one pixel.
     */
    public static float getDimension(int dimenResId) {
        return ViaAppContext.getResources().getDimension(dimenResId);
    }

    public static int getDimensionPixelSize(int dimenResId) {
        return ViaAppContext.getResources().getDimensionPixelSize(dimenResId);
    }

    public static float dpToPx(float dp) {
        // Multiplies dp by the display density, e.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ViaAppContext.getResources().getDisplayMetrics());
    }

    public static Uri getRawUri(int rawResId) {
        Resources resources = ViaAppContext.getApp().getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(rawResId))
                .appendPath(resources.getResourceTypeName(rawResId))
                .appendPath(resources.getResourceEntryName(rawResId))
                .build();
    }

    public static int[] getResourceIds(int arrayResId) {
        TypedArray array = ViaAppContext.getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // A slot that holds no resource id gives 0.
            ids[i] = array.getResourceId(i, 0);
        }
        // The array is recycled only after every id has been copied, since it can't be read once
        // recycled.
        array.recycle();
        return ids;
    }

    public static Bitmap getMarkerIcon(int drawableResId) {
        Drawable drawable = getDrawable(drawableResId);
        // Drawables without an intrinsic size report -1, and createBitmap needs positive sizes, so
        // each side is at least 1 pixel; such a drawable becomes a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the bitmap's own size, so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
