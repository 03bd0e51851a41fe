/*
 * Switches an activity's status bar and window background between the grey colour resources and
 * white. The choice depends on the darkenStatusBar flag, and the window is only touched when its
 * current status bar colour differs from the target.
 */
package via.driver.v2.analytics;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;

import via.viavan.driver.R;

public final class StatusBarUtilsKt {

    public static final void changeStatusBarAndWindowBackgroundColor(Activity changeStatusBarAndWindowBackgroundColor, boolean darkenStatusBar) {
        int statusBarColor = ContextCompat.getColor(changeStatusBarAndWindowBackgroundColor, darkenStatusBar ? R.color.grey_1000_50_alpha : R.color.white);
        int windowBackgroundColor = ContextCompat.getColor(changeStatusBarAndWindowBackgroundColor, darkenStatusBar ? R.color.grey_800 : R.color.white);
        Window window = changeStatusBarAndWindowBackgroundColor.getWindow();
        // Only the status bar colour is compared, so if it already matches, the decor background
        // is left as it is even when it differs from windowBackgroundColor.
        if (window.getStatusBarColor() != statusBarColor) {
            changeStatusBarAndWindowBackgroundColor.getWindow().setStatusBarColor(statusBarColor);
            changeStatusBarAndWindowBackgroundColor.getWindow().getDecorView().setBackgroundColor(windowBackgroundColor);
        }
    }
}
