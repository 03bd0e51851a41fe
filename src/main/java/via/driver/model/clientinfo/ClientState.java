/*
 * Captures an immutable snapshot of the device at one moment: its timestamp, battery level,
 * charging flag and the app status, which is read from settings when the object is built.
 */
package via.driver.model.clientinfo;

import java.math.BigDecimal;

import via.driver.general.ViaAppContext;
import via.driver.location.TimeUtils;
import via.driver.model.BaseModel;

public class ClientState extends BaseModel {
    private final BigDecimal clientTs;
    private final Integer batteryLevel;
    private final Integer charging;
    private final String appState;

    public ClientState(double timestamp, Boolean isCharging, Integer batteryLevel) {
        clientTs = TimeUtils.toScaledDecimal(timestamp);
        this.batteryLevel = batteryLevel;
        // A null or false charging flag both become 0 and true becomes 1, so this field is never
        // null.
        this.charging = isCharging != null && isCharging ? 1 : 0;
        appState = ViaAppContext.getAppSettings().getAppStatus();
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public BigDecimal getClientTimeStamp() {
        return clientTs;
    }

    public Integer isCharging() {
        return charging;
    }
}
