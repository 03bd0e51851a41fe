/*
 * Abstract error for network calls: subclasses supply the error type, message and exception type,
 * and the title and the string form are both derived from getErrorType.
 */
package via.driver.network;

import via.driver.model.error.ErrorType;

public abstract class BaseError {

    /**
     * Indicate whether the error we've received caused by invalid authentication
     */
    public abstract boolean isAuthenticationError();

    abstract public String getExceptionType();

    abstract public String getMessage();

    abstract public ErrorType getErrorType();

    /**
     * getErrorType() must not return null here, since the title is read from it, and toString
     * calls this method too.
     */
    public String getTitle() {
        return getErrorType().getTitle();
    }

    @Override
    public String toString() {
        return String.format("Error type: %s ; Error message: %s ; Title: %s", getErrorType(), getMessage(), getTitle());
    }
}
