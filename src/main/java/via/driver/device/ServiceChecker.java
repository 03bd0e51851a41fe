/*
 * Looks for a running service whose class name matches the given class and that belongs to this
 * app's package.
 */
package via.driver.device;

import android.app.ActivityManager;
import android.content.Context;

import via.driver.general.ViaAppContext;

/**
 * Checks whether a service is running.
 */
public class ServiceChecker {

    public static boolean isServiceRunning(Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) ViaAppContext.getApp()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the full list rather than a capped count.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            // Both the class name and the package must match, so a same-named service from another
            // app does not count.
            if (serviceClass.getName().equals(service.service.getClassName()) &&
                    service.service.getPackageName()
                            .equals(ViaAppContext.getApp().getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
