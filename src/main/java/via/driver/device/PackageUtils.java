/*
 * Looks up other installed packages through the app's PackageManager and turns every lookup
 * failure into false or null instead of throwing.
 */
package via.driver.device;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import via.driver.general.ViaAppContext;

/**
 * Collection of package utilities.
 */
public class PackageUtils {

    /**
     * The package is looked up twice, once by the install check and once here. Any throwable in
     * the second lookup also gives null.
     */
    @Nullable public static String getVersionName(String packageName) {
        if (isPackageInstalled(packageName)) {
            try {
                return ViaAppContext.getApp().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName;
            } catch (Throwable throwable) {
                return null;
            }
        }

        return null;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo info = ViaAppContext.getApp().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                return true;
            }

            return false;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
