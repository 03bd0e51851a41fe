/*
 * Result of starting a shift, returned by both the v1 and v2 start_shift endpoints; it carries the
 * shift id and mode plus the announcement, notifications, end-shift and break messages for the app
 * to show.
 */
package via.driver.network.response.shift;

import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.EndShiftMessage;
import via.driver.model.flex.RideSupplier;
import via.driver.network.ViaBaseResponse;

/**
 * The started shift: id, mode and the messages to show.
 */
public class StartShiftResponse extends ViaBaseResponse {

    /**
     * Boxed Long, so it is null when the body has no id.
     */
    private Long shiftId;
    private RideSupplier mode;
    private boolean timedBlueFromStartShift;
    private String driverViaAnnouncement;
    /**
     * Returned without copying, so changes a caller makes to the array show in this object.
     */
    private DriverNotification[] notifications;
    private EndShiftMessage endShiftMessages;
    private BreakMessage breakMessages;

    public Long getShiftId() {
        return shiftId;
    }

    public RideSupplier getMode() {
        return mode;
    }

    public boolean isTimedBlueFromStartShift() {
        return timedBlueFromStartShift;
    }

    public String getDriverViaAnnouncement() {
        return driverViaAnnouncement;
    }

    public DriverNotification[] getNotifications() {
        return notifications;
    }

    public EndShiftMessage getEndShiftMessages() {
        return endShiftMessages;
    }

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }
}
