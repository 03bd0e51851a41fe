package via.driver.network;

import java.util.HashMap;
import java.util.List;

import via.driver.network.offline.OfflineRequestData;
import via.driver.network.offline.ViaBaseOfflineRequest;

/**
 * Sends the offline queue to the server once connectivity is back.
 */
public interface IOfflineBulkHandler {

    void onReleaseQueue(HashMap<OfflineRequestData, Boolean> requests, ViaCallback<ViaBaseResponse> callback);

    /**
     * Splits a bulk request into the single requests it carries, so they are queued one by one.
     */
    List<ViaBaseOfflineRequest<? extends ViaBaseResponse, ? extends BaseError>> separate(ViaBaseRequest<?, ?> request);
}
