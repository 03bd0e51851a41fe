/*
 * Response body listing the driver's past rides, read through its single getter.
 */
package via.driver.network.response.history;

import java.util.List;
import via.driver.model.history.Ride;
import via.driver.network.ViaBaseResponse;

/**
 * The driver's past rides.
 */
public class GetRideHistoryResponse extends ViaBaseResponse {

    private List<Ride> rides;

    public List<Ride> getRides() {
        return rides;
    }
}
