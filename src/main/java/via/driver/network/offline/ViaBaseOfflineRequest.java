/*
 * Makes request failures fall back to offline handling. A network failure, an error whose type is
 * offline-compatible, or a token failure caused by connectivity passes the request to the offline
 * client. That client answers the callback with a locally computed response and queues the request
 * unless it came from validation. Errors of any other type go straight to the callback.
 */
package via.driver.network.offline;

import timber.log.Timber;

import retrofit2.Call;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthenticationManager;

public abstract class ViaBaseOfflineRequest<T, X extends BaseError> extends ViaBaseRequest<T, X> {

    private BaseOfflineClient mBaseOfflineClient;

    public ViaBaseOfflineRequest(Call<T> call, ViaCallback<T> callback, BaseOfflineClient baseOfflineClient) {
        super(call, callback);
        mBaseOfflineClient = baseOfflineClient;
    }

    /**
     * isOfflineCompatible returns true in this class, so the else branch runs only where a
     * subclass overrides it.
     */
    private void onRequestError(BaseError error, boolean fromValidation) {
        if (isOfflineCompatible()) {
            mBaseOfflineClient.handleOfflineRequest(this, fromValidation);
        } else {
            mCallback.onError(error);
        }
    }

    @Override
    protected void onError(BaseError error) {
        if (error.getErrorType().isOfflineCompatible()) {
            // isValidationError becomes fromValidation; when true, the offline client does not add
            // the request to the queue again and only recomputes the local response.
            onRequestError(error, isValidationError());
        } else {
            mCallback.onError(error);
        }
    }

    @Override
    protected void onFailed(Throwable t) {
        // A transport failure has no server error to inspect, so it is wrapped as a ViaError and
        // treated as a new request, which the offline client then queues.
        onRequestError(new ViaError(t), false);
    }

    @Override
    public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
        Timber.tag("CognitoFlow").d("ViaBaseRequest onTokenError with reason: %s", reason.toString());

        // Failing to authenticate is not handled offline,
        // unless it failed because of a connectivity issue, in which case we can still
        // handle the request offline
        if (reason == AuthenticationManager.AuthFailureReason.CONNECTIVITY_ISSUE) {
            // Token failures for any other reason reach neither the offline client nor the
            // callback here.
            onRequestError(new ViaError(ErrorType.NoConnectionError, ErrorType.NoConnectionError.getMessage()), false);
        }
    }

    @Override
    public boolean isOfflineCompatible() {
        return true;
    }
}
