/*
 * Builds the device and app description sent to the backend: a spec of app version and device
 * model, and a state of the current time and battery. The spec class switches between V2 and V1
 * according to the city config.
 */
package via.driver.location;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import via.driver.device.BatteryStatus;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.clientinfo.ClientDetails;
import via.driver.model.clientinfo.ClientSpec;
import via.driver.model.clientinfo.ClientSpecV1;
import via.driver.model.clientinfo.ClientSpecV2;
import via.driver.model.clientinfo.ClientState;
import via.driver.model.clientinfo.ClientVersion;

/**
 * Describes this device and app to the backend (client_details of every request).
 */
public class ClientUtil {
    private static final int DRIVER_APP_CLIENT_TYPE = 1;
    private static final String OS_NAME = "Android";

    public static ClientDetails getClientDetails() {
        return new ClientDetails(getClientSpec(), getClientState());
    }

    public static ClientState getClientState() {
        BatteryStatus.BatteryInfo battery = BatteryStatus.getBatteryInfo();
        // The time is in seconds with the milliseconds kept as a fraction, e.g. 123456 ms becomes
        // 123.456.
        return new ClientState(System.currentTimeMillis() / 1000.0, battery.isCharging(), battery.getLevel());
    }

    private static ClientSpec getClientSpec() {
        // The major version code is passed as it is, while the minor code is converted to a
        // string.
        ClientVersion version = new ClientVersion(ViaAppContext.getAppSettings().getAppMajorVersionCode(),
                String.valueOf(ViaAppContext.getAppSettings().getAppMinorVersionCode()));
        // A missing city config, or an isV2 that is null, counts as not V2 and gives the V1 spec.
        boolean isV2 = ViaDriverApp.getConfigManager().getCityConfig() != null
                && Boolean.TRUE.equals(ViaDriverApp.getConfigManager().getCityConfig().isV2);
        return isV2
                ? new ClientSpecV2(DRIVER_APP_CLIENT_TYPE, version, Build.VERSION.RELEASE, Build.MODEL, Build.MANUFACTURER)
                : new ClientSpecV1(DRIVER_APP_CLIENT_TYPE, version, Build.VERSION.RELEASE, Build.MODEL, Build.MANUFACTURER);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ViaAppContext.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string rather than null when the platform has no ANDROID_ID.
        return id != null ? id : "";
    }

    /**
     * Callers need a loaded city config, because this reads getCityConfig().base directly without
     * the null check that getClientSpec makes.
     */
    public static String getOperatorId() {
        return ViaDriverApp.getConfigManager().getCityConfig().base.tenantId;
    }

    public static String getOsName() {
        return OS_NAME;
    }
}
