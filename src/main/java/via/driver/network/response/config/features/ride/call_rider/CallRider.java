package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

/**
 * Both nested sections start as new instances, so they are non-null unless a value replaces them.
 * isDirectCall is false when config omits it.
 */
public class CallRider extends BaseModel {

    /**
     * whether the call action dials the rider directly
     */
    public boolean isDirectCall = false;


    /**
     * if the parameter is enabled or not
     */
    public boolean enabled;

    public Advance advance = new Advance();

    /**
     * are the call buttons available on dropoff screen.
     */
    public boolean isAvailableOnDropoff;

    public Auto auto = new Auto();
}
