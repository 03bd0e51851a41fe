package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

/**
 * Calling the rider ahead of arrival, within a distance (m).
 */
public class Advance extends BaseModel {
    public boolean enabled;
    public double maxDistanceForCallM = 500;
}
