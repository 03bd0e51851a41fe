/*
 * Wraps a route call so that failures also reach an offline client. An error is first reported
 * through the base request, and then the offline request data, if there is any, is passed to the
 * offline client; errors built from throwables become ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.offline.ViaOfflineClient;
import via.driver.network.response.RouteResponse;

/**
 * Wraps a route request
 */
public class RouteRequest extends ViaBaseRequest<RouteResponse, ViaError> {

    private ViaOfflineClient mOfflineClient;
    private OfflineRequestData mOfflineRequestData;

    public RouteRequest(Call<RouteResponse> call,
                 ViaCallback<RouteResponse> callback,
                 ViaOfflineClient offlineClient,
                 OfflineRequestData offlineRequestData) {
        super(call, callback);
        mOfflineClient = offlineClient;
        mOfflineRequestData = offlineRequestData;
    }

    /**
     * Reports the error before handing the request to the offline client, so the callback learns
     * of the failure either way.
     */
    @Override
    protected void onError(BaseError error) {
        super.onError(error);
        // A route request made without offline data only reports its error.
        if (mOfflineRequestData != null) {
            mOfflineClient.handleRequest(mOfflineRequestData);
        }
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
