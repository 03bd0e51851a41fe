/*
 * Value posted to wait and rest observers. A RUNNING state carries the seconds left, while a
 * COMPLETED or CANCELED state built from a phase leaves remainingSeconds at zero.
 */
package via.driver.arrival;

public class WaitState {
    private Phase phase;
    private int remainingSeconds;

    public enum Phase {
        COMPLETED,
        CANCELED,
        RUNNING
    }

    public WaitState(Phase phase) {
        this.phase = phase;
    }

    public Phase getPhase() {
        return phase;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public WaitState(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        this.phase = Phase.RUNNING;
    }
}
