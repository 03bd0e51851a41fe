/*
 * The three kinds a stop can be: rider, wait or break.
 */
package via.driver.viewmodel.stops;

public enum StopKind {
    RIDER,
    WAIT,
    BREAK
}
