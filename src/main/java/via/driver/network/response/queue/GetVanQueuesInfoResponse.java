package via.driver.network.response.queue;

import java.util.List;
import via.driver.model.queue.QueueInfo;
import via.driver.network.ViaBaseResponse;

/**
 * The van queues and the driver's places in them.
 */
public class GetVanQueuesInfoResponse extends ViaBaseResponse {

    private List<QueueInfo> infos;

    public List<QueueInfo> getInfos() {
        return infos;
    }
}
