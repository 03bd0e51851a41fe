/*
 * Four app-side states of a spontaneous break request: available, pending, success and failure.
 */
package via.driver.v2.breaks;

public enum SpontaneousBreakStatus {
    AVAILABLE,
    PENDING,
    SUCCESS,
    FAILURE
}
