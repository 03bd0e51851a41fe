/*
 * Turns a throwable into a city config error whose message comes from the ErrorType matched to
 * that throwable.
 */
package via.driver.network.cityconfig;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;

public class CityConfigError extends BaseError {

    private String error;

    public CityConfigError(Throwable e) {
        error = ErrorType.getTypeFromThrowable(e).getMessage();
    }

    @Override
    public ErrorType getErrorType() {
        // Always IllegalRequestParameters, whatever the throwable was.
        return ErrorType.IllegalRequestParameters;
    }

    @Override
    public String getMessage() {
        return error;
    }

    @Override
    public String getExceptionType() {
        return null;
    }

    /**
     * Always false, so ViaBaseRequest.onError never passes this error to AuthenticationManager.
     */
    @Override
    public boolean isAuthenticationError() {
        return false;
    }
}
