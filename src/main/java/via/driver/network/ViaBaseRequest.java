/*
 * Wraps one Retrofit call so that it can be preceded by token verification, enqueued, and its
 * outcome routed to a ViaCallback. Subclasses fix T (response type) and X (error type) as concrete
 * type arguments, and reflection reads them to build empty responses and to parse error JSON.
 * Control runs from send, either through AuthenticationManager.verifyToken and onTokenVerified or
 * directly, into onRequestReady, whose enqueue callback ends in onSuccess, onError or onFailed.
 * onFailed turns a throwable into X through the subclass's getError and then joins onError.
 * mResponseCode is shared state: the enqueue callback sets it, and analytics and isValidationError
 * read it.
 */
package via.driver.network;

import java.lang.reflect.ParameterizedType;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import via.driver.analytics.event.NetworkError;
import via.driver.model.error.ErrorType;
import via.driver.model.error.RequestNotPermittedWhileOffline;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenListener;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.json.GsonProvider;
import timber.log.Timber;

//request to any svc
public abstract class ViaBaseRequest <T, X extends BaseError> implements TokenListener {
    /**
     * Stays -1 until an HTTP response arrives; transport failures never set it, so analytics for
     * them report -1.
     */
    private int mResponseCode = -1;
    private Call <T> mCall;
    protected ViaCallback<T> mCallback;

    public ViaBaseRequest(Call<T> call, ViaCallback<T> callback) {
        this.mCall = call;
        this.mCallback = callback;
    }

    /**
     * Reads the first type argument of the direct superclass, e.g. PublishEventResponse for
     * PublishEventRequest; a subclass further down, or a type variable argument, makes a cast
     * throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private Class<T> getResponseClass(){
        return (Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    /**
     * Same rule as getResponseClass, but reads the second type argument, e.g. NotificationError
     * for PublishEventRequest.
     */
    @SuppressWarnings("unchecked")
    private Class<X> getErrorClass(){
        return (Class<X>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[1];
    }

    /**
     * Path only, with no host or query, e.g. "/a/b" for a URL whose path is /a/b and whose query
     * is x=1.
     */
    private String getRequestPath(Call<T> call) {
        return call.request().url().url().getPath();
    }

    /**
     * Protocol plus authority, so a port is kept when present; any exception yields an empty
     * string.
     */
    private String getBaseUrl() {
        try {
            URL originalURL = mCall.request().url().url();
            return originalURL.getProtocol() + "://" + originalURL.getAuthority();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Errors are swallowed and only logged, so a failing analytics call never stops onError from
     * reaching the callback.
     */
    private void logApiErrorToAnalytics(BaseError error, int httpErrorCode) {
        try {
            AnalyticsTracker.getInstance().logEvent(new NetworkError(
                httpErrorCode,
                    error.getErrorType().toString(),
                    error.getMessage(),
                    getRequestPath(mCall),
                    getBaseUrl(),
                    getBaseUrl() + getRequestPath(mCall)
            ));
        } catch (Exception e) {
            Timber.e("logApiErrorToAnalytics failed: %s", e.getMessage());
        }
    }

    /**
     * A Retrofit Call can be executed only once, so each instance must be sent at most once.
     */
    private void onRequestReady() {
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                // Stored before dispatch so that onError and isValidationError see this response's
                // code.
                mResponseCode = response.code();

                if (response.isSuccessful()) {
                    // A successful response without a body, e.g. HTTP 204, gets a fresh instance
                    // of T instead; this can still be null.
                    if(response.body()==null){
                        onSuccess(generateEmptyResponse());
                    }
                    else {
                        onSuccess(response.body());
                    }
                } else{
                    try {
                        String strError = response.errorBody().string();
                        // A blank error body goes through onFailed, so the subclass builds the
                        // error from RequestNotPermittedWhileOffline.
                        if(StringUtils.isBlank(strError)){
                            Timber.d("-- onError for request %s with empty error", getRequestPath(call));
                            onFailed(new RequestNotPermittedWhileOffline());
                        }else{
                            Timber.d("-- onError for request %s with error: %s", getRequestPath(call), strError);
                            BaseError error = getError(strError);
                            onError(error);
                        }

                    }catch (Exception e) {
                        Timber.d("-- catch exception for request %s with empty error", getRequestPath(call));
                        onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Timber.d(t,"-- onFailure for request %s", getRequestPath(call));
                onFailed(t);
            }
        });

    }

    /**
     * Requires an accessible no-arg constructor on T; otherwise the trace is printed and null is
     * returned.
     */
    private T generateEmptyResponse() {
        T baseResponse = null;
        try {
            baseResponse = getResponseClass().newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        return baseResponse;
    }

    public Call<T> getCall() {
        return mCall;
    }

    public ViaCallback<T> getCallback() {
        return mCallback;
    }

    private X getError(String errorStr) throws Exception {
        Class<X> clazz = getErrorClass();
        return GsonProvider.getGson().fromJson(errorStr, clazz);
    }

    /**
     * Subclasses map any throwable (transport, parse, offline marker) to their own error type.
     */
    public abstract X getError(Throwable throwable);

    /**
     * Enqueues the call without checking isSuccess.
     */
    @Override
    public void onTokenVerified(String token, boolean isSuccess) {
        onRequestReady();
    }

    /**
     * The call is never enqueued and nothing is sent to analytics; the callback gets a general
     * ViaError.
     */
    @Override
    public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
        Timber.d("onTokenError");
        if (mCallback != null) {
            mCallback.onError(new ViaError(ErrorType.GeneralError, null));
        }
    }

    /**
     * True only when the last response was HTTP 400; -1 and all other codes give false.
     */
    protected boolean isValidationError() {
        return mResponseCode == 400;
    }

    /**
     * Analytics come first; if AuthenticationManager handles an auth error, the callback hears
     * nothing, and an unhandled auth error reaches it only as a general ViaError.
     */
    protected void onError(BaseError error) {
        if (shouldLogApiError()) {
            logApiErrorToAnalytics(error, mResponseCode);
        }

        boolean authErrorHandled = false;
        if (error.isAuthenticationError()) {
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
            authErrorHandled = authenticationManager.handleAuthError(error);
        }
        if (mCallback != null && !authErrorHandled) {
            BaseError outErr = error;
            if (error.isAuthenticationError()) {
                outErr = new ViaError(ErrorType.GeneralError, null);
            }
            mCallback.onError(outErr);
        }
    }

    protected boolean shouldLogApiError() {
        return true;
    }

    protected void onFailed(Throwable throwable) {
        BaseError baseError = getError(throwable);
        onError(baseError);
    }

    protected void onSuccess(T data) {
        if (mCallback != null) {
            mCallback.onSuccess(data);
        }
    }

    /**
     * With basicAuth false, the call goes straight out whatever isRequestAuthenticationNeeded
     * returns.
     */
    public void send(boolean basicAuth) {
        if (basicAuth && isRequestAuthenticationNeeded()) {
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
            authenticationManager.verifyToken(this);
        } else {
            onRequestReady();
        }
    }

    public boolean isRequestAuthenticationNeeded() {
        return true;
    }

    public boolean isOfflineCompatible() {
        return false;
    }
}
