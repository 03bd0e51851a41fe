/*
 * Measures screen and content heights in pixels and derives the full-screen flag from city feature
 * toggles. When the UI platform toggle is on, the status bar height is added to both
 * getContentHeight and getScreenHeight.
 */
package via.driver.util.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;

public class ScreenUtils {

    public static int getContentHeight(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        Point size;
        // The content view's size is used only once it is laid out with a non-zero width and
        // height; before that, the display size is used.
        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            size = new Point(view.getWidth(), view.getHeight());
        }else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }


        int statusBarHeight = CityFeatureToggles.isUiPlatformAvailable() ? getStatusBarHeight() : 0;
        return size.y + statusBarHeight;
    }

    /**
     * Returns 0 only when landscape is both enabled and forced, otherwise 1.
     * isFullScreen treats 0 as full screen.
     */
    public static int getStatusBarFlag() {
        return hasTopInset() ? 0 : 1;
    }

    private static boolean hasTopInset() {
        // True only when landscape is both enabled and forced.
        if (!CityFeatureToggles.isLandscapeEnabled()) {
            return false;
        }
        return CityFeatureToggles.isLandscapeForced();
    }

    public static int getScreenHeight() {
        int plainHeight = ViaAppContext.getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = CityFeatureToggles.isUiPlatformAvailable() ? getStatusBarHeight() : 0;
        return plainHeight + statusBarHeight;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = ViaAppContext.getApp().getResources();
        // Reads the platform dimension status_bar_height; if that resource is not found, the
        // height is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isFullScreen() {
        return getStatusBarFlag() == 0;
    }
}
