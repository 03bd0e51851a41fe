/*
 * Reports the screen state and wakes the screen once, using the PowerManager fetched from the
 * application context on each call.
 */
package via.driver.device;

import android.content.Context;
import android.os.PowerManager;

import via.driver.general.ViaAppContext;

/**
 * Collection of power utilities.
 */
public class PowerUtils {

    private static PowerManager getPowerManager() {
        return (PowerManager) ViaAppContext.getApp().getSystemService(Context.POWER_SERVICE);
    }

    public static boolean isScreenInteractive() {
        return getPowerManager().isInteractive();
    }

    public static void wakeScreen() {
        final PowerManager powerManager = getPowerManager();
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, so releasing right away still
        // wakes it while leaving no lock held.
        @SuppressWarnings("deprecation") final PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, ViaAppContext.getApp().getPackageName());
        wl.acquire();
        wl.release();
    }

}
