/*
 * Result of ending a shift: the new shift status and whether live rides remain, read through two
 * getters.
 */
package via.driver.network.response.shift;

import via.driver.model.driver.ShiftStatus;
import via.driver.network.ViaBaseResponse;

/**
 * The shift status after ending the shift.
 */
public class EndShiftResponse extends ViaBaseResponse {

    private ShiftStatus shiftStatus;
    /**
     * Primitive, so false unless set.
     */
    private boolean hasLiveRides;

    public ShiftStatus getShiftStatus() {
        return shiftStatus;
    }

    public boolean isHasLiveRides() {
        return hasLiveRides;
    }
}
