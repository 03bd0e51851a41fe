/*
 * Carries the driver data as plain fields with getters. The class sets no defaults, so any field
 * not filled in stays null and callers must check before use.
 */
package via.driver.network.response;

import java.util.ArrayList;
import java.util.List;
import via.driver.model.account.DriverAccount;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.flex.RideSupplier;
import via.driver.network.ViaBaseResponse;

/**
 * The signed-in driver: account, referral code, tags, mode and shift status.
 */
public class GetDriverInfoResponse extends ViaBaseResponse {

    private DriverAccount account;
    private String driverReferralCode;
    private List<String> driverTags;
    /**
     * The driver's ride supplier mode, separate from the list of shift modes below.
     */
    private RideSupplier mode;
    /**
     * Declared as an ArrayList, and the getter hands out this same list, so a caller's changes
     * show in this object.
     */
    private ArrayList<ShiftMode> shiftModes;
    private ShiftStatus shiftStatus;

    public DriverAccount getAccount() {
        return account;
    }

    public String getDriverReferralCode() {
        return driverReferralCode;
    }

    public List<String> getDriverTags() {
        return driverTags;
    }

    public RideSupplier getMode() {
        return mode;
    }

    public ArrayList<ShiftMode> getShiftModes() {
        return shiftModes;
    }

    public ShiftStatus getShiftStatus() {
        return shiftStatus;
    }
}
