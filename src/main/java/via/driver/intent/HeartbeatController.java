/*
 * Starts and stops HeartbeatService, ObdService and FloatingButtonService with plain startService
 * and stopService intents, and checks whether a given service runs in the foreground. Both
 * heartbeat start paths that add extras also start ObdService, but stopping the heartbeat leaves
 * ObdService running until stopObdService is called. Boolean and string extras tell
 * HeartbeatService which kind of start each intent is.
 */
package via.driver.intent;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import via.driver.general.ViaAppContext;
import via.driver.device.PermissionChecker;
import via.driver.obd.ObdService;
import via.driver.service.FloatingButtonService;
import via.driver.service.HeartbeatService;
import timber.log.Timber;

public class HeartbeatController {

    /**
     * Returns the foreground flag of the first running service whose class name matches, or false
     * when none matches.
     */
    public static boolean isServiceForeground(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ViaAppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.getName().equals(service.service.getClassName()))
                return service.foreground;
        return false;
    }

    public static void restartHeartbeats(Context caller) {
        Timber.d("Restarting heartbeats");
        Intent intent = new Intent(caller, HeartbeatService.class);
        // This extra sets a restart apart from startHeartbeatInBackground, which sends no extras
        // at all.
        intent.putExtra("HeartbeatService.EXTRA_SEND_HEARTBEAT", true);
        caller.startService(intent);
        startObdService();
    }

    public static void startFloatingButton() {
        ViaAppContext.getApp().startService(new Intent(ViaAppContext.getApp(), FloatingButtonService.class));
    }

    /** The van's OBD readings (ObdService) run while the shift's heartbeat does. */
    public static void startObdService() {
        ViaAppContext.getApp().startService(new Intent(ViaAppContext.getApp(), ObdService.class));
    }

    public static void startHeartbeatInBackground(Activity caller) {
        Timber.d("Start HeartbeatService in background");
        // Sends no extras and does not start ObdService, unlike the other start paths.
        caller.startService(new Intent(caller, HeartbeatService.class));
    }

    public static boolean startHeartbeatInForeground(Context caller) {
        return startHeartbeatInForegroundWithType(caller, null);
    }

    /**
     * Without fine location permission, nothing is started and false is returned. The foreground
     * request is only an extra on a plain startService call. A null debugSubReason adds no
     * IN_APP_UPDATE_TYPE extra.
     */
    public static boolean startHeartbeatInForegroundWithType(Context caller, String debugSubReason) {
        Timber.d("Start HeartbeatService in foreground");
        if (!PermissionChecker.canAccessFineLocation(caller)) {
            return false;
        }
        Intent intent = new Intent(caller, HeartbeatService.class);
        intent.putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
        if (debugSubReason != null) {
            intent.putExtra("IN_APP_UPDATE_TYPE", debugSubReason);
        }
        caller.startService(intent);
        startObdService();
        return true;
    }

    public static void stopFloatingButton() {
        ViaAppContext.getApp().stopService(new Intent(ViaAppContext.getApp(), FloatingButtonService.class));
    }

    public static void stopObdService() {
        ViaAppContext.getApp().stopService(new Intent(ViaAppContext.getApp(), ObdService.class));
    }

    public static void stopHeartbeatService(Activity caller) {
        Timber.d("Stop Heartbeat Service manually");
        // Stops only HeartbeatService; ObdService and the floating button need their own stop
        // calls.
        caller.stopService(new Intent(caller, HeartbeatService.class));
    }
}
