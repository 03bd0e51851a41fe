/*
 * Records a call's progress as three flags and an optional error. getState folds them into one
 * State, and handled outranks everything else.
 */
package via.driver.network;

/**
 * State of a backend call as shown by the screens: pending, succeeded, failed, or already handled.
 */
public class NetworkCallState {

    public enum State { PENDING, SUCCESS, FAILURE, HANDLED }

    private final boolean inProgress;
    private final boolean completed;
    private final boolean handled;
    private final BaseError networkError;

    /**
     * The no-argument state is already handled, so it reads HANDLED.
     */
    public NetworkCallState() {
        this(false, false, true);
    }

    public NetworkCallState(boolean inProgress, boolean completed) {
        this(inProgress, completed, false);
    }

    public NetworkCallState(boolean inProgress, boolean completed, boolean handled) {
        this.inProgress = inProgress;
        this.completed = completed;
        this.handled = handled;
        this.networkError = null;
    }

    /**
     * A non-null error turns a finished call into FAILURE.
     */
    public NetworkCallState(boolean inProgress, boolean completed, BaseError error) {
        this.inProgress = inProgress;
        this.completed = completed;
        this.handled = false;
        this.networkError = error;
    }

    public State getState() {
        if (handled) {
            return State.HANDLED;
        }
        if (inProgress) {
            return State.PENDING;
        }
        // For example, inProgress false, completed true and no error give SUCCESS. completed false
        // with no error still gives FAILURE.
        return completed && networkError == null ? State.SUCCESS : State.FAILURE;
    }

    public BaseError getNetworkError() {
        return networkError;
    }
}
