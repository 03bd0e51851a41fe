/*
 * Answers a break query with five values (live rides, break data, break messages, shift status and
 * the spontaneous break request status), each readable through its own getter.
 */
package via.driver.network.response.on_break;

import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.ShiftStatus;
import via.driver.network.ViaBaseResponse;
import via.driver.v2.breaks.RequestStatus;

/**
 * Whether the driver may break now: live rides, messages and shift status.
 */
public class QueryBreakResponse extends ViaBaseResponse {

    /**
     * Primitive, so it reads false unless the body sets it.
     */
    private boolean hasLiveRides;
    private BreakData breakData;
    private BreakMessage breakMessages;
    private ShiftStatus shiftStatus;
    /**
     * Typed with the v2 breaks RequestStatus, unlike the other model types here.
     */
    private RequestStatus spontaneousBreakStatus;

    public boolean isHasLiveRides() {
        return hasLiveRides;
    }

    public BreakData getBreakData() {
        return breakData;
    }

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    public ShiftStatus getShiftStatus() {
        return shiftStatus;
    }

    public RequestStatus getSpontaneousBreakStatus() {
        return spontaneousBreakStatus;
    }
}
