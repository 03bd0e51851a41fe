package via.driver.util.ui;

import android.widget.Toast;

import via.driver.general.ViaAppContext;

/**
 * Helper class to show a long {@link Toast}
 */
public class ToastHelper {

    /**
     * Uses the application context, so callers need no Activity.
     */
    public static void showToast(int resId) {
        Toast.makeText(ViaAppContext.getApp(), resId, Toast.LENGTH_LONG)
                .show();
    }

}
