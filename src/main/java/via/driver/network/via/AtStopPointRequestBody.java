/*
 * Request body reporting that the van has reached a stop point. It holds the stop point id, the
 * client timestamp converted from milliseconds to a scaled BigDecimal, and the location, and it
 * asks the base class for the who-asking, client-state and van-id fields.
 */
package via.driver.network.via;

import java.math.BigDecimal;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;
import via.driver.location.TimeUtils;

public class AtStopPointRequestBody extends BaseRequestBodyV1 {

    private long stopPointId;

    private BigDecimal clientTs;

    private LocationObservation location;

    public AtStopPointRequestBody(long stopPointId, double timestampMs, LocationObservation location) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE, ExtraReqField.VAN_ID);
        this.stopPointId = stopPointId;
        this.clientTs = TimeUtils.toScaledDecimal(timestampMs);
        this.location = location;
    }

    public long getStopPointId() {
        return stopPointId;
    }
}
