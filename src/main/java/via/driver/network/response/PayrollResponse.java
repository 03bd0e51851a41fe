package via.driver.network.response;

import via.driver.network.ViaBaseResponse;

/**
 * The payroll indicator: the driver's current earnings, the shift type, and how long it is valid.
 */
public class PayrollResponse extends ViaBaseResponse {

    public enum ShiftType { OFF, BLUE, TIMED_BLUE, ODH, FLEX }

    public ShiftType shiftType;
    public String icon;
    public float message;
    public String messageTitle;
    public String lokaliseKeyForTitle;
    public String currency;
    public boolean hasBoardedRider;
    public Integer scheduledSwitchInSeconds;
    public int validityInSeconds;
}
