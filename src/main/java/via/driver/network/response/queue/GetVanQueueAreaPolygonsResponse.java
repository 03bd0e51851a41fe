/*
 * Response body of the van_queue_area_polygons endpoint, listing the queue areas.
 */
package via.driver.network.response.queue;

import java.util.List;
import via.driver.model.queue.QueueArea;
import via.driver.network.ViaBaseResponse;

/**
 * The van queue areas.
 */
public class GetVanQueueAreaPolygonsResponse extends ViaBaseResponse {

    private List<QueueArea> queueAreas;

    /**
     * Null if the body left it unset.
     */
    public List<QueueArea> getQueueAreas() {
        return queueAreas;
    }
}
