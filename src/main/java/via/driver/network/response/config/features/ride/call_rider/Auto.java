/*
 * Holds the automatic rider call settings: every flag defaults to false, and
 * remainingTimeUntilNoShowToInitiateCall defaults to 0.
 */
package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

/**
 * Calling the rider automatically.
 */
public class Auto extends BaseModel {
    public boolean enabled;
    public boolean availableInBlue;
    public boolean availableInFlex;
    public boolean triggerOnlyWhenEmptyVan;
    public boolean triggerOnlyWhenNoUpcomingTasks;
    public int remainingTimeUntilNoShowToInitiateCall;
}
