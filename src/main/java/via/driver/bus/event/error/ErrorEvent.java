/*
 * Carries an error category and an error type to subscribers, or instead only a dismissed flag.
 */
package via.driver.bus.event.error;

import via.driver.model.error.ErrorType;

/**
 * Event indicating that an error has happened in the app.
 */
public class ErrorEvent {
    private ErrorEventType type;
    private ErrorType errorType;
    private boolean dismissed;

    public ErrorEvent(ErrorEventType type, ErrorType errorType) {
        this.errorType = errorType;
        this.type = type;
        this.dismissed = false;
    }

    public ErrorEventType getType() {
        return type;
    }

    public ErrorType getErrorType() { return errorType; }

    public boolean getDismissed() {
        return dismissed;
    }

    /**
     * Dismiss events chain to the main constructor, so getType and getErrorType return null for
     * them.
     */
    public ErrorEvent(boolean dismissed) {
        this(null, null);
        this.dismissed = dismissed;
    }
}
