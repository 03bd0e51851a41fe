/*
 * Wraps a backend error in an ErrorType, message and exception type, and classifies it for the
 * app. Both getters fall back: a missing type reads as NullErrorFromServer and a missing message
 * as the type's own message, so getErrorType never returns null.
 */
package via.driver.network.via;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;

/**
 * Error of the Via backend: parsed from the error JSON ({error_type, message, exception_type}) or
 * built from a failure.
 */
public class ViaError extends BaseError {

    private ErrorType errorType;
    private String message;
    private String exceptionType;
    protected String messageResKey;

    public ViaError(Throwable throwable) {
        errorType = ErrorType.getTypeFromThrowable(throwable);
        // Records only the class's simple name, for example SocketTimeoutException; null when no
        // throwable is given.
        exceptionType = throwable == null ? null : throwable.getClass().getSimpleName();
    }

    /**
     * Leaves exceptionType null.
     */
    public ViaError(ErrorType errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    /**
     * A device mismatch counts as a van mismatch here.
     */
    public boolean isVanMismatchError() {
        return getErrorType() == ErrorType.VanMismatchError || getErrorType() == ErrorType.DeviceMismatchError;
    }

    public boolean isForceLogoutError() {
        return getErrorType() == ErrorType.ForceLogoutError;
    }

    @Override
    public boolean isAuthenticationError() {
        // Switches on getErrorType rather than the field, since switching on a null enum throws
        // NullPointerException; the fallback NullErrorFromServer lands in default and returns
        // false.
        switch (getErrorType()) {
            case AuthError:
            case DriverAuthenticationError:
            case VanMismatchError:
            case DeviceMismatchError:
            case ForceLogoutError:
            case CognitoAuthError:
                return true;
            default:
                return false;
        }
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public String getExceptionType() {
        return exceptionType;
    }

    @Override
    public String getMessage() {
        return message != null ? message : getErrorType().getMessage();
    }

    @Override
    public ErrorType getErrorType() {
        return errorType != null ? errorType : ErrorType.NullErrorFromServer;
    }
}
