/*
 * Wraps a Retrofit Call that returns a plain String, together with its callback, in a
 * ViaBaseRequest.
 */
package via.driver.network.savetoken;

import retrofit2.Call;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;

/**
 * Registers the device's push token with the token service.
 */
public class SaveTokenRequest extends ViaBaseRequest<String, ViaError> {

    public SaveTokenRequest(Call<String> call, ViaCallback<String> callback) {
        super(call, callback);
    }

    /**
     * Maps a failure throwable to a ViaError.
     */
    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
