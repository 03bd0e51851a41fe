package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

/**
 * A V1 request whose failures are wrapped as a ViaError built from the throwable.
 */
public class ViaRequest<T> extends ViaBaseRequest<T, ViaError> {

    public ViaRequest(Call<T> call, ViaCallback<T> callback) {
        super(call, callback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
