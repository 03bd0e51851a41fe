/*
 * Reads the battery state once per call and reduces it to a percentage and a charging flag,
 * returned in a BatteryInfo that has no setters.
 */
package via.driver.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.Nullable;

import via.driver.general.ViaAppContext;

public class BatteryStatus {

    public static BatteryInfo getBatteryInfo() {
        // A null receiver returns the sticky battery intent without registering anything. If no
        // intent comes back, both fields are null.
        final Intent batteryStatus = ViaAppContext.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null) {
            return new BatteryInfo(null, null);
        }

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The level becomes a truncated percentage only when both extras are valid: level 45 with
        // scale 50 gives 90. Otherwise the raw value, possibly -1, is kept.
        if (level >= 0 && scale > 0) {
            level = (100 * level) / scale;
        }

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, and any other status, including a missing one, gives
        // false.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        return new BatteryInfo(level, isCharging);
    }

    public static class BatteryInfo {
        // battery level in percent
        @Nullable private Integer level;
        // is charging now or full
        @Nullable private Boolean charging;

        BatteryInfo(@Nullable Integer level, @Nullable Boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        @Nullable public Integer getLevel() {
            return level;
        }

        @Nullable public Boolean isCharging() {
            return charging;
        }
    }
}
