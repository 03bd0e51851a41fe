/*
 * Lists what caused the rider counter to close, from the timer running out to a dismissal.
 */
package via.driver.analytics.event

enum class RiderCounterClosedTrigger {
    AUTO_CLOSE_TIMER,
    DONE_TAPPED,
    SHIFT_END,
    DISMISSED,
}
