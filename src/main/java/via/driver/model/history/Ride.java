package via.driver.model.history;

import via.driver.model.BaseModel;

/**
 * A past ride of the driver: rider, pickup time and the two addresses.
 */
public class Ride extends BaseModel {

    private String riderName;
    private double pickupTs;
    private String pickupAddress;
    private String dropoffAddress;

    public String getRiderName() {
        return riderName;
    }

    public double getPickupTs() {
        return pickupTs;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDropoffAddress() {
        return dropoffAddress;
    }
}
