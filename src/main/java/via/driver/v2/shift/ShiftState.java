/*
 * The phases a shift moves through, including a pending start request and waiting for a plan after
 * a start or an end.
 */
package via.driver.v2.shift;

public enum ShiftState {
    WAITING_FOR_PLAN_AFTER_START_SHIFT,
    WAITING_FOR_PLAN_AFTER_END_SHIFT,
    ON,
    OFF,
    START_SHIFT_REQUEST_PENDING
}
