/*
 * Carries the server's answer to a heartbeat: shift and break state, notifications, queue places,
 * route and ETA data, and flags such as off-route and booking availability. It is read through
 * getters. Only the shift-mode list can be replaced afterwards, and one helper scans the
 * notifications for a specific type.
 */
package via.driver.network.response;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.ev.ElectricVanStatus;
import via.driver.model.flex.RideSupplier;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.simulation.SimulationData;
import via.driver.network.ViaBaseResponse;
import via.driver.v2.breaks.RequestStatus;

public class HeartbeatResponse extends ViaBaseResponse {

    private BreakData breakData;
    private ShiftStatus shiftStatus;
    private DriverNotification[] driverNotifications;
    private ElectricVanStatus electricVanStatus;
    private String routeIdentifier;
    /**
     * Primitive, so it reads 0.0 until set. nextStopPointUpdatedEta behaves the same way, while
     * rideOfferId is a Long and can be null.
     */
    private double serverTs;
    private List<PlaceInQueue> queuePlaces;
    private RideSupplier mode;
    private boolean offRoute;
    private double nextStopPointUpdatedEta;
    private Long rideOfferId;
    private ArrayList<ShiftMode> shiftModes;
    /**
     * Defaults to true, so booking counts as enabled unless the value is explicitly set to false.
     */
    private boolean isDriverBookingEnabled = true;
    private RequestStatus spontaneousBreakStatus;
    private BreakMessage breakMessages;
    private SimulationData simulationData;

    public BreakData getBreakData() {
        return breakData;
    }

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    /**
     * Returns the array held by this object, so changes to its elements are seen by every other
     * reader.
     */
    public DriverNotification[] getDriverNotifications() {
        return driverNotifications;
    }

    public ElectricVanStatus getElectricVanStatus() {
        return electricVanStatus;
    }

    public RideSupplier getMode() {
        return mode;
    }

    public double getNextStopPointUpdatedEta() {
        return nextStopPointUpdatedEta;
    }

    public List<PlaceInQueue> getQueuePlaces() {
        return queuePlaces;
    }

    public Long getRideOfferId() {
        return rideOfferId;
    }

    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    public double getServerTs() {
        return serverTs;
    }

    /**
     * Returns the live list, not a copy; setShiftModes below replaces it wholesale.
     */
    public ArrayList<ShiftMode> getShiftModes() {
        return shiftModes;
    }

    public ShiftStatus getShiftStatus() {
        return shiftStatus;
    }

    public SimulationData getSimulationData() {
        return simulationData;
    }

    public RequestStatus getSpontaneousBreakStatus() {
        return spontaneousBreakStatus;
    }

    /**
     * Returns false when the array is null or empty. Otherwise it stops at the first notification
     * whose type equals the literal exactly, so types {"a", "purple_fraud_switch_to_flex"} return
     * true on the second element, while a case variant of the literal does not match.
     */
    public boolean hasModeChangedToFlexNotification() {
        if (driverNotifications != null && driverNotifications.length > 0) {
            for (DriverNotification notification : driverNotifications) {
                if (notification.getType().equals("purple_fraud_switch_to_flex")) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isDriverBookingEnabled() {
        return isDriverBookingEnabled;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public void setShiftModes(ArrayList<ShiftMode> shiftModes) {
        this.shiftModes = shiftModes;
    }
}
