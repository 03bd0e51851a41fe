/*
 * Response body holding the heat map's demand points, with one getter and no setter.
 */
package via.driver.network.response.heatmap;

import java.util.List;
import via.driver.model.heatmap.DemandPoint;
import via.driver.network.ViaBaseResponse;

/**
 * Demand points for the heat map.
 */
public class GetDemandResponse extends ViaBaseResponse {

    /**
     * Null until deserialization fills it.
     */
    private List<DemandPoint> demandData;

    public List<DemandPoint> getDemandData() {
        return demandData;
    }
}
