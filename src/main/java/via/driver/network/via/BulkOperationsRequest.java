package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * The bulk request that replays the offline queue; the only request sent while the queue is not
 * empty.
 */
public class BulkOperationsRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public BulkOperationsRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> callback) {
        super(call, callback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
