/*
 * Picks a route for each outgoing request based on whether the offline client holds a non-empty
 * queue. If the queue is empty, or the request is one of the two bulk types, the request is sent
 * to the server. Otherwise it is handled locally by the offline client, or failed through its
 * callback.
 */
package via.driver.network.offline;

import timber.log.Timber;

import via.driver.model.error.RequestNotPermittedWhileOffline;
import via.driver.network.BaseNetworkClient;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.via.BulkOperationsRequest;
import via.driver.v2.network.plan.OfflineBulkUpdateRequest;

/**
 * This class extends BaseNetworkClient. While an offline queue exists, only bulk requests
 * are sent to the server; offline compatible requests are handled offline and all others
 * are returned with an error.
 */
public abstract class BaseOfflineNetworkClient<T> extends BaseNetworkClient<T> implements IOfflineBulkHandler {

    protected BaseOfflineClient mBaseOfflineClient;

    public BaseOfflineNetworkClient(String cognitoFlowName) {
        super(cognitoFlowName);
    }

    @Override
    public void initService() {
        super.initService();
        // Must run before any sendRequest call, because canSendServerRequest reads
        // mBaseOfflineClient and it is only assigned here.
        mBaseOfflineClient = getBaseOfflineClient();
    }

    private boolean canSendServerRequest(ViaBaseRequest request) {
        boolean hasOfflineQueue = mBaseOfflineClient.hasOfflineQueue();
        // Example: with one queued item, a BulkOperationsRequest or OfflineBulkUpdateRequest
        // yields true, while any other request yields false and is kept off the server.
        boolean isOfflineCompatible = request instanceof BulkOperationsRequest || request instanceof OfflineBulkUpdateRequest;
        if (hasOfflineQueue && !isOfflineCompatible) {
            Timber.tag("CognitoFlow").d("Don't send request to server - already has offline queue");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void sendRequest(ViaBaseRequest request) {
        if (canSendServerRequest(request)) {
            request.send(isServiceAuthenticationNeeded());
        } else if (request.isOfflineCompatible()) {
            mBaseOfflineClient.handleOfflineRequest(request, false);
        } else {
            request.getCallback().onError((request.getError(new RequestNotPermittedWhileOffline())));
        }
    }

    protected abstract BaseOfflineClient getBaseOfflineClient();
}
