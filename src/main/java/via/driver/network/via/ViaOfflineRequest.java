package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.ViaBaseOfflineRequest;

/**
 * A V1 request that the offline client keeps when it fails offline; failures are wrapped as a
 * ViaError built from the throwable.
 */
public class ViaOfflineRequest<T> extends ViaBaseOfflineRequest<T, ViaError> {

    public ViaOfflineRequest(Call<T> call, ViaCallback<T> callback, BaseOfflineClient baseOfflineClient) {
        super(call, callback, baseOfflineClient);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
